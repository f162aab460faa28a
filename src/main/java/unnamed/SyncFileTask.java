/*
 * Plans a file sync between a local store group and a cloud folder, or reports why it cannot. Kind
 * 0 lists the cloud folder and stops early if the folder is invalid or holds same-named duplicate
 * files. It then compares each local item with the cloud files and fills the holder's items list
 * with SyncModelItem actions, sorted and flagged for display. Outcomes that need the user are
 * posted through ActivityHelper.runOnUiThreadSafely, as a SyncFileTask of kind 1 or a
 * BackgroundTask of kind 8 or 9. The holder's allow flags decide which actions may be planned, and
 * its progress counts the local items processed.
 */
package unnamed;

import de.bravitro.droid.sync.SyncFileActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SyncFileTask implements Runnable {
    /**
     * 0 plans the sync; any other value shows the error dialog.
     */
    public final int kind;

    public final ChordPlayerHolder state;

    public SyncFileTask(ChordPlayerHolder state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void run() {
        int i = this.kind;
        final ChordPlayerHolder chordPlayerHolder = this.state;
        switch (i) {
            case 0:
                String suffix = chordPlayerHolder.suffix;
                CloudBrowser cloudBrowser = chordPlayerHolder.cloud;
                SyncFileActivity syncFileActivity = chordPlayerHolder.activity;
                ArrayList<SyncModelItem> arrayList = chordPlayerHolder.items;
                // Progress restarts at zero and rises by one per local item compared, so on a full
                // run it ends at the local item count.
                chordPlayerHolder.progress = 0L;
                // With every allow flag off no action could be planned, so a kind-1 task is posted
                // to show the error dialog instead.
                if (!chordPlayerHolder.allowCreate && !chordPlayerHolder.allowCloudCreate && !chordPlayerHolder.allowDelete && !chordPlayerHolder.allowUpdateFile && !chordPlayerHolder.allowUpdateItem) {
                    ActivityHelper.runOnUiThreadSafely(syncFileActivity, new SyncFileTask(chordPlayerHolder, 1));
                } else {
                    // An invalid folder ends the run, and BackgroundTask kind 8 receives the
                    // folder path.
                    if (!cloudBrowser.isFolderValid()) {
                        String basePath = cloudBrowser.folderPath;
                        ActivityHelper.runOnUiThreadSafely(syncFileActivity, new BackgroundTask(8, chordPlayerHolder, basePath));
                        break;
                    } else {
                        List<CloudMetaData> cloudItems = cloudBrowser.currentCloud.listFiles2(cloudBrowser.folderPath);
                        if (NullSafeCollections.isNotEmpty(cloudItems)) {
                            // Folders are removed while iterating a copy, because removing from
                            // the list under iteration would throw
                            // ConcurrentModificationException; after this pass cloudItems holds
                            // files only.
                            Iterator cloudClone = new ArrayList(cloudItems).iterator();
                            while (cloudClone.hasNext()) {
                                CloudMetaData folderItem = (CloudMetaData) cloudClone.next();
                                if (folderItem.folder) {
                                    cloudItems.remove(folderItem);
                                }
                            }
                        }
                        Set<CloudMetaData> doublets = new HashSet<>();
                        if (NullSafeCollections.isNotEmpty(cloudItems)) {
                            for (int index = 0; index < cloudItems.size(); index++) {
                                CloudMetaData a = cloudItems.get(index);
                                // Each pair of same-named files is checked once; the older file is
                                // recorded as the doublet (on equal times, the later one in the
                                // list), the one the user may delete, and any doublet stops the
                                // sync so the user can resolve it.
                                for (int j = index + 1; j < cloudItems.size(); j++) {
                                    CloudMetaData b = cloudItems.get(j);
                                    if (StringUtils.isEqual(a.name, b.name)) {
                                        if (a.modifiedAt < b.modifiedAt) {
                                            b = a;
                                        }
                                        doublets.add(b);
                                    }
                                }
                            }
                        }
                        // Any duplicate ends the run through BackgroundTask kind 9, before any
                        // sync action is added to items.
                        if (NullSafeCollections.isNotEmpty(doublets)) {
                            ActivityHelper.runOnUiThreadSafely(syncFileActivity, new BackgroundTask(9, chordPlayerHolder, doublets));
                            break;
                        } else {
                            // The local items are those of the holder's store group, read from the
                            // favorite store's database.
                            List<StoreItem> localItems = DatabaseSession.getStoreItems(App.favoriteStore.storeHelper.getDatabaseHelper(), chordPlayerHolder.storeGroup);
                            for (StoreItem storeItem : localItems) {
                                chordPlayerHolder.progress++;
                                boolean foundRemoteListItem = false;
                                Iterator it = cloudItems.iterator();
                                while (it.hasNext()) {
                                    CloudMetaData cloudMetaData = (CloudMetaData) it.next();
                                    if (cloudMetaData.folder) {
                                        continue;
                                    }
                                    String baseName = FileUtils.getBaseNameWithoutExtension(cloudMetaData.name);
                                    // A cloud file matches when its name ends with the suffix and
                                    // its base name without extension equals the local item's
                                    // name.
                                    if (StringUtils.isNotEmpty(cloudMetaData.name) && cloudMetaData.name.endsWith(suffix) && StringUtils.isEqual(storeItem.getName(), baseName)) {
                                        foundRemoteListItem = true;
                                        // timeDiff is local time minus cloud time in milliseconds,
                                        // and gaps under 60000 (one minute) count as in sync.
                                        // Example: local 500000 and cloud 320000 give +180000,
                                        // which plans UpdateFile if allowed; with the times
                                        // swapped it is -180000, which plans UpdateItem.
                                        long timeDiff = storeItem.modifiedDate.getTime() - cloudMetaData.modifiedAt;
                                        if (App.logger.isDebug()) {
                                            App.logger.debug(Utils.concat("timeDiff: ", timeDiff));
                                        }
                                        if (Math.abs(timeDiff) >= 60000) {
                                            SyncAction action = null;
                                            // A locked item is never updated. With allowDelete it
                                            // yields DeleteFile, unless another unlocked local
                                            // item has the same name, in which case no action is
                                            // planned.
                                            if (storeItem.locked) {
                                                if (chordPlayerHolder.allowDelete) {
                                                    String storeItemName2 = storeItem.getName();
                                                    Iterator<StoreItem> it2 = localItems.iterator();
                                                    while (true) {
                                                        if (!it2.hasNext()) {
                                                            action = SyncAction.DeleteFile;
                                                            break;
                                                        }
                                                        StoreItem storeItem2 = it2.next();
                                                        if (!storeItem2.locked && StringUtils.isEqual(storeItem2.getName(), storeItemName2)) {
                                                            break;
                                                        }
                                                    }
                                                }
                                            } else if (timeDiff < 0) {
                                                if (chordPlayerHolder.allowUpdateItem) {
                                                    action = SyncAction.UpdateItem;
                                                }
                                            } else if (timeDiff > 0 && chordPlayerHolder.allowUpdateFile) {
                                                action = SyncAction.UpdateFile;
                                            }
                                            // A null action means the needed allow flag was off or
                                            // the locked item has an unlocked twin, so nothing is
                                            // added.
                                            if (action != null) {
                                                arrayList.add(new SyncModelItem(chordPlayerHolder.storeGroup, storeItem.getName(), baseName, storeItem.modifiedDate, ChordPlayerHolder.getDateFile(cloudMetaData), action));
                                            }
                                        }
                                    }
                                }
                                // A local item with no matching cloud file becomes CreateFile,
                                // with no cloud name and no cloud date, unless it is locked.
                                if (!foundRemoteListItem && !storeItem.locked && chordPlayerHolder.allowCreate) {
                                    arrayList.add(new SyncModelItem(chordPlayerHolder.storeGroup, storeItem.getName(), null, storeItem.modifiedDate, null, SyncAction.CreateFile));
                                }
                            }
                            // A cloud file whose name has the suffix and whose base name matches
                            // no local item becomes CreateItem, carrying only the cloud date.
                            if (chordPlayerHolder.allowCloudCreate) {
                                for (CloudMetaData cloudMetaData3 : cloudItems) {
                                    if (!cloudMetaData3.folder) {
                                        // A cloud file without a name is logged and skipped
                                        // instead of compared.
                                        if (cloudMetaData3.name == null) {
                                            App.logger.error("CloudMetaData name is null: " + cloudMetaData3);
                                        } else {
                                            Iterator<StoreItem> it3 = localItems.iterator();
                                            CloudMetaData localIndexItem = null;
                                            while (it3.hasNext()) {
                                                StoreItem storeItem3 = it3.next();
                                                if (StringUtils.isEqual(storeItem3.getName(), FileUtils.getBaseNameWithoutExtension(cloudMetaData3.name))) {
                                                    localIndexItem = cloudMetaData3;
                                                }
                                            }
                                            if (localIndexItem == null && StringUtils.isNotEmpty(cloudMetaData3.name) && cloudMetaData3.name.endsWith(suffix) && chordPlayerHolder.allowCloudCreate) {
                                                arrayList.add(new SyncModelItem(chordPlayerHolder.storeGroup, FileUtils.getBaseNameWithoutExtension(cloudMetaData3.name), null, null, ChordPlayerHolder.getDateFile(cloudMetaData3), SyncAction.CreateItem));
                                            }
                                        }
                                    }
                                }
                            }
                            // Items are ordered with SyncModelComparator kind 16 first, since the
                            // first flags set below depend on each item's neighbour.
                            Collections.sort(arrayList, new SyncModelComparator(16));
                            // An item is marked first when its action differs from the one before
                            // it, so it opens a run of equal actions. Example: CreateFile,
                            // CreateFile, DeleteFile give true, false, true. Every item is also
                            // marked pending.
                            SyncAction previousAction = null;
                            for (SyncModelItem item : arrayList) {
                                item.pending = true;
                                SyncAction syncAction = item.syncAction;
                                item.first = syncAction != previousAction;
                                previousAction = syncAction;
                            }
                        }
                    }
                }
                return;
            // Shows an error dialog on the holder's activity; kind 0 posts this when no sync
            // action is allowed.
            default:
                App.dialogs.getClass();
                DialogUtil.show(chordPlayerHolder.activity, App.getString(2131822121), false, MessageType.Error);
                return;
        }
    }
}
