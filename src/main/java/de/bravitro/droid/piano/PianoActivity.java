/*
 * Hosts a piano keyboard with a MIDI recorder and a header panel naming the chord or scale shown
 * on the keyboard. onPrepareWindow builds the PianoController and PianoEventHandler and registers
 * both as lifecycle listeners. initContent links the recorder and the controller to each other and
 * reads a scale from the intent. Header and menu clicks arrive in accepts, which asks the
 * controller, then the recorder, then its own ids, and starts chord or scale actions behind
 * purchase checks. Selections return through chordSettingPending, keySettingPending and
 * pendingScale, which onAfterResume applies to the keyboard; updateUI then refreshes the header
 * through getActiveChord and getActiveScale.
 */
package de.bravitro.droid.piano;

import de.bravitro.droid.R;

import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.bravitro.droid.midi.recording.MidiRecorderCC;

import java.util.ArrayList;
import java.util.List;

import unnamed.EditorItemActionHandler;
import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppContext;
import unnamed.FontBase;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.ChordInstance;
import unnamed.ChordNameUtils;
import unnamed.ChordVoicing;
import unnamed.ClickHandler;
import unnamed.ContinuationInterceptorKey;
import unnamed.ItemActionHandler;
import unnamed.ItemCondition;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.NoteNotation;
import unnamed.PianoActionRunnable;
import unnamed.PianoController;
import unnamed.PianoEventHandler;
import unnamed.PianoSelectionAdapter;
import unnamed.ProFeature;
import unnamed.ResourceConfig;
import unnamed.Scale;
import unnamed.StoreGroup;
import unnamed.TextFormatter;
import unnamed.TrackType;
import unnamed.ViewDelegate2;

public class PianoActivity extends BaseActivity {

    public static final int NONE = 0;
    public PianoController pianoController;
    public MidiRecorderCC midiRecorder;
    public ViewGroup chordInfoPanel;
    public TextView titleText, subtitleText;
    public ImageView iconView;

    public View scaleAction;

    /**
     * Each flag is cleared when onAfterResume consumes it; the else-if chain there handles at most
     * one of the flags and pendingScale per resume.
     */
    public boolean chordSettingPending, keySettingPending;
    /**
     * Parsed from the "scaleRepresentation" extra in initContent and onNewIntent, then applied and
     * cleared by onAfterResume.
     */
    public Scale pendingScale;

    @Override
    public final int getHelpId() {
        return 53100;
    }

    @Override
    public final int getForcedOrientation() {
        return R.id.p_p_actionBarOrientationPiano;
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_piano;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_piano;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.MIDI_RECORDING;
    }

    /**
     * Created lazily with sharing enabled; every later call returns the same instance.
     */
    @Override
    public final ItemActionHandler getContentDelegate() {
        if (contentDelegate == null) {
            contentDelegate = new EditorItemActionHandler(this, this, 7);
            contentDelegate.showShare = true;
        }

        return contentDelegate;
    }

    /**
     * A chord takes priority over a scale, so when both are set the header shows the chord. The
     * panel is made visible first and hidden only when neither exists.
     */
    @Override
    public final void updateUI() {
        super.updateUI();

        pianoController.updateUI();
        if (midiRecorder != null) {
            midiRecorder.updateUI();
        }

        // Update Chord label
        chordInfoPanel.setVisibility(View.VISIBLE);
        if (getActiveChord() != null) {
            subtitleText.setText(NoteNotation.getNoteName(getActiveChord().chord.baseTone));

            titleText.setText(ChordNameUtils.toDisplayName(getActiveChord().chord));

            iconView.setImageDrawable(App.settingsStore.getDrawable(R.drawable.ic_chord));
        } else if (getActiveScale() != null) {
            subtitleText.setText(NoteNotation.toDisplayName(getActiveScale().getRootName()));

            titleText.setText(getActiveScale().info.displayName);
            iconView.setImageDrawable(App.settingsStore.getDrawable(R.drawable.ic_scale));
        } else {
            chordInfoPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_piano;
    }

    @Override
    public final boolean accepts(int itemId) {
        // The controller and the recorder get the first chance at every id, so an id either of
        // them accepts never reaches the cases below. The recorder is null-checked because it is
        // only set in initContent.
        if (pianoController.accepts(itemId)) {
            return true;
        } else if (midiRecorder != null && midiRecorder.accepts(itemId)) {
            return true;

        } else {
            switch (itemId) {
            case R.id.menuSubtitle:
                // This follows updateUI's chord-before-scale priority. The id counts as handled
                // even when neither a chord nor a scale is shown.
                if (getActiveChord() != null) {
                    App.dialogs.showToneCircle(this, new PianoSelectionAdapter(this, 0));
                } else if (getActiveScale() != null) {
                    App.dialogs.showToneCircle(this, new PianoSelectionAdapter(this, 1));
                }
                return true;
            case R.id.menuChord:
            // The title and the icon behave the same. A chord or chord instance on the keyboard
            // runs the action menuAddChord uses, and otherwise a scale runs the menuScale action.
            // Each goes through runIfPurchased for its feature.
            case R.id.menuIcon: {
                PianoView pianoView = (PianoView) pianoController.pianoView;
                if (pianoView != null
                        && (pianoView.getChord() != null || pianoView.getChordInstance() != null)) {

                    App.dialogs.runIfPurchased(this, ProFeature.CHORD_COMMON,
                            new PianoActionRunnable(this, 0));
                } else if (pianoView != null && pianoView.getScale() != null) {
                    App.dialogs.runIfPurchased(this, ProFeature.SCALE,
                            new PianoActionRunnable(this, 1));
                }
                return true;
            }
            case R.id.menuAddChord:
                App.dialogs.runIfPurchased(this, ProFeature.CHORD_COMMON, new PianoActionRunnable(this, 0));
                return true;
            case R.id.menuScale:
                App.dialogs.runIfPurchased(this, ProFeature.SCALE, new PianoActionRunnable(this, 1));
                return true;
            default:
                return super.accepts(itemId);
            }
        }
    }

    /**
     * Prefers the view's direct chord and falls back to the chord of its ChordInstance. Returns
     * null when there is no view or neither is set.
     */
    public final ChordVoicing getActiveChord() {
        ChordVoicing instance = null;
        PianoView pianoView = (PianoView) pianoController.pianoView;
        if (pianoView != null
                && (pianoView.getChord() != null || pianoView.getChordInstance() != null)) {
            instance =
                    (pianoView.getChord() != null)
                            ? pianoView.getChord()
                            : pianoView.getChordInstance().chord;
        }
        return instance;
    }

    /**
     * Returns null when there is no keyboard view or it shows no scale.
     */
    public final Scale getActiveScale() {
        Scale instance = null;
        PianoView pianoView = (PianoView) pianoController.pianoView;
        if (pianoView != null && pianoView.getScale() != null) {
            instance = pianoView.getScale();
        }
        return instance;

    }

    @Override
    public final void initContent() {
        setContentView(R.layout.piano);

        // pianoController must already exist here, because it is both assigned to the recorder and
        // given the recorder; onPrepareWindow creates it.
        midiRecorder =
                (MidiRecorderCC) findViewById(R.id.midiRecorder);
        midiRecorder.part = TrackType.PIANO;
        midiRecorder.host = pianoController;
        pianoController.midiRecorder = midiRecorder;
        midiRecorder.setMidiInstrument(AppModels.getPiano().minInst);
        midiRecorder.setBlack(true);
        getResourceConfig().keepScreenOn = true;

        // Controls the Volume
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        chordInfoPanel = (ViewGroup) findViewById(R.id.chordInfoPanel);
        // One handler serves all three header views, whose ids are the same ids accepts switches
        // on.
        ClickHandler ch = new ClickHandler(27, this);

        subtitleText = (TextView) findViewById(R.id.menuSubtitle);
        subtitleText.setOnClickListener(ch);
        titleText = (TextView) findViewById(R.id.menuChord);
        titleText.setOnClickListener(ch);
        iconView = (ImageView) findViewById(R.id.menuIcon);
        iconView.setOnClickListener(ch);

        scaleAction = findViewById(R.id.menuScale);

        // The intent's scale is only stored here; onAfterResume applies it once the keyboard is
        // ready.
        final Intent intent = getIntent();
        if (intent != null && intent.hasExtra("scaleRepresentation")) {
            pendingScale =
                    TextFormatter.parseScale(intent.getExtras().getString("scaleRepresentation"));
        } else {
            pendingScale = null;
        }
    }

    /**
     * Adds hidden chord, scale, instrument and one more item, then the base items. After that it
     * inserts an extra entry into the style submenu. menuStyle is looked up after the super call,
     * so it comes from the base menu; without it the method stops.
     */
    @Override
    public final void populateActionMenu(MenuBuilder2 menuBuilder) {
        menuBuilder.addItem(R.id.menuAddChord, R.string.addChord, R.drawable.ic_chord,
                ActionPlacement.HIDDEN, null);
        menuBuilder.addItem(R.id.menuScale, R.string.addScale, R.drawable.ic_scale,
                ActionPlacement.HIDDEN, null);

        int recorderNone = MidiRecorderCC.NO_FLAGS;
        menuBuilder.addItem(R.id.set_midi_instrument, R.string.instruments, R.drawable.ic_instrument,
                ActionPlacement.HIDDEN, null).dynamicInfo = new ContinuationInterceptorKey(12);
        menuBuilder.addItem(2131297618, R.string.pianoActivity_populateActionMenu2, null, ActionPlacement.HIDDEN, null);
        super.populateActionMenu(menuBuilder);

        // Insert an extra item into the style submenu
        MenuItemInfo parentToInsert = MenuBuilder2.findItemById(R.id.menuStyle, menuBuilder.filterBySection());
        if (parentToInsert == null) {
            return;
        }
        int wiId = 2131297617;
        final MenuItemInfo childMenuItem = new MenuItemInfo(wiId, Integer.valueOf(2131822489), Integer.valueOf(2131231314));
        childMenuItem.setActivator(new ViewDelegate2(1, new ItemCondition(15)));
        List<MenuItemInfo> submenuList = parentToInsert.subItems;
        // The new entry goes right after the first submenu item with the matching layoutResId. For
        // example, a match at index 2 inserts at 3. With no match the loop ends at the list size,
        // so the entry is appended.
        int i = submenuList.size();
        for (i = 0; i < submenuList.size(); i++) {
            if (submenuList.get(i).layoutResId == 2131298428) {
                i++;
                break;
            }
        }
        submenuList.add(i, childMenuItem);
    }

    @Override
    public final void onPrepareWindow() {
        // The controller and event handler reference each other. The handler starts disabled with
        // no callback, and both are registered as lifecycle listeners, the handler first.
        PianoController controller = new PianoController(this, 1);
        PianoEventHandler eventHandler = new PianoEventHandler(this, 2);
        controller.eventHandler = eventHandler;
        eventHandler.controller = controller;
        eventHandler.enabled = false;
        eventHandler.callback = null;
        addLifecycleListener(eventHandler);
        pianoController = controller;
        addLifecycleListener(controller);
    }

    @Override
    public final void onAfterResume() {
        // The chord comes from AppContext's chordInstanceResult, and a missing result or view is
        // only logged. keySettingPending takes the scale currently selected in the scale model.
        // pendingScale is applied only when neither flag is set, so otherwise it waits for a later
        // resume.
        if (chordSettingPending) {
            chordSettingPending = false;
            final FontBase mContext = AppContext.getInstance();
            final ChordInstance instance = mContext.chordInstanceResult;

            if (instance != null) {
                ChordVoicing cv = instance.chord;
                PianoView pianoView = (PianoView) pianoController.pianoView;
                if (pianoView != null) {
                    pianoView.setChord(cv);
                } else {
                    App.logger.severe("Error setChord: pianoView is null");
                }
            } else {
                App.logger.warning("setChordFromSetting: No ChordInstanceResult");
            }
        } else if (keySettingPending) {
            keySettingPending = false;
            pianoController.setScale(AppModels.getScale().getSelectedScale());
        } else if (pendingScale != null) {
            pianoController.setScale(pendingScale);
            pendingScale = null;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // An intent without the extra discards any scale still pending; the field is updated
        // before the base class handles the intent.
        if (intent != null && intent.hasExtra("scaleRepresentation")) {
            pendingScale =
                    TextFormatter.parseScale(intent.getExtras().getString("scaleRepresentation"));
        } else {
            pendingScale = null;
        }

        super.onNewIntent(intent);
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        // Uses the same help id that getHelpId returns.
        return new ResourceConfig("https://help.example/docs/piano/piano-overview/", R.string.title_piano, 53100);
    }
}
