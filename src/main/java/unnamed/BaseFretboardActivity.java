/*
 * Shows the chord grips of a layout held in Preferences on a fretboard list or grid, with an
 * optional piano strip and drag handlebars. Loading starts in loadData on each resume and on
 * certain setting changes: it either adopts the Preferences layout through setDataSource or starts
 * a SyncDialog when none exists yet. setDataSource registers the activity as a listener on the
 * ChordCollection, restores the selection and builds a GripAdapter via setupAdapter. Collection
 * changes come back through onSelectionChanged into updateUI, which refreshes the grips, piano and
 * title. accepts dispatches menu ids, onPause stores the selected grip, and onDestroy unregisters
 * the listener.
 */
package unnamed;

import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import de.ralribex.droid.widget.Handlebar;
import de.bravitro.droid.arpeggio.ArpeggioActivity;
import de.bravitro.droid.chord.GripFavoritesActivity;
import de.bravitro.droid.fret.FretboardGallery;
import de.bravitro.droid.fret.FretboardGrid;
import de.bravitro.droid.piano.PianoView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFretboardActivity extends BaseActivity implements SelectionChangedListener, PositionFilter {
    
    /**
     * Current layout, used as a ChordCollection everywhere. The activity listens on it from
     * setDataSource until onDestroy.
     */
    public Persistable dataSource;
    
    /**
     * Assigned in showHandlebar and null before that, which is why updateUI checks it.
     */
    public Handlebar handlebar;
    
    public AdapterView fretboardView;
    
    public Handlebar pianoHandlebar;
    
    /**
     * The SyncDialog started when Preferences has no layout yet. Its running flag stops loadData
     * from starting a second one while it works.
     */
    public SyncDialog pendingLoad;
    
    /**
     * Cached long-click menu, bound to one GripAdapter. getMenuListener replaces it when the
     * adapter changes.
     */
    public FretboardGripMenu contextMenuListener;
    
    /**
     * Null until setupPiano runs, so updatePianoView does nothing before that.
     */
    public PianoView pianoView;
    
    @Override
    public int getHelpId() {
        return 50204;
    }
    
    /**
     * Builds a bottom-placed parent item with three children. The first two get ToggleAction
     * activators with indexes 0 and 1, and their ids are among those handled in accepts (unlock
     * and remove from favorites, lock and add to favorites). The third child has no activator.
     */
    public final MenuItemInfo createContextMenu() {
        final MenuItemInfo parent = new MenuItemInfo(2131297154, null, Integer.valueOf(2131231334), ActionPlacement.BOTTOM);
        parent.addChildWithActivator(2131297932, 2131822516, 2131231167, new ToggleAction(this, 0));
        parent.addChildWithActivator(2131296397, 2131820645, 2131231115, new ToggleAction(this, 1));
        parent.addChild(2131297276, 2131821495, 2131231262);
        return parent;
    }

    /**
     * Prefers the chord of the current ChordInstance and falls back to the default chord from
     * Preferences when there is no instance.
     */
    public ChordDef getChord() {
        if (this.getChordState() != null) {
            return this.getChordState().chord.chord;
        }
        return Preferences.getInstance().getDefaultChord();
    }

    public ChordInstance getChordState() {
        return Preferences.getInstance().getChordInstance();
    }

    /**
     * Looks the view up once and attaches the click and selection listeners only on that first
     * call, so repeated calls never stack listeners. A GridView gets an empty StateListDrawable as
     * its selector, so the grid draws no selector of its own.
     */
    public final AdapterView getFretboardView() {
        if (this.fretboardView == null) {
            this.fretboardView = (AdapterView)this.findViewById(2131297222);
            if (this.fretboardView instanceof GridView) {
                ((GridView)this.fretboardView).setSelector(new StateListDrawable());
            }
            final ItemClickListener2 itemClickListener = new ItemClickListener2(3, this);
            final ItemSelectionListener itemSelectionListener = new ItemSelectionListener(1, this);
            this.fretboardView.setOnItemClickListener(itemClickListener);
            this.fretboardView.setOnItemSelectedListener(itemSelectionListener);
        }
        return this.fretboardView;
    }

    /**
     * Reuses the cached menu only while it is bound to the same adapter object. After setupAdapter
     * creates a new GripAdapter, a fresh menu is built for it.
     */
    public FretboardGripMenu getMenuListener(final GripAdapter gripAdapter) {
        if (this.contextMenuListener == null || this.contextMenuListener.adapter != gripAdapter) {
            this.contextMenuListener = new FretboardGripMenu(this, gripAdapter);
        }
        return this.contextMenuListener;
    }

    /**
     * Has side effects. With no source yet it calls loadData, which may only start an asynchronous
     * load and leave the result null. If Preferences now holds a different layout object (compared
     * by identity), it switches through setDataSource, which also rebuilds the adapter.
     */
    public Persistable getDataSource() {
        if (this.dataSource == null) {
            this.loadData();
        }
        else if (this.dataSource != Preferences.getInstance().getLayout()) {
            this.setDataSource(Preferences.getInstance().getLayout());
        }
        return this.dataSource;
    }

    public int getLabelResId() {
        return 2131822444;
    }

    /**
     * With a chord this gives, for example, the title text followed by ": " and the chord's
     * display name. Without a chord it gives the title text alone.
     */
    public String getTitleText() {
        final ChordDef chord = this.getChord();
        if (chord != null) {
            return this.getString(this.getTitleResId()) + ": " + ChordNameUtils.toDisplayName(chord);
        }
        return this.getString(this.getTitleResId());
    }

    public String getScreenTitle() {
        return getTitleText();
    }

    public void showConfirmDialog() {
        final AppNavigator dialogs = App.dialogs;
        final PianoButtonListener activityClickListener = new PianoButtonListener(this, 1);
        dialogs.getClass();
        AppNavigator.showDialogWithTwoButtons(this, 2131822432, this.getString(2131822074), activityClickListener, null);
    }

    /**
     * True only when a source exists and its grip list has at least one entry. Calling it can
     * trigger loading through getDataSource.
     */
    public final boolean hasData() {
        return this.getDataSource() != null && !((ChordCollection) this.getDataSource()).grips.isEmpty();
    }

    /**
     * Passes the handlebar the dimension in pixels, a third of it, and half the screen height.
     * setupPiano passes a fifth of the height instead.
     */
    public final void showHandlebar(final View view, final String s) {
        final int dimenToPx = App.settingsStore.dimenToPx(2131165363);
        (this.handlebar = this.findViewById(2131297224)).prepareDragAnimation(view, s, true, dimenToPx, dimenToPx / 3, App.sensorHelper.getScreenHeightPx() / 2);
    }

    /**
     * The grip list changed: the screen shows it.
     */
    @Override
    public void onSelectionChanged() {
        updateUI();
    }

    /**
     * Order matters here. A stale collection is refreshed before the adapter is notified, so the
     * adapter redraws from the refreshed grips. The piano and title are updated last.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        final AdapterView fretboardView = this.getFretboardView();
        fretboardView.invalidate();
        final GripAdapter gripAdapter = (GripAdapter)fretboardView.getAdapter();
        if (this.getDataSource() != null && ((ChordCollection) this.getDataSource()).needsUpdate()) {
            ((ChordCollection) this.getDataSource()).refresh();
        }
        if (gripAdapter != null) {
            gripAdapter.notifyDataSetChanged();
        }
        if (this.handlebar != null) {
            this.handlebar.updateVisibility();
        }
        // The column count applies only to a GridView and is read from
        // AppModels.appStore.repeatCount on every update.
        GridView gridView = ((this.getFretboardView() instanceof GridView) ? ((GridView) this.getFretboardView()) : null);
        if (gridView != null) {
            ((this.getFretboardView() instanceof GridView) ? ((GridView)this.getFretboardView()) : gridView).setNumColumns(AppModels.appStore.repeatCount);
        }
        this.updatePianoView();
        final String titleText = this.getTitleText();
        if (titleText != null) {
            this.setTitle(titleText);
        }
    }

    /**
     * Puts the piano in output mode, without pretty mode or an extra 13th key, and routes its
     * clicks to PianoButtonListener mode 0. Must run before updatePianoView, which also uses the
     * handlebar assigned here.
     */
    public void setupPiano(final String s) {
        this.pianoView = (PianoView)this.findViewById(2131297836);
        this.pianoView.setPianoMode(PianoMode.Output);
        this.pianoView.setPrettyMode(false);
        this.pianoView.setClickable(true);
        this.pianoView.setAdditional13thKey(false);
        this.pianoView.setOnClickListener(new PianoButtonListener(this, 0));
        final int dimenToPx = App.settingsStore.dimenToPx(2131165363);
        (this.pianoHandlebar = this.findViewById(2131297834)).prepareDragAnimation(this.pianoView, s, true, dimenToPx, dimenToPx / 3, App.sensorHelper.getScreenHeightPx() / 5);
    }

    /**
     * All three branches bind a new GripAdapter and restore the collection's selectedIndex. A
     * gallery or grid gets false as the third argument, and any other view gets true. The fourth
     * argument is true only inside GripFavoritesActivity. This reads the field directly rather
     * than getDataSource, so the field must already be set, as setDataSource does.
     */
    public GripAdapter setupAdapter() {
        final AdapterView fretboardView = this.getFretboardView();
        GripAdapter gripAdapter;
        if (fretboardView instanceof FretboardGallery) {
            gripAdapter = new GripAdapter(this, this.dataSource, false, this instanceof GripFavoritesActivity, this.getLabelResId());
            ((FretboardGallery)fretboardView).setAdapter(gripAdapter);
            fretboardView.setSelection(((ChordCollection) this.dataSource).selectedIndex);
        }
        else if (fretboardView instanceof FretboardGrid) {
            final FretboardGrid fretboardGrid = (FretboardGrid)fretboardView;
            gripAdapter = new GripAdapter(this, this.dataSource, false, this instanceof GripFavoritesActivity, this.getLabelResId());
            fretboardGrid.setAdapter(gripAdapter);
            fretboardGrid.setSelection(((ChordCollection) this.dataSource).selectedIndex);
        }
        else {
            gripAdapter = new GripAdapter(this, this.dataSource, true, this instanceof GripFavoritesActivity, this.getLabelResId());
            this.getFretboardView().setAdapter(gripAdapter);
            this.getFretboardView().setSelection(((ChordCollection) this.dataSource).selectedIndex);
        }
        fretboardView.setOnItemLongClickListener(this.getMenuListener(gripAdapter));
        return gripAdapter;
    }

    /**
     * Does nothing when the same object (by identity) is passed again.
     */
    public final void setDataSource(final Persistable dataSource) {
        if (this.dataSource != dataSource) {
            // make sure this activity is not registered twice before adding it again
            if (this.dataSource != null && this.dataSource instanceof ChordCollection) {
                final ChordCollection previous = (ChordCollection)this.dataSource;
                // Creates the list when it is missing, so the remove call below always has a list
                // to work on.
                if (previous.listeners == null) {
                    previous.listeners = new ArrayList<>();
                }
                previous.listeners.remove(this);
            }
            if (dataSource != null && dataSource instanceof ChordCollection) {
                final ChordCollection next = (ChordCollection)dataSource;
                if (next.listeners == null) {
                    next.listeners = new ArrayList<>();
                }
                next.listeners.remove(this);
            }
            this.dataSource = dataSource;
            // The selection is captured before refresh so it can be restored afterwards. Without a
            // previous selection, position 0 is selected.
            final Grip selectedGrip = ((ChordCollection) this.dataSource).getSelectedGrip();
            ((ChordCollection) this.dataSource).addListener(this);
            ((ChordCollection) this.dataSource).needsUpdate();
            ((ChordCollection) this.dataSource).refresh();
            if (selectedGrip != null) {
                ((ChordCollection) this.dataSource).setSelectedGrip(selectedGrip);
            }
            else {
                ((ChordCollection) this.dataSource).setSelectedPosition(0);
            }
            // Rebuilds the adapter so the view shows the new source.
            this.setupAdapter();
        }
    }

    @Override
    public final void onBeforeCreateContent() {
        // While this screen is shown, the hardware volume keys control the music stream.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onResumeRefresh() {
        this.updatePianoView();
    }

    @Override
    public int getIconResId() {
        return 2131231147;
    }

    /**
     * Subclass items come first through addMenuItems, then the default and settings items. Three
     * hidden toolbar items follow, whose ids accepts handles as arpeggio, fretboard explorer and
     * virtual instrument. The superclass adds its items last.
     */
    @Override
    public void populateActionMenu(final MenuBuilder2 menuBuilder2) {
        this.addMenuItems(menuBuilder2);
        MenuHelper.addDefaultItems(menuBuilder2, null);
        MenuHelper.addSettingsItems(menuBuilder2);
        menuBuilder2.addItem(2131298210, Integer.valueOf(2131822732), Integer.valueOf(2131231120), ActionPlacement.HIDDEN, null).setToolbar();
        final MenuItemInfo menuItem = new MenuItemInfo(2131297221, Integer.valueOf(2131822761), Integer.valueOf(2131231201), ActionPlacement.HIDDEN);
        menuItem.setToolbar();
        menuBuilder2.addMenuItem(menuItem);
        menuBuilder2.addItem(2131298237, Integer.valueOf(2131822787), Integer.valueOf(2131231279), ActionPlacement.HIDDEN, null).setToolbar();
        super.populateActionMenu(menuBuilder2);
    }

    @Override
    public void onAfterResume() {
        // Reloading on every resume picks up a layout that was changed while this screen was away.
        this.loadData();
    }

    /**
     * Stores the selected grip in Preferences only when the collection has a selection. onPause
     * calls this.
     */
    public final void savePosition() {
        if (this.getDataSource() != null && ((ChordCollection) this.getDataSource()).hasSelection()) {
            Preferences.getInstance().setFingering(((ChordCollection) this.getDataSource()).getSelectedGrip());
        }
    }

    public final Tuning getTuning() {
        if (this.getChordState() != null) {
            return this.getChordState().tuning;
        }
        return Preferences.getInstance().getDefaultTuning();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSettingChanged(final TaggedValue preferenceUpdateEvent) {
        // These three setting tags reload the layout. Every other tag goes to the superclass.
        switch (preferenceUpdateEvent.tag) {
            case 50008:
            case 50220:
            case 50381:
                this.loadData();
                break;
            default:
                super.onEventSettingChanged(preferenceUpdateEvent);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the selection before playback is stopped.
        this.savePosition();
        App.metronome.stopAll();
    }

    @Override
    public void onDestroy() {
        // Removes this activity from the collection's listeners so the collection no longer calls
        // it after destruction.
        if (this.dataSource instanceof ChordCollection && ((ChordCollection) this.dataSource).listeners != null) {
            ((ChordCollection) this.dataSource).listeners.remove(this);
        }
        super.onDestroy();
    }

    /**
     * Returns true for every id handled here, including cases that only break. Only unknown ids
     * reach the superclass.
     */
    @Override
    public boolean accepts(final int n) {
        switch (n) {
            default: {
                return super.accepts(n);
            }
            case 2131297881: {
                // Starts a print job for the current title and grips.
                new PrintDocumentProvider(this, this.getScreenTitle(), this.getDataSource()).start();
                return true;
            }
            case 2131296714: {
                // The inversion dialog runs only if the chord-inversion feature is purchased, and
                // only when a chord exists.
                final ChordDef chord = this.getChord();
                if (chord != null) {
                    final AppNavigator dialogs = App.dialogs;
                    final String name = chord.getName();
                    final CallbackAdapter2 callbackAdapter2 = new CallbackAdapter2(5, this);
                    dialogs.getClass();
                    final InversionAction inversionAction = new InversionAction(this, name, callbackAdapter2, 2);
                    dialogs.runIfPurchased(this, ProFeature.CHORD_INVERSION, inversionAction);
                }
                break;
            }
            case 2131297932: {
                // Needs a source, a selected grip and a tuning. It clears the grip's locked flag
                // and removes that grip and tuning pair from the favorites.
                if (this.getDataSource() != null && ((ChordCollection) this.getDataSource()).getSelectedGrip() != null && this.getTuning() != null) {
                    final Grip selectedGrip = ((ChordCollection) this.getDataSource()).getSelectedGrip();
                    selectedGrip.locked = false;
                    final Tuning tuning = this.getTuning();
                    AppContext2.getInstance().getFavorites().remove(selectedGrip, tuning);
                    this.updateUI();
                    return true;
                }
                break;
            }
            case 2131298237: {
                final ChordDef chord2 = this.getChord();
                App.dialogs.getClass();
                AppNavigator.openVirtualInstrument(this, chord2, null);
                break;
            }
            case 2131296397: {
                final ChordInstance chordState = Preferences.getInstance().getChordInstance();
                // Reads the layout from Preferences directly, locks its selected grip, and adds
                // the ChordInstance's grip with its tuning to the favorites.
                final Grip grip = ((ChordCollection) Preferences.getInstance().getLayout()).getSelectedGrip();
                if (grip != null) {
                    grip.locked = true;
                }
                if (chordState != null) {
                    TabJsonUtils.addGripToFavorites(chordState.grip, chordState.tuning);
                }
                this.updateUI();
                return true;
            }
            case 2131297221: {
                final ChordDef chord3 = this.getChord();
                // With the feature owned, the explorer's selection is set and accepts is called
                // again with another id, which this switch passes to the superclass. Without the
                // feature, the shop dialog is shown.
                if (App.playerService.hasFeature(ProFeature.CHORD_FRETBOARD_EXPLORER)) {
                    AppModels.getFretboardExplorer().setSelection(chord3);
                    this.accepts(2131297220);
                    return true;
                }
                App.dialogs.getClass();
                AppNavigator.showShopDialog(this, ProFeature.CHORD_FRETBOARD_EXPLORER);
                return true;
            }
            case 2131298210: {
                // The arpeggio model takes the chord from the selected grip's tuning. With no grip
                // selected, the error is logged and shown instead.
                if (this.getDataSource() != null && ((ChordCollection) this.getDataSource()).getSelectedGrip() != null && this.getTuning() != null) {
                    final Grip selectedGrip2 = ((ChordCollection) this.getDataSource()).getSelectedGrip();
                    AppModels.getArpeggio().setChord(selectedGrip2.tuning.chord);
                    App.dialogs.getClass();
                    AppNavigator.startActivitySafely(this, ArpeggioActivity.class, null);
                    return true;
                }
                App.logger.error("No grip selected to show Arpeggio");
                App.dialogs.getClass();
                DialogUtil.show(this, this.getString(2131822085), false, MessageType.Error);
                return true;
            }
            case 2131298214: {
                // Switches the piano to showing the plain chord. updateUI then redraws the piano
                // through updatePianoView.
                final ChordComposerSettings chordComposer = AppModels.getChordComposer();
                chordComposer.chordSource = ChordSource.Chord;
                chordComposer.apply(null);
                this.updateUI();
                return true;
            }
            case 2131298220: {
                // Switches the piano to showing the chord instance, with tones computed from the
                // current grip.
                final ChordComposerSettings chordComposer2 = AppModels.getChordComposer();
                chordComposer2.chordSource = ChordSource.ChordInstance;
                chordComposer2.apply(null);
                this.updateUI();
                return true;
            }
        }
        return true;
    }

    public void addMenuItems(final MenuBuilder2 menuBuilder2) {
        TabJsonUtils.addMenuItems(menuBuilder2);
    }

    /**
     * A null chord source counts as Nothing, which hides the piano. With source ChordInstance, the
     * range and keys come from computeTones and the instance. Otherwise they come from the
     * voicing's tones. With no instance, the keys are cleared.
     */
    public void updatePianoView() {
        if (this.pianoView != null) {
            ChordSource s = AppModels.getChordComposer().chordSource;
            if (s == null) {
                s = ChordSource.Nothing;
            }
            final boolean b = s != ChordSource.Nothing;
            if (b) {
                this.pianoView.setVisibility(View.VISIBLE);
                final ChordInstance chordState = this.getChordState();
                if (chordState != null) {
                    final ChordVoicing chord = chordState.chord;
                    ChordSource s2 = AppModels.getChordComposer().chordSource;
                    if (s2 == null) {
                        s2 = ChordSource.Nothing;
                    }
                    if (s2 == ChordSource.ChordInstance) {
                        this.pianoView.setSizeAndRange(chordState.computeTones());
                        this.pianoView.setChordInstance(chordState);
                    }
                    else {
                        if (chord != null) {
                            this.pianoView.setSizeAndRange(chord.tones);
                        }
                        else {
                            App.logger.error("Error setSizeAndRange: chord is null");
                        }
                        this.pianoView.setChord(chord);
                    }
                }
                else {
                    this.pianoView.clearSelection();
                }
                this.pianoView.invalidate();
            }
            else {
                this.pianoView.setVisibility(View.GONE);
            }
            this.pianoHandlebar.updateVisibility();
        }
    }

    public void loadData() {
        // Checks the layout field itself, so a missing layout starts a load rather than going
        // through getLayout.
        if (Preferences.getInstance().layout != null) {
            this.setDataSource(Preferences.getInstance().getLayout());
        }
        else {
            // start a new load only if none is already running
            if (this.pendingLoad == null || !this.pendingLoad.running.get()) {
                (this.pendingLoad = new SyncDialog(this, this)).start();
            }
        }
    }
}
