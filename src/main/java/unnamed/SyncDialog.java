/*
 * Progress task whose integer mode, fixed by the constructor used, decides what owner is, what
 * payload holds, which worker createRunnable supplies and how onSuccess and onFailure finish. The
 * maintenance and cloud-explorer constructors take the mode from the caller, while the others
 * hard-code 0 or 5 through 8. The callbacks cast owner and payload back to the types the matching
 * constructor stored, so a mode paired with another constructor would fail those casts. Each
 * branch calls the base handlers at its own point.
 */
package unnamed;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;

import de.bravitro.droid.cloud.CloudExplorerActivity;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;
import de.bravitro.droid.sync.SyncDBActivity;
import de.bravitro.droid.sync.SyncFileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SyncDialog extends ProgressTask {
    /**
     * Selects the branch in createRunnable, onFailure and onSuccess.
     */
    public final int mode;
    /**
     * Mode-specific data: a StringBuilder report, a result list or file, a task name, an activity,
     * a list or a DispatchTask, depending on the constructor.
     */
    public Object payload;
    /**
     * The object the mode's callbacks act on, cast back to the constructor's parameter type.
     */
    public final Object owner;

    /**
     * Mode 4 uses one title and leaves payload for a result list. Any other mode gets the other
     * title and an empty StringBuilder, which onSuccess case 3 shows as text.
     */
    public SyncDialog(MaintenanceActivity maintenanceActivity, MaintenanceActivity activity, int mode) {
        super(activity, null, mode == 4 ? 2131821721 : 2131822587);
        this.mode = mode;
        this.owner = maintenanceActivity;
        if (mode != 4) {
            this.payload = new StringBuilder();
        }
    }

    /**
     * Mode 2 uses one title and any other mode the second. payload starts null and is read as a
     * List in mode 2 and as a File in mode 1.
     */
    public SyncDialog(CloudExplorerActivity activity, CloudExplorerActivity cloudExplorerActivity, int mode) {
        super(cloudExplorerActivity, null, mode == 2 ? 2131821071 : 2131821212);
        this.mode = mode;
        this.owner = activity;
    }

    /**
     * Always mode 0; onSuccess reads payload as a Persistable result.
     */
    public SyncDialog(BaseFretboardActivity fretboardActivity, BaseFretboardActivity activity) {
        super(activity, null, 2131820864);
        this.mode = 0;
        this.owner = fretboardActivity;
    }

    public SyncDialog(TimeServerCheck field, SyncDBActivity activity, DelayedRunnable runnable, DispatchTask dispatchTask) {
        super(activity, null, 2131823112, runnable);
        this.mode = 5;
        this.owner = field;
        // target holds the cached time field and argument the SyncDbController; onSuccess casts both.
        this.payload = dispatchTask;
    }

    /**
     * payload is the activity on which onSuccess mode 6 shows the status dialog.
     */
    public SyncDialog(BraviTroPurchaseManager purchaseManager, BaseActivity activity, Runnable purchaseQuery, BaseActivity activity2) {
        super(activity, null, 2131821721, purchaseQuery);
        this.mode = 6;
        this.owner = purchaseManager;
        this.payload = activity2;
    }

    /**
     * Mode 7 runs a SongSelectFetchTask for taskName and keeps the name as payload for log and
     * error messages.
     */
    public SyncDialog(SyncDbController controller, BaseActivity activity, Integer titleId, String taskName, Runnable onFinished) {
        super(activity, null, titleId, new SongSelectFetchTask(taskName, 2));
        this.mode = 7;
        this.owner = controller;
        this.payload = taskName;
        this.finishCallback = onFinished;
    }

    /**
     * Mode 8 keeps the list that createRunnable hands to a BackgroundTask.
     */
    public SyncDialog(ChordPlayerHolder chordPlayerHolder, SyncFileActivity syncFileActivity, ArrayList arrayList) {
        super(syncFileActivity, null, 2131821163);
        this.mode = 8;
        this.owner = chordPlayerHolder;
        this.payload = arrayList;
    }

    /**
     * Modes 0 to 4 and 8 get their own worker. Modes 5, 6 and 7, whose constructors passed a
     * runnable to the base class, and any other value use the base implementation.
     */
    @Override
    public Runnable createRunnable() {
        int taskMode = this.mode;
        if (taskMode == 0) {
            return new TaskDispatcher(13, this);
        }
        if (taskMode == 1) {
            return new TaskDispatcher(29, this);
        }
        if (taskMode == 2) {
            return new DispatchRunnable(0, this);
        }
        if (taskMode == 3) {
            return new DispatchRunnable(25, this);
        }
        if (taskMode == 4) {
            return new DispatchRunnable(26, this);
        }
        if (taskMode != 8) {
            return super.createRunnable();
        }
        return new BackgroundTask(10, this, (ArrayList) this.payload);
    }

    /**
     * Only modes 1, 2 and 7 add handling, and every mode passes through the base onFailure.
     */
    @Override
    public void onFailure(Exception exc, Runnable runnable) {
        int taskMode = this.mode;
        Object obj = this.owner;
        // The explorer modes notify the cloud controller when one is attached, and mode 2 also
        // clears runningTask after the base handling.
        if (taskMode == 1) {
            CloudBrowser cloudBrowser = ((CloudExplorerActivity) obj).cloudController;
            if (cloudBrowser != null) {
                cloudBrowser.onError();
            }
            super.onFailure(exc, runnable);
            return;
        }
        if (taskMode == 2) {
            CloudExplorerActivity cloudExplorerActivity = (CloudExplorerActivity) obj;
            CloudBrowser cloudBrowser2 = cloudExplorerActivity.cloudController;
            if (cloudBrowser2 != null) {
                cloudBrowser2.onError();
            }
            super.onFailure(exc, runnable);
            cloudExplorerActivity.runningTask = null;
            return;
        }
        // The message uses the base class's error field rather than exc, with a generic string
        // resource when it is null. It is stored on the SyncState, and a refresh is posted.
        if (taskMode == 7) {
            SyncDbController syncDbController = (SyncDbController) obj;
            super.onFailure(exc, runnable);
            App.logger.log("Exception during " + (String) this.payload);
            StringBuilder messageBuilder = StringFormat2.builderOf(App.getString(2131821307) + ": ");
            Exception error = this.error;
            String message = messageBuilder.append(error != null ? error.getMessage() : App.getString(2131823399)).toString();
            SyncState syncState = (SyncState) syncDbController.container;
            App.logger.log("set errorMessage: ".concat(message));
            syncState.errorMessage = message;
            syncDbController.postRefresh();
            return;
        }
        super.onFailure(exc, runnable);
    }

    /**
     * Most branches apply the result to owner and call the base onSuccess, but the order varies,
     * and the mode 6 and 7 branches do not call it.
     */
    @Override
    public final void onSuccess() {
        int taskMode = this.mode;
        Object obj = this.owner;
        Long ntpNow = null;
        switch (taskMode) {
            case 0:
                BaseFretboardActivity fretboardActivity = (BaseFretboardActivity) obj;
                // A cancelled task skips both applying the result and the base success handling.
                if (!this.cancelled) {
                    Persistable result = (Persistable) this.payload;
                    if (result != null) {
                        // The result is applied before the base success handling. The empty view
                        // is shown when payload is null or has no entries; the count check casts
                        // it to ChordCollection.
                        fretboardActivity.setDataSource(result);
                    }
                    super.onSuccess();
                    Persistable loaded = (Persistable) this.payload;
                    if (loaded == null || ((ChordCollection) loaded).getCount() == 0) {
                        fretboardActivity.showConfirmDialog();
                    }
                }
                break;
            case 1:
                CloudExplorerActivity cloudExplorerActivity = (CloudExplorerActivity) obj;
                super.onSuccess();
                // A picked file returns RESULT_OK with its path and parent folder. A null
                // payload returns RESULT_CANCELED without data.
                if (((File) this.payload) != null) {
                    Intent intent = new Intent();
                    intent.putExtra("filePath", ((File) this.payload).getAbsolutePath());
                    intent.putExtra("folder", FileUtils.getParentPath(((File) this.payload).getAbsolutePath()));
                    intent.putExtra("return", ((File) this.payload).getAbsolutePath());
                    cloudExplorerActivity.finishWithResult(intent, Activity.RESULT_OK);
                } else {
                    int defaultValue = CloudExplorerActivity.defaultValue;
                    cloudExplorerActivity.finishWithResult(null, Activity.RESULT_CANCELED);
                }
                break;
            case 2:
                CloudExplorerActivity cloudExplorerActivity2 = (CloudExplorerActivity) obj;
                // Folders are always kept, files only in Explorer and SelectFile modes, and null
                // entries are dropped. A null or empty list yields an empty adapter.
                List list = (List) this.payload;
                int defaultValue2 = CloudExplorerActivity.defaultValue;
                ArrayList entries = new ArrayList();
                if (NullSafeCollections.isNotEmpty(list)) {
                    ArrayList files = new ArrayList();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        CloudMetaData cloudMetaData = (CloudMetaData) it.next();
                        if (cloudMetaData != null) {
                            if (cloudMetaData.folder) {
                                entries.add(cloudMetaData);
                            } else {
                                ExplorerMode explorerMode = cloudExplorerActivity2.explorerMode;
                                if (explorerMode == ExplorerMode.Explorer || explorerMode == ExplorerMode.SelectFile) {
                                    files.add(cloudMetaData);
                                }
                            }
                        }
                    }
                    ExplorerMode explorerMode2 = cloudExplorerActivity2.explorerMode;
                    if (explorerMode2 == ExplorerMode.Explorer || explorerMode2 == ExplorerMode.SelectFile) {
                        entries.addAll(files);
                    }
                }
                ExplorerMode explorerMode3 = cloudExplorerActivity2.explorerMode;
                // The order comes from ItemComparator(0). Collections.sort is stable, so entries
                // it ranks equal keep folders ahead of files.
                Collections.sort(entries, new ItemComparator(0));
                CloudVideoAdapter cloudVideoAdapter = new CloudVideoAdapter(2131492976, cloudExplorerActivity2, entries);
                cloudVideoAdapter.mode = explorerMode3;
                cloudVideoAdapter.items = entries;
                cloudVideoAdapter.activity = cloudExplorerActivity2;
                cloudVideoAdapter.inflater = (LayoutInflater) cloudVideoAdapter.getContext().getSystemService("layout_inflater");
                // Both icons are tinted with one attribute chosen by the current theme.
                int iconAttr = ThemeUtil.isDarkTheme() ? R.attr.iconTintDarkTheme : R.attr.themeAccent;
                cloudVideoAdapter.fileIcon = App.settingsStore.getTintedDrawableFromAttr(2131231193, iconAttr);
                cloudVideoAdapter.folderIcon = App.settingsStore.getTintedDrawableFromAttr(2131231199, iconAttr);
                // The adapter is stored on the activity before it is attached to the list, and
                // runningTask is cleared only after the base success handling.
                cloudExplorerActivity2.pendingOperation = cloudVideoAdapter;
                cloudExplorerActivity2.fileList.setAdapter(cloudVideoAdapter);
                super.onSuccess();
                cloudExplorerActivity2.runningTask = null;
                break;
            case 3:
                // Shows the report text the worker accumulated in the StringBuilder payload.
                DialogUtil.show((MaintenanceActivity) obj, ((StringBuilder) this.payload).toString(), false, MessageType.Info);
                super.onSuccess();
                break;
            case 4:
                MaintenanceActivity maintenanceActivity = (MaintenanceActivity) obj;
                // storeItems is replaced even when empty or null, but the adapter and list are
                // updated only for a non-empty result, and the adapter receives a copy.
                maintenanceActivity.storeItems = (ArrayList) this.payload;
                if (NullSafeCollections.isNotEmpty(maintenanceActivity.storeItems)) {
                    StoreItemAdapter adapter = maintenanceActivity.adapter;
                    ArrayList items = maintenanceActivity.storeItems;
                    adapter.update(new ArrayList<>(items), maintenanceActivity.createListConfig(), maintenanceActivity.searchField.getText());
                    maintenanceActivity.listView.setAdapter(maintenanceActivity.adapter);
                }
                super.onSuccess();
                break;
            case 5:
                // owner is the check created with this dialog, and the DispatchTask carries a
                // second check and the controller. An NTP time is computed only when both report
                // success, otherwise ntpNow stays null.
                DispatchTask dispatchTask = (DispatchTask) this.payload;
                boolean ntpOk = ((TimeServerCheck) obj).success;
                SyncDbController syncDbController = (SyncDbController) dispatchTask.argument;
                TimeServerCheck optionalField = (TimeServerCheck) dispatchTask.target;
                SyncState syncState = (SyncState) syncDbController.container;
                if (ntpOk) {
                    if (optionalField.success) {
                        long ntpTime = optionalField.client.ntpTime;
                        // The formula reads ntpTimeReference as the elapsed-clock value at which
                        // ntpTime was taken: ntpTime 1,000,000, reference 500 and elapsed 2,500
                        // give 1,002,000.
                        ntpNow = Long.valueOf((SystemClock.elapsedRealtime() + ntpTime) - optionalField.client.ntpTimeReference);
                    }
                    App.logger.log("connected to NTP");
                }
                if (ntpNow == null) {
                    App.logger.log("Not connected to NTP: time is null");
                    syncState.setProblem(10750);
                } else if (Math.abs(ntpNow.longValue() - System.currentTimeMillis()) > 60000) {
                    syncState.setProblem(14250);
                } else {
                    syncState.setState(4);
                }
                syncDbController.postRefresh();
                super.onSuccess();
                break;
            case 6:
                String title = App.getString(2131822831);
                String body = ((BraviTroPurchaseManager) obj).featureHelper.buildStatusHtml() + "<br/>" + App.getString(2131822723);
                // The version text is a literal, bolded together with the title and followed by
                // the feature status HTML.
                String message = "<b>" + title + " V13.13 (13131)</b><br/><br/>" + body;
                BaseActivity baseActivity = (BaseActivity) this.payload;
                // The dialog appears only while the activity exists and is not destroyed;
                // ActionClickListener2 receives this task and the activity.
                if (baseActivity != null && !baseActivity.isDestroyed()) {
                    baseActivity.updateUI();
                    BaseActivity dialogActivity = (BaseActivity) this.payload;
                    AppNavigator.showDialogWithButtons(dialogActivity, 2131823496, message, 2131822179, 2131820999, new ActionClickListener2(this, dialogActivity), null);
                }
                break;
            case 7:
                // Mode 7 only logs completion and refreshes the controller.
                App.logger.log(StringFormat2.join(new StringBuilder(), (String) this.payload, " finished"));
                ((SyncDbController) obj).postRefresh();
                break;
            default:
                // Reached for mode 8 and for any mode without its own case, so owner must be a
                // ChordPlayerHolder here.
                super.onSuccess();
                App.dialogs.showInfoById(((ChordPlayerHolder) obj).activity, 2131821172);
                break;
        }
    }
}
