/*
 * Turns a choice made in a picker into an action, with kind fixing how target, argument and the
 * chosen value are cast. A scale choice looks up a name by its position and applies it with the
 * circle's current tonic. A property choice hands the listener a new SheetProperty built from the
 * old property and the new value. A folder choice stores and saves the new local backup folder in
 * the shared settings, then asks the user to confirm with a message naming both folders.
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

/**
 * The roles of DispatchTask that no caller in the program builds (a kind picks the role and fixes
 * target's and argument's types, as there): a scale chosen for a scale controller (0), a
 * property's new value (9) and a new local backup folder (any other kind). They stood in
 * DispatchTask and need classes of another version of the app (ScaleController, ScaleSpec,
 * PropertyListener, BassHandImpl, FolderSettingsHelper, LocalFolderSettingsHelper), so this file
 * stays out of the build (README).
 */
public final class DispatchTaskRoles implements TuningListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchTaskRoles(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onResult(Serializable index) {
        final int kind = this.kind;
        final Object argument = this.argument;
        final Object target = this.target;

        switch (kind) {
            case 0: {
                ScaleController controller = (ScaleController)target;
                String[] scaleNames = (String[])argument;
                // The chosen value must be an Integer that is a valid position in scaleNames, or
                // the cast or the lookup throws; position 2 picks the third name.
                Integer position = (Integer)index;
                String scaleName = scaleNames[position.intValue()];
                App.logger.debug(StringFormat2.concat("Scale selected: ", scaleName));
                // Only the scale name changes: the tonic is read from the circle's current scale.
                controller.applyScale(new ScaleSpec(controller.circle.settings.getScale().tonic, scaleName));
                return;
            }

            case 9: {
                PropertyListener self = (PropertyListener)target;
                SheetProperty property = (SheetProperty)argument;
                BassHandImpl newValue = (BassHandImpl)index;
                // With no listener the change is dropped without a call.
                if (self != null) {
                    self.onPropertyChanged(new SheetProperty(property, newValue));
                }
                return;
            }

            default: {
                FolderSettingsHelper helper = (LocalFolderSettingsHelper)target;
                String oldFolder = (String)argument;
                String newFolder = (String)index;
                // A null folder or the folder already set does nothing: no save, no message and no
                // dialog.
                if (newFolder != null && !newFolder.equals(oldFolder)) {
                    App.logger.info("LocalFolder selected: ".concat(newFolder));

                    // The folder is saved here, before the dialog is shown, so it counts as chosen
                    // whatever the user then answers.
                    SettingsStore settings = AppModels.appModel;
                    settings.backupFolderLocal = newFolder;
                    settings.save();

                    Context context = helper.activity;
                    String oldPath = SetListFileUtils.getDisplayPath(context, oldFolder);
                    String newPath = SetListFileUtils.getDisplayPath(helper.activity, newFolder);
                    // #PLACEHOLDER# takes the old folder's display path and #PLACEHOLDER2# the new
                    // one's, both built by getDisplayPath.
                    String message = context.getString(2131821084).replace("#PLACEHOLDER#", oldPath).replace("#PLACEHOLDER2#", newPath);

                    BaseActivity activity = helper.activity;
                    // The confirm action carries the helper and both folders, so it can act on the
                    // move from the old folder to the new one.
                    ValueEditor onConfirm = new ValueEditor(helper, oldFolder, newFolder, 8);
                    DialogUtil.showConfirmation(activity, message, onConfirm);
                }
                return;
            }
        }
    }
}
