/*
 * Shows a fretboard that highlights the pitch classes of a chosen chord, scale or root note, with
 * a column of per-string toggle buttons beside it and a fret range control below. initContent
 * builds the toggle column, installs a FretboardChordMode as the view's plug and touch listener,
 * and seeds the fret range from the shared explorer model. updateUI reads that model's chord
 * selection, scale and root note and pushes the winning one into the plug. The chord and scale
 * menu items launch choosers and set return flags; onAfterResume then copies the chosen item into
 * the model, and onPause writes the range back.
 */
package de.bravitro.droid.fret.explorer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;

import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.ManagedToggleButton;
import de.ralribex.droid.widget.MinMaxRangeControl;
import de.bravitro.droid.R;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.scale.ScaleFavoriteActivity;

import unnamed.BaseFretboardPlug;
import unnamed.AppContext;
import unnamed.FretboardChordMode;
import unnamed.ProFeature;
import unnamed.ExplorerCallback;
import unnamed.ResourceConfig;
import unnamed.ChoiceSetting;
import unnamed.NoteNames;
import unnamed.DispatchRunnable;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.MenuHelper;
import unnamed.ActionPlacement;
import unnamed.ArrayUtil;
import unnamed.Scale;
import unnamed.ToggleModel;
import unnamed.ClickListener;
import unnamed.NoteNotation;
import unnamed.ChordDef;
import unnamed.SavedChordState;
import unnamed.ChordNameUtils;
import unnamed.FormatUtils;
import unnamed.MinMaxRangeBinding;
import unnamed.CallbackAdapter2;
import unnamed.MenuBuilder2;
import unnamed.Tracker;
import unnamed.ChordInstance;
import unnamed.App;

public class FretboardExplorerActivity extends BaseActivity {

    public static final int DEFAULT_FRET = 0;

    /**
     * Acquired in onAfterResume only while the explorer model's keyOn is set, and released in
     * every onPause.
     */
    public Tracker tracker;

    public FretboardView fretboardView;

    public MinMaxRangeControl rangeControl;

    public FretboardChordMode fretboardPlug;

    /**
     * Child 0 is a spacer sized to the fretboard's top margin; children 1 to 9 are the string
     * toggle buttons.
     */
    public LinearLayout toggleContainer;

    public ButtonCC chordButton;

    /**
     * Set just before the chord chooser opens; onAfterResume reads and clears it, so the chooser's
     * chord is applied only on the resume that follows that chooser.
     */
    public boolean returnFromChordExplorer;

    public boolean returnFromScaleExplorer;

    /**
     * Aligns the toggle column with the drawn strings: the spacer gets the fretboard's begin Y as
     * its height, and each visible toggle gets one unit Y. Toggles past the tuning's string count
     * are hidden, so with a six-string tuning buttons 1 to 6 show and 7 to 9 are GONE.
     */
    public static void updateFretLabels(FretboardExplorerActivity fea) {
        // Nothing to align until initContent has filled the container.
        if (fea.toggleContainer.getChildCount() > 0) {
            int scaleHeight = fea.fretboardView.getFretboardBeginY();
            int fretboardHeight = fea.fretboardView.getUnitY();

            View scaleView = fea.toggleContainer.getChildAt(0);
            scaleView.getLayoutParams().height = scaleHeight;

            int validFrets = AppContext.get().getTuning().strings.length;
            for (int i = 1; i < fea.toggleContainer.getChildCount(); i++) {
                ManagedToggleButton mtb = (ManagedToggleButton) fea.toggleContainer.getChildAt(i);
                if (i <= validFrets) {
                    // The model index is the string that fretboardView.mapString reports for row
                    // i-1, not the row position, so each toggle acts on the string drawn beside
                    // it.
                    int mapFret = fea.fretboardView.mapString(i - 1);
                    ((ToggleModel) mtb.getToggleModel()).index = mapFret;
                    mtb.setVisibility(View.VISIBLE);
                    mtb.getLayoutParams().height = fretboardHeight;
                } else {
                    mtb.setVisibility(View.GONE);
                }
                // Redraws the button after its index and visibility have changed.
                mtb.refresh();
            }

            // Heights were changed through the layout params directly, so a new layout pass is
            // needed before they take effect.
            fea.toggleContainer.requestLayout();
        }
    }

    @Override
    public final boolean accepts(int itemId) {
        switch (itemId) {
        case R.id.buttonChord:
            ChoiceSetting callback = new ChoiceSetting(5, this);
            App.dialogs.showToneCircle(this, callback);
            return true;
        case R.id.menuMenuScaleFretboard:
            // Both explorer items are gated on a pro feature; without it the shop dialog opens and
            // no return flag is set.
            if (App.playerService.hasFeature(ProFeature.SCALE_FRETBOARD_EXPLORER)) {
                returnFromScaleExplorer = true;
                App.dialogs.startActivitySafely(this, ScaleFavoriteActivity.class, null);
            } else {
                App.dialogs.showShopDialog(this, ProFeature.SCALE_FRETBOARD_EXPLORER);
            }
            return true;
        case R.id.menuMenuChordFretboard:
            if (App.playerService.hasFeature(ProFeature.CHORD_FRETBOARD_EXPLORER)) {
                returnFromChordExplorer = true;
                App.dialogs.openChordChooserWith(this, true, false, false);
            } else {
                App.dialogs.showShopDialog(this, ProFeature.CHORD_FRETBOARD_EXPLORER);
            }
            return true;
        case R.id.menuAntiClockwise:

            // Reset to all pitch classes only when every string is enabled and all pitch classes are selected
            boolean antiClockwise = false;

            boolean[] stringEnabled = fretboardPlug.stringEnabled;
            // A null or empty stringEnabled array leaves the flag false, so only
            // refreshPitchClasses runs.
            if (stringEnabled != null && stringEnabled.length != 0) {
                boolean allEnabled = true;
                for (boolean enabled : stringEnabled) {
                    if (!enabled) {
                        allEnabled = false;
                        break;
                    }
                }
                // For example, with every string enabled, 7 allowed and 7 selected pitch classes
                // cause a reset; 7 allowed and 5 selected only refresh.
                antiClockwise = allEnabled
                    && fretboardPlug.allowedPitchClasses.length == fretboardPlug.selectedPitchClasses.size();
            }
            if (antiClockwise) {
                // The reset also collapses maxFret to 1, enables every string, clears chord and
                // scale state and allows all twelve pitch classes 0 to 11.
                fretboardPlug.maxFret = 1;
                ArrayUtil.fill(fretboardPlug.stringEnabled, true);

                fretboardPlug.chordType = 0;
                fretboardPlug.chordName = null;

                fretboardPlug.chordTemplate = null;
                fretboardPlug.chordDefinition = null;
                fretboardPlug.allowedPitchClasses = new int[12];
                for (int j = 0; j < fretboardPlug.allowedPitchClasses.length; j++) {
                    fretboardPlug.allowedPitchClasses[j] = j;
                }
                fretboardPlug.allowedPitchClasses = NoteNames.normalize(fretboardPlug.allowedPitchClasses);
                fretboardPlug.refreshPitchClasses();
                fretboardPlug.updateChordViews();
                fretboardPlug.fretboard.invalidate();
                fretboardPlug.updateChordViews();

                // Clearing both model fields makes the next updateUI fall through to the root-note
                // branch.
                AppModels.getFretboardExplorer().setSelection(null);
                AppModels.getFretboardExplorer().setScale(null);
            } else {
                fretboardPlug.refreshPitchClasses();
            }

            if (toggleContainer.getChildCount() > 0) {
                // Starts at 1 to skip the spacer and switches every string toggle back on.
                for (int j = 1; j < toggleContainer.getChildCount(); j++) {
                    ManagedToggleButton mtb = (ManagedToggleButton) toggleContainer.getChildAt(j);
                    ToggleModel model = (ToggleModel) mtb.getToggleModel();
                    model.setValue(true);
                }
            }
            updateUI();
            return true;
        }

        return super.accepts(itemId);
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        MenuHelper.addDefaultItems(menu, null);
        MenuHelper.addSettingsItems(menu);

        // Actions sit at the top in landscape and at the bottom otherwise.
        ActionPlacement placement = App.sensorHelper.isLandscape() ? ActionPlacement.TOP : ActionPlacement.BOTTOM;

        menu.add(R.id.menuAntiClockwise, null, R.drawable.ic_action_undo, placement, null);
        menu.add(R.id.buttonChord, R.string.labAdd, null, placement, null);

        menu.add(R.id.menuMenuChordFretboard, null, R.drawable.ic_action_att_diatonic, placement, null);
        menu.add(R.id.menuMenuScaleFretboard, null, R.drawable.ic_action_att_bookmark, placement, null);

        // The quiz item has its own click handler instead of going through accepts.
        menu.addItemWithHandler(R.id.menuMenuCreateQuiz, null, R.drawable.ic_action_eq, placement, new ClickListener(2, this));

        menu.add(R.id.menuAppSettings, null, R.drawable.ic_action_settings, placement, null);
        super.populateActionMenu(menu);
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_fretboard_explorer;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.theme_icon_app;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig(
            "https://help.example/docs/fretboard-explorer/fretboard-explorer-overview/", R.string.menuMenuFretboardExplorer,
            53400);
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.fretboard_explorer);
        setGestureFlags(false, false, true, false);
        tracker = new Tracker(12, "braviTroFretboardExplorer");

        toggleContainer = (LinearLayout) findViewById(R.id.toggleButtonContainer);
        CallbackAdapter2 ml = new CallbackAdapter2(22, this);

        // The spacer starts at zero height; updateFretLabels later sets it to the fretboard's top
        // offset.
        View spacer = new View(this);
        spacer.setBackgroundColor(App.settingsStore.context.getColor(R.color.colorPrimary));
        spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        toggleContainer.addView(spacer);

        // Nine toggles are always created whatever the tuning; updateFretLabels hides the surplus
        // and remaps each index to a real string.
        for (int i = 0; i < 9; i++) {
            ManagedToggleButton button = new ManagedToggleButton(this, null, 0);
            button.initListener();
            button.setText(null);

            ToggleModel model = new ToggleModel();
            model.index = i;
            model.value = true;
            // All toggles share one listener and start switched on, with the row number as a
            // provisional index.
            model.listener = ml;
            button.setToggleModel(model);
            button.setBackgroundColor(App.settingsStore.context.getColor(R.color.colorPrimary));

            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            toggleContainer.addView(button);
        }

        chordButton = (ButtonCC) findViewById(R.id.buttonChord);

        fretboardView = (FretboardView) findViewById(R.id.fretboardView);
        // The plug both draws chord mode onto the view and receives its touch events.
        fretboardPlug = new FretboardChordMode(fretboardView);
        fretboardView.setFretboardViewPlug(fretboardPlug);
        fretboardView.setOnTouchListener(fretboardPlug);
        fretboardView.addChangeListener(new ExplorerCallback(this, 2));
        // The start and first fret both come from rangeStart, and the max and last fret from
        // rangeEnd, so the shown range matches the persisted one.
        fretboardPlug.startFret = AppModels.getFretboardExplorer().rangeStart;
        fretboardPlug.firstFret = AppModels.getFretboardExplorer().rangeStart;
        fretboardPlug.maxFret = AppModels.getFretboardExplorer().rangeEnd;
        fretboardPlug.lastFret = AppModels.getFretboardExplorer().rangeEnd;

        rangeControl = (MinMaxRangeControl) findViewById(R.id.rangeSeekBar);
        // Links the plug's fret range to the range control with bounds 1 to the context's
        // fretCount, and registers the binding as a fretboard change listener.
        MinMaxRangeBinding b = new MinMaxRangeBinding(fretboardPlug, rangeControl, 1, AppContext.get().fretCount, 1);
        ((BaseFretboardPlug) fretboardPlug).fretboard.addChangeListener(b);

        // Lets a chord passed in the launching intent become the selection.
        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    public final void onAfterResume() {
        if (returnFromChordExplorer) {
            ChordDef cd = AppContext.get().getChordDef();
            AppModels.getFretboardExplorer().setSelection(cd);
            returnFromChordExplorer = false;
        }
        if (returnFromScaleExplorer) {
            Scale scale = AppModels.getScale().getSelectedScale();
            AppModels.getFretboardExplorer().setScale(scale);
            returnFromScaleExplorer = false;
        }
        // Reapplied on every resume so the plug follows the current tuning in AppContext.
        fretboardPlug.setTuning(AppContext.get().getTuning());
        if (AppModels.getFretboardExplorer().keyOn) {
            tracker.acquire(this);
        }
    }

    @Override
    public final void onBeforeCreateContent() {
        // Screens narrower than 360 are locked to landscape before the content is created.
        if (App.sensorHelper.isScreenNarrowerThan(360)) {
            lockOrientation = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onPause() {
        SavedChordState chordStore = AppModels.getFretboardExplorer();
        // The control's first and second values are persisted as the range start and end, which
        // initContent reads back.
        chordStore.rangeStart = rangeControl.getValue1();
        chordStore.save(null);
        chordStore = AppModels.getFretboardExplorer();
        chordStore.rangeEnd = rangeControl.getValue2();
        chordStore.save(null);
        tracker.release();
        super.onPause();
    }

    public final void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // Missing extras or a missing chordInstance entry leave the current selection
            // unchanged.
            ChordInstance ci = (ChordInstance) intent.getExtras().getSerializable("chordInstance");
            if (ci != null) {
                AppModels.getFretboardExplorer().setSelection(ci.chord.chord);
            }
        }
    }

    @Override
    public final int getHelpId() {
        return 53400;
    }

    @Override
    public final int getTitleResId() {
        return R.string.menuMenuFretboardExplorer;
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        String title = getString(R.string.menuMenuFretboardExplorer);

        // A chord selection wins over a scale, and a scale wins over the bare root note; only the
        // first two add ": " and the chord or scale name to the title.
        ChordDef cd = AppModels.getFretboardExplorer().selection;

        Scale sd = AppModels.getFretboardExplorer().sharedScale;
        if (cd != null) {
            updateChord(cd);
            title = FormatUtils.builderOf(title, ": ").append(ChordNameUtils.toDisplayName(cd)).toString();
        } else if (sd != null) {
            updateScale(sd);
            title = FormatUtils.builderOf(title, ": ").append(sd.getDisplayName()).toString();
        } else {
            String note = AppModels.getFretboardExplorer().rootNote;
            updateChord(note);
        }

        setTitle(title);

        if (chordButton != null) {
            chordButton.setText(AppModels.getFretboardExplorer().rootNote);
        }

        fretboardView.refresh();
        // Queued on the container's UI thread rather than run inline.
        toggleContainer.post(new DispatchRunnable(21, this));
        // The range control is shown only while the model's showRecent flag is set.
        rangeControl.setVisibility(AppModels.getFretboardExplorer().showRecent ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets only the root number and name; the allowed pitch classes are left as they are.
     */
    private void updateChord(String note) {
        fretboardPlug.chordType = NoteNotation.getNoteNumberOf(note);
        fretboardPlug.chordName = note;
        fretboardPlug.fretboard.invalidate();
    }

    private void updateChord(ChordDef cd) {
        // Compared by identity, so re-applying the same ChordDef object skips the rebuild. The
        // scale field is cleared so only the chord drives the pitch classes.
        if (fretboardPlug.chordTemplate != cd) {
            fretboardPlug.chordTemplate = cd;
            fretboardPlug.chordType = cd.baseTone;
            fretboardPlug.chordName = ChordNameUtils.toStandardName(cd.getName());
            fretboardPlug.chordDefinition = null;
            fretboardPlug.allowedPitchClasses = NoteNames.normalize(cd.getTones());
            fretboardPlug.refreshPitchClasses();
            fretboardPlug.updateChordViews();
            fretboardPlug.fretboard.invalidate();
            fretboardPlug.fretboard.invalidate();
        }
    }

    public final int getDrawerItemId() {
        return R.id.menuMenuFretboardExplorer;
    }

    private void updateScale(Scale sd) {
        // Mirrors updateChord: the scale goes in chordDefinition and chordTemplate is cleared, so
        // only one of the two is ever set here.
        if (fretboardPlug.chordDefinition != sd) {
            fretboardPlug.chordDefinition = sd;
            fretboardPlug.chordType = sd.root;
            fretboardPlug.chordName = sd.getName();
            fretboardPlug.chordTemplate = null;
            fretboardPlug.allowedPitchClasses = NoteNames.normalize(ArrayUtil.toIntArray(sd.tones));
            fretboardPlug.refreshPitchClasses();
            fretboardPlug.updateChordViews();
            fretboardPlug.fretboard.invalidate();
            fretboardPlug.fretboard.invalidate();
        }
    }
}
