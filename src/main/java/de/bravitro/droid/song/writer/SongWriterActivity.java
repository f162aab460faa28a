/*
 * Builds and runs the song writer screen. onPrepareWindow creates the song panel, its
 * chord-selection fragment and the assignment those two share. initContent then inflates the
 * layout and wires the chord bar, the circle-of-fifths picker, the line editor, the fretboard
 * gallery, the fretboard, the piano and the player into that panel. Each resume takes a wake lock
 * only while the song writer model is dirty, fetches the model's song and loads it into the panel.
 * Each pause lets the panel pause first and then releases the lock. Menu building, id handling and
 * the content delegate hand most work to the panel or to shared helpers.
 */
package de.bravitro.droid.song.writer;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.ralribex.chords.song.model.SongWriter;
import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.Handlebar;
import de.ralribex.droid.widget.ImageButton;
import de.bravitro.droid.drum.machine.DrumMachineViewMini;
import de.bravitro.droid.fret.FretboardGallery;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.metro.MetronomeView;
import de.bravitro.droid.piano.PianoView;
import de.bravitro.droid.R;
import de.bravitro.droid.store.widget.StoreItemNameView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import unnamed.AppContext;
import unnamed.EditorListener;
import unnamed.SongPrintExporter;
import unnamed.PianoChordAdapter;
import unnamed.ChordCollection;
import unnamed.SongLineCallback;
import unnamed.ActionHandler;
import unnamed.ItemActionHandler;
import unnamed.LayoutChangeListener;
import unnamed.MetronomePanel;
import unnamed.SongEditorPanel;
import unnamed.MetronomeController;
import unnamed.PianoSize;
import unnamed.TempoInfoAdapter;
import unnamed.ResourceConfig;
import unnamed.DragListener;
import unnamed.TaskRunnable2;
import unnamed.ShowcaseAdapterHolder;
import unnamed.ChordBarClickListener;
import unnamed.ColorRangeTracker;
import unnamed.PianoMode;
import unnamed.SongLineEditor;
import unnamed.DiatonicListener;
import unnamed.DragHandler;
import unnamed.TimingController;
import unnamed.CircleOfFifthPanel;
import unnamed.ScaleViewFragment;
import unnamed.GripAdapter;
import unnamed.AppModels;
import unnamed.DrumMachinePlayer;
import unnamed.PlayerFragment;
import unnamed.BaseActivity;
import unnamed.FretboardChordLayer;
import unnamed.SongLineViewFactory;
import unnamed.MenuHelper;
import unnamed.ViewDelegate2;
import unnamed.ActionPlacement;
import unnamed.MenuCondition;
import unnamed.EditorItemActionHandler;
import unnamed.MiscHelper;
import unnamed.SongTextBinding;
import unnamed.ActionClickListener2;
import unnamed.SongPanel;
import unnamed.StoreGroup;
import unnamed.ViewActionHandler;
import unnamed.ClickListener;
import unnamed.ChordActionHandler;
import unnamed.SongWriterCommands;
import unnamed.ItemClickListener2;
import unnamed.GripComparator;
import unnamed.ClickHandler;
import unnamed.FretboardGripMenu;
import unnamed.ActivityHelper;
import unnamed.EditActionHandler;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.ResultHolder;
import unnamed.FretboardGalleryFragment;
import unnamed.EnumUtil;
import unnamed.BarChangeHandler;
import unnamed.App;

public class SongWriterActivity extends BaseActivity {

    /**
     * Holds the wake lock that onAfterResume takes while the model is dirty and that onPause
     * releases.
     */
    public final ResultHolder songWriterHelper = new ResultHolder(12,
            "braviTroSongWriter");

    /**
     * Created in onPrepareWindow. initContent, updateUI, accepts, populateActionMenu and the
     * lifecycle methods all dereference it without a null check, so they depend on that step
     * having run first.
     */
    public SongPanel songWriterController;

    /**
     * Refreshed from the song writer model on every resume and handed straight to the panel's
     * loadSong.
     */
    public SongWriter songWriter;

    @Override
    public final int getHelpId() {
        return 53800;
    }

    @Override
    public final int getTitleResId() {
        return 2131822932;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return 2131298296;
    }

    @Override
    public final int getForcedOrientation() {
        return 2131298296;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.SONG_WRITER;
    }

    /**
     * Built on the first call and cached in the inherited contentDelegate field, so later calls
     * return the same handler with showShare already switched on.
     */
    @Override
    public final ItemActionHandler getContentDelegate() {
        if (contentDelegate == null) {
            EditorItemActionHandler handler = new EditorItemActionHandler(this, this, 10);
            handler.showShare = true;
            contentDelegate = handler;
        }
        return contentDelegate;
    }

    /**
     * The superclass update runs before the panel's onSetup, so the panel sets itself up after the
     * base screen state has been refreshed.
     */
    @Override
    public final void updateUI() {
        super.updateUI();
        songWriterController.onSetup();
    }

    @Override
    public final int getIconResId() {
        return 2131231323;
    }

    /**
     * The panel gets the first chance at every id, and only ids it rejects reach the cancel check
     * and then the superclass. The one id handled here finishes the screen with RESULT_CANCELED
     * and no result data, and still reports the id as consumed.
     */
    @Override
    public final boolean accepts(final int typeId) {
        if (songWriterController.accepts(typeId)) {
            return true;
        } else if (typeId == 2131296651) {
            finishWithResult(null, Activity.RESULT_CANCELED);
            return true;
        } else {
            return super.accepts(typeId);
        }
    }

    @Override
    public final void initContent() {
        // The layout must be set first, because every findView and findViewById call below looks
        // its view up in it.
        setContentView(2131493203);
        swipeEnabled = true;

        // Relies on onPrepareWindow having created the panel and its chord selection fragment.
        // This method only fills in their views and collaborators.
        SongPanel songPanel = songWriterController;
        songPanel.contentView = songPanel.findView(2131297093);

        // chord bar
        ScaleViewFragment scaleViewPlug = songPanel.chordSelectionController;
        BaseActivity activity = scaleViewPlug.host;
        scaleViewPlug.container = (ViewGroup) activity.findViewById(2131296729);
        scaleViewPlug.firstButton = (ImageButton) activity.findViewById(2131296736);
        // Each bar button gets its own listener instance with index 0, 1 or 2, so one listener
        // class can tell the three buttons apart.
        scaleViewPlug.firstButton.setOnClickListener(new ChordBarClickListener(scaleViewPlug, 0));
        scaleViewPlug.secondButton = (ImageButton) activity.findViewById(2131296732);
        scaleViewPlug.secondButton.setOnClickListener(new ChordBarClickListener(scaleViewPlug, 1));
        scaleViewPlug.thirdButton = (ImageButton) activity.findViewById(2131296735);
        scaleViewPlug.thirdButton.setOnClickListener(new ChordBarClickListener(scaleViewPlug, 2));
        scaleViewPlug.circleFifthView = new DiatonicListener(scaleViewPlug, activity);
        // The chord picker is the circle of fifths (without its settings), whose scale and chord
        // structure changes go to the song writer's assignment.
        CircleOfFifthPanel chordPickerPanel = new CircleOfFifthPanel(activity, false);
        scaleViewPlug.chordPickerPanel = chordPickerPanel;
        // The picker is given the same assignment set in onPrepareWindow before initViews, which
        // may use it.
        chordPickerPanel.chordStructureListener = scaleViewPlug.assignment;
        chordPickerPanel.initViews();
        scaleViewPlug.chordPickerPanel.circleView.setUseWholeWidth(true);
        scaleViewPlug.chordPickerPanel.songPanel = scaleViewPlug.songPresenter;

        ViewGroup chordLayout = (ViewGroup) songPanel.findView(2131296733);
        // A third of the screen height is the starting height, its third the second value and its
        // double the third. For example, a 1800 px screen gives 600, 200 and 1200. The key
        // "swCrdLyt" differs from the gallery, fretboard and piano keys, so each drag animation
        // keeps its own name.
        int chordLayoutHeight = App.sensorHelper.getScreenHeightPx() / 3;
        ((Handlebar) songPanel.findView(2131296734)).prepareDragAnimation(chordLayout, "swCrdLyt", false,
                chordLayoutHeight, chordLayoutHeight / 3, chordLayoutHeight * 2);
        StoreItemNameView nameView = (StoreItemNameView) songPanel.findView(2131298435);
        // The already converted dimension is applied as pixels.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.settingsStore.getDimension(2131165355));
        // Text is left-aligned and vertically centred within the name view.
        nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // song editor
        BaseActivity panelActivity = songPanel.host;
        // Uses the text binding created in onPrepareWindow and hands it to the commands below as
        // their chord picker.
        SongTextBinding textBinding = songPanel.songTextEditor;
        SongEditorPanel editorPanel = new SongEditorPanel(panelActivity);
        editorPanel.songPanel = songPanel;
        editorPanel.scaleViewFragment = scaleViewPlug;
        songPanel.songEditorPanel = editorPanel;
        editorPanel.linesLayout = (LinearLayout) editorPanel.findView(2131298277);
        ScrollView scrollView = (ScrollView) editorPanel.findView(2131298041);
        editorPanel.scrollView = scrollView;
        // The reference is stored even when the layout has no such scroll view; only the touch
        // listener depends on it existing.
        if (scrollView != null) {
            scrollView.setOnTouchListener(new EditorListener(editorPanel, 0));
        }
        SongLineCallback lineCallback = new SongLineCallback(0, editorPanel);
        SongLineEditor lineEditor = new SongLineEditor();
        // The editor gets an empty block list before it is shared with the factory and the
        // commands, so they all start from the same list object.
        lineEditor.blocks = new ArrayList<>();
        editorPanel.lineEditor = lineEditor;
        // Created only when the panel has no listener yet. The same instance then goes into the
        // line view factory, so line views and the panel share one listener.
        if (editorPanel.editorListener == null) {
            editorPanel.editorListener = new EditorListener(editorPanel, 1);
        }
        EditorListener editorListener = editorPanel.editorListener;
        SongLineViewFactory lineViewFactory = new SongLineViewFactory();
        lineViewFactory.activity = panelActivity;
        lineViewFactory.editorPanel = editorPanel;
        lineViewFactory.callback = editorPanel;
        lineViewFactory.editorListener = editorListener;
        lineViewFactory.lineCallback = lineCallback;
        lineViewFactory.lineSpacing = App.settingsStore.getDimensionPixelSize(2131166343);
        lineViewFactory.chordSpacing = App.settingsStore.getDimensionPixelSize(2131166339);
        lineViewFactory.lineMargin = App.settingsStore.getDimensionPixelSize(2131166344);
        // The chained assignment keeps the item height in the factory and in a local, and the
        // local is needed for the row height on the next lines.
        int itemHeight = lineViewFactory.itemHeight = App.settingsStore.getDimensionPixelSize(2131166340);
        lineViewFactory.textPadding = App.settingsStore.getDimensionPixelSize(2131165275);
        // A row holds two item heights plus one extra dimension. For example, items of 40 px and
        // an extra 8 px give a row of 88 px.
        lineViewFactory.rowHeight = itemHeight * 2 + App.settingsStore.getDimensionPixelSize(2131165279);
        editorPanel.lineViewFactory = lineViewFactory;
        LinearLayout linesLayout = lineViewFactory.layout = editorPanel.linesLayout;
        // As with the editor listener, this is created only if missing, and then the same listener
        // is shared with the factory.
        if (editorPanel.dragListener == null) {
            editorPanel.dragListener = new DragListener(2, editorPanel);
        }
        lineViewFactory.dragListener = editorPanel.dragListener;
        // The holder pairs the activity with the lines layout and is also given to the bar change
        // handler below.
        ShowcaseAdapterHolder showcaseHolder = new ShowcaseAdapterHolder(6, false);
        showcaseHolder.primary = panelActivity;
        showcaseHolder.secondary = linesLayout;
        editorPanel.showcaseHolder = showcaseHolder;
        SongLineEditor editor = editorPanel.lineEditor;
        SongWriterCommands commands = new SongWriterCommands();
        commands.activity = panelActivity;
        commands.chordPicker = textBinding;
        commands.editor = scaleViewPlug;
        commands.songEditor = editor;
        // Starts with two empty stacks and a handler list. The list is attached before it is
        // filled, so the handlers added below are seen through the tertiary field.
        ChordActionHandler commandHandler = new ChordActionHandler();
        commandHandler.primary = new Stack<>();
        commandHandler.secondary = new Stack<>();
        ArrayList handlers = new ArrayList<>();
        commandHandler.tertiary = handlers;
        commands.commandHistory = commandHandler;
        commandHandler.quaternary = editor;
        EditActionHandler editAction = new EditActionHandler();
        editAction.editor = editor;
        // Handlers are added in a fixed order: the edit action first, then the bar change handler.
        // Both point at the same editor, factory and showcase objects the panel uses.
        handlers.add(editAction);
        BarChangeHandler barChange = new BarChangeHandler();
        barChange.lineViewFactory = lineViewFactory;
        barChange.showcaseHolder = showcaseHolder;
        handlers.add(barChange);
        editorPanel.commands = commands;

        // fretboard gallery
        BaseActivity galleryActivity = songPanel.host;
        FretboardGalleryFragment galleryFragment = new FretboardGalleryFragment(galleryActivity);
        galleryFragment.sortComparator = new GripComparator(0);
        // The collection is built from the tuning of the instrument that is current when
        // initContent runs. The chained assignment makes it both the fragment's position model and
        // the grip adapter's data.
        ChordCollection chords = galleryFragment.positionModel = new ChordCollection(AppContext.getInstrument().getTuning());
        songPanel.chordGridController = galleryFragment;
        // The empty view and the galleryView below use the same id, so the view shown for an empty
        // gallery is also the one whose height the gallery handlebar drags.
        galleryFragment.emptyView = galleryFragment.findView(2131297256);
        galleryFragment.fretboardGallery = (FretboardGallery) galleryFragment.findView(2131297222);
        GripAdapter gripAdapter = galleryFragment.galleryAdapter = new GripAdapter(galleryActivity, chords,
                false, true, 2131822444);
        // One click listener instance serves both the fretboard gallery and the chord gallery.
        ItemClickListener2 itemClickListener = new ItemClickListener2(9, galleryFragment);
        FretboardGripMenu gripMenu = new FretboardGripMenu(galleryActivity, gripAdapter);
        gripMenu.delegate = galleryFragment;
        // Long presses on a grip open this menu, which gets the same adapter the gallery shows.
        gripMenu.longClickEnabled = true;
        // its Replace item (2131297958) goes to the delegate, the gallery's chord change
        gripMenu.extraItem3Enabled = true;
        galleryFragment.fretboardGallery.setAdapter(galleryFragment.galleryAdapter);
        galleryFragment.fretboardGallery.setOnItemClickListener(itemClickListener);
        galleryFragment.fretboardGallery.setOnItemLongClickListener(gripMenu);
        galleryFragment.carouselAdapter = new PianoChordAdapter(galleryActivity);
        galleryFragment.chordGallery = (Gallery) galleryFragment.findView(2131297831);
        galleryFragment.chordGallery.setAdapter(galleryFragment.carouselAdapter);
        galleryFragment.chordGallery.setOnItemClickListener(itemClickListener);
        galleryFragment.handlebar = (Handlebar) galleryFragment.findView(2131297258);
        View galleryView = galleryFragment.findView(2131297256);
        int galleryHeight = App.settingsStore.getDimensionPixelSize(2131165363);
        // The gallery starts at a fixed dimension, its third, and a third of the screen. For
        // example, 300 px on a 1800 px screen gives 300, 100 and 600.
        galleryFragment.handlebar.prepareDragAnimation(galleryView, "swFrtGly", true, galleryHeight,
                galleryHeight / 3, App.sensorHelper.getScreenHeightPx() / 3);

        // fretboard
        FretboardView fretboardView = songPanel.fretboardView = (FretboardView) songPanel.findView(2131297233);
        FretboardChordLayer chordLayer = new FretboardChordLayer(fretboardView);
        songPanel.scaleDisplay = chordLayer;
        // The chord layer is made non-selectable before it is installed on the fretboard.
        chordLayer.selectable = false;
        songPanel.fretboardView.setFretboardViewPlug(chordLayer);
        songPanel.fretboardView.setOnClickListener(new ActionClickListener2(25, songPanel));
        // The fretboard, the gallery and the piano all read the same dimension for their starting
        // drag height.
        int fretboardHeight = App.settingsStore.getDimensionPixelSize(2131165363);
        songPanel.handlebarTop = (Handlebar) songPanel.findView(2131297234);
        songPanel.handlebarTop.prepareDragAnimation(songPanel.fretboardView, "swFrtScl", true, fretboardHeight,
                fretboardHeight / 3, App.sensorHelper.getScreenHeightPx() / 3);

        // piano
        songPanel.pianoView = (PianoView) songPanel.findView(2131297836);
        songPanel.pianoView.setPianoMode(PianoMode.Quiz);
        songPanel.pianoView.setPrettyMode(false);
        songPanel.pianoView.setAdditional13thKey(false);
        songPanel.pianoView.setPianoListener(new ActionHandler(12, songPanel));
        // The piano size is read through EnumUtil, while the shown range is fixed to two octaves
        // from tone 48. updateRangeStart runs after both range setters, so it sees these values.
        PianoSize pianoSize = EnumUtil.load(6, PianoSize.class);
        songPanel.pianoView.setSize(pianoSize);
        songPanel.pianoView.setRangeSize(PianoSize.octave2);
        songPanel.pianoView.setRangeStartTone(48);
        songPanel.updateRangeStart();
        int pianoHeight = App.settingsStore.getDimensionPixelSize(2131165363);
        songPanel.handlebarBottom = (Handlebar) songPanel.findView(2131297834);
        // The piano's last drag value is a quarter of the screen rather than a third. For example,
        // a 1800 px screen gives 450.
        songPanel.handlebarBottom.prepareDragAnimation(songPanel.pianoView, "swPiano", true, pianoHeight,
                pianoHeight / 3, App.sensorHelper.getScreenHeightPx() / 4);
        // This id is the same as the editor's scroll view, so the panel hears about layout changes
        // of that scroll view.
        songPanel.findView(2131298041).addOnLayoutChangeListener(new LayoutChangeListener(2, songPanel));

        SongEditorPanel songEditorPanel = songPanel.songEditorPanel;
        // The panel is the change listener of both the song editor and the chord gallery, so edits
        // from either side reach it.
        songEditorPanel.changeListener = songPanel;
        songPanel.chordGridController.listener = songPanel;

        // player
        PlayerFragment playerFragment = new PlayerFragment(panelActivity);
        playerFragment.songPanel = songPanel;
        playerFragment.editorPanel = songEditorPanel;
        TimingController scheduler = new TimingController();
        // myLooper returns the looper of the thread running initContent, so the timing task is
        // posted back onto that thread.
        Looper looper = Looper.myLooper();
        scheduler.handler = new Handler(looper);
        scheduler.timingStatus = new ViewDelegate2(21);
        scheduler.timingTask = new TaskRunnable2(1, scheduler);
        playerFragment.playState = scheduler;
        scheduler.timingListener = playerFragment;
        DrumMachinePlayer drumMachinePlayer = new DrumMachinePlayer();
        drumMachinePlayer.baseActivity = panelActivity;
        // The drum view is looked up on the activity and made clickable explicitly before it gets
        // its click handler.
        drumMachinePlayer.view = (DrumMachineViewMini) panelActivity.findViewById(2131297039);
        drumMachinePlayer.view.setClickable(true);
        drumMachinePlayer.view.setShowNoPattern(true);
        drumMachinePlayer.view.setOnClickListener(new ClickHandler(16, drumMachinePlayer));
        playerFragment.drumPlayer = drumMachinePlayer;
        MetronomePanel metronomePanel = new MetronomePanel();
        metronomePanel.activity = panelActivity;
        metronomePanel.metronomeView = (MetronomeView) panelActivity.findViewById(2131297576);
        metronomePanel.metronomeView.setClickable(true);
        metronomePanel.metronomeView.setOnClickListener(new ClickHandler(24, metronomePanel));
        // This is the same id the player later finds as tempoButton, so the metronome controller
        // and the player refer to one view.
        TextView tempoView = (TextView) panelActivity.findViewById(2131296622);
        TempoInfoAdapter tempoAdapter = new TempoInfoAdapter(1);
        // The tempo adapter reads its settings from the songbook model.
        tempoAdapter.settings = AppModels.getSongbook();
        metronomePanel.tempoAdapter = tempoAdapter;
        MetronomeView metronomeView = metronomePanel.metronomeView;
        metronomePanel.controller = new MetronomeController(panelActivity, metronomeView, tempoAdapter,
                tempoView, null);
        playerFragment.metronomePanel = metronomePanel;
        songPanel.blockController = playerFragment;
        playerFragment.optionsButton = (ImageButton) playerFragment.findView(2131298473);
        // The options, time signature, tempo and play-pause buttons all use the activity itself as
        // click listener, so their clicks are handled there by view id.
        playerFragment.optionsButton.setOnClickListener(panelActivity);
        playerFragment.timeSignatureButton = (Button) playerFragment.findView(2131296578);
        playerFragment.timeSignatureButton.setOnClickListener(panelActivity);
        playerFragment.tempoButton = (Button) playerFragment.findView(2131296622);
        playerFragment.tempoButton.setOnClickListener(panelActivity);
        // The chained assignment gives the panel and the player the same play button object.
        songPanel.playButton = playerFragment.playButton = (ButtonCC) playerFragment.findView(2131298297);
        playerFragment.playButton.setToggleModel(new ColorRangeTracker(13, playerFragment));
        playerFragment.playPauseButton = (ImageButton) playerFragment.findView(2131298371);
        playerFragment.playPauseButton.setOnClickListener(panelActivity);
    }

    @Override
    public final void populateActionMenu(final MenuBuilder2 menu) {
        // Toolbar buttons come first and the superclass items last, so this screen's items sit
        // between them.
        ActivityHelper.addToolbarButtons(this, menu);

        SongPanel songPanel = songWriterController;
        // The delegate and the grip-item condition each wrap a new SongTextBinding on the same
        // panel. These are separate objects from the panel's own songTextEditor.
        ViewDelegate2 delegate = new ViewDelegate2(1, new SongTextBinding(songPanel));
        MenuHelper.addDefaultItems(menu, delegate);
        MenuHelper.addGripMenuItems(menu, delegate, new MenuCondition(25, new SongTextBinding(songPanel)));

        // Six hidden entries are marked with setToolbar. After them comes a hidden chord entry
        // with no icon that groups fifteen child commands.
        ActionPlacement hidden = ActionPlacement.HIDDEN;
        menu.addItem(2131296865, 2131821661, 2131231223, hidden, null).setToolbar();
        menu.addItem(2131296718, 2131822742, 2131231147, hidden, null).setToolbar();
        menu.addItem(2131298237, 2131822787, 2131231279, hidden, null).setToolbar();
        menu.addItem(R.id.menu_song_plan, R.string.song_writer_show_scale, null, hidden, null).setToolbar();
        menu.addItem(2131298233, 2131822784, 2131231269, hidden, null).setToolbar();
        menu.addItem(2131298240, 2131822789, 2131231302, hidden, null).setToolbar();
        // The editor's commands on the selected chord (SongWriterCommands), as the line and block
        // commands stand in their long-press menus.
        MenuItemInfo chord = menu.addItem(R.id.song_writer_chord, R.string.chord, null, hidden, null);
        chord.addChild(R.id.song_writer_add_chord, R.string.song_writer_add_chord, null);
        chord.addChild(R.id.song_writer_add_chord_text, R.string.song_writer_add_chord_text, null);
        chord.addChild(R.id.song_writer_add_chord_rest, R.string.song_writer_add_chord_rest, null);
        chord.addChild(R.id.song_writer_add_chord_paste, R.string.song_writer_add_chord_paste, null);
        chord.addChild(R.id.song_writer_replace_chord, R.string.song_writer_replace_chord, null);
        chord.addChild(R.id.song_writer_text, R.string.song_writer_text, null);
        chord.addChild(R.id.song_writer_replace_chord_rest, R.string.song_writer_replace_chord_rest, null);
        chord.addChild(R.id.song_writer_replace_chord_paste, R.string.song_writer_replace_chord_paste, null);
        chord.addChild(R.id.song_writer_copy_chord, R.string.song_writer_copy_chord, null);
        chord.addChild(R.id.song_writer_move_chord_left, R.string.song_writer_move_chord_left, null);
        chord.addChild(R.id.song_writer_move_chord_right, R.string.song_writer_move_chord_right, null);
        chord.addChild(R.id.song_writer_split_chord, R.string.song_writer_split_chord, null);
        chord.addChild(R.id.song_writer_delete_chord, R.string.song_writer_delete_chord, null);
        chord.addChild(R.id.song_writer_bar_duration, R.string.song_writer_bar_duration, null);
        chord.addChild(R.id.song_writer_all_chords, R.string.song_writer_all_chords, null);

        // Five bottom items are added with visibility set to true and dispatched by id. The click
        // item after them calls its ClickListener on the panel directly.
        Boolean visible = Boolean.TRUE;
        ActionPlacement bottom = ActionPlacement.BOTTOM;
        menu.addItem(2131298178, null, 2131231313, bottom, visible);
        menu.addItem(2131298299, null, 2131231324, bottom, visible);
        menu.addItem(2131297093, null, 2131231345, bottom, visible);
        menu.addItem(2131296869, null, 2131231364, bottom, visible);
        menu.addItem(2131296859, null, 2131231291, bottom, visible);
        menu.addClickItem(2131297085, null, 2131231183, bottom, new ClickListener(11, songPanel));

        // Called last, so base items follow this screen's own entries.
        super.populateActionMenu(menu);
    }

    @Override
    public final void onPrepareWindow() {
        // The panel must exist before the assignment, the fragment and the text binding below,
        // since each of them is constructed with or stores it.
        songWriterController = new SongPanel(this);
        songWriterController.renderer = new SongPrintExporter(this);
        // Sets the lifecycle helper's release delay to 1000, as the field name says, in
        // milliseconds.
        getLifecycleHelper().releaseDelayMs = 1000;
        // initContent later hands this assignment object to the circle-of-fifths picker as its
        // chord structure listener.
        ResultHolder songWriterAssignment = new ResultHolder(5,
                songWriterController, this);
        ScaleViewFragment scaleViewPlug = new ScaleViewFragment(this);
        scaleViewPlug.assignment = songWriterAssignment;
        scaleViewPlug.songPresenter = songWriterController;
        scaleViewPlug.loaderCache = new HashMap<>();
        songWriterController.chordSelectionController = scaleViewPlug;
        songWriterController.songTextEditor = new SongTextBinding(songWriterController);
        // A drag handler is created only if the panel lacks one. The fragment then reuses the
        // panel's handler instead of getting its own.
        if (songWriterController.dragHandler == null) {
            ViewActionHandler dragAction = new ViewActionHandler(11,
                    songWriterController);
            songWriterController.dragHandler = new DragHandler(this, dragAction);
        }
        scaleViewPlug.dragHelper = songWriterController.dragHandler;
    }

    @Override
    public final void onAfterResume() {
        // The wake lock is taken only while the model is dirty. The song is loaded before the
        // panel's onResume, so the panel resumes with the current song.
        if (AppModels.getSongWriter().dirty) {
            songWriterHelper.acquireDefaultWakeLock(this);
        }
        songWriter = AppModels.getSongWriter().getSongWriter();
        songWriterController.loadSong(this.songWriter);
        songWriterController.onResume();
    }

    /**
     * Sends an enter key to the focused EditText when a touch starts outside
     * of it.
     */
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {

        // Only the start of a gesture is checked. Move and up events go straight to the
        // superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(),
                        (int) event.getRawY())) {
                    // A down and an up event are both sent, so listeners see a full Enter press.
                    v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_ENTER));
                    v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_ENTER));
                }
            }
        }
        // The touch is always passed on, so after the Enter the tap still reaches the view under
        // it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onPause() {
        // The panel pauses while the wake lock is still held. The lock is released next, and the
        // superclass runs last.
        songWriterController.onPause();
        songWriterHelper.releaseWakeLock();
        super.onPause();
    }

    /**
     * The superclass restore is not called, so nothing is restored from the bundle here. The song
     * comes from the model in onAfterResume instead.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // empty
    }

    /**
     * Uses the same title and help ids that getTitleResId and getHelpId return.
     */
    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig(
                "https://songapp.example/docs/song-writer/song-writer-overview/",
                2131822932, 53800);
    }
}
