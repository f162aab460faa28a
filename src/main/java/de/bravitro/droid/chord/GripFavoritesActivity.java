/*
 * Shows the grips that ChordFingeringUtils returns for the default tuning, held in a
 * ChordCollection on the inherited fretboard screen. loadData rebuilds that collection on every
 * resume and selects the current chord's grip, and getDataSource loads it on first use if it is
 * asked for earlier. The "chooseChord" intent extra switches between two modes. In browsing mode
 * the selected grip can be deleted after a confirmation, or made current and opened in the chord
 * screen. In choosing mode Done stores the selection as a ChordInstance result and finishes with
 * RESULT_OK.
 */
package de.bravitro.droid.chord;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import de.bravitro.droid.R;
import de.bravitro.droid.tuning.TuningCC;

import java.util.Set;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppContext;
import unnamed.BaseFretboardActivity;
import unnamed.ChordCollection;
import unnamed.ChordFingeringUtils;
import unnamed.ChordInstance;
import unnamed.Grip;
import unnamed.GripDialogAction;
import unnamed.GripFilter;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.Persistable;
import unnamed.ResourceConfig;

public class GripFavoritesActivity extends BaseFretboardActivity {

    public static final int DEFAULT_MODE = 0;

    /**
     * Reused by getChordState while the selected grip stays the same object, so repeated calls
     * don't build a new ChordInstance each time.
     */
    public ChordInstance cachedChord;
    public ChordCollection gripList;
    public View selectButton, deleteButton;
    public TuningCC tuningView;

    @Override
    public final int getHelpId() {
        return 50210;
    }

    @Override
    public final ChordInstance getChordState() {
        if (getDataSource() != null) {
            Grip grip = ((ChordCollection) getDataSource()).getSelectedGrip();
            if (grip != null) {
                // Compared by identity: a new instance is built when nothing is cached or when the
                // selected grip is a different object than the cached one holds.
                if (cachedChord == null || cachedChord.grip != grip) {
                    cachedChord = new ChordInstance(grip.tuning, AppContext.getInstance().getDefaultTuning(), grip);
                }
                return cachedChord;
            }

        }
        // With no selected grip, the screen falls back to the app-wide current chord.
        return AppContext.getInstance().getCurrentChord();
    }

    @Override
    public final int getForcedOrientation() {
        return R.id.menuGuitarFretboard;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_menu_add;
    }

    @Override
    public final int getTitleResId() {
        return R.string.favorites;
    }

    @Override
    public final Persistable getDataSource() {
        if (gripList == null) {
            loadData();
        }
        return gripList;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_grip_favorites;
    }

    @Override
    public final int getLabelResId() {
        return R.string.grip;
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    @Override
    public final String getScreenTitle() {
        return getString(R.string.favorites);
    }

    public final void updateButtonStates() {
        // Delete and select both need a non-empty list with a selected grip; with no selection,
        // both buttons stay disabled.
        boolean b = getDataSource() != null && !((ChordCollection) getDataSource()).grips.isEmpty()
                && ((ChordCollection) getDataSource()).getSelectedGrip() != null;
        // The buttons come from initContent, so this must not run before the content view is set.
        deleteButton.setEnabled(b);
        selectButton.setEnabled(b);
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        updateButtonStates();
    }

    @Override
    public final void onResumeRefresh() {
        updateButtonStates();
    }

    @Override
    public final boolean accepts(int what) {
        switch (what) {
            // Deletion only happens through a two-button confirmation. The grip and its index are
            // taken now and passed to GripDialogAction, so the dialog acts on the grip that was
            // selected when it opened.
            case R.id.deleteButton:
                Grip grip = ((ChordCollection) getDataSource()).getSelectedGrip();
                if (grip != null) {
                    final int index = ((ChordCollection) getDataSource()).selectedIndex;
                    App.dialogs.showDialogWithTwoButtons(this, R.string.reallyDelete,
                            getString(R.string.selectedGripWillBeDeleted), new GripDialogAction(this, grip, index, 2), null);
                    return true;
                }
                // With no selection the case breaks out, and the final return still reports the id
                // as handled.
                break;
            case R.id.selectButton:
                grip = ((ChordCollection) getDataSource()).getSelectedGrip();
                if (grip != null) {
                    // The grip is made current before the chord screen is opened.
                    AppContext.getInstance().setCurrentGrip(grip);
                    App.dialogs.openChords(this);
                    return true;
                }
                break;
            case R.id.actionDone:
                // The broadcast with action "finishChordChooseActivity" goes out first. Done
                // finishes with RESULT_OK even without a selection, and then leaves
                // chordInstanceResult as it was.
                sendBroadcast(new Intent("finishChordChooseActivity"));
                grip = ((ChordCollection) getDataSource()).getSelectedGrip();
                if (grip != null) {
                    AppContext.getInstance().chordInstanceResult = new ChordInstance(grip, getTuning());
                }
                setResult(Activity.RESULT_OK);
                finishSelf();
                return true;
            default:
                return super.accepts(what);
        }
        return true;
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.grip_favorites);
        tuningView = (TuningCC) findViewById(R.id.tuningCC);
        getFretboardView();
        selectButton = findViewById(R.id.selectButton);
        deleteButton = findViewById(R.id.deleteButton);
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 mb) {
        mb.addItem(R.id.deleteButton, null, R.drawable.ic_menu_delete, ActionPlacement.BOTTOM, null);
        mb.addItem(R.id.selectButton, null, R.drawable.refresh, ActionPlacement.BOTTOM, null);
        mb.addItem(R.id.actionDone, null, R.drawable.ic_menu_done, ActionPlacement.BOTTOM, null);
        super.populateActionMenu(mb);
        MenuBuilder2.findItemById(R.id.menu_help, mb.filterBySection()).addSubItem(
                new MenuItemInfo(R.id.favorites, R.string.favorites_menu, R.drawable.menu_favorite,
                        ActionPlacement.HIDDEN));
    }

    @Override
    public final void onAfterResume() {
        loadData();
    }

    @Override
    public final void onBeforeResume() {
        // Chooser mode shows only Done and stops the tuning view from changing the tuning;
        // otherwise delete and select are shown and the tuning may change. This runs on every
        // resume, so the buttons follow the current intent.
        if (getIntent().hasExtra("chooseChord")) {
            findViewById(R.id.actionDone).setVisibility(View.VISIBLE);
            findViewById(R.id.deleteButton).setVisibility(View.GONE);
            findViewById(R.id.selectButton).setVisibility(View.GONE);
            tuningView.setSupportChangeTuning(false);
        } else {
            findViewById(R.id.actionDone).setVisibility(View.GONE);
            findViewById(R.id.deleteButton).setVisibility(View.VISIBLE);
            findViewById(R.id.selectButton).setVisibility(View.VISIBLE);
            tuningView.setSupportChangeTuning(true);
        }
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig(R.string.favorites, R.string.grip_favorites, 50210, null);
    }

    @Override
    public final void finishFromBack() {
        // Back finishes with RESULT_CANCELED and no result data, and sets no chordInstanceResult,
        // unlike Done.
        finishWithResult(null, Activity.RESULT_CANCELED);
    }

    @Override
    public final void loadData() {
        // Builds a fresh collection on each call, in the default tuning and with all known
        // tunings, so any earlier list and its selection are dropped.
        gripList = new ChordCollection(AppContext.getInstance().getDefaultTuning(), AppContext.getInstance().getTunings());
        Set<Grip> chordFingering = ChordFingeringUtils.getSetFor(gripList.tuning);
        // fill
        for (Grip grip : chordFingering) {
            gripList.add(grip);
        }

        // The filter is applied only after every grip has been added.
        gripList.filter = new GripFilter(0);
        gripList.applyFilter();
        // show current chord
        ChordInstance currentChord = AppContext.getInstance().getCurrentChord();
        // The grip is selected only when a current chord exists.
        if (currentChord != null) {
            gripList.setSelectedGrip(currentChord.grip);
        }

        setDataSource(gripList);
    }

}
