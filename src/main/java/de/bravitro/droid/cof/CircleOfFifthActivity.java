/*
 * Runs the circle-of-fifths screen, with the chord, key and scale held by the circle view of a
 * CircleOfFifthPanel that onPrepareWindow creates and that initContent then wires to the grip
 * gallery, scale fretboard and piano. updateUI pushes the circle view's current chord, key
 * position and scale into the key button, grip gallery, fretboard layer and piano, and shows or
 * hides each by flags on the circle-of-fifths settings model. accepts routes menu and button ids
 * to dialogs and other screens. The settings model is the state shared across visits:
 * onAfterResume reads its scale and root into the circle, and onPause writes them back.
 */
package de.bravitro.droid.cof;

import android.media.AudioManager;
import android.view.View;

import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.Handlebar;
import de.bravitro.droid.fret.FretboardGallery;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.piano.PianoView;
import de.bravitro.droid.scale.ScaleActivity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BaseActivity;
import unnamed.CircleOfFifthPanel;
import unnamed.CircleOfFifthsSettings;
import unnamed.ChoiceListDialog;
import unnamed.ChordChart;
import unnamed.ChordCollection;
import unnamed.ChordFilter;
import unnamed.ChordInstance;
import unnamed.ChordNames;
import unnamed.ActionDispatcher2;
import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppModels;
import unnamed.AppNavigator;
import unnamed.Adapter2;
import unnamed.CallbackAdapter2;
import unnamed.NullSafeCollections;
import unnamed.ClickHandler;
import unnamed.DispatchTask;
import unnamed.ErrorLog;
import unnamed.FretboardChordLayer;
import unnamed.FretboardGripMenu;
import unnamed.GripAdapter;
import unnamed.ItemInfo;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.NoteNotation;
import unnamed.ChoiceSetting;
import unnamed.Persistable;
import unnamed.PianoMode;
import unnamed.PianoSize;
import unnamed.ProFeature;
import unnamed.ResourceConfig;
import unnamed.Scale;
import unnamed.ModelState;
import unnamed.CircleOfFifthsModel;
import unnamed.SpinnerModelFactory;
import unnamed.StoreDatabase;
import unnamed.TaskDispatcher;
import unnamed.Tracker;
import unnamed.Tuning;
import unnamed.EnumUtil;
import unnamed.UiUpdateTask;

public class CircleOfFifthActivity
        extends BaseActivity {

    /**
     * Adapter over the circle view's grip list, shared by the gallery and its long-click menu;
     * updateUI moves its selection to the current chord's grip.
     */
    public GripAdapter gripAdapter;

    public FretboardGallery gripGallery;

    public Handlebar gripHandlebar;

    public FretboardView fretboardView;

    public FretboardChordLayer fretboardPlug;

    public Handlebar scaleHandlebar;

    public PianoView pianoView;

    public Handlebar pianoHandlebar;

    /**
     * Chord mode seen at the previous resume; null until the first resume, so that resume never
     * triggers the extra updateUI in onAfterResume.
     */
    public Boolean lastChordMode;

    /**
     * Created on the first menu build and reused on later rebuilds as the help item's submenu.
     */
    public SpinnerModelFactory helpAction;

    /**
     * Created in onPrepareWindow; its circleView is the source of the chord, scale, grip list and
     * key position read throughout this class.
     */
    public CircleOfFifthPanel controller;

    public static final int defaultIndex = 0;

    @Override
    public final int getHelpId() {
        return 51300;
    }

    @Override
    public final int getForcedOrientation() {
        return 2131296777;
    }

    @Override
    public final int getTitleResId() {
        // Read from the settings model on every call, so the title follows chord mode as it
        // changes.
        return AppModels.getCircleOfFifths().isChordMode() ?
                2131822589 :
                2131820985;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return 2131296777;
    }

    /**
     * Started in onAfterResume only when tracking is enabled, but stopped in onPause
     * unconditionally.
     */
    public final Tracker lifecycleHelper2 = new Tracker(
            12,
            "braviTroCoF");

    @Override
    public final void updateUI() {
        // The chord is read before controller.onSetup() runs, and that same instance drives both
        // the grip selection and the piano further down.
        ChordInstance chord = controller.circleView.getChordInstance();
        controller.onSetup();

        ButtonCC button = (ButtonCC) findViewById(2131297433);

        // Index into ChordNames.toneNamesComplete; the same position is set from the settings root
        // in onAfterResume and saved as the root in onPause.
        int tone = controller.circleView.getToneNamesCompletePos();
        String[] sourceNames = NoteNotation.sourceNames;
        button.setText(NoteNotation.toDisplayName(ChordNames.toneNamesComplete[tone]));

        // With no current chord the adapter keeps its earlier selection but is still refreshed,
        // and the gallery jumps to the grip list's selectedIndex.
        if (AppModels.getCircleOfFifths().showGrips) {
            if (chord != null) {
                gripAdapter.selectGrip(chord.grip);
            }
            gripAdapter.notifyDataSetChanged();
            gripGallery.setSelection(((ChordCollection) controller.circleView.getGripList()).selectedIndex);
            gripGallery.setVisibility(View.VISIBLE);
        }
        else {
            gripGallery.setVisibility(View.GONE);
        }
        gripHandlebar.updateVisibility();

        // The piano's scale is only refreshed here while the scale fretboard is shown; when it is
        // hidden both the fretboard layer and the piano keep their previous scale.
        if (AppModels.getCircleOfFifths().showScaleFretboard) {
            fretboardPlug.setChord(controller.circleView.getScale());
            pianoView.setScale(controller.circleView.getScale());
            fretboardView.setVisibility(View.VISIBLE);
        }
        else {
            fretboardView.setVisibility(View.GONE);
        }
        // Each handlebar re-reads visibility right after its view changes, so the handle matches
        // what is shown.
        scaleHandlebar.updateVisibility();

        updatePiano(chord);

        // Looked up with a null check, so a layout without this button is tolerated.
        ButtonCC scaleButton = (ButtonCC) findViewById(2131298017);
        if (scaleButton != null) {
            scaleButton.setText(controller.circleView.getScale().scaleType.displayName);
        }

        super.updateUI();
    }

    @Override
    public final int getIconResId() {
        return 2131231154;
    }

    /**
     * Every handled id returns true, even when nothing opens, so it never reaches super; the
     * chord-instance lists are copied into new ArrayLists before being handed on.
     */
    @Override
    public final boolean accepts(int itemId) {
        switch (itemId) {
            case 2131296467:
                App.dialogs.addChordInstances(
                        this,
                        getString(2131820985),
                        new ArrayList<>(controller.circleView.getChordInstances()));
                return true;

            case 2131296718:
                String chartTitle = getString(2131820985) +
                        ": " +
                        controller.circleView.getScale().getTitle();
                AppNavigator.openChordOverview(this,
                        chartTitle,
                        true,
                        new ArrayList<>(controller.circleView.getChordInstances()));
                return true;

            case 2131296783:
                App.logger.debug("handleHistory");
                // The dialog shows display names while DispatchTask receives the raw stored
                // entries, which it gets aligned by index with those names.
                String[] data = StoreDatabase.getCircleScales();
                String[] selection = ItemInfo.displayNamesOf(data);

                ChoiceListDialog dialog = new ChoiceListDialog(this,
                        getString(2131821543),
                        selection,
                        false,
                        false,
                        false
                );
                dialog.iconResId = 2131231214;
                dialog.listener = new DispatchTask(1, this, data);
                dialog.show();
                return true;

            case 2131296911:
                AppNavigator navigator = App.dialogs;
                // Opening the chord pad goes through runIfPurchased with ProFeature.CHORD_PAD
                // rather than starting it here.
                navigator.runIfPurchased(this,
                        ProFeature.CHORD_PAD,
                        new TaskDispatcher(
                                21,
                                this));
                return true;

            case 2131296912:
                // At least one chord is needed because the chart's tuning is taken from the first;
                // an empty list only logs a warning.
                if (NullSafeCollections.isNotEmpty(
                        controller.circleView.getChordInstances())) {
                    ArrayList<ChordInstance> chordList = new ArrayList<>(
                            controller.circleView.getChordInstances());
                    String title = controller.circleView.getScale().getTitle();
                    Tuning tuning = chordList.get(0).tuning;
                    ChordChart chordChart = new ChordChart(tuning, chordList);

                    AppNavigator.openChordProgression(this, chordChart, title);
                }
                else {
                    App.logger.warn("No chords to create ChordPad");
                }
                return true;

            case 2131297433:
                findViewById(2131297433);
                // The key button opens the tone circle and ChoiceSetting receives the chosen key.
                AppNavigator.showToneCircle(this, new ChoiceSetting(3, this));
                return true;

            case 2131298017:
                // The picker starts from the scale type stored in the settings model, not the one
                // on the circle view.
                String title1 = AppModels.getCircleOfFifths().scale.scaleType.internalName;
                CallbackAdapter2 callback = new CallbackAdapter2(11, this);
                AppNavigator.showScalePicker(this, title1, callback);
                return true;

            case 2131298240:
                // The circle's scale is copied into the scale model before ScaleActivity starts,
                // so that screen opens on the same scale; a null scale opens nothing.
                Scale scale = controller.circleView.getScale();
                if (scale != null) {
                    AppModels.getScale().setScale(scale);
                    AppNavigator.startActivitySafely(this,
                            ScaleActivity.class,
                            null);
                }
                return true;
            default:
                return super.accepts(itemId);
        }
    }

    @Override
    public final void initContent() {
        // The layout must be set before any findViewById below, and controller.initViews must run
        // before circleView's grip list is read.
        setContentView(2131492929);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // the key and scale buttons under the circle
        setupButton(2131297433);
        setupButton(2131298017);

        controller.initViews();
        addLifecycleListener(controller);

        // Any change to the grip list schedules a UI update through UiUpdateTask.
        Persistable persistable = controller.circleView.getGripList();
        ((ChordCollection) persistable).addListener(new UiUpdateTask(0, this));

        controller.chordStructureListener = new Adapter2(11, this);

        gripAdapter = new GripAdapter(this,
                controller.circleView.getGripList(),
                false,
                true,
                2131822444);

        FretboardGripMenu gripMenu = new FretboardGripMenu(this,
                gripAdapter);
        gripGallery = (FretboardGallery) findViewById(2131297222);
        gripGallery.setAdapter(gripAdapter);
        gripGallery.setOnItemLongClickListener(gripMenu);
        gripGallery.setOnItemClickListener(gripAdapter);

        // Each of the three handlebars gets the same dimension-based delay, a third of it as the
        // second value, and a third of the screen height; for example a 90 px dimension gives 90
        // and 30, and a 1920 px screen gives 640.
        int dragStillDelay = App.settingsStore.dimenToPx(
                2131165363);
        gripHandlebar = (Handlebar) findViewById(2131297224);
        gripHandlebar.prepareDragAnimation(gripGallery,
                "cofFrtGly",
                true,
                dragStillDelay,
                dragStillDelay / 3,
                App.sensorHelper.getScreenHeightPx() / 3);

        fretboardView = (FretboardView) findViewById(2131297233);
        fretboardPlug = new FretboardChordLayer(fretboardView);
        // The fretboard layer is display-only; taps on the whole view go to ClickHandler instead.
        fretboardPlug.interactive = false;
        fretboardView.setFretboardViewPlug(fretboardPlug);
        fretboardView.setOnClickListener(new ClickHandler(8, this));

        dragStillDelay = App.settingsStore.dimenToPx(
                2131165363);
        scaleHandlebar = (Handlebar) findViewById(2131297234);
        scaleHandlebar.prepareDragAnimation(fretboardView,
                "cofFrtScl",
                true,
                dragStillDelay,
                dragStillDelay / 3,
                App.sensorHelper.getScreenHeightPx() / 3);

        pianoView = (PianoView) findViewById(2131297836);
        // The piano starts in Quiz mode on the settings model's scale, with a two-octave range
        // that begins at tone 48.
        pianoView.setPianoMode(PianoMode.Quiz);
        pianoView.setPrettyMode(false);
        pianoView.setAdditional13thKey(false);
        pianoView.setScale(AppModels.getCircleOfFifths().scale);
        pianoView.setPianoListener(new ActionDispatcher2(8, this));
        PianoSize pianoSize = EnumUtil.fromIndex(
                6,
                PianoSize.class);
        pianoView.setSize(pianoSize);
        pianoView.setRangeSize(PianoSize.octave2);
        pianoView.setRangeStartTone(48);

        dragStillDelay = App.settingsStore.dimenToPx(
                2131165363);
        pianoHandlebar = (Handlebar) findViewById(2131297834);
        pianoHandlebar.prepareDragAnimation(pianoView,
                "cofPiano",
                true,
                dragStillDelay,
                dragStillDelay / 3,
                App.sensorHelper.getScreenHeightPx() / 3);
    }

    @Override
    public final void populateActionMenu(
            MenuBuilder2 menu) {

        // Two long-click handlers: longClick is shared by the bottom-row items, longClick2 is used
        // only by the second key item.
        ErrorLog longClick = new ErrorLog(7);
        ErrorLog longClick2 = new ErrorLog(8);

        // Items placed HIDDEN are additionally put on the toolbar by setToolbar(), except the
        // add-to-list item.
        final MenuItemInfo chordOverview = menu.addItem(
                2131296718,
                2131822742,
                2131231262,
                ActionPlacement.HIDDEN,
                null);
        chordOverview.setToolbar();

        // The link to the scale screen is added only while chord mode is on.
        if (AppModels.getCircleOfFifths().isChordMode()) {
            menu.addItem(2131298240,
                    2131822789,
                    2131231302,
                    ActionPlacement.HIDDEN,
                    null).setToolbar();
        }

        final MenuItemInfo chartPad = menu.addItem(
                2131296911,
                2131821111,
                2131231152,
                ActionPlacement.HIDDEN,
                null);
        chartPad.setToolbar();

        final MenuItemInfo chartOverview = menu.addItem(
                2131296912,
                2131821112,
                2131231153,
                ActionPlacement.HIDDEN,
                null);
        chartOverview.setToolbar();

        menu.addItem(2131296467,
                2131820667,
                2131231153,
                ActionPlacement.HIDDEN,
                null);

        // Passed for most bottom-row items; the scale button and the help item get null instead.
        Boolean persist = Boolean.TRUE;
        menu.addItem(2131297433,
                2131821659,
                null,
                ActionPlacement.BOTTOM,
                persist).setOnLongClick(
                longClick);

        menu.addItem(2131298017,
                2131822600,
                null,
                ActionPlacement.BOTTOM,
                null).setOnLongClick(
                longClick);

        menu.addItem(2131296783,
                null,
                2131231214,
                ActionPlacement.BOTTOM,
                persist).setOnLongClick(
                longClick);

        menu.addItem(2131297999,
                null,
                2131231302,
                ActionPlacement.BOTTOM,
                persist).setOnLongClick(
                longClick);

        menu.addItem(2131298143, null,
                2131231247, ActionPlacement.BOTTOM2,
                persist);

        menu.addItem(2131298144,
                null, 2131231313,
                ActionPlacement.BOTTOM2,
                persist);

        menu.addItemWithHandler(2131297869,
                2131822824,
                null,
                ActionPlacement.BOTTOM2,
                new ChordFilter(11, this));

        // The key button's id is added a second time in the BOTTOM2 row, with its own long-click
        // handler.
        menu.addItem(2131297433,
                2131821659,
                null,
                ActionPlacement.BOTTOM2,
                persist).setOnLongClick(longClick2);

        MenuItemInfo helpMenu = menu.addItem(2131298141,
                2131820965,
                null,
                ActionPlacement.BOTTOM2,
                null);
        if (helpAction == null) {
            helpAction = new SpinnerModelFactory(3, this);
        }
        helpMenu.subMenu = helpAction;

        super.populateActionMenu(menu);
    }

    @Override
    public final void onPrepareWindow() {
        // Must exist before initContent, which uses controller and its circleView.
        controller = new CircleOfFifthPanel(this,
                true);
    }

    @Override
    public final void onAfterResume() {
        if (AppModels.getCircleOfFifths().trackingEnabled) {
            lifecycleHelper2.start(this);
        }
        // When chord mode was switched elsewhere since the last resume, the screen is refreshed at
        // once.
        if (lastChordMode != null &&
                lastChordMode != AppModels.getCircleOfFifths().isChordMode()) {
            updateUI();
        }

        lastChordMode = AppModels.getCircleOfFifths().isChordMode();

        // In chord mode the circle takes the scale stored in the settings model.
        if (lastChordMode) {
            controller.setScale(AppModels.getCircleOfFifths().scale);
        }
        else {
            // Outside chord mode the circle falls back to the major scale on the current root
            CircleOfFifthsModel scaleModel = controller.circleView.model;
            ModelState holder = (ModelState) scaleModel.state;
            if (!holder.scale.scaleType.internalName.equals("major")) {
                Scale majorScale = new Scale(holder.scale.root, ItemInfo.findScale("major"));
                // The model refreshes only when applyScale reports a change or no chord instances
                // exist yet; for example a stored minor scale on root 3 becomes major on root 3
                // and triggers a refresh.
                if (((ModelState) scaleModel.state).applyScale(majorScale) || ((HashMap) scaleModel.instances).isEmpty()) {
                    scaleModel.refresh();
                }
            }
        }

        // The key position always follows the stored root, in both modes.
        controller.circleView.setToneNamesCompletePos(
                AppModels.getCircleOfFifths().scale.root);
    }

    @Override
    public final void onPause() {
        // The circle's scale is saved first, then replaced by a scale built from the key position
        // and that saved type; for example a D minor circle with the key position on E is stored
        // as E minor.
        AppModels.getCircleOfFifths().setScale(controller.circleView.getScale());

        CircleOfFifthsSettings settings = AppModels.getCircleOfFifths();
        int tone =
                controller.circleView.getToneNamesCompletePos();
        settings.setScale(new Scale(tone, settings.scale.scaleType.internalName));

        lifecycleHelper2.stop();

        super.onPause();
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://help.example/docs/circle-of-fifths/circle-of-fifths/", 2131820985, 51300);
    }

    /**
     * Shows the chord's notes, or clears the selection when there is no chord, then invalidates to
     * redraw; when the piano is hidden nothing on it changes.
     */
    public final void updatePiano(ChordInstance chord) {
        boolean showPiano = AppModels.getCircleOfFifths().showPiano;
        if (showPiano) {
            pianoView.setVisibility(View.VISIBLE);
            if (chord != null) {
                pianoView.setChord(chord.chord);
            }
            else {
                pianoView.clearSelection();
            }
            pianoView.invalidate();
        }
        else {
            pianoView.setVisibility(View.GONE);
        }
        pianoHandlebar.updateVisibility();
    }

}
