package unnamed;

import android.os.Handler;
import android.os.Looper;

import de.bravitro.droid.fret.explorer.FretboardExplorerActivity;
import de.bravitro.droid.R;
import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.scale.ScaleFavoriteActivity;
import de.bravitro.droid.scale.ScaleFretboardActivity;
import de.bravitro.droid.settings.gui.SettingsGUIActivity;
import de.bravitro.droid.song.search.SongSearchInternetActivity;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;
import de.ralribex.droid.edit.EditActivity;

/**
 * The checked state of one action-bar item, picked by kind; target is the screen (or panel) the
 * item acts on. The bar flips an item with setChecked(!isChecked()), so a plain action reports
 * itself unchecked and runs when it is set; a mode item reports its screen's mode and switches it
 * when the asked state differs.
 */
public final class ClickListener implements CheckableModel {

    public final int kind;

    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean isChecked() {
        switch (kind) {
            case 3:
                return ((MaintenanceActivity) target).searchVisible;
            case 4:
                return ((NotepadActivity) target).selectionMode;
            case 5:
                return ((ScaleFavoriteActivity) target).editMode;
            case 6:
                return AppModels.getScale().tabVisible;
            case 7:
                return ((LeaderController) target).leading;
            case 8:
                return AppModels.getSetListLink().autoLink;
            case 9:
                return ((SettingsGUIActivity) target).expanded;
            case 10:
                return ((SongSearchInternetActivity) target).songRendered;
            default:
                return false;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        switch (kind) {
            case 0:
                // The chord screens' "more" item opens its popup once the bar has handled the tap.
                new Handler(Looper.getMainLooper()).post(new TaskDispatcher(12, this));
                return;
            case 1: {
                // Back to the top of the text.
                EditActivity activity = (EditActivity) target;
                activity.editText.setSelection(0);
                activity.editText.scrollTo(0, 0);
                return;
            }
            case 2:
                AppNavigator.openFretboardQuiz((FretboardExplorerActivity) target, false);
                return;
            case 3:
                if (checked != isChecked()) {
                    ((MaintenanceActivity) target).accepts(R.id.findButton2);
                }
                return;
            case 4:
                if (checked != isChecked()) {
                    ((NotepadActivity) target).toggleSelectionMode();
                }
                return;
            case 5:
                if (checked != isChecked()) {
                    ((ScaleFavoriteActivity) target).toggleEditMode();
                }
                return;
            case 6: {
                PlayerSettings settings = AppModels.getScale();
                settings.tabVisible = checked;
                settings.persist(null);
                ((ScaleFretboardActivity) target).updateTabVisibility();
                return;
            }
            case 7: {
                // The set list's link item offers leading or following in its popup once the bar
                // has handled the tap; while leading, the tap ends leading.
                LeaderController controller = (LeaderController) target;
                if (checked) {
                    new Handler(Looper.getMainLooper()).post(new DelayedRunnable(23, this));
                } else {
                    controller.leading = false;
                    AppModels.getSetListLink().setServerMode(false);
                    // the followers are told the set list stops, and the link's service stops
                    SetListSyncManager.getInstance().sendSetListAndStop(controller.activity.setList);
                    if (controller.linkServer != null) {
                        controller.linkServer.release();
                    }
                    controller.updateView();
                }
                return;
            }
            case 8: {
                SetListLinkSettings settings = AppModels.getSetListLink();
                settings.autoLink = checked;
                settings.saveState();
                LinkController.updateStatus();
                return;
            }
            case 9: {
                SettingsGUIActivity activity = (SettingsGUIActivity) target;
                activity.expanded = checked;
                activity.updateUI();
                return;
            }
            case 10: {
                SongSearchInternetActivity activity = (SongSearchInternetActivity) target;
                if (checked == activity.songRendered) {
                    return;
                }
                if (checked) {
                    activity.songRendered = true;
                    activity.updateUI();
                } else {
                    activity.leaveSongView();
                }
                return;
            }
            case 11:
                ((SongPanel) target).accepts(R.id.menu_song_editSongText);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
