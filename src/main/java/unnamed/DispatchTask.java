/*
 * Adapts one object to several callback interfaces. Each instance carries a kind code, a target
 * and an argument, and each callback casts the target and argument to the types its branch
 * expects. accept, handleInput and the Serializable onResult switch on kind to pick a branch,
 * while the other callbacks ignore kind and read target and argument in one fixed way. Results
 * from dialogs, pickers and settings are turned into changes on set lists, category filters,
 * notes, store items and scales, and the affected screen is then refreshed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;


import de.ralribex.chords.notepad.model.Note;
import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.setlist.model.SetListEntryType;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.share.ShareActivity;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class DispatchTask implements ArrayConsumer, NameValidator, InputCallback, ValueListener, ResultCallback, BooleanSupplier, TuningListener {
    /**
     * Selects the branch in accept, handleInput and onResult(Serializable); the remaining
     * callbacks never read it.
     */
    public final int kind;
    /**
     * Cast per branch, so its runtime type must match what the chosen kind expects, or the cast
     * throws ClassCastException.
     */
    public final Object target;
    public final Object argument;
    
    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void accept(Object[] arg) {
        final int kind = this.kind;
        final Object argument = this.argument;
        final Object target = this.target;

        switch (kind) {
            case 16: {
                SetListActivity activity = (SetListActivity)target;
                SetListEntry entry = (SetListEntry)argument;
                String[] names = (String[])arg;
                // A null array counts as length zero, so only a selection of exactly one name is
                // applied; no selection or several names change nothing.
                if ((names != null ? names.length : 0) == 1) {
                    entry.setName(names[0]);
                    // The old key is cleared before loadSongMetadata runs for the renamed entry.
                    entry.setKey(null);
                    SetListActivity.loadSongMetadata(entry);
                    activity.updateRepeatFlags();
                    activity.updateTotalDuration();
                    activity.adapter.notifyDataSetChanged();
                    // Posts a SetListTask 50 ms after the repeat flags, duration and adapter have
                    // been refreshed.
                    activity.runOnMainHandlerDelayed(new SetListTask(activity, 0), 50L);
                }
                return;
            }

            default: {
                CategoryFilterPanel controller = (CategoryFilterPanel)target;
                String key = (String)argument;
                String[] values = (String[])arg;
                App.logger.debug("onSelection: ");
                CategoryFilter assignments = controller.categoryFilterModel;
                // The category's previous values are removed and re-serialized first, so the
                // selection replaces them instead of adding to them. A null or empty selection
                // leaves the category with no values.
                assignments.categories.remove(key);
                assignments.updateSerialized();
                if (ArrayUtil.isNotEmpty(values)) {
                    for (String value : values) {
                        CategoryFilter store = controller.categoryFilterModel;
                        // A value equal to this resource string is stored as the marker
                        // "__NO_ASSIGNMENT__" rather than as its display text.
                        if (controller.host.getString(2131822097).equals(value)) {
                            value = "__NO_ASSIGNMENT__";
                        }
                        store.put(key, value);
                    }
                }
                controller.refreshFilter();
                return;
            }
        }
    }

    @Override
    public String getErrorMessage(String name, Boolean isValidFile) {
        ItemActionHandler helper = (ItemActionHandler)target;
        StoreModel registry = (StoreModel)argument;
        if (!Boolean.TRUE.equals(isValidFile) && registry.exists(name)) {
            return helper.activity.getString(2131820700);
        }
        return null;
    }

    /**
     * Renames every entry that matches from, not just the first one. Returns true when at least
     * one entry changed, so the caller can tell whether the set list needs saving.
     */
    public boolean renameEntries(SetList setList) {
        final Object target = this.target;
        final Object argument = this.argument;

        boolean modified = false;
        String from = (String)target;
        String to = (String)argument;
        for (SetListEntry entry : setList.getEntries()) {
            if (!(ActionArgs.matches(entry, from))) continue;
            entry.setName(to);
            modified = true;
        }
        return modified;
    }

    @Override
    public void handleInput(String input) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;

        switch (kind) {

            // Looks for a share link in pasted text and opens it in ShareActivity. Empty input
            // does nothing, and text without the prefix shows a warning.
            case 3: {
                Context context = (BaseActivity)argument;
                if (StringUtils.isNotEmpty(input)) {
                    int start = input.indexOf("https://music.example/share");
                    if (start >= 0) {
                        int end = input.length();
                        // The link ends at the first line break or space after its prefix
                        for (int pos = start + 27; pos < input.length(); pos++) {
                            char ch = input.charAt(pos);
                            if (ch == '\n' || ch == '\r' || Character.isSpaceChar(ch)) {
                                end = pos;
                                break;
                            }
                        }
                        String link = input.substring(start, end);
                        Intent intent = new Intent();
                        intent.setClass(context, ShareActivity.class);
                        intent.setData(Uri.parse(link));
                        context.startActivity(intent);
                        return;
                    }
                    DialogUtil.show(context, context.getString(2131822069), false, MessageType.Warning);
                }
                return;
            }

            case 6: {
                NotepadActivity self = (NotepadActivity)target;
                Note note = (Note)argument;

                // An invalid name only shows an info dialog and leaves the file and the note as
                // they were.
                if(!FileUtils.isValidFileName(input)) {
                    DialogUtil.show(self, self.getString(2131822033), false, MessageType.Info);
                }
                else {
                    File folder = FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(),"notepad");
                    File file = new File(note.getReference());
                    String ext = FileUtils.getExtension(file.getName());
                    // The new name keeps the old extension and puts the file in the notepad
                    // folder. For example, input "riff" with the old file "a.m4a" gives
                    // notepad/riff.m4a.
                    File renamedFile = new File(folder, StringFormat2.concat(input, ".", ext));
                    // The note's text and audio path are updated and a media scan is run only
                    // after the rename succeeds; a failed rename shows a warning instead.
                    if(file.renameTo(renamedFile)) {
                        note.setText(input);
                        note.setAudio(renamedFile.getAbsolutePath());
                        PdfLoader.scanMediaFiles(self,CollectionUtil.asList(new String[]{renamedFile.getAbsolutePath()}),null);

                        self.updateUI();
                    }
                    else {
                        DialogUtil.show(self, self.getString(2131821307), false, MessageType.Warning);
                    }
                }
                return;
            }

            case 12: {
                AbstractStoreItemListActivity self = (AbstractStoreItemListActivity)target;
                Schedulable currentItem = (Schedulable)argument;
                BackupProvider backup = self.controller;
                // When the store rejects the rename, the method returns before the list is
                // touched.
                if (!backup.rename(currentItem.getName(), input)) {
                    return;
                }

                // Update in adapter
                StoreItemAdapter adapter = self.listAdapter;
                adapter.remove(currentItem);
                adapter.items.remove(currentItem); // the list the search filters, too
                // A renamed item that was selected is deselected, and the view refreshes only in
                // that case.
                if (adapter.getSelectedItems().remove(currentItem)) {
                    adapter.setSelectedPosition(-1, true);
                    adapter.notifyDataSetChanged();
                }

                // Retrieve again
                Schedulable updatedItem = backup.find(input);
                // When the item cannot be found under the typed name, the lookup is retried with
                // the normalized form of that name.
                if (updatedItem == null) {
                    updatedItem = backup.find(FileUtils.normalizeName(input));
                }
                if (updatedItem != null) {
                    self.listAdapter.replaceItem(updatedItem);
                }
                else {
                    App.logger.error(StringFormat2.concat("Error rename: renamed item not found: ", input));
                }
                self.listAdapter.notifyDataSetChanged();
                self.listView.invalidateViews();
                return;
            }

            case 13: {
                AbstractStoreItemListActivity self = (AbstractStoreItemListActivity)target;
                String collection = (String)argument;
                BackupProvider backup = self.controller;
                try {
                    // A null collection creates the item at the top level through createItem;
                    // otherwise the item is created inside that folder.
                    Schedulable newItem = collection != null ? backup.createInFolder(collection, input) : backup.createItem(input);
                    if (newItem != null) {
                        self.listAdapter.addAndSelect(newItem);
                        int pos = self.listAdapter.getPosition(newItem);
                        ListViewUtils.scrollToPosition(self.listView, pos, false);
                    }
                    else {
                        App.logger.error("Could not save '%s'", input);
                    }
                }
                catch (PermissionDeniedException e) {
                    App.errorReporter.onError(e);
                }
                catch (CodedException e) {
                    App.dialogs.showError(self, e);
                }
                self.refreshListAndScroll();
                return;
            }

            default: {
                SetListActivity self = (SetListActivity)target;
                Uri uri = (Uri)argument;
                // The copy is named from the input plus ".pdf" and placed in the app's internal
                // files directory; FileOutputStream overwrites any existing file with that name.
                File file = new File(self.getFilesDir(), StringFormat2.concat(input, ".pdf"));
                String path = null;
                InputStream in = null;
                FileOutputStream out = null;
                // Copy the scanned document into the app's files folder
                try {
                    in = self.getContentResolver().openInputStream(uri);
                    out = new FileOutputStream(file);
                    if (in == null) {
                        throw new IllegalArgumentException("InputStream and OutputStream cannot be null");
                    }
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = in.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        out.write(buffer, 0, read);
                    }
                    // Path is set only after the whole stream has been copied, so any exception
                    // leaves it null and leads to the error dialog below.
                    path = file.getAbsolutePath();
                }
                catch (Exception e) {
                    App.logger.warn(e, "Couldn't copy scanned document");
                }
                finally {
                    // Output is closed before input, and both closes are quiet, so a failing close
                    // cannot hide the result.
                    CloseUtil.closeQuietly(out);
                    CloseUtil.closeQuietly(in);
                }
                if (path != null) {
                    self.addFile(path, SetListEntryType.PDF);
                }
                else {
                    DialogUtil.show(self, App.getString(2131821307), false, MessageType.Error);
                }
                return;
            }
        }
    }

    @Override
    public void onResult(ArrayList items) {
        final ObjectContainer self = (ObjectContainer)target;
        final SheetProperty property = (SheetProperty)argument;
        ArrayList<SongItem> songItems = new ArrayList<SongItem>(items.size());
        for (DataEntry outdated : (ArrayList<DataEntry>)items) {
            SongItem songItem = outdated.file;
            Song song = songItem.getSong();
            SongPrintExporter.applyProperty(song, property);
            songItem.setSong(song);
            songItem.transientFlag = true;
            songItems.add(songItem);
        }

        ((MaintenanceActivity)self.activity).onStoreItemsChanged((ArrayList) songItems);
    }

    @Override
    public boolean get() {
        AbstractStoreItemListActivity self = (AbstractStoreItemListActivity)target;
        MenuItemInfo entry = (MenuItemInfo)argument;

        StoreItemAdapter adapter = self.listAdapter;
        List<MenuItemInfo> children = entry.subItems;
        if (adapter == null || NullSafeCollections.isNotEmpty(children) == false)
            return false;

        for (MenuItemInfo child : children) {
            if (child.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onValueChanged(String prefKey, boolean newValue) {
        final ValueListener self = (ValueListener)target;
        final BaseActivity activity = (BaseActivity)this.argument;
        self.onValueChanged(prefKey, newValue);
        activity.onSettingChanged(50700);
        activity.updateUI();
    }

    @Override
    public void onResult(Serializable index) {
        final int kind = this.kind;
        final Object argument = this.argument;
        final Object target = this.target;

        switch (kind) {
            case 1: {
                CircleOfFifthActivity activity = (CircleOfFifthActivity)target;
                String[] scaleNames = (String[])argument;
                Integer position = (Integer)index;
                // Index is a position in scaleNames, so a value outside the array throws.
                String scaleName = scaleNames[position.intValue()];
                App.logger.debug(StringFormat2.concat("Scale selected: ", scaleName));
                // The new scale keeps the root of the current circle of fifths and changes only
                // the scale name.
                Scale scale = new Scale(AppModels.getCircleOfFifths().scale.root, scaleName);
                activity.controller.setScale(scale);
                return;
            }

            default: // 7
                // Here the result is cast to String and merged into the practice model together
                // with the activity.
                PracticeHelper.mergeIntoPractice((BaseActivity)target, (PracticeModel)argument, (String)index);
                return;

        }
    }
}
