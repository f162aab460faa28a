/*
 * Runs the song screen. It shows a ChordPro song in a web view and keeps an auto-scroller and six
 * embedded players (audio, drum machine, metronome, Spotify, video, YouTube) in step with it. It
 * routes menu, toolbar, remote-control and activity-result actions to the chord, edit, player and
 * sharing helpers. initContent wires the views and helpers, and onPrepareWindow creates the toggle
 * states that populateActionMenu binds to toolbar items. onAfterResume then loads the songbook's
 * song through setSong, imports a file from a new intent, and applies chord edits made elsewhere
 * and favorites added while paused. onPause snapshots favorites, stops playback and scrolling and
 * sends the song's MIDI close commands; onAfterResume sends the matching open commands.
 */
package de.bravitro.droid.song;

import de.bravitro.droid.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.ralribex.chords.song.model.PlayerType;
import de.ralribex.droid.widget.DroidWebView;
import de.ralribex.droid.widget.Handlebar;
import de.ralribex.spotify.player.SpotifyPlayerCC;
import de.bravitro.droid.arpeggio.ArpeggioActivity;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.chord.ChordSimplifierActivity;
import de.bravitro.droid.drum.machine.DrumMachineCC;
import de.bravitro.droid.metro.MetronomeCC;
import de.bravitro.droid.video.VideoPlayerCC;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import unnamed.DelayedExecutor;
import unnamed.ActionCallback;
import unnamed.ActionHandler;
import unnamed.ActivityHelper;
import unnamed.App;
import unnamed.AppContext2;
import unnamed.AppModels;
import unnamed.ArrayUtil;
import unnamed.AudioPlayerController;
import unnamed.AudioSongPlayer;
import unnamed.AutoScroller;
import unnamed.BaseActivity;
import unnamed.SongHtmlRenderer;
import unnamed.CapoDialog;
import unnamed.ActionArgs;
import unnamed.ChordVoicing;
import unnamed.ChordFormatter;
import unnamed.ChordNameUtils;
import unnamed.ChordInstance;
import unnamed.ChordDef;
import unnamed.ChordPosition;
import unnamed.ChordChart;
import unnamed.PianoChordAdapter;
import unnamed.AppUtils;
import unnamed.ChordSyncCallback;
import unnamed.ChordChooser;
import unnamed.Clipboard;
import unnamed.CollectionUtil;
import unnamed.ItemActionHandler;
import unnamed.DeferredAction;
import unnamed.StartTunerAction;
import unnamed.DialogCallback;
import unnamed.DirectiveChangeListener;
import unnamed.DisplayDialog;
import unnamed.DrumMachineController;
import unnamed.DurationUtil;
import unnamed.AppLog;
import unnamed.ChordFingeringUtils;
import unnamed.PermissionDeniedException;
import unnamed.ProFeature;
import unnamed.FavoritesSelectionDialog;
import unnamed.FileUtils;
import unnamed.Grip;
import unnamed.ResourceConfig;
import unnamed.WebViewDialog;
import unnamed.PreferenceKey;
import unnamed.FontBase;
import unnamed.AppContext;
import unnamed.MidiControllerBase;
import unnamed.LineBreakDialog;
import unnamed.OptionListDialog;
import unnamed.SongPlayerType;
import unnamed.MenuBuilder2;
import unnamed.MenuCondition;
import unnamed.MenuItemInfo;
import unnamed.MultiCallback;
import unnamed.ActionPlacement;
import unnamed.MenuUtil;
import unnamed.MessageType;
import unnamed.MetronomePlayer;
import unnamed.TempoInfoAdapter;
import unnamed.MidiDeviceNames;
import unnamed.ThemeUtil;
import unnamed.NavigationController;
import unnamed.NumberSliderDialog;
import unnamed.ObjectUtil;
import unnamed.PlayerMenuState;
import unnamed.ChordProgressionStoreItem;
import unnamed.ChordInstanceSet;
import unnamed.PropertiesDialog;
import unnamed.PropertySource;
import unnamed.RemoteControlListener;
import unnamed.RemoteControlTarget;
import unnamed.ScaleNameAction;
import unnamed.ContentMode;
import unnamed.DelayedScrollRunnable;
import unnamed.ScrollData;
import unnamed.ScrollClickListener;
import unnamed.ScrollRunnable;
import unnamed.SongbookSettings;
import unnamed.Song;
import unnamed.ObjectContainer;
import unnamed.ActivityHolder;
import unnamed.ChordActionHandler;
import unnamed.SongActionHandler;
import unnamed.ResultHolder;
import unnamed.ChordProTag;
import unnamed.SongDismissListener;
import unnamed.SongChordSheetController;
import unnamed.SongExporter;
import unnamed.DelegatingDispatcher;
import unnamed.SettingsItem;
import unnamed.SongLoadTask;
import unnamed.ChordSheetItemType;
import unnamed.SongControlsOverlay;
import unnamed.SongControlBar;
import unnamed.ActionSheet;
import unnamed.SongControlToggle;
import unnamed.CheckableModel;
import unnamed.PlayerToggle;
import unnamed.SongGestureController;
import unnamed.SongHeader;
import unnamed.SongKeyEventHandler;
import unnamed.ShowcaseAdapterHolder;
import unnamed.ViewScroller;
import unnamed.SongLine;
import unnamed.SongMenuCallback;
import unnamed.SongSettingToggle;
import unnamed.OptionVariant;
import unnamed.PlaybackController;
import unnamed.SongPrinter;
import unnamed.SongProperties;
import unnamed.SheetProperty;
import unnamed.SongPrintExporter;
import unnamed.SongRunnable;
import unnamed.SongSelectionState;
import unnamed.SongEditOnlineController;
import unnamed.SongLiveController;
import unnamed.SongValueState;
import unnamed.SongWebViewController;
import unnamed.SpotifyPlayerAdapter;
import unnamed.StoreGroup;
import unnamed.StringUtils;
import unnamed.StringUtils;
import unnamed.SyncCallback;
import unnamed.SongActionClickListener;
import unnamed.TextUtil;
import unnamed.Utils;
import unnamed.DialogUtil;
import unnamed.PageSettings;
import unnamed.Tuning;
import unnamed.AppNavigator;
import unnamed.Strings2;
import unnamed.VideoPlayerAdapter;
import unnamed.YouTubeOptions;
import unnamed.VideoCueDispatcher;
import unnamed.YouTubePlayerCallback;
import unnamed.YouTubePlayerAdapter;
import unnamed.YouTubePlayer;
import unnamed.WebViewYouTubePlayer;
import unnamed.ZoomCallback;
import unnamed.ZoomDialog;

/**
 * Implements RemoteControlTarget, so onRemoteControl can drive the play button, the players and
 * the scroller. The listener stored by setRemoteControlListener hears each remote action after
 * this class has handled it.
 */
public class SongActivity extends BaseActivity implements RemoteControlTarget {
    public static final int   DEFAULT_INDEX = 0;
    /**
     * handledIntent is the intent whose data onAfterResume already imported; currentIntent is the
     * latest one, set by initContent or onNewIntent. Comparing them by identity means each
     * intent's file is imported once, even across several resumes.
     */
    public Intent             handledIntent;
    public Intent             currentIntent;
    public SongPrintExporter  songBridge;
    public PropertySource propertySource;
    public SongSelectionState loadNormalState;
    public SongSelectionState loadUrlState;
    public SongSettingToggle    settingsState;
    public SongSettingToggle    chordStrumState;
    public SongSettingToggle    chordEditState;
    public SongValueState     headerState;
    public SongSettingToggle    chordTableState;
    public SongSettingToggle    scrollBarState;
    public SongSettingToggle    scrollUpState;
    public SongSettingToggle    volumeViewState;
    public SongSettingToggle    lyricsState;
    public SongSettingToggle    chordDiagramState;
    public SongSettingToggle    scrollDownState;
    public SongSettingToggle    tablatureState;
    public SongSettingToggle    annotationState;
    public SongSettingToggle    commentState;
    public SongSettingToggle    tonesTableState;
    public SongSettingToggle    equalizerState;
    // the states of the song controls' buttons (SongControlsOverlay)
    public CheckableModel           playToggleModel;
    public CheckableModel           loopToggleModel;
    public CheckableModel           metronomeToggleModel;
    public CheckableModel           countInToggleModel;
    public CheckableModel           scrollToggleModel;
    public CheckableModel           tunerToggleModel;
    public CheckableModel           playerSelectToggleModel;
    public CheckableModel           zoomInToggleModel;
    public CheckableModel           zoomOutToggleModel;
    public CheckableModel           lyricsToggleModel;
    public CheckableModel           capoToggleModel;
    public CheckableModel           drumMachineToggleModel;
    public CheckableModel           transposeToggleModel;
    public SongControlBar       controlBar;
    /**
     * The favorite fingerings for the song's tuning as onPause saw them, or null. onAfterResume
     * diffs the current set against it to find favorites added in between, then clears it.
     */
    public HashSet            pausedFavorites;
    public ChordActionHandler   chordActions;
    public SongHeader         header;
    public SongChordSheetController editController;
    public ResultHolder midiController;
    public SongControlsOverlay         songBottomBar;
    public SongWebViewController webViewController;
    public AutoScroller       autoScroller;
    public MidiControllerBase keyEventHandler;
    public PlaybackController        playbackController;
    public RemoteControlListener remoteControlListener;
    public SongEditOnlineController sessionBar;
    public SongLiveController syncBar;
    public ObjectContainer    actionHelper;
    /**
     * The song on screen. Change it through setSong so the players, web view controller, gesture
     * controller, scroller and MIDI controller follow it.
     */
    public Song               song;
    public String             unusedText;
    /**
     * The path of the file the last handled intent pointed at. After onAfterResume it is kept only
     * for paths that are not empty and do not end in .sccrd, and the encoding menu entry acts only
     * while it is set.
     */
    public String             importFilePath;
    /**
     * Records which player's open or search entry was used last. onAudioDuration treats a duration
     * report from that same player as expected, then clears this field.
     */
    public SongPlayerType        lastPlayerType;
    public long               timestamp;
    /**
     * Its lock is acquired in onAfterResume and released in onPause, so it is held only between
     * resume and pause.
     */
    public final ResultHolder wakeController = new ResultHolder(12, "braviTroSong");
    public DelegatingDispatcher patternDispatcher;

    /**
     * The picking pattern picker of this song, made on first use: it opens the pattern screen and
     * hands the picked pattern to the song's pattern line (selectedId names the line).
     */
    public DelegatingDispatcher getSongExporter() {
        if (patternDispatcher == null) {
            patternDispatcher = new DelegatingDispatcher(this, new SettingsItem(2, this));
        }
        return patternDispatcher;
    }

    /**
     * True when the songbook's dark-mode setting and the system night mode agree, whether both are
     * on or both are off; false when they differ. onAfterResume uses it to choose where the two
     * footer backgrounds come from.
     */
    public static boolean isDarkMode() {
        return (AppModels.getSongbook().darkMode && ThemeUtil.isNightMode())
                || (!AppModels.getSongbook().darkMode && !ThemeUtil.isNightMode());
    }

    /**
     * Picks the instrument for a song. With no song it is the app's current instrument. Otherwise
     * it is the instrument named by the song's instrument tag, but only if that name is in the
     * known list and the song has no tuning or the same string count. Every other case gets the
     * instrument AppContext finds for the tuning. Example: a tag naming a known six-string
     * instrument on a song tuned with four strings falls through to findInstrumentFor.
     */
    public static FontBase getInstrumentForSong(SongActivity songActivity) {
        Song song = songActivity.song;
        if (song == null) {
            return AppContext.getInstrument();
        }
        String instrumentName = song.getTagValue(ChordProTag.CHORD_PRO_X_INSTRUMENT);
        Tuning tuning = song.tuning;
        if (StringUtils.isNotEmpty(instrumentName) && ArrayUtil.indexOf(AppContext.allInstrumentNames, instrumentName) >= 0) {
            FontBase instrument = AppContext.createInstrument(instrumentName);
            // The named instrument only fits if it has as many strings as the song's tuning
            if (tuning == null || instrument.getTuning().strings.length == tuning.strings.length) {
                return instrument;
            }
        }
        return AppContext.findInstrumentFor(tuning);
    }

    @Override
    public final int getHelpId() {
        return 51700;
    }

    /**
     * Applies a new tuning. A message describing the tuning appears only when the song reports
     * that setTuning changed it. The renderer's tuning and a forced re-parse happen either way, so
     * the redraw in updateUI uses the new tuning.
     */
    public final void changeTuning(Tuning tuning) {
        if (song.setTuning(tuning)) {
            String tuningText = ChordFormatter.describe(tuning);
            DialogUtil.show(this, tuningText, true, MessageType.Info);
        }
        SongHtmlRenderer renderer = this.songBridge;
        if (renderer != null) {
            renderer.tuning = tuning;
        }
        if (renderer != null) {
            renderer.ensureParsed(song, true);
        }
        updateUI();
    }

    /**
     * Created on first use with its value resolver already set, so every later caller shares one
     * helper with the same resolver.
     */
    public final ObjectContainer getActionHelper() {
        if (actionHelper == null) {
            actionHelper = new ObjectContainer(this);
            actionHelper.valueResolver = new ActionCallback(8, this);
        }
        return actionHelper;
    }

    /**
     * Creates the key and MIDI handler once, with this activity as its MIDI sender. On every call
     * it re-points the handler's navigator at a scroll wrapper of the current web view.
     * initContent and onAfterResume both call it, so the handler follows whatever web view exists
     * at that moment.
     */
    public MidiControllerBase getKeyEventHandler() {
        if (keyEventHandler == null) {
            SongKeyEventHandler handler = new SongKeyEventHandler(this);
            handler.midiSender = this;
            keyEventHandler = handler;
        }
        SongWebViewController controller = webViewController;
        if (controller != null) {
            MidiControllerBase handler = keyEventHandler;
            DroidWebView webView = controller.webView;
            ShowcaseAdapterHolder state = handler.songNavigator;
            state.primary = ViewScroller.wrap(webView);
        }
        return keyEventHandler;
    }

    public Song getCurrentSong() {
        return song;
    }

    @Override
    public int getForcedOrientation() {
        return getCurrentMenuItemId();
    }

    /**
     * Reads the songbook's song afresh, while getCurrentSong returns the one this screen holds.
     * onAfterResume passes this value to setSong, so a subclass that overrides it changes which
     * song the screen shows.
     */
    public Song getSong() {
        return AppModels.getSongbook().song;
    }

    /**
     * The song this screen starts from: the songbook's song (a set list's song view gives its own).
     */
    public Song getDefaultSong() {
        return AppModels.getSongbook().song;
    }

    @Override
    public int getTitleResId() {
        return 2131822934;
    }

    /**
     * A single lazily created property source serves the add-property menu entries, the Spotify
     * and YouTube id results, and the drum machine and metronome views. All of them therefore
     * write song properties through the same object.
     */
    public final PropertySource getPropertySource() {
        if (propertySource == null) {
            propertySource = new ActionHandler(10, this);
        }
        return propertySource;
    }

    @Override
    public int getCurrentMenuItemId() {
        return 2131298275;
    }

    /**
     * Opens a text input for a directive line with its current value selected; a null line does
     * nothing. The web view's scroll offset is read before the dialog opens and handed to the
     * listener together with the line.
     */
    public final void editDirectiveText(SongLine line) {
        if (line != null) {
            int scrollY = webViewController.webView.getScrollY();
            String value = line.getValue();
            DirectiveChangeListener listener = new DirectiveChangeListener(this, line, scrollY);
            AppNavigator.showInputDialog(this, 2131821028, 2131820577, value, null, listener).selectAll = true;
        }
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.SONG;
    }

    /**
     * Opens a slider from 0 to 999 for a numeric directive, starting at the line's value: "12"
     * starts at 12. A missing or non-numeric value such as "x" makes parseInt throw, and the
     * slider then starts at 1. The positive button gets its own text and a callback bound to this
     * dialog before show is called.
     */
    public final void editDirectiveNumber(SongLine line) {
        if (line != null) {
            int scrollY = webViewController.webView.getScrollY();
            Integer hintId = 2131821235;
            String value = line.getValue();
            int number = 1;
            try {
                number = Integer.parseInt(value);
            } catch (NumberFormatException | NullPointerException e) {
                // keeps the default of 1
            }
            float initialValue = number;
            DirectiveChangeListener listener = new DirectiveChangeListener(this, line, scrollY);
            NumberSliderDialog dialog = AppNavigator.showSlider(this, 2131822617, hintId, initialValue, 0.0F, 999.0F, 0, listener, null);
            Integer positiveText = 2131822540;
            DialogCallback callback = new DialogCallback(17, dialog);
            dialog.positiveButtonText = positiveText;
            dialog.positiveAction = callback;
            dialog.show();
        }
    }

    @Override
    public ItemActionHandler getContentDelegate() {
        if (contentDelegate == null) {
            ItemActionHandler delegate = new SongActionHandler(this, this);
            contentDelegate = delegate;
            delegate.showExport = true;
            delegate.showShare = true;
            delegate.showPrint = true;
        }
        return contentDelegate;
    }

    /**
     * Follows the same flow as editDirectiveNumber, but the start value is the line's duration in
     * seconds from DurationUtil, and the input is the duration dialog.
     */
    public final void editDirectiveDuration(SongLine line) {
        if (line != null) {
            int scrollY = webViewController.webView.getScrollY();
            int seconds = DurationUtil.secondsOf(line.getValue());
            DirectiveChangeListener listener = new DirectiveChangeListener(this, line, scrollY);
            NumberSliderDialog dialog = AppNavigator.showDurationInput(this, 2131822626, 2131822627, seconds, listener);
            Integer positiveText = 2131822540;
            DialogCallback callback = new DialogCallback(18, dialog);
            dialog.positiveButtonText = positiveText;
            dialog.positiveAction = callback;
            dialog.show();
        }
    }

    /**
     * Opens the ChordPro text in the editor under request code 1200. onActivityResult takes the
     * edited text back from the "return" extra.
     */
    public final void editSongFile() {
        App.dialogs.openEditor(this, 1200, getString(2131821270), song.chordProText, "menu_song", null);
    }

    /**
     * Decides whether a path holds text before loading it. A missing file is not text. A listed
     * text extension counts as text without reading the file, and a listed binary extension counts
     * as not text. Any other extension is judged by FileUtils.isBinaryFile on the file's contents.
     * Any exception counts as not text and is logged. Example: "Song.CHO" is lowercased, matches
     * cho and loads; "notes.abc" has its contents checked. Text starts a SongLoadTask with the
     * given encoding; anything else only shows a warning.
     */
    public final void openFile(String path, String encoding) {
        boolean isText;
        try {
            if (FileUtils.fileExists(path)) {
                boolean matches = path.toLowerCase()
                        .matches(".*\\.(txt|cho|chord|crd|chordpro|chopro|pro|sccrd|tab|java|py|js|html|htm|css|xml|json|md|csv|sql|sh|bat|properties|yml|yaml|log)$");
                isText = true;
                if (!matches) {
                    if (!path.toLowerCase()
                            .matches(".*\\.(exe|dll|so|dylib|jar|zip|rar|7z|tar|gz|jpg|jpeg|png|gif|bmp|ico|pdf|doc|docx|xls|xlsx|mp3|mp4|avi|mov|wmv|flv|class)$")) {
                        isText = !FileUtils.isBinaryFile(path);
                    } else {
                        isText = false;
                    }
                }
            } else {
                isText = false;
            }
        } catch (Exception e) {
            AppLog.get().error(e, "isText");
            isText = false;
        }
        if (isText) {
            new SongLoadTask(this, this, path, encoding).start();
        } else {
            String message = getStringWithArg(2131821369, path);
            DialogUtil.show(this, message, false, MessageType.Warning);
        }
    }

    /**
     * Does nothing unless sound is on. With the songbook's piano setting, it takes the chord at
     * the chord list's selected index, skipping an index outside the list, and shows that chord's
     * song details. Otherwise it wraps the chord bar's selected grip in the song's tuning and
     * shows chord info for it.
     */
    public final void playSelectedChord() {
        if (AppModels.appModel.playSound) {
            boolean chordSequenceMode = AppModels.getSongbook().playerPiano;
            SongHeader songHeader = header;
            if (chordSequenceMode) {
                boolean sequenceMode = AppModels.getSongbook().playerPiano;
                ChordVoicing chord = null;
                if (sequenceMode) {
                    PianoChordAdapter selection = songHeader.chordList;
                    ArrayList chords = selection.chords;
                    if (CollectionUtil.isValidIndex(selection.selectedIndex, chords)) {
                        chord = (ChordVoicing) chords.get(selection.selectedIndex);
                    }
                } else {
                    Grip fingering = songHeader.chordBar.getSelectedGrip();
                    if (fingering != null) {
                        chord = fingering.tuning;
                    }
                }
                if (chord != null) {
                    chordActions.showSongDetails(chord);
                    return;
                }
            } else {
                Grip fingering = songHeader.chordBar.getSelectedGrip();
                if (fingering != null) {
                    chordActions.showChordInfo(new ChordInstance(fingering, song.tuning));
                }
            }
        }
    }

    /**
     * Redraws in a fixed order. The song is parsed first if needed, then the players, header, web
     * view, bottom bar and edit controller are updated, so each part sees the parsed lines. A live
     * session takes precedence: per call, either the live bar or the edit-online bar is refreshed,
     * never both.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        renderSong();
        playbackController.updateVisibility();
        header.update();
        webViewController.updateWebView();
        songBottomBar.updateButtons();
        editController.update();
        if (SongLiveController.isLive()) {
            // While live, the title shows the live label and the session id joined by a middle
            // dot, and the QR and artist views are hidden.
            SongLiveController bar = syncBar;
            View container = bar.container;
            if (SongLiveController.isLive()) {
                bar.titleView.setText(MessageFormat.format("{0} \u00b7 {1}", bar.activity.getString(2131822913), SongLiveController.sessionId));
                bar.qrView.setVisibility(View.GONE);
                bar.artistView.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }
            syncBar.pushUpdate();
        } else {
            // Without a live session, the edit-online panel shows only while its own session is
            // active, with the edit label and the session id as its text.
            SongEditOnlineController bar = sessionBar;
            if (SongEditOnlineController.isSessionActive()) {
                bar.urlView.setText(MessageFormat.format("{0} \u00b7 {1}", bar.activity.getString(2131821271), SongEditOnlineController.sessionId));
                bar.closeView.setVisibility(View.VISIBLE);
                bar.copyView.setVisibility(View.GONE);
                bar.panelView.setVisibility(View.VISIBLE);
            } else {
                bar.panelView.setVisibility(View.GONE);
            }
            sessionBar.syncTitle(false);
        }
        // Focus returns to the web view, which carries the key handler that applyKeyHandler sets.
        webViewController.webView.requestFocus();
        NavigationController actionBar = navigationController;
        // The player tabs follow playbackController's visibility override when it has one, and
        // otherwise the songbook's showPlayerTabs setting.
        Boolean tabsVisible = playbackController.visibilityOverride;
        actionBar.headerVisible = tabsVisible != null ? tabsVisible.booleanValue() : AppModels.getSongbook().showPlayerTabs;
        actionBar.updateHeader();
    }

    /**
     * Collects the song's distinct chord names in first-seen order: for C, G, C, Am the list is C,
     * G, Am. The dialog title is the song's title, or a default string when that is empty. With
     * open true the scale view opens directly; with false it runs behind the scale-name purchase
     * check. A song without chords only shows a warning.
     */
    public final void showScaleNames(boolean open) {
        ArrayList instances = (ArrayList) song.getChordInstances();
        if (CollectionUtil.isEmpty(instances)) {
            DialogUtil.show(this, getString(2131822085), false, MessageType.Warning);
            return;
        }
        ArrayList names = new ArrayList<>();
        for (ChordInstance instance : (ArrayList<ChordInstance>) instances) {
            String name = instance.getName();
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        String title = song.composeTitle();
        String dialogTitle = StringUtils.isEmpty(title) ? getString(2131823399) : title;
        ContentMode source = ContentMode.Song;
        if (open) {
            App.dialogs.showScales(this, source, dialogTitle, ArrayUtil.toStringArray(names));
            return;
        }
        AppNavigator ui = App.dialogs;
        String[] nameArray = ArrayUtil.toStringArray(names);
        ScaleNameAction action = new ScaleNameAction(this, nameArray, source, dialogTitle, 0);
        ui.runIfPurchased(this, ProFeature.SCALE_NAME, action);
    }

    /**
     * Stores a duration reported by a player, but never replaces a valid duration tag that parses
     * strictly to a nonzero value. When the report comes from a player other than lastPlayerType,
     * a valid tag that parses above zero is also kept. After that first check, lastPlayerType is
     * cleared. A tag that fails strict parsing is logged and kept. Only a positive report is
     * stored, in whole seconds: 215900 ms becomes 215.
     */
    public final void onAudioDuration(SongPlayerType source, int durationMillis) {
        boolean expected = ObjectUtil.equal(lastPlayerType, source);
        ChordProTag directive = ChordProTag.CHORD_PRO_DURATION;
        if (!expected) {
            String duration = song.getTagValue(directive);
            if (duration != null && DurationUtil.isValid(duration)) {
                try {
                    if (DurationUtil.parse(duration) > 0) {
                        return;
                    }
                } catch (ParseException e) {
                    // an unreadable duration may be replaced
                }
            }
        }
        lastPlayerType = null;
        String duration = song.getTagValue(directive);
        if (duration != null && DurationUtil.isValid(duration)) {
            try {
                if (DurationUtil.parseStrict(duration) != 0) {
                    return;
                }
            } catch (ParseException e) {
                App.logger.logFailure(e, "onAudioDuration durationString: ".concat(duration));
                return;
            }
        }
        if (durationMillis > 0) {
            song.setDuration(durationMillis / 1000);
            // For YouTube, a scroll that is already running is restarted from the top. The scroll
            // position and progress are reset, the pending scroll callbacks and delayed runnables
            // are removed, and the flags are cleared before setScrolling(true). This way the
            // restart does not run alongside an old schedule.
            if (source == SongPlayerType.YouTube) {
                AutoScroller songScroller = autoScroller;
                if (songScroller.scrolling) {
                    songScroller.webView.scrollTo(0, 0);
                    songScroller.updateProgressView();
                    Handler handler = songScroller.handler;
                    handler.removeCallbacks(songScroller);
                    if (songScroller.delayedScrollRunnable == null) {
                        songScroller.delayedScrollRunnable = new DelayedScrollRunnable(songScroller);
                    }
                    DelayedScrollRunnable task = songScroller.delayedScrollRunnable;
                    task.delayMillis = 0L;
                    handler.removeCallbacks(task);
                    handler.removeCallbacks(songScroller.delayRunnable);
                    songScroller.delayRunnable = null;
                    songScroller.scrolling = false;
                    songScroller.startPending = false;
                    songScroller.setScrolling(true);
                }
            }
            updateUI();
        }
    }

    /**
     * Empty here, like onAfterSongSet and onFullScreenChanged below; a subclass may override them.
     */
    public void onBeforeSongSet(Song song) {}

    @Override
    public int getIconResId() {
        return 2131231324;
    }

    public void onAfterSongSet(Song song) {}

    public void onFullScreenChanged(boolean fullScreen) {}

    /** Told after the footer started or stopped the players and scrolling; a hook for subclasses */
    public void onScrollModeChanged(boolean scrollMode) {}

    @Override
    public final boolean shouldApplyWindowFlags() {
        return true;
    }

    /**
     * Parses the song only while it has no line infos yet, and without forcing. changeTuning and
     * the edit paths call ensureParsed with true to re-parse content that is already parsed. The
     * renderer receives the song's tuning before parsing.
     */
    public final void renderSong() {
        if (!CollectionUtil.isNotEmpty(song.songLineInfos)) {
            Song current = song;
            Tuning tuning = current.tuning;
            SongHtmlRenderer renderer = this.songBridge;
            if (renderer != null) {
                renderer.tuning = tuning;
            }
            renderer.ensureParsed(current, false);
        }
    }

    /**
     * Handles a menu or toolbar id and returns true when it consumed it. The player controller and
     * the control bar see the id first. Ids not listed here, and cases that break out of the
     * switch, go on to super.accepts.
     */
    @Override
    public final boolean accepts(int id) {
        MessageType info = MessageType.Info;

        if (playbackController.accepts(id) || songBottomBar.accepts(id)) {
            return true;
        }

        int textPosition = 0;
        switch (id) {
            // Marks the chord bar's selected grip as a favorite and applies it for the song's
            // tuning. A PermissionDeniedException is reported instead of thrown, and the header
            // still refreshes.
            case 2131296397:
                {
                    Grip fingering = header.chordBar.getSelectedGrip();
                    if (fingering != null) {
                        fingering.favorite = true;
                        try {
                            ChordFingeringUtils.applyWithFlag(fingering, song.tuning, false);
                        } catch (PermissionDeniedException e) {
                            App.errorReporter.onError(e);
                        }
                        header.update();
                    }
                    return true;
                }
            // Exports only when the song has a composed title, passing a list that holds just that
            // title; otherwise it shows a warning.
            case 2131296463:
                {
                    Song current = song;
                    if (current != null && current.composeTitle() != null) {
                        SongExporter exporter = new SongExporter(this);
                        ArrayList titles = new ArrayList<>();
                        titles.add(song.composeTitle());
                        exporter.export(titles);
                        return true;
                    }
                    DialogUtil.show(this, getString(2131822081), false, MessageType.Warning);
                    return true;
                }
            // Adds the song's chord instances to a progression under the song's title. This case
            // breaks instead of returning, so super.accepts also receives the id. An empty chord
            // list is only logged.
            case 2131296467:
                {
                    ArrayList instances = (ArrayList) song.getChordInstances();
                    if (CollectionUtil.isEmpty(instances)) {
                        App.logger.error("No chordInstances to create ChordProgression");
                        break;
                    }
                    Song current = song;
                    String title = current != null ? current.composeTitle() : "";
                    App.dialogs.addChordInstances(this, title, instances);
                    break;
                }
            // The audio open and search entries mark the audio player as the expected source for
            // onAudioDuration, then forward another id to the player controller. If the controller
            // refuses that id, this one falls through to super.accepts.
            case 2131296523:
            case 2131296524:
                lastPlayerType = SongPlayerType.AudioPlayer;
                if (playbackController.accepts(2131296538)) {
                    return true;
                }
                break;
            // Adds audio content and audio file properties through the shared property source,
            // then redraws so the new fields show.
            case 2131296525:
                {
                    PropertySource source = getPropertySource();
                    SheetProperty contentProperty = new SheetProperty(ChordSheetItemType.AUDIO_CONTENT);
                    ArrayList properties = CollectionUtil.listOf(new SheetProperty[]{contentProperty, new SheetProperty(ChordSheetItemType.AUDIO_FILE)});
                    source.updateProperties(properties);
                    updateUI();
                    return true;
                }
            // Rewinds everything to the start. The web view goes to the top, and a running scroll
            // is restarted with the same reset sequence that onAudioDuration uses. Audio is paused
            // at its default position. A playing drum machine is stopped and started again, and a
            // running metronome is reset and restarted. Spotify seeks to 0 and the video pauses at
            // position 1. The footer seek bar is redrawn last.
            case 2131296561:
                {
                    SongControlsOverlay songFooter = songBottomBar;
                    SongActivity activity = songFooter.activity;
                    AutoScroller songScroller = activity.autoScroller;
                    boolean scrolling = songScroller.scrolling;
                    View scrollView = songScroller.webView;
                    if (scrolling) {
                        scrollView.scrollTo(0, 0);
                        songScroller.updateProgressView();
                        Handler handler = songScroller.handler;
                        handler.removeCallbacks(songScroller);
                        if (songScroller.delayedScrollRunnable == null) {
                            songScroller.delayedScrollRunnable = new DelayedScrollRunnable(songScroller);
                        }
                        DelayedScrollRunnable task = songScroller.delayedScrollRunnable;
                        task.delayMillis = 0L;
                        handler.removeCallbacks(task);
                        handler.removeCallbacks(songScroller.delayRunnable);
                        songScroller.delayRunnable = null;
                        songScroller.scrolling = false;
                        songScroller.startPending = false;
                        songScroller.setScrolling(true);
                    } else {
                        scrollView.scrollTo(0, 0);
                        songScroller.updateProgressView();
                    }
                    PlaybackController songPlayers = activity.playbackController;
                    AudioSongPlayer audioPlayer = songPlayers.audioPlayer;
                    audioPlayer.pause();
                    audioPlayer.audioPlayer.seekTo(AudioPlayerCC.DEFAULT_POSITION);
                    audioPlayer.refresh();
                    DrumMachineController drumMachine = songPlayers.drumMachinePlayer;
                    if (drumMachine.drumMachineView.isPlaying()) {
                        drumMachine.drumMachineView.stop();
                        drumMachine.start();
                    }
                    MetronomePlayer metronome = songPlayers.metronomePlayer;
                    MetronomeCC metronomeView = metronome.metronome;
                    if (metronomeView.metronomeController.running) {
                        metronomeView.resetMetronome();
                        metronome.start();
                    }
                    SpotifyPlayerAdapter spotifyPlayer = songPlayers.spotifyPlayer;
                    SpotifyPlayerCC spotifyView = spotifyPlayer.player;
                    spotifyView.playerModel.seekTo(0L);
                    spotifyView.refresh();
                    spotifyPlayer.refresh();
                    VideoPlayerAdapter videoPlayer = songPlayers.videoPlayer;
                    videoPlayer.pause();
                    videoPlayer.player.seekTo(1);
                    videoPlayer.updateUI();
                    YouTubePlayerAdapter youTubePlayer = songPlayers.youTubePlayer;
                    // YouTube commands go through the web player bridge by name. Tracking is
                    // switched off before seeking to 0, and the video is paused unless keepPlaying
                    // says otherwise.
                    if (youTubePlayer.player != null) {
                        youTubePlayer.setTracking(false);
                        VideoCueDispatcher bridge = (VideoCueDispatcher) youTubePlayer.player;
                        bridge.dispatchCall(bridge.playerView, "seekTo", 0.0F);
                        if (!youTubePlayer.keepPlaying()) {
                            youTubePlayer.playing = false;
                            YouTubePlayer player = youTubePlayer.player;
                            if (player != null) {
                                VideoCueDispatcher pauseBridge = (VideoCueDispatcher) player;
                                pauseBridge.dispatchCall(pauseBridge.playerView, "pauseVideo");
                            }
                        }
                        youTubePlayer.seekBar.invalidate();
                    }
                    youTubePlayer.updateUI();
                    songFooter.progressSeekBar.updateUI();
                    return true;
                }
            // Sends the names of the song's distinct chords to the simplifier with request 1310,
            // and onActivityResult applies what comes back. A song without chords does nothing but
            // still counts as handled.
            case 2131296741:
                {
                    HashSet chordNames = song.getChordSet();
                    if (CollectionUtil.isNotEmpty(chordNames)) {
                        int size = chordNames.size();
                        ArrayList names = new ArrayList<>(size);
                        for (ChordDef chordName : (HashSet<ChordDef>) chordNames) {
                            names.add(chordName.getName());
                        }
                        if (CollectionUtil.isEmpty(names)) {
                            DialogUtil.show(this, getString(2131822121), false, info);
                            return true;
                        }
                        Intent intent = new Intent();
                        intent.setClass(this, ChordSimplifierActivity.class);
                        intent.putExtra("stringList", names);
                        startActivityForResult(intent, 1310);
                        return true;
                    }
                    return true;
                }
            case 2131296830:
                songBottomBar.playerMenuButton.performClick();
                return true;
            case 2131296911:
                // The chord pad opens only behind the CHORD_PAD purchase check.
                App.dialogs.runIfPurchased(this, ProFeature.CHORD_PAD, new SongRunnable(this, 0));
                return true;
            case 2131296912:
                {
                    // Opens a chord chart of the song's chord instances in the song's tuning,
                    // titled with the song. A song without instances is only logged.
                    ArrayList instances = (ArrayList) song.getChordInstances();
                    if (CollectionUtil.isNotEmpty(instances)) {
                        Tuning tuning = song.tuning;
                        ChordChart progression = new ChordChart(tuning, instances);
                        String title = song.composeTitle();
                        AppNavigator.openChordProgression(this, progression, title);
                        return true;
                    }
                    App.logger.error("No chordInstances to create ChordProgression");
                    return true;
                }
            case 2131296975:
                {
                    // Opens the chord screen on the selected grip. When the app instrument's
                    // tuning differs from the song's, it first takes the song's tuning and a
                    // message describes it; setFingering then applies to that instrument.
                    Grip fingering = header.chordBar.getSelectedGrip();
                    if (fingering != null) {
                        ChordActionHandler actions = chordActions;
                        Tuning tuning = song.tuning;
                        SongActivity activity = (SongActivity) actions.quaternary;
                        if (!AppContext.getInstrument().getTuning().equals(tuning)) {
                            AppContext.getInstrument().setTuning(tuning);
                            String tuningText = ChordFormatter.describe(tuning);
                            DialogUtil.show(activity, tuningText, true, info);
                        }
                        AppContext.getInstrument().setFingering(fingering);
                        AppNavigator.openChords(activity);
                        return true;
                    }
                    return true;
                }
            // Each of these three ids opens the drum pattern chooser on the song's current
            // pattern, and ActivityHolder 22 receives the result.
            case 2131297033:
            case 2131297041:
            case 2131297042:
                {
                    ActionArgs chooser = new ActionArgs(this);
                    chooser.execute(song.getDrumPattern(), new ActivityHolder(this, 22));
                    return true;
                }
            case 2131297043:
                {
                    // Adds a required DRUM_PATTERN property with no value. SPOTIFY_ID and YOUTUBE
                    // below are added in the same way.
                    PropertySource source = getPropertySource();
                    Boolean required = Boolean.TRUE;
                    ArrayList properties = CollectionUtil.listOf(new SheetProperty[]{new SheetProperty("DRUM_PATTERN", null, null, required)});
                    source.updateProperties(properties);
                    updateUI();
                    return true;
                }
            case 2131297088:
                editController.open();
                return true;
            case 2131297090:
                editSongFile();
                return true;
            case 2131297091:
                // Resumes the online edit session, then redraws so updateUI shows its panel.
                sessionBar.resumeSession();
                updateUI();
                return true;
            case 2131297111:
                // Offers every charset that Charset.availableCharsets lists for re-reading the
                // imported file; it acts only while importFilePath is set. The preselected entry
                // follows onAfterResume's rule: UTF-8 for a .sccrd path, ISO-8859-1 for an empty
                // one, and otherwise the songbook's encoding, matched case-insensitively against
                // the charset names.
                if (importFilePath != null) {
                    Set charsets = Charset.availableCharsets().keySet();
                    String[] entryValues = (String[]) charsets.toArray(new String[charsets.size()]);
                    String string = getString(2131821290);
                    OptionListDialog listDialog = new OptionListDialog(this, this, string, entryValues, entryValues, 2);
                    String path = importFilePath;
                    listDialog.checkedIndex = ArrayUtil.indexOfString(entryValues,
                            StringUtils.matchIgnoreCase(StringUtils.isEmpty(path) ? "ISO-8859-1" : path.endsWith(".sccrd") ? "UTF-8" : AppModels.getSongbook().encoding, entryValues));
                    listDialog.messageResId = 2131821291;
                    listDialog.show();
                    return true;
                }
                return true;
            case 2131297221:
                {
                    // Opens the fretboard explorer on the selected grip in the song's tuning. The
                    // activity comes from the chord handler's quaternary field, which initContent
                    // sets to this activity.
                    Grip fingering = header.chordBar.getSelectedGrip();
                    if (fingering != null) {
                        ChordActionHandler actions = chordActions;
                        Tuning tuning = song.tuning;
                        ChordInstance instance = new ChordInstance(fingering, tuning);
                        SongActivity activity = (SongActivity) actions.quaternary;
                        AppNavigator.openFretboardExplorer(activity, instance);
                        return true;
                    }
                    return true;
                }
            case 2131297311:
                songBottomBar.showPlayerMenu(null);
                return true;
            case 2131297434:
                showScaleNames(true);
                return true;
            case 2131297471:
                showZoomDialog();
                return true;
            case 2131297587:
                {
                    // the metronome's sheet (flash, mute, vibrate), as the song writer's player shows it
                    AppNavigator.showInstanceDialog(this, new ActionSheet(this, 8));
                    return true;
                }
            case 2131297783:
                showLineBreakDialog();
                return true;
            case 2131297849:
                playSelectedChord();
                return true;
            case 2131297881:
                {
                    // Prints the song as the web view lays it out. The page width and height come
                    // from the web view, the title falls back to a fixed text when the song has
                    // none, and header, footer and fit-to-page are all on.
                    Song current = song;
                    SongPrintExporter renderer = this.songBridge;
                    int width = webViewController.webView.getWidth();
                    int height = webViewController.webView.getHeight();
                    String title = StringUtils.isNotEmpty(current.composeTitle()) ? current.composeTitle() : "braviTro song print";
                    SongPrinter printer = new SongPrinter(this, title);
                    printer.song = current;
                    printer.renderer = renderer;
                    printer.width = width;
                    printer.height = height;
                    printer.printAttributes = null;
                    printer.showHeader = true;
                    printer.showFooter = true;
                    printer.fitToPage = true;
                    printer.print();
                    return true;
                }
            case 2131297932:
                {
                    // Clears the favorite flag on the selected grip and removes it from the
                    // favorites of the song's tuning before the header redraws.
                    Grip fingering = header.chordBar.getSelectedGrip();
                    if (fingering != null) {
                        fingering.favorite = false;
                        Tuning tuning = song.tuning;
                        AppContext2.getInstance().getFavorites().remove(fingering, tuning);
                        header.update();
                        return true;
                    }
                    return true;
                }
            case 2131297955:
                {
                    // In piano mode the selected chord-list entry goes to onAccountChosen.
                    // Otherwise the selected grip's instance is stored as the chord handler's
                    // secondary before startChooseForDef opens the chooser. When an edited chord
                    // comes back in tertiary, onAfterResume reads that secondary as the chord to
                    // replace.
                    boolean chordSequenceMode = AppModels.getSongbook().playerPiano;
                    SongHeader songHeader = header;
                    if (chordSequenceMode) {
                        ChordVoicing chord;
                        if (AppModels.getSongbook().playerPiano) {
                            PianoChordAdapter selection = songHeader.chordList;
                            ArrayList chords = selection.chords;
                            if (CollectionUtil.isValidIndex(selection.selectedIndex, chords)) {
                                chord = (ChordVoicing) chords.get(selection.selectedIndex);
                            } else {
                                chord = null;
                            }
                        } else {
                            Grip fingering = songHeader.chordBar.getSelectedGrip();
                            if (fingering != null) {
                                chord = fingering.tuning;
                            } else {
                                chord = null;
                            }
                        }
                        if (chord != null) {
                            chordActions.onAccountChosen(chord);
                            return true;
                        }
                        return true;
                    }
                    Grip fingering = songHeader.chordBar.getSelectedGrip();
                    if (fingering != null) {
                        ChordActionHandler actions = chordActions;
                        Tuning tuning = song.tuning;
                        actions.secondary = new ChordInstance(fingering, tuning);
                        ((ChordChooser) actions.primary).startChooseForDef(tuning, true, 0, fingering);
                        return true;
                    }
                    return true;
                }
            case 2131297956:
                {
                    // Starts fingering entry for the selected grip in the song's tuning; without a
                    // selected grip nothing happens.
                    Grip fingering = header.chordBar.getSelectedGrip();
                    if (fingering != null) {
                        ChordActionHandler actions = chordActions;
                        Tuning tuning = song.tuning;
                        actions.startFingeringEntry(new ChordInstance(fingering, tuning));
                        return true;
                    }
                    return true;
                }
            case 2131297957:
                {
                    // Shows the chord dialog for the selected grip in the song's tuning; without a
                    // selected grip nothing happens.
                    Grip fingering = header.chordBar.getSelectedGrip();
                    if (fingering != null) {
                        ChordActionHandler actions = chordActions;
                        Tuning tuning = song.tuning;
                        actions.showChordDialog(new ChordInstance(fingering, tuning));
                        return true;
                    }
                    return true;
                }
            case 2131298017:
                showScaleNames(false);
                return true;
            case 2131298117:
                {
                    runOrDeferOnUnsaved(new SongRunnable(this, 1));
                    return true;
                }
            case 2131298155:
                {
                    // Opens the capo dialog on a new Tuning built from the song's tuning, or from
                    // the app instrument's when the song or its tuning is null. The same object is
                    // passed as both tuning arguments.
                    Song current = song;
                    Tuning tuning;
                    if (current == null || (tuning = current.tuning) == null) {
                        tuning = AppContext.getInstrument().getTuning();
                    }
                    Tuning capoTuning = new Tuning(tuning);
                    CapoDialog capoDialog = new CapoDialog(this, this, capoTuning, capoTuning, 0);
                    AppNavigator.showEditDialog(this, capoDialog, null);
                    return true;
                }
            case 2131298156:
                // Removes the capo by passing changeTuning a new Tuning with a null capo, so the
                // song re-parses and redraws. A tuning without a capo is left alone.
                if (song.tuning.hasCapo()) {
                    Tuning tuning = new Tuning(song.tuning);
                    tuning.setCapo(null);
                    changeTuning(tuning);
                    return true;
                }
                return true;
            case 2131298157:
                {
                    // Clears the instrument's selection before the favorites dialog opens; its
                    // result goes to ActivityHolder 24.
                    AppContext.getInstrument().selection = "no selection";
                    FavoritesSelectionDialog toneDialog = new FavoritesSelectionDialog(this, 0);
                    toneDialog.titleResId = 2131823383;
                    toneDialog.extra = new ActivityHolder(this, 24);
                    AppNavigator.showEditDialog(this, toneDialog, null);
                    return true;
                }
            case 2131298160:
                App.dialogs.showCloudDialog(this, getCurrentSong().tuning, new ActivityHolder(this, 23));
                return true;
            case 2131298210:
                {
                    // Opens the arpeggio screen. The app instrument takes the song's tuning and
                    // the arpeggio model takes the selected grip's chord, both before the activity
                    // starts.
                    Grip fingering = header.chordBar.getSelectedGrip();
                    if (fingering != null) {
                        ChordActionHandler actions = chordActions;
                        Tuning tuning = song.tuning;
                        ChordVoicing chord = fingering.tuning;
                        AppContext.getInstrument().setTuning(tuning);
                        AppModels.getArpeggio().setChord(chord.chord);
                        SongActivity activity = (SongActivity) actions.quaternary;
                        AppNavigator.startActivitySafely(activity, ArpeggioActivity.class, null);
                        return true;
                    }
                    return true;
                }
            // Each of these ids brings one player type forward in the player controller.
            case 2131298211:
                playbackController.showPlayer(PlayerType.Audio);
                return true;
            case 2131298218:
                playbackController.showPlayer(PlayerType.DrumMachine);
                return true;
            case 2131298230:
                playbackController.showPlayer(PlayerType.Metronome);
                return true;
            case 2131298244:
                playbackController.showPlayer(PlayerType.Spotify);
                return true;
            case 2131298250:
                playbackController.showPlayer(PlayerType.Video);
                return true;
            case 2131298252:
                playbackController.showPlayer(PlayerType.YouTube);
                return true;
            case 2131298276:
                // Hands the song's title and its ChordPro text to the email dialog.
                App.dialogs.sendEmail(this, null, song.composeTitle(), song.chordProText);
                return true;
            case 2131298294:
                showDisplayDialog();
                return true;
            case 2131298300:
                {
                    OptionVariant optionsDialog = new OptionVariant(this, 19);
                    AppNavigator.showEditDialog(this, optionsDialog, null);
                    return true;
                }
            case 2131298322:
            case 2131298323:
                {
                    // Marks Spotify as the expected duration source for onAudioDuration, then
                    // searches with the song's title. Request 1281 in onActivityResult stores a
                    // returned Spotify id.
                    lastPlayerType = SongPlayerType.SpotifyPlayer;
                    String title = getCurrentSong().composeTitle();
                    AppNavigator.openSpotifySearch(this, title);
                    return true;
                }
            case 2131298324:
                {
                    PropertySource source = getPropertySource();
                    Boolean required = Boolean.TRUE;
                    ArrayList properties = CollectionUtil.listOf(new SheetProperty[]{new SheetProperty("SPOTIFY_ID", null, null, required)});
                    source.updateProperties(properties);
                    updateUI();
                    return true;
                }
            case 2131298436:
                // When showPurchaseDialog returns false, the id goes on to super.accepts.
                if (App.dialogs.showPurchaseDialog(this)) {
                    return true;
                }
                break;
            case 2131298445:
                {
                    // Shows the song's properties in a PropertiesDialog.
                    Song current = song;
                    SongProperties properties = new SongProperties(current);
                    new PropertiesDialog(this, null, null, 1).show(properties);
                    return true;
                }
            case 2131298473:
                {
                    // Opens the player menu anchored to the view that has the same id as this
                    // entry.
                    SongControlsOverlay songFooter = songBottomBar;
                    songFooter.showPlayerMenu(songFooter.activity.findViewById(2131298473));
                    return true;
                }
            case 2131298644:
                {
                    // Copies the plain lyrics. Lyric lines keep their text and empty lines become
                    // blank lines, each followed by the platform line separator; all other lines
                    // are left out.
                    Song current = song;
                    StringBuilder builder = new StringBuilder();
                    for (SongLine line : current.songLineInfos) {
                        if (line.isLyricsLine()) {
                            builder.append(line.text);
                            builder.append(StringUtils.getLineSeparator());
                            continue;
                        }
                        if (line.isEmptyLine()) {
                            builder.append(StringUtils.getLineSeparator());
                        }
                    }
                    Clipboard.copy(this, builder.toString());
                    return true;
                }
            case 2131298645:
                {
                    // While sync is already active, it only shows a message built from two
                    // strings. Otherwise it opens the sync dialog with a callback on the chord
                    // handler.
                    ChordActionHandler actions = chordActions;
                    SongActivity activity = (SongActivity) actions.quaternary;
                    if (AppModels.getSongbook().syncActive) {
                        String message = App.getStringWithPlaceholders(2131822695, activity.getString(2131822782), activity.getString(2131822783));
                        DialogUtil.show(activity, message, true, info);
                        return true;
                    }
                    ChordSyncCallback callback = new ChordSyncCallback(8, actions);
                    AppNavigator.showSyncDialog(activity, callback);
                    return true;
                }
            case 2131298647:
                {
                    // Rewrites the ChordPro text line by line with the transposed chords written
                    // out, then re-parses the song. This runs only when the song has parsed lines
                    // and a transpose; otherwise it logs a warning. The screen redraws either way.
                    SongHtmlRenderer renderer = this.songBridge;
                    Song current = song;
                    PageSettings context = SongPrintExporter.createPageSettings(current);
                    if (current != null && CollectionUtil.isNotEmpty(current.songLineInfos) && current.hasTranspose()) {
                        StringBuilder builder = new StringBuilder();
                        String lineSeparator = StringUtils.getLineSeparator();
                        // Lines already written through their template are skipped by identity
                        Set writtenLines = Collections.newSetFromMap(new IdentityHashMap<>());
                        for (SongLine line : current.songLineInfos) {
                            if (writtenLines.contains(line)) {
                                continue;
                            }
                            lineDone: {
                                // A line with a source line is written from that template. The
                                // template's text is kept, and each of its chords is replaced, by
                                // index, with this line's chord formatted for the page settings.
                                // Example: template "[C]Hello [G]world" has chords at 0 to 3 and 9
                                // to 12; with line chords D and A it yields formatted D, "Hello ",
                                // formatted A, "world". The two chord counts must match; otherwise
                                // the line falls through to the tag rules.
                                if (line.hasSourceLine()) {
                                    SongLine template = line.sourceLine;
                                    List templateChords = template.chordPositions;
                                    List lineChords = line.chordPositions;
                                    String merged;
                                    if (templateChords != null && lineChords != null && templateChords.size() == lineChords.size()) {
                                        String text = template.text;
                                        StringBuilder mergedBuilder = new StringBuilder();
                                        for (int index = 0; index < templateChords.size(); index++) {
                                            ChordPosition position = (ChordPosition) templateChords.get(index);
                                            int start = position.position;
                                            if (start > textPosition) {
                                                mergedBuilder.append(text, textPosition, start);
                                            }
                                            mergedBuilder.append(SongHtmlRenderer.formatChord(context, (ChordPosition) lineChords.get(index)));
                                            textPosition = position.getEnd();
                                        }
                                        if (textPosition < text.length()) {
                                            mergedBuilder.append(text.substring(textPosition));
                                        }
                                        merged = mergedBuilder.toString();
                                    } else {
                                        merged = null;
                                    }
                                    if (merged != null) {
                                        SongLine source = line.sourceLine;
                                        // Every line merged into that template is marked as
                                        // written so it is not emitted again. Membership is by
                                        // identity, so only those very objects are skipped, even
                                        // if other lines compare equal to them.
                                        if (CollectionUtil.isNotEmpty(source.mergedLines)) {
                                            writtenLines.addAll(source.mergedLines);
                                        }
                                        builder.append(merged);
                                        builder.append(lineSeparator);
                                        break lineDone;
                                    }
                                }
                                // Other lines go by tag ordinal. Ordinal 23 becomes a key
                                // directive transposed by the song's transpose; an empty key
                                // writes only the separator. Ordinal 71 becomes an empty line.
                                // Ordinal 74 becomes an x_sccrd_tr tag with value 0. Ordinal 84
                                // has its chords formatted into its text as in the template case,
                                // or keeps its text when it has no chords. Any other line keeps
                                // its text.
                                int ordinal = line.tag.ordinal();
                                if (ordinal != 23) {
                                    if (ordinal != 71) {
                                        if (ordinal != 74) {
                                            if (ordinal != 84) {
                                                builder.append(line.text);
                                            } else if (CollectionUtil.isNotEmpty(line.chordPositions)) {
                                                StringBuilder chordBuilder = new StringBuilder();
                                                int linePosition = 0;
                                                for (ChordPosition chord : line.chordPositions) {
                                                    int start = chord.position;
                                                    if (start > linePosition) {
                                                        chordBuilder.append(line.text.substring(linePosition, start));
                                                    }
                                                    chordBuilder.append(SongHtmlRenderer.formatChord(context, chord));
                                                    linePosition = chord.getEnd();
                                                }
                                                if (linePosition < line.text.length()) {
                                                    chordBuilder.append(line.text.substring(linePosition));
                                                }
                                                builder.append(chordBuilder.toString());
                                            } else {
                                                builder.append(line.text);
                                            }
                                        } else {
                                            builder.append(SongLine.formatTag("x_sccrd_tr", "0"));
                                        }
                                    }
                                } else {
                                    String key = line.getValue();
                                    if (StringUtils.isNotEmpty(key)) {
                                        if (current.hasTranspose()) {
                                            key = ChordDef.transposeChordName(key, current.getTranspose());
                                        }
                                        builder.append(SongLine.formatTag("key", key));
                                    }
                                }
                                builder.append(lineSeparator);
                            }
                            // textPosition is shared across lines and must return to 0 after each
                            // line, because the template merge loop starts from it.
                            textPosition = 0;
                        }
                        current.setChordProText(builder.toString());
                        renderer.ensureParsed(current, true);
                    } else {
                        AppLog.get().warn("Cannot convert to transposed song");
                    }
                    updateUI();
                    return true;
                }
            case 2131298652:
                {
                    AppNavigator ui = App.dialogs;
                    Tuning tuning = song.tuning;
                    // Starts the tuner only after RECORD_AUDIO is granted, with a rationale string
                    // for the request. Request code 205 ties the permission result to this action.
                    requestPermissionWithRationale(205, "android.permission.RECORD_AUDIO", 2131822242, new StartTunerAction(ui, tuning, this), null);
                    return true;
                }
            case 2131298686:
                {
                    DialogCallback callback = new DialogCallback(16, this);
                    AppNavigator.showDialogWithTwoButtons(this, 2131822432, getString(2131823408), callback, null);
                    return true;
                }
            case 2131298706:
            case 2131298707:
                // The video open and search entries mark the video player as the expected duration
                // source and forward another id to the player controller. If the controller
                // refuses it, this id falls through to super.accepts.
                lastPlayerType = SongPlayerType.VideoPlayer;
                if (playbackController.accepts(2131298724)) {
                    return true;
                }
                break;
            case 2131298708:
                {
                    PropertySource source = getPropertySource();
                    SheetProperty contentProperty = new SheetProperty(ChordSheetItemType.VIDEO_CONTENT);
                    ArrayList properties = CollectionUtil.listOf(new SheetProperty[]{contentProperty, new SheetProperty(ChordSheetItemType.VIDEO_FILE)});
                    source.updateProperties(properties);
                    updateUI();
                    return true;
                }
            case 2131298734:
                {
                    // Both live entries set the shared live font size (1 here, 2 below) and rebind
                    // the bar's button and title click listeners. A running session then gets an
                    // update pushed; otherwise the session is resumed or started. The redraw
                    // afterwards shows the live bar.
                    SongLiveController bar = syncBar;
                    SongLiveController.fontSize = 1;
                    bar.liveButton.setOnClickListener(new SongActionClickListener(bar, 0));
                    bar.titleView.setOnClickListener(new SongActionClickListener(bar, 1));
                    if (SongLiveController.isLive()) {
                        bar.pushUpdate();
                    } else {
                        SongLiveController.resumeOrStart(bar.activity, new SyncCallback(5, bar));
                    }
                    updateUI();
                    return true;
                }
            case 2131298737:
                {
                    SongLiveController bar = syncBar;
                    SongLiveController.fontSize = 2;
                    bar.liveButton.setOnClickListener(new SongActionClickListener(bar, 0));
                    bar.titleView.setOnClickListener(new SongActionClickListener(bar, 1));
                    if (SongLiveController.isLive()) {
                        bar.pushUpdate();
                    } else {
                        SongLiveController.resumeOrStart(bar.activity, new SyncCallback(5, bar));
                    }
                    updateUI();
                    return true;
                }
            case 2131298747:
                {
                    // Loads the song's chords into the virtual instrument. A chord chart in the
                    // song's tuning becomes the instrument's chord set and model, is stored as a
                    // progression entry named after the song when it has a title, and then the
                    // screen opens. A song without instances is only logged.
                    ArrayList instances = (ArrayList) song.getChordInstances();
                    if (CollectionUtil.isEmpty(instances)) {
                        App.logger.error("No chordInstances to start VirtualInstrument");
                        return true;
                    }
                    Tuning tuning = song.tuning;
                    ChordChart progression = new ChordChart(tuning, instances);
                    ChordProgressionStoreItem entry = new ChordProgressionStoreItem();
                    entry.setChordProgression(progression);
                    if (song.composeTitle() != null) {
                        entry.setName(song.composeTitle());
                    }
                    ChordInstanceSet state = (ChordInstanceSet) AppModels.getVirtualInstrument().stringModel;
                    state.chordSet = progression;
                    AppModels.getVirtualInstrument().setModel(state);
                    AppModels.applyStoreItem(StoreGroup.CHORD_PROGRESSION_VI, entry);
                    AppNavigator.openVirtualInstrument(this, null, null);
                    return true;
                }
            case 2131298837:
            case 2131298838:
                {
                    // Marks YouTube as the expected duration source before searching by title.
                    // That mark is what lets onAudioDuration restart a running scroll for a
                    // YouTube report.
                    lastPlayerType = SongPlayerType.YouTube;
                    String title = getCurrentSong().composeTitle();
                    AppNavigator.searchYouTube(this, title);
                    return true;
                }
            case 2131298849:
                {
                    PropertySource source = getPropertySource();
                    Boolean required = Boolean.TRUE;
                    ArrayList properties = CollectionUtil.listOf(new SheetProperty[]{new SheetProperty("YOUTUBE", null, null, required)});
                    source.updateProperties(properties);
                    updateUI();
                    return true;
                }
            case 2131298851:
                {
                    String title = song.composeTitle();
                    AppNavigator.searchYouTube(this, title);
                    return true;
                }
            case 2131298852:
                {
                    // Searches by artist and title when the song has an artist, and by the title
                    // alone otherwise.
                    boolean hasArtist = song.hasArtist();
                    Song current = song;
                    if (hasArtist) {
                        String query = current.getArtistAndTitle();
                        AppNavigator.searchYouTube(this, query);
                        return true;
                    }
                    String title = current.composeTitle();
                    AppNavigator.searchYouTube(this, title);
                    return true;
                }
            default:
                break;
        }

        return super.accepts(id);
    }

    /**
     * Hands the key handler to the web view; a null handler leaves the web view unchanged.
     */
    public void applyKeyHandler() {
        MidiControllerBase handler = keyEventHandler;
        if (handler != null) {
            webViewController.webView.setKeyEventHandler(handler);
        }
    }

    @Override
    public void onSwipeRight() {
        App.logger.debug("onSwipeRight");
        // With swipe paging on, a right swipe opens the previous item through the content
        // delegate, and onSwipeLeft opens the next one.
        if (AppModels.getSongbook().swipePage) {
            ItemActionHandler delegate = getContentDelegate();
            App.logger.debug("handleOpenPrevious");
            delegate.handleOpen(false);
        }
    }

    public final void setSong(Song newSong) {
        // Only a song that differs by ObjectUtil.equal is swapped in, rendered and has the current
        // player type cleared. Playback is paused in every case, and the MIDI controller, when
        // present, always gets the new song.
        if (!ObjectUtil.equal(song, newSong)) {
            song = newSong;
            if (newSong != null) {
                renderSong();
            }
            playbackController.currentType = null;
        }
        playbackController.pausePlayback();
        ResultHolder midi = midiController;
        if (midi != null) {
            midi.primary = newSong;
        }
        SongWebViewController controller = webViewController;
        // The web view controller compares by identity, unlike the check above. It drops its
        // pending scroll position so the new song does not jump to the old song's offset.
        if (controller.song != newSong) {
            controller.song = newSong;
            controller.pendingScrollPosition = null;
        }
        SongGestureController gestureController = controller.gestureController;
        if (gestureController == null) {
            App.logger.error("songGestureController not set");
        } else {
            gestureController.song = newSong;
        }
        AutoScroller songScroller = autoScroller;
        // A changed song stops the auto-scroller, so scrolling does not carry over into a new
        // song.
        if (!ObjectUtil.equal(songScroller.song, newSong)) {
            songScroller.song = newSong;
            songScroller.setScrolling(false);
        }
    }

    public final void showZoomDialog() {
        // Hides the auto-hiding controls before opening the zoom dialog. The start value is the
        // song's getZoomFactor when the song's zoomFactor field is set and not 100, and the
        // songbook zoom otherwise. A song at 120 starts from its own zoom; a song at 100 or unset
        // starts from the songbook's zoom.
        songBottomBar.autoHideController.hide();
        ZoomDialog dialog = ZoomDialog.create(this);
        dialog.activity = this;
        Song current = getCurrentSong();
        dialog.song = current;
        int defaultZoom = dialog.defaultZoom = AppModels.getSongbook().zoom;
        Integer songZoom = dialog.songZoom = current.getZoomFactor();
        Integer zoomPercent = current.zoomFactor;
        dialog.value = zoomPercent != null && zoomPercent.intValue() != 100 ? songZoom.intValue() : defaultZoom;
        dialog.changeListener = new ZoomCallback(21, dialog);
        dialog.setOnDismissListener(new SongDismissListener(this, 1));
        dialog.show();
    }

    public final void showLineBreakDialog() {
        // The first time, this switches the songbook's optimized line breaks on, saves the setting
        // and shows a message: one string in quotes followed by a second string in lower case. The
        // dialog itself opens on every call.
        LineBreakDialog dialog = LineBreakDialog.create(this);
        dialog.songActivity = this;
        if (!AppModels.getSongbook().lineBreakOptimized) {
            SongbookSettings settings = AppModels.getSongbook();
            settings.lineBreakOptimized = true;
            settings.save();
            StringBuilder builder = new StringBuilder("'");
            Utils.appendResString(dialog.activity, 2131821621, builder, "' ");
            String message = builder.append(dialog.activity.getString(2131820625).toLowerCase()).toString();
            DialogUtil.show(dialog.activity, message, true, MessageType.Info);
        }
        dialog.show();
    }

    @Override
    public void handleBack() {
        // While the drawer is locked, back calls handleFullScreen(false) instead of the default
        // back handling.
        if (navigationController.drawerLocked) {
            songBottomBar.handleFullScreen(false);
            return;
        }
        super.handleBack();
    }

    public final void showDisplayDialog() {
        // Works like showZoomDialog: the controls are hidden, the display dialog opens, and
        // SongDismissListener 0 runs when it is dismissed.
        songBottomBar.autoHideController.hide();
        DisplayDialog dialog = DisplayDialog.create(this);
        dialog.songActivity = this;
        dialog.setOnDismissListener(new SongDismissListener(this, 0));
        dialog.show();
    }

    @Override
    public void initContent() {
        // Builds the screen's helpers in dependency order. First come the renderer with the app
        // instrument's tuning and the song, then the six players inside the playback controller.
        // The chord handler, header and web view controller follow, then the auto-scroller, which
        // needs the web view. The edit, session, toggle and control objects come last. The key
        // handler is fetched at the end so it can wrap the finished web view.
        setContentView(2131493197);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setGestureFlags(true, true, false, false);

        Tuning tuning = AppContext.getInstrument().getTuning();

        songBridge = new SongPrintExporter(this, tuning);
        song = getSong();

        PlaybackController songPlayers = new PlaybackController();
        songPlayers.activity = this;
        songPlayers.playerContainer = findViewById(2131297858);
        songPlayers.backgroundView = findViewById(2131297853);

        YouTubePlayerAdapter youTubePlayer = new YouTubePlayerAdapter();
        youTubePlayer.activity = this;
        youTubePlayer.options = YouTubeOptions.DEFAULT;
        youTubePlayer.layout = findViewById(2131298839);

        youTubePlayer.view = findViewById(2131298837);
        setupButton(2131298837);
        youTubePlayer.urlView = findViewById(2131298845);

        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(2131298847);
        youTubePlayer.playerView = youTubePlayerView;
        youTubePlayerView.setBackgroundPlaybackEnabled(true);

        YouTubePlayerSeekBar youTubePlayerSeekBar = (YouTubePlayerSeekBar) findViewById(2131298846);
        youTubePlayer.seekBar = youTubePlayerSeekBar;

        // The YouTube seek bar gets drawables from the settings store and the theme's accent
        // color. The player view is then added as a lifecycle observer of this activity.
        youTubePlayerSeekBar.getSeekBar().setProgressDrawable(App.settingsStore.getDrawable(2131231606));
        youTubePlayer.seekBar.setColor(ThemeUtil.getColor(App.settingsStore.context, R.attr.appAccentColor));

        youTubePlayer.seekBar.getSeekBar().setThumb(App.settingsStore.getDrawable(2131231611));

        getLifecycle().addObserver(youTubePlayer.playerView);
        YouTubePlayerView playerView = youTubePlayer.playerView;
        YouTubePlayerCallback playerCallback = new YouTubePlayerCallback(youTubePlayer, this);

        WebViewYouTubePlayer youTubeWebView = playerView.getWebViewYouTubePlayer();
        youTubeWebView.youtubePlayer.addListener(playerCallback);

        Handlebar youTubeHandlebar = (Handlebar) findViewById(2131298844);
        youTubePlayer.handlebar = youTubeHandlebar;
        // Each drag handle receives a quarter and a third of the screen height; on a 2400 px tall
        // screen that is 600 and 800. A dimension resource sits between them for YouTube, and the
        // controls' height for the video player.
        youTubeHandlebar.prepareDragAnimation(youTubePlayer.layout, "sngVd", false,
                getResources().getDisplayMetrics().heightPixels / 4,
                App.settingsStore.getDimension(2131165275),
                getResources().getDisplayMetrics().heightPixels / 3);
        songPlayers.youTubePlayer = youTubePlayer;

        VideoPlayerAdapter videoPlayer = new VideoPlayerAdapter();
        videoPlayer.activity = this;
        VideoPlayerCC videoPlayerController = (VideoPlayerCC) findViewById(2131298713);
        videoPlayer.player = videoPlayerController;
        videoPlayerController.setVideoPlayerController(videoPlayer);
        videoPlayerController.setSyncWithScrollerVisible(true);

        Handlebar videoHandlebar = (Handlebar) findViewById(2131298716);
        videoPlayer.handlebar = videoHandlebar;
        videoHandlebar.prepareDragAnimation(videoPlayerController, "sngVd", false,
                getResources().getDisplayMetrics().heightPixels / 4, videoPlayerController.getVideoPlayerControlsHeight(),
                getResources().getDisplayMetrics().heightPixels / 3);

        songPlayers.videoPlayer = videoPlayer;

        SpotifyPlayerAdapter spotifyPlayer = new SpotifyPlayerAdapter();
        spotifyPlayer.activity = this;
        SpotifyPlayerCC spotifyPlayerController = (SpotifyPlayerCC) findViewById(2131298331);
        spotifyPlayer.player = spotifyPlayerController;
        spotifyPlayerController.setSpotifyPlayerController(spotifyPlayer);
        spotifyPlayerController.setSyncWithScrollerVisible(true);

        songPlayers.spotifyPlayer = spotifyPlayer;

        DrumMachineController drumMachinePlayer = new DrumMachineController();
        drumMachinePlayer.activity = this;
        DrumMachineCC drumMachine = (DrumMachineCC) findViewById(2131297028);
        drumMachinePlayer.drumMachineView = drumMachine;
        // The drum machine and the metronome follow the songbook's dark-mode flag and write
        // properties through the shared property source. The metronome's speed view is hidden.
        drumMachine.setDarkBackground(AppModels.getSongbook().darkMode);
        drumMachinePlayer.drumMachineView.setPropertySource(getPropertySource());
        songPlayers.drumMachinePlayer = drumMachinePlayer;

        MetronomePlayer metronomePlayer = new MetronomePlayer();
        MetronomeCC metronome = (MetronomeCC) findViewById(2131297579);
        metronomePlayer.metronome = metronome;
        metronome.setDarkBackground(AppModels.getSongbook().darkMode);
        PropertySource metronomeSource = getPropertySource();
        TempoInfoAdapter metronomeModel = new TempoInfoAdapter(0);
        metronomeModel.source = metronomeSource;
        metronomeModel.settings = AppModels.getSongbook();
        metronome.setMetronomeModel(metronomeModel);
        metronomePlayer.metronome.setPropertySource(getPropertySource());
        metronomePlayer.metronome.setSpeedVisibility(View.GONE);

        songPlayers.metronomePlayer = metronomePlayer;

        AudioSongPlayer audioPlayer = new AudioSongPlayer();
        audioPlayer.activity = this;
        AudioPlayerCC audioPlayerController = (AudioPlayerCC) findViewById(2131296531);
        audioPlayer.audioPlayer = audioPlayerController;
        audioPlayerController.setAudioPlayerController(audioPlayer);
        audioPlayerController.setSyncWithScrollerVisible(true);

        songPlayers.audioPlayer = audioPlayer;
        playbackController = songPlayers;

        // One listener hears position changes from the audio, Spotify and video players.
        ActivityHolder mainPlayerPositionChangeListener = new ActivityHolder(this, 18);

        audioPlayerController.setPlayerPositionChangeListener(mainPlayerPositionChangeListener);
        spotifyPlayerController.setPlayerPositionChangeListener(mainPlayerPositionChangeListener);
        videoPlayerController.setPlayerPositionChangeListener(mainPlayerPositionChangeListener);

        ChordActionHandler actions = new ChordActionHandler();
        // The chord handler's quaternary is this activity and its primary is the chooser; accepts
        // and onAfterResume cast them back to these types.
        actions.quaternary = this;
        actions.primary = new ChordChooser(this, actions);
        chordActions = actions;

        header = new SongHeader(this);

        webViewController = new SongWebViewController(this);

        AutoScroller songScroller = new AutoScroller();
        songScroller.songActivity = this;
        songScroller.scrollData = new ScrollData();
        Looper mainLooper = Looper.getMainLooper();
        // The scroller posts on a main-looper Handler that uses the scroller itself as its
        // callback. It scrolls the controller's web view, and the controller is given the scroller
        // back, so each can reach the other.
        songScroller.handler = new Handler(mainLooper, songScroller);
        songScroller.restartRunnable = new ScrollRunnable(songScroller, 1);
        songScroller.progressBar = (ProgressBar) findViewById(2131298032);
        TextView scrollTitle = (TextView) findViewById(2131298031);
        songScroller.timeText = scrollTitle;
        scrollTitle.setOnClickListener(new ScrollClickListener(songScroller, 0));
        SongWebViewController controller = webViewController;
        songScroller.webView = controller.webView;
        autoScroller = songScroller;

        // ActivityHolder 19 and 20 receive the scroller's end-of-song and line events.
        songScroller.endOfSongListener = new ActivityHolder(this, 19);
        songScroller.lineListener = new ActivityHolder(this, 20);

        controller.scroller = songScroller;

        editController = new SongChordSheetController(this);

        // A MIDI controller exists only when MidiDeviceNames reports availability. setSong,
        // onAfterResume and onPause all check it for null.
        if (MidiDeviceNames.isAvailable(this)) {
            midiController = new ResultHolder(3, this);
        }

        // The edit-online bar and the live bar both report to ActivityHolder 21.
        sessionBar = new SongEditOnlineController(this,
                new ActivityHolder(this, 21));
        syncBar = new SongLiveController(this,
                new ActivityHolder(this, 21));

        // the controls' button states and bar, which the controls read as they are built
        playToggleModel = new SongControlToggle(this, SongControlToggle.PLAY);
        // the loop button loops the song's audio (as the audio player's own loop toggle)
        loopToggleModel = new PlayerToggle(audioPlayerController, 1);
        metronomeToggleModel = new SongControlToggle(this, SongControlToggle.METRONOME);
        countInToggleModel = new SongControlToggle(this, SongControlToggle.COUNT_IN);
        scrollToggleModel = new SongControlToggle(this, SongControlToggle.SCROLL);
        tunerToggleModel = new SongControlToggle(this, SongControlToggle.TUNER);
        playerSelectToggleModel = new SongControlToggle(this, SongControlToggle.PLAYER_SELECT);
        zoomInToggleModel = new SongControlToggle(this, SongControlToggle.ZOOM_IN);
        zoomOutToggleModel = new SongControlToggle(this, SongControlToggle.ZOOM_OUT);
        // the lyrics button slides the lyrics (the songbook's slide-lyrics setting)
        lyricsToggleModel = new SongSettingToggle(this, 10);
        capoToggleModel = new SongControlToggle(this, SongControlToggle.CAPO);
        drumMachineToggleModel = new SongControlToggle(this, SongControlToggle.DRUM_MACHINE);
        transposeToggleModel = new SongControlToggle(this, SongControlToggle.TRANSPOSE);
        controlBar = new SongControlBar(findViewById(R.id.songControlBar));

        songBottomBar = new SongControlsOverlay(this);

        keyEventHandler = getKeyEventHandler();

        currentIntent = getIntent();
    }

    public final void refreshAndScrollTo(int position) {
        // Clears the caches and rebuilds the ChordPro text before the web view updates, then
        // schedules the web view controller's action for the given position 300 ms later.
        song.clearCaches();
        song.rebuildChordProText();
        webViewController.updateWebView();
        webViewController.scheduleAction(position, 300L);
    }

    public final void refreshContent() {
        SongWebViewController controller = webViewController;
        // Rebuilds the text of the song held by the web view controller, which setSong keeps
        // pointing at the current song.
        controller.song.rebuildChordProText();
        controller.updateWebView();
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        // Builds the menu tree: navigation and store items, and a hidden edit group gated by
        // editCondition with sync and capo subgroups. It adds a scale group gated by
        // chordsCondition, a player group with one subgroup per player, the live bar group and
        // single hidden entries. Toolbar toggles come last. The ids added here are the ones
        // accepts handles.
        Integer progressionIcon = 2131231153;
        Integer videoIcon = 2131231369;
        Integer spotifyIcon = 2131231331;
        Integer drumIcon = 2131231181;
        Integer audioIcon = 2131231274;
        Integer playerSettingsIcon = 2131231277;
        Integer playerIcon = 2131231276;
        Integer syncBarIcon = 2131231216;
        Integer youTubeIcon = 2131231374;
        Integer addPropertyIcon = 2131231292;
        Integer addPropertyText = 2131822508;
        Integer searchText = 2131820886;
        Integer openIcon = 2131231115;
        Integer openText = 2131820628;
        // Both conditions wrap an ActivityHolder. chordsCondition gates the entries that need the
        // song's chords, and editCondition gates the edit group and the live bar group.
        MenuCondition chordsCondition = new MenuCondition(1, new ActivityHolder(this, 0));
        MenuCondition editCondition = new MenuCondition(1, new ActivityHolder(this, 2));
        ActivityHelper.addToolbarButtons(this, menu);
        Integer navigationText = 2131821141;
        Integer navigationIcon = 2131231239;
        ActionPlacement navigation = ActionPlacement.NAVIGATION;
        menu.addItem(2131297520, navigationText, navigationIcon, navigation, null);
        Integer storeText = 2131822679;
        Integer storeIcon = 2131231310;
        menu.addItem(2131298117, storeText, storeIcon, navigation, null);
        Integer encodingText = 2131821290;
        Integer encodingIcon = 2131231356;
        ActionPlacement hidden = ActionPlacement.HIDDEN;
        menu.addItem(2131297111, encodingText, encodingIcon, hidden, null).setOnClick(new ActivityHolder(this, 10));
        Integer editIcon;
        MenuItemInfo editGroup = new MenuItemInfo(2131297081, Integer.valueOf(2131821257), editIcon = Integer.valueOf(2131231183), hidden);
        menu.addItem(editGroup);
        editGroup.setActivator(editCondition);
        editGroup.addChild(2131297090, 2131821270, editIcon).fixed = true;
        editGroup.addChild(2131297091, 2131821271, 2131231184).fixed = true;
        editGroup.addChild(2131297088, 2131821269, 2131231185).fixed = true;
        Integer syncText;
        Integer syncIcon;
        MenuItemInfo syncGroup = new MenuItemInfo(2131298648, syncText = Integer.valueOf(2131823362), syncIcon = Integer.valueOf(2131231358),
                hidden);
        editGroup.addSubItem(syncGroup);
        syncGroup.setOnClick(new ActivityHolder(this, 11));
        syncGroup.addChild(2131298645, syncText, syncIcon).fixed = true;
        MenuItemInfo transposeEntry = syncGroup.addChild(2131298647, 2131821658, 2131231296);
        transposeEntry.setOnClick(new ActivityHolder(this, 12));
        transposeEntry.fixed = true;
        editGroup.addChild(2131298645, syncText, syncIcon).setOnClick(new ActivityHolder(this, 13));
        editGroup.addChild(2131296741, 2131822825, 2131231316).fixed = true;
        Integer confirmText = 2131823406;
        Integer searchIcon = 2131231295;
        MenuItemInfo confirmEntry = editGroup.addChild(2131298686, confirmText, searchIcon);
        confirmEntry.setOnClick(new ActivityHolder(this, 14));
        confirmEntry.fixed = true;
        MenuCondition instrumentCondition = new MenuCondition(1, new MultiCallback(this));
        // The instrument entry is added only when the instrument manager has more than one key.
        if (App.instrumentManager.getKeys().length > 1) {
            MenuItemInfo toneEntry = editGroup.addChild(2131298157, 2131820892, 2131231207);
            toneEntry.setActivator(instrumentCondition);
            toneEntry.fixed = true;
        }
        // The capo group needs both the instrument condition and the capo condition.
        MenuCondition capoCondition = new MenuCondition(1, new ActivityHolder(this, 15));
        MenuItemInfo capoGroup = new MenuItemInfo(2131296683, Integer.valueOf(2131820899), Integer.valueOf(2131231208), hidden);
        capoGroup.setActivator(instrumentCondition);
        MenuUtil.addCondition(capoGroup, capoCondition);
        editGroup.addSubItem(capoGroup);
        MenuItemInfo scaleGroup = new MenuItemInfo(2131296493, Integer.valueOf(2131820703), Integer.valueOf(2131231119), hidden);
        menu.addItem(scaleGroup);
        scaleGroup.setActivator(chordsCondition);
        scaleGroup.addChild(2131297434, 2131821661, 2131231223).fixed = true;
        scaleGroup.addChild(2131298017, 2131822600, 2131231303).fixed = true;
        scaleGroup.addChild(2131298276, 2131822899, 2131231322).fixed = true;
        MenuItemInfo playerGroup = new MenuItemInfo(2131297859, Integer.valueOf(2131822270), playerIcon, hidden);
        menu.addItem(playerGroup);
        playerGroup.addChild(2131297311, 2131821524, 2131231212).setOnClick(new ActivityHolder(this, 17));
        playerGroup.addChild(2131298093, 2131822657, playerSettingsIcon);
        // Each player subgroup has a checkable entry whose PlayerMenuState ties it to one
        // PlayerType. Its open, search and add-property entries lead to the accepts cases that
        // mark the expected duration source or add properties.
        MenuItemInfo audioGroup = new MenuItemInfo(2131296528, Integer.valueOf(2131820741), audioIcon, hidden);
        MenuItemInfo audioEntry = audioGroup.addChild(2131298092, 2131822733, 2131231134);
        audioEntry.checkable = new PlayerMenuState(this, 2131298092, PlayerType.Audio);
        audioEntry.fixed = true;
        audioGroup.addChild(2131296523, openText, openIcon).setOnClick(new ActivityHolder(this, 9));
        audioGroup.addChild(2131296524, searchText, searchIcon).setOnClick(new ActivityHolder(this, 16));
        audioGroup.addChild(2131296525, addPropertyText, addPropertyIcon).setOnClick(new ActivityHolder(this, 25));
        playerGroup.addSubItem(audioGroup);
        MenuItemInfo drumGroup = new MenuItemInfo(2131297031, Integer.valueOf(2131821219), drumIcon, hidden);
        MenuItemInfo drumEntry = drumGroup.addChild(2131298095, 2131822746, drumIcon);
        drumEntry.checkable = new PlayerMenuState(this, 2131298095, PlayerType.DrumMachine);
        drumEntry.fixed = true;
        drumGroup.addChild(2131297041, openText, openIcon).setOnClick(new ActivityHolder(this, 26));
        drumGroup.addChild(2131297042, searchText, searchIcon).setOnClick(new ActivityHolder(this, 27));
        drumGroup.addChild(2131297043, addPropertyText, addPropertyIcon).setOnClick(new ActivityHolder(this, 28));
        playerGroup.addSubItem(drumGroup);
        MenuItemInfo metronomeEntry = playerGroup.addChild(2131298097, 2131822771, 2131231242);
        metronomeEntry.checkable = new PlayerMenuState(this, 2131298097, PlayerType.Metronome);
        metronomeEntry.fixed = true;
        MenuItemInfo spotifyGroup = new MenuItemInfo(2131298328, Integer.valueOf(2131822976), spotifyIcon, hidden);
        MenuItemInfo spotifyEntry = spotifyGroup.addChild(2131298102, 2131822796, spotifyIcon);
        spotifyEntry.checkable = new PlayerMenuState(this, 2131298102, PlayerType.Spotify);
        spotifyEntry.fixed = true;
        spotifyGroup.addChild(2131298322, openText, openIcon).setOnClick(new ActivityHolder(this, 29));
        spotifyGroup.addChild(2131298323, searchText, searchIcon).setOnClick(new SongMenuCallback(this, 0));
        spotifyGroup.addChild(2131298324, addPropertyText, addPropertyIcon).setOnClick(new SongMenuCallback(this, 1));
        playerGroup.addSubItem(spotifyGroup);
        MenuItemInfo videoGroup = new MenuItemInfo(2131298710, Integer.valueOf(2131823433), videoIcon, hidden);
        MenuItemInfo videoEntry = videoGroup.addChild(2131298103, 2131822813, videoIcon);
        videoEntry.checkable = new PlayerMenuState(this, 2131298103, PlayerType.Video);
        videoEntry.fixed = true;
        videoGroup.addChild(2131298706, openText, openIcon).setOnClick(new ActivityHolder(this, 1));
        videoGroup.addChild(2131298707, searchText, searchIcon).setOnClick(new ActivityHolder(this, 3));
        videoGroup.addChild(2131298708, addPropertyText, addPropertyIcon).setOnClick(new ActivityHolder(this, 4));
        playerGroup.addSubItem(videoGroup);
        MenuItemInfo youTubeGroup = new MenuItemInfo(2131298840, Integer.valueOf(2131823481), youTubeIcon, hidden);
        MenuItemInfo youTubeEntry = youTubeGroup.addChild(2131298104, 2131822815, youTubeIcon);
        youTubeEntry.checkable = new PlayerMenuState(this, 2131298104, PlayerType.YouTube);
        youTubeEntry.fixed = true;
        youTubeGroup.addChild(2131298837, openText, openIcon).setOnClick(new ActivityHolder(this, 5));
        youTubeGroup.addChild(2131298838, searchText, searchIcon).setOnClick(new ActivityHolder(this, 6));
        youTubeGroup.addChild(2131298849, addPropertyText, addPropertyIcon).setOnClick(new ActivityHolder(this, 7));
        playerGroup.addSubItem(youTubeGroup);
        MenuItemInfo syncBarGroup = new MenuItemInfo(2131298735, Integer.valueOf(2131823440), syncBarIcon, hidden);
        syncBarGroup.setActivator(editCondition);
        menu.addItem(syncBarGroup);
        syncBarGroup.addChild(2131298734, 2131821765, syncBarIcon).setActivator(editCondition);
        syncBarGroup.addChild(2131298737, 2131822898, syncBarIcon).setActivator(editCondition);
        menu.addItem(2131298652, 2131823375, 2131231361, hidden, null).fixed = true;
        MenuItemInfo exportEntry = menu.addItem(2131296463, 2131820660, storeIcon, hidden, null);
        exportEntry.setOnClick(new ActivityHolder(this, 8));
        exportEntry.fixed = true;
        menu.addItem(2131296911, 2131821111, 2131231152, hidden, chordsCondition).fixed = true;
        menu.addItem(2131296912, 2131821112, progressionIcon, hidden, chordsCondition).fixed = true;
        menu.addItem(2131296467, 2131820667, progressionIcon, hidden, null);
        menu.addItem(2131298747, 2131822273, 2131231279, hidden, chordsCondition).fixed = true;
        menu.addItem(2131298852, 2131822763, youTubeIcon, hidden, null);
        menu.addItem(2131298644, 2131823359, encodingIcon, hidden, null);
        menu.addItem(2131297881, 2131822307, 2131231284, hidden, null).fixed = true;
        Integer settingsText = 2131822742;
        Integer settingsIcon = 2131231173;
        // The toolbar toggles read the states that onPrepareWindow creates; until it has run they
        // are null.
        SongSettingToggle settings = this.settingsState;
        ActionPlacement toolbar = ActionPlacement.TOOLBAR;
        menu.addItem(2131296715, settingsText, settingsIcon, toolbar, settings).setOnClick(new MultiCallback(21));
        // The chord strum button exists only on Android N (API 24) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            menu.addItem(2131296830, 2131821026, 2131231160, toolbar, chordStrumState);
        }
        menu.addItem(2131296870, 2131822744, 2131231327, toolbar, chordEditState).setOnClick(new MultiCallback(22));
        menu.addItem(2131296902, 2131821102, 2131231164, toolbar, headerState);
        menu.addItem(2131297251, 2131821452, 2131231205, toolbar, loadNormalState);
        menu.addItem(2131297469, 2131821713, 2131231228, toolbar, chordTableState).setOnClick(new MultiCallback(23));
        // This toggle is created fresh from the current playerPiano value on every call.
        menu.addItem(2131297835, 2131822254, 2131231269, toolbar, new SongSettingToggle(this, AppModels.getSongbook().playerPiano, 9));
        menu.addItem(2131297471, 2131821714, 2131231229, toolbar, null);
        menu.addItem(2131298300, 2131821940, 2131231247, toolbar, null);
        menu.addItem(2131298224, 2131822757, 2131231147, toolbar, lyricsState);
        menu.addItem(2131298228, 2131822764, 2131231220, toolbar, chordDiagramState);
        menu.addItem(2131298235, 2131822786, playerIcon, toolbar, scrollDownState);
        menu.addItem(2131298241, 2131822792, 2131231305, toolbar, tablatureState);
        menu.addItem(2131296561, 2131821643, 2131231136, toolbar, null);
        menu.addItem(2131298367, 2131822993, audioIcon, toolbar, loadUrlState);
        menu.addItem(2131298473, 2131823037, playerSettingsIcon, toolbar, null);
        menu.addItem(2131298501, 2131822799, 2131231341, toolbar, tonesTableState).setOnClick(new MultiCallback(24));
        menu.addItem(2131298543, 2131822770, 2131231236, toolbar, equalizerState).setOnClick(new MultiCallback(25));
        super.populateActionMenu(menu);
    }

    public final void saveSong() {
        // Writes the song back to the songbook; onActivityResult calls it after the editor's text
        // has been applied.
        AppModels.getSongbook().setSong(song);
    }

    @Override
    public void onPrepareWindow() {
        // Creates the toolbar's toggle and selection states. Several are seeded from songbook
        // settings: header mode, info, startup load, start scroll, scroll speed, gallery and
        // player pin. populateActionMenu binds them to toolbar items.
        headerState = new SongValueState(this, AppModels.getSongbook().headerMode);
        chordDiagramState = new SongSettingToggle(this, AppModels.getSongbook().showInfo, 15);
        annotationState = new SongSettingToggle(this, AppModels.getSongbook().startupLoad, 0);
        commentState = new SongSettingToggle(this, AppModels.getSongbook().startScroll, 1);
        loadUrlState = new SongSelectionState(this, 0);
        scrollUpState = new SongSettingToggle(this, 2);
        volumeViewState = new SongSettingToggle(this, 3);
        tablatureState = new SongSettingToggle(this, AppModels.getSongbook().showScrollSpeed, 4);
        scrollDownState = new SongSettingToggle(this, 5);
        lyricsState = new SongSettingToggle(this, AppModels.getSongbook().showGallery, 6);
        chordEditState = new SongSettingToggle(this, 7);
        settingsState = new SongSettingToggle(this, 8);
        tonesTableState = new SongSettingToggle(this, 10);
        equalizerState = new SongSettingToggle(this, 11);
        chordTableState = new SongSettingToggle(this, 12);
        chordStrumState = new SongSettingToggle(this, 13);
        loadNormalState = new SongSelectionState(this, 1);
        scrollBarState = new SongSettingToggle(this, AppModels.getSongbook().playerPin, 14);
    }

    @Override
    public void onAfterResume() {
        MessageType error = MessageType.Error;
        // Resumes in order. It first acquires the lock, sets the current song and refreshes the
        // key handler. Next comes a file from a new intent, then chord edits from other screens
        // and favorites added while paused. Player, footer, MIDI and dialog state come last.
        wakeController.acquireDefaultWakeLock(this);
        setSong(getSong());
        keyEventHandler = getKeyEventHandler();

        Intent oldIntent = this.handledIntent;
        Intent newIntent = this.currentIntent;
        List midiMessages = null;
        // An intent already handled, compared by identity, is not imported again, and the path is
        // cleared.
        if (oldIntent == newIntent) {
            importFilePath = null;
        } else {
            this.handledIntent = newIntent;
            if (newIntent.getData() != null) {
                // For the application/octet-stream type, the data URI is turned into a file path
                // through FileUtils.getFileFromUri. An IOException or a RuntimeException there
                // only shows an error dialog. Other types use the URI's path directly.
                boolean binaryType = "application/octet-stream".equalsIgnoreCase(this.handledIntent.getType());
                Intent intent = this.handledIntent;
                if (binaryType) {
                    try {
                        importFilePath = FileUtils.getFileFromUri(this, intent.getData()).getAbsolutePath();
                    } catch (IOException e) {
                        App.logger.error("Error onResumeAfter: Couldn't get file for intent: " + this.handledIntent);
                        String message = "Error:" + e;
                        DialogUtil.show(this, message, false, error);
                    } catch (RuntimeException e) {
                        App.logger.warn("onResumeAfter: no access to " + this.handledIntent.getData() + ": " + e);
                        String message = getStringWithArg(2131821099, String.valueOf(this.handledIntent.getData().getLastPathSegment()));
                        DialogUtil.show(this, message, false, error);
                    }
                } else if (intent.getData() != null && this.handledIntent.getData().getPath() != null) {
                    importFilePath = this.handledIntent.getData().getPath();
                }
            }
        }

        if (StringUtils.isNotEmpty(importFilePath)) {
            String path = importFilePath;
            // .sccrd files are read as UTF-8 and other files in the songbook's encoding. A path
            // the app cannot read only gets a toast.
            String encoding = StringUtils.isEmpty(path) ? "ISO-8859-1" : path.endsWith(".sccrd") ? "UTF-8" : AppModels.getSongbook().encoding;
            String filePath = importFilePath;
            if (filePath != null && !FileUtils.canReadPath(this, filePath)) {
                AppNavigator.showToast(this, MessageType.Info, 2131821097);
            } else {
                openFile(filePath, encoding);
            }
        }
        // Only paths that are not empty and do not end in .sccrd survive, which keeps the encoding
        // menu entry usable for them.
        if (StringUtils.isEmpty(importFilePath) || importFilePath.endsWith(".sccrd")) {
            importFilePath = null;
        }

        // A chord edited or created in another activity is applied to the song
        ChordActionHandler actions = chordActions;
        ChordInstance newInstance = (ChordInstance) actions.tertiary;
        MessageType success = MessageType.Success;
        if (newInstance != null) {
            ChordChooser tapHandler = (ChordChooser) actions.primary;
            String message;
            // In the chooser's chordDefMode, with an old instance that differs from the new one,
            // each line with chords and each source line replaces the old chord with the new one
            // under the song's transpose. Caches, instances and text are then rebuilt. A missing
            // or unchanged old instance is only logged. Outside that mode only the instance is
            // swapped. The message ends with the new chord's name in the user's notation.
            if (tapHandler != null && tapHandler.chordDefMode) {
                Song current = song;
                ChordInstance oldInstance = (ChordInstance) actions.secondary;
                if (oldInstance != null) {
                    ChordVoicing oldChord = oldInstance.chord;
                    ChordVoicing newChord = newInstance.chord;
                    if (!ObjectUtil.equal(oldInstance, newInstance)) {
                        for (SongLine line : current.songLineInfos) {
                            if (CollectionUtil.isNotEmpty(line.chordPositions)) {
                                line.replaceChord(oldChord.chord, newChord.chord, current.getTranspose());
                            }
                            if (line.hasSourceLine()) {
                                line.sourceLine.replaceChord(oldChord.chord, newChord.chord, current.getTranspose());
                            }
                        }
                        current.clearCaches();
                        current.changeChordInstance(oldInstance, newInstance);
                        current.rebuildChordProText();
                    } else {
                        AppLog.get().info("chordInstance didn't change or null");
                    }
                } else {
                    AppLog.get().info("chordInstance didn't change or null");
                }
                message = getString(2131820961);
            } else {
                song.changeChordInstance((ChordInstance) actions.secondary, newInstance);
                message = getString(2131821383);
            }
            String text = Strings2.builder(message).append(ChordNameUtils.convertNotation(((ChordInstance) chordActions.tertiary).getName(), AppModels.appModel.notationStyle, false)).toString();
            AppModels.getSongbook().save();
            DialogUtil.show(this, text, false, success);
        }

        Song currentSong = song;
        if (currentSong != null) {
            currentSong.reset();
            renderSong();
            // Favorite fingerings added while paused replace the song's fingerings of the same chords
            if (pausedFavorites != null && song.tuning != null) {
                // Favorites present now but not at pause are the added ones. The song's instance
                // is swapped for each chord that has an added favorite with the same key but
                // different frets. A favorite with the same chord name is taken whole. Otherwise
                // the favorite's frets go under the song's chord name, so the song keeps its own
                // spelling.
                HashSet addedFavorites = new HashSet<>(ChordFingeringUtils.getSetFor(song.tuning));
                addedFavorites.removeAll(pausedFavorites);
                if (!addedFavorites.isEmpty()) {
                    Song target = song;
                    ArrayList changedNames = new ArrayList<>();
                    if (!CollectionUtil.isEmpty(addedFavorites) && !CollectionUtil.isEmpty(target.getChordInstances())) {
                        for (ChordInstance instance : new ArrayList<ChordInstance>(target.getChordInstances())) {
                            ChordDef chordName = instance.chord.chord;
                            Grip favorite = ChordFingeringUtils.findByKey(addedFavorites, new ChordVoicing(chordName));
                            if (favorite != null && !Arrays.equals(ArrayUtil.copy(favorite.frets), ArrayUtil.copy(instance.grip.frets))) {
                                String favoriteName = favorite.tuning.chord.getName();
                                String name = chordName.getName();
                                Grip replacement;
                                if (ObjectUtil.equal(favoriteName, name)) {
                                    replacement = new Grip(favorite);
                                } else {
                                    replacement = new Grip(new ChordVoicing(chordName), ArrayUtil.copy(favorite.frets));
                                }
                                replacement.favorite = favorite.favorite;
                                target.changeChordInstance(instance, new ChordInstance(replacement, target.tuning));
                                changedNames.add(chordName.getName());
                            }
                        }
                    }
                    if (!changedNames.isEmpty()) {
                        // Changed names are joined with ", " in the user's notation, giving for
                        // example "Am, G". The songbook is saved and the song is reset and
                        // rendered again.
                        StringBuilder fullMessage = new StringBuilder();
                        for (String changedName : (ArrayList<String>) changedNames) {
                            if (fullMessage.length() > 0) {
                                fullMessage.append(", ");
                            }
                            fullMessage.append(ChordNameUtils.convertNotation(changedName, AppModels.appModel.notationStyle, false));
                        }
                        AppModels.getSongbook().save();
                        String message = getString(2131821383) + fullMessage;
                        DialogUtil.show(this, message, false, success);
                        song.reset();
                        renderSong();
                    }
                }
            }
        }
        // Cleared so that a later resume without a pause in between does not diff against an old
        // snapshot.
        pausedFavorites = null;

        applyKeyHandler();
        // The chooser and the pending edited chord are reset, so each edit is applied only once.
        ChordActionHandler playerActions = chordActions;
        ((ChordChooser) playerActions.primary).reset();
        playerActions.tertiary = null;

        header.chordView.setBackgroundColorInactive(App.settingsStore.getBackgroundColor());

        autoScroller.setScrolling(false);

        playbackController.onResume();

        SongControlsOverlay songFooter = songBottomBar;
        SongActivity songActivity = songFooter.activity;
        Drawable leftBackground;
        // The two footer backgrounds come from the activity's theme when isDarkMode is true, and
        // from the settings store otherwise.
        if (isDarkMode()) {
            leftBackground = ThemeUtil.getDrawable(songActivity, R.attr.footerLeftBackground);
        } else {
            leftBackground = App.settingsStore.getAttrDrawable(R.attr.footerLeftBackground);
        }
        songActivity.playbackController.backgroundView.setBackground(leftBackground);
        Drawable rightBackground;
        if (isDarkMode()) {
            rightBackground = ThemeUtil.getDrawable(songActivity, R.attr.footerRightBackground);
        } else {
            rightBackground = App.settingsStore.getAttrDrawable(R.attr.footerRightBackground);
        }
        songFooter.controlsContainer.setBackground(rightBackground);

        MidiControllerBase handler = keyEventHandler;
        // Only a SongKeyEventHandler is enabled; a handler of any other MidiControllerBase type is
        // left as it is.
        if (handler instanceof SongKeyEventHandler) {
            ((SongKeyEventHandler) handler).enable();
        }

        ResultHolder midi = midiController;
        // Sends the song's MIDI open commands when the MIDI controller is ready; onPause sends the
        // close commands in the same way.
        if (midi != null && midi.isMidiReady()) {
            Song midiSong = (Song) midi.primary;
            if (midiSong != null) {
                midiMessages = MidiDeviceNames.parseCommands(midiSong.getTagValues(ChordProTag.CHORD_PRO_X_MIDI_OPEN));
            }
            if (CollectionUtil.isNotEmpty(midiMessages)) {
                midi.sendMidiCommands(midiMessages);
            }
        }

        // The zoom, line-break and display dialog requests are one-shot flags, cleared before
        // their dialog shows. With line-break optimizing on and no line-break dialog requested,
        // that hint shows instead. If nothing showed at all, the online-edit hint does.
        boolean dialogShown = false;
        if (AppModels.getSongbook().openZoomDialog) {
            AppModels.getSongbook().openZoomDialog = false;
            showZoomDialog();
            dialogShown = true;
        }
        if (AppModels.getSongbook().openLineBreakDialog) {
            AppModels.getSongbook().openLineBreakDialog = false;
            showLineBreakDialog();
            dialogShown = true;
        } else {
            if (AppModels.getSongbook().lineBreakOptimized) {
                WebViewDialog.showHint(this, PreferenceKey.SONGBOOK_OPTIMIZE_INTELLIGENT_LINE_BREAK);
                dialogShown = true;
            }
        }
        if (AppModels.getSongbook().openDisplayDialog) {
            AppModels.getSongbook().openDisplayDialog = false;
            showDisplayDialog();
            dialogShown = true;
        }
        if (!dialogShown) {
            WebViewDialog.showHint(this, PreferenceKey.ONLINE_EDIT_AND_VIEW_EASIER);
        }
    }

    @Override
    public void onSwipeLeft() {
        App.logger.debug("onSwipeLeft");
        if (AppModels.getSongbook().swipePage) {
            ItemActionHandler delegate = getContentDelegate();
            App.logger.debug("handleOpenNext");
            delegate.handleOpen(true);
        }
    }

    @Override
    public final boolean isRunning() {
        // Running means the footer's play button is checked.
        return songBottomBar.playButton.isToggleChecked();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the editor (1200), chord simplifier (1310), Spotify id (1281) and YouTube id
        // (1282) results; any other request code goes to the base class. A cancelled result or a
        // missing extra is only logged.
        if (requestCode == 1200) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                App.logger.info("Canceled REQUEST_CODE: " + requestCode);
                return;
            }
            if (data.getExtras() == null || data.getExtras().getSerializable("return") == null) {
                App.logger.error("No EXTRA returned by intent");
                return;
            }
            String songText = data.getExtras().getString("return");
            String filePath = song.chordProText;
            // Only text that differs from the current ChordPro text is applied, parsed, saved to
            // the songbook and shown.
            if (!ObjectUtil.equal(filePath, songText)) {
                SongHtmlRenderer renderer = this.songBridge;
                Song current = song;
                current.setChordProText(songText);
                renderer.ensureParsed(current, true);
                saveSong();
                updateUI();
                return;
            }
        } else {
            List resultList = null;
            if (requestCode != 1310) {
                if (requestCode == 1281) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        if (data.getExtras() != null && data.getExtras().getSerializable("spotifyId") != null) {
                            // A returned Spotify id becomes a required SPOTIFY_ID property; the
                            // YouTube branch below does the same for YOUTUBE.
                            String spotifyId = data.getExtras().getString("spotifyId");
                            PropertySource source = getPropertySource();
                            ArrayList properties = CollectionUtil.listOf(new SheetProperty[]{new SheetProperty("SPOTIFY_ID", spotifyId, null, Boolean.TRUE)});
                            source.updateProperties(properties);
                            return;
                        }
                        App.logger.info("No EXTRA_SPOTIFY_ID returned by intent");
                        return;
                    }
                    App.logger.info("Canceled REQUEST_CODE: " + requestCode);
                    return;
                }
                if (requestCode == 1282) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        if (data.getExtras() != null && data.getExtras().getSerializable("youTubeVideoId") != null) {
                            String youTubeVideoId = data.getExtras().getString("youTubeVideoId");
                            PropertySource source = getPropertySource();
                            ArrayList properties = CollectionUtil.listOf(new SheetProperty[]{new SheetProperty("YOUTUBE", youTubeVideoId, null, Boolean.TRUE)});
                            source.updateProperties(properties);
                            return;
                        }
                        App.logger.error("No EXTRA_YOUTUBE_VIDEO_ID returned by intent");
                        return;
                    }
                    App.logger.info("Canceled REQUEST_CODE: " + requestCode);
                    return;
                }
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            if (ActivityHelper.isValidResult(1310, requestCode, resultCode, data, null)) {
                resultList = (List) data.getExtras().getSerializable("stringListList");
            }
            if (resultList != null) {
                App.logger.info("onSimplifyChords: " + resultList);
                Song current = song;
                // For each returned list with more than one name, its first and last name are
                // joined by ";" and ended with "§": [[Cmaj7, C], [G]] gives "Cmaj7;C§". The result
                // is stored in the x_sccrd_smplc tag, the aliases are applied and the instances
                // are matched again against the simplified set.
                if (current != null && CollectionUtil.isNotEmpty(current.songLineInfos) && !CollectionUtil.isEmpty(resultList)) {
                    current.simplifiedChords = "";
                    if (CollectionUtil.isNotEmpty(resultList)) {
                        for (List chords : (List<List>) resultList) {
                            // Stores the first and the last chord of each simplification
                            if (chords != null && chords.size() > 1) {
                                current.simplifiedChords = current.simplifiedChords + (String) chords.get(0) + ";" + (String) chords.get(chords.size() - 1)
                                        + "\u00a7";
                            }
                        }
                    }
                    current.setTagValue("x_sccrd_smplc", current.simplifiedChords);
                    HashSet simplified = current.applyChordAliases(resultList);
                    current.setChordInstances(AppUtils.matchChords(current.tuning, current.getChordInstances(), simplified));
                    current.rebuildChordProText();
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only records the intent; onAfterResume compares it with handledIntent and imports its
        // file.
        this.currentIntent = intent;
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        // Takes the favorites snapshot (none in piano mode), pauses players and sends the MIDI
        // close commands. It then stops scrolling, saves the scroll offset, stops the footer,
        // releases the lock and stops all metronomes. Any exception is logged, so super.onPause is
        // always reached, which Android requires.
        try {
            Song current = song;
            List midiMessages = null;
            pausedFavorites = current != null && current.tuning != null && !AppModels.getSongbook().playerPiano
                    ? new HashSet<>(ChordFingeringUtils.getSetFor(song.tuning)) : null;

            playbackController.pausePlayback();

            ResultHolder midi = midiController;
            if (midi != null && midi.isMidiReady()) {
                App.logger.debug("need MidiController");
                Song midiSong = (Song) midi.primary;
                if (midiSong != null) {
                    midiMessages = MidiDeviceNames.parseCommands(midiSong.getTagValues(ChordProTag.CHORD_PRO_X_MIDI_CLOSE));
                }
                if (CollectionUtil.isNotEmpty(midiMessages)) {
                    midi.sendMidiCommands(midiMessages);
                }
            }

            autoScroller.setScrolling(false);
            // The offset is kept as pendingScrollPosition, which setSong clears when a different
            // song comes in.
            webViewController.pendingScrollPosition = autoScroller.webView.getScrollY();

            songBottomBar.handleStartStop(false);

            wakeController.releaseWakeLock();

            App.metronome.stopAll();

            MidiControllerBase handler = keyEventHandler;
            if (handler != null) {
                handler.setActivity(this);
            }
        } catch (Exception e) {
            App.logger.handleException(e);
        }
        super.onPause();
    }

    @Override
    public final void setRemoteControlListener(RemoteControlListener listener) {
        remoteControlListener = listener;
    }

    @Override
    public ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://docs.example/docs/songbook/songbook-overview/", 2131822934, 51700);
    }

    @Override
    public final void onRemoteControl(int action, int target) {
        // Maps action and target through Strings2.ordinal. Target 0 is the play button: action 0
        // clicks it only when unchecked, action 1 only when checked, and action 2 always. Targets
        // 2 and 3 call changePlayerSpeed or changeScrollSpeed, with true for action 0 and false
        // for action 1. With action 2 they toggle playback or scrolling instead. Target 1 only
        // logs a warning. The listener hears every call afterwards.
        int actionOrdinal = Strings2.ordinal(action);
        if (actionOrdinal != 0) {
            if (actionOrdinal != 1) {
                if (actionOrdinal == 2) {
                    int targetOrdinal = Strings2.ordinal(target);
                    if (targetOrdinal != 0) {
                        if (targetOrdinal != 1) {
                            if (targetOrdinal != 2) {
                                if (targetOrdinal == 3) {
                                    SongControlsOverlay songFooter = songBottomBar;
                                    App.logger.debug("handleStartStopScroll");
                                    AutoScroller songScroller = songFooter.activity.autoScroller;
                                    if (songScroller.scrolling) {
                                        songScroller.setScrolling(false);
                                    } else {
                                        songScroller.setScrolling(true);
                                    }
                                }
                            } else {
                                SongControlsOverlay songFooter = songBottomBar;
                                App.logger.debug("handleStartStopPlayer");
                                SongActivity activity = songFooter.activity;
                                boolean playing = activity.playbackController.isPlaying();
                                PlaybackController songPlayers = activity.playbackController;
                                if (playing) {
                                    songPlayers.pausePlayback();
                                } else {
                                    songPlayers.startPlayback();
                                }
                            }
                        } else {
                            App.logger.warn("Stop Metronome not supported. It's a player");
                        }
                    } else {
                        SongControlsOverlay songFooter = songBottomBar;
                        songFooter.playButton.performClick();
                        songFooter.playButton.isToggleChecked();
                    }
                }
            } else {
                int targetOrdinal = Strings2.ordinal(target);
                if (targetOrdinal != 0) {
                    if (targetOrdinal != 1) {
                        if (targetOrdinal != 2) {
                            if (targetOrdinal == 3) {
                                songBottomBar.changeScrollSpeed(false);
                            }
                        } else {
                            songBottomBar.changePlayerSpeed(false);
                        }
                    } else {
                        App.logger.warn("Stop Metronome not supported. It's a player");
                    }
                } else {
                    SongControlsOverlay songFooter = songBottomBar;
                    if (songFooter.playButton.isToggleChecked()) {
                        songFooter.playButton.performClick();
                    }
                }
            }
        } else {
            int targetOrdinal = Strings2.ordinal(target);
            if (targetOrdinal != 0) {
                if (targetOrdinal != 1) {
                    if (targetOrdinal != 2) {
                        if (targetOrdinal == 3) {
                            songBottomBar.changeScrollSpeed(true);
                        }
                    } else {
                        songBottomBar.changePlayerSpeed(true);
                    }
                } else {
                    App.logger.warn("Start Metronome not supported. It's a player");
                }
            } else {
                SongControlsOverlay songFooter = songBottomBar;
                if (!songFooter.playButton.isToggleChecked()) {
                    songFooter.playButton.performClick();
                }
            }
        }
        RemoteControlListener listener = remoteControlListener;
        if (listener != null) {
            listener.onRemoteControl(action, target);
        }
    }

    @Override
    public final int getBottomMarginOffset() {
        // Measures from the top of the footer controls when they are visible, and otherwise from
        // the bottom of a visible web view. With a 2000 px screen and controls starting at y 1800,
        // the offset is 200. When neither view gives a position above 0, the offset is 0.
        SongControlsOverlay songFooter = songBottomBar;
        View panel = songFooter.controlsContainer;
        int top;
        if (panel != null && panel.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            songFooter.controlsContainer.getLocationInWindow(location);
            top = location[1];
        } else {
            top = 0;
        }
        if (top == 0) {
            SongWebViewController controller = webViewController;
            View webView = controller.webView;
            if (webView != null && webView.getVisibility() == View.VISIBLE) {
                int[] location = new int[2];
                controller.webView.getLocationInWindow(location);
                int y = location[1];
                top = controller.webView.getHeight() + y;
            } else {
                top = 0;
            }
        }
        if (top > 0) {
            return getResources().getDisplayMetrics().heightPixels - top;
        }
        return 0;
    }

    public final void showToolbarHint() {
        // Shown only once: the flag is saved first, then a DeferredAction posts the message after
        // 500 ms.
        if (!AppModels.getSongbook().toolbarHintShown) {
            SongbookSettings settings = AppModels.getSongbook();
            settings.toolbarHintShown = true;
            settings.save();
            String message = getString(2131820625) + " '" + getString(2131822744) + "'";
            DelayedExecutor.runDelayed(500L, this, new DeferredAction(26, this, message));
        }
    }
}
