package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.bravitro.droid.R;
import de.ralribex.droid.widget.ButtonCC;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * The song analyzer: parses a song's text, lists its distinct chords, finds the key that fits them
 * (ModeSelector) with the chords of that scale, and lists the song's chord progressions (one per
 * line with chords, the most frequent first). Its chord action handler holds the key finder
 * (primary), the progression counter (secondary, ChordStatistics) and the song parser
 * (quaternary, SongHtmlRenderer).
 */
public final class SongAnalyzerController extends FragmentBase implements SongTextListener {

    public static final int ID_PASTE = 2131297807;
    public static final int ID_IMPORT = 2131298243;
    public static final int ID_EDIT = 2131297090;

    public TextView statusView;
    public HtmlTextView htmlView;
    public ButtonCC modeButton;
    public ListView listView;
    public SongAnalyzerListAdapter resultAdapter;
    public View actionView;
    public ChordActionHandler chordActionHandler;
    /** the analyzed song, its distinct chords and its key (null when none fits) */
    public Song song;
    public String[] chordNames;
    public CompletionTracker key;

    public SongAnalyzerController(BaseActivity activity) {
        super(activity);
    }

    public void setChordActionHandler(ChordActionHandler handler) {
        this.chordActionHandler = handler;
    }

    /** Analyzes the song text under the name given (null: the song's own name). */
    public void analyze(String name, String songText) {
        if (StringUtils.isBlank(songText)) {
            App.logger.warn("analyze: songText is blank");
            return;
        }
        Song parsed = new Song(songText);
        if (StringUtils.isNotBlank(name)) {
            parsed.name = name;
        }
        ((SongHtmlRenderer) chordActionHandler.quaternary).ensureParsed(parsed, false);
        song = parsed;

        ChordStatistics statistics = (ChordStatistics) chordActionHandler.secondary;
        statistics.reset();
        // distinct chords in first-seen order; no-chord marks are skipped
        LinkedHashSet<String> distinct = new LinkedHashSet<>();
        if (parsed.songLineInfos != null) {
            for (SongLine songLine : parsed.songLineInfos) {
                if (!NullSafeCollections.isNotEmpty(songLine.chordPositions)) {
                    continue;
                }
                ArrayList<String> lineChords = new ArrayList<>();
                for (ChordPosition position : songLine.chordPositions) {
                    if (!position.chord.isNoChord()) {
                        String chordName = position.getChord().getName();
                        distinct.add(chordName);
                        lineChords.add(chordName);
                    }
                }
                statistics.addLine(lineChords.toArray(new String[0]));
            }
        }
        chordNames = distinct.toArray(new String[0]);
        ModeSelector modeSelector = (ModeSelector) chordActionHandler.primary;
        key = chordNames.length > 0 ? modeSelector.findMatchAfter(null, chordNames) : null;

        ArrayList items = new ArrayList();
        for (StringArrayHolder progression : statistics.getProgressions()) {
            chordActionHandler.addChordEntry(items, progression, key, false);
        }
        if (resultAdapter != null) {
            resultAdapter.setItems(items);
        }
        updateUI();
    }

    /** The edited text comes back from the editor. */
    @Override
    public void onResult(String text) {
        analyze(song != null ? song.name : null, text);
        host.updateUI();
    }

    public ChordInstance getChordInstance(String chordName) {
        ChordInstance instance = song != null ? song.findChordInstance(chordName) : null;
        return instance != null ? instance : Checks.createInstance(new ChordDef(chordName));
    }

    @Override
    public boolean accepts(int itemId) {
        switch (itemId) {
            case ID_PASTE: {
                ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
                CharSequence text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).coerceToText(host) : null;
                if (text == null || StringUtils.isBlank(text.toString())) {
                    App.dialogs.showToast(host, MessageType.Info, R.string.could_not_retrieve_song_lyrics);
                } else {
                    analyze(null, text.toString());
                    host.updateUI();
                }
                return true;
            }
            case ID_IMPORT:
                if (song != null) {
                    AppNavigator.importSong(host, song);
                }
                return true;
            case ID_EDIT: {
                // the editor's text comes back under request code 1200
                host.registerActivityResultHandler(new ResultRequest(1200, "text", this), 1200);
                App.dialogs.openEditor(host, 1200, host.getString(R.string.lyrics),
                        song != null ? song.chordProText : "", "menu_song", null);
                return true;
            }
            default:
                return false;
        }
    }

    /** Shows the song's title, its chords and key (as links), and the mode button's state. */
    public void updateUI() {
        if (statusView != null) {
            statusView.setText(song != null ? song.getDisplayName() : host.getString(R.string.song));
        }
        if (htmlView != null) {
            if (song != null) {
                MultiBuffer builder = new MultiBuffer(5, (byte) 0);
                ChordInfoHtml.appendDescriptors(host, builder, chordNames);
                builder.appendBreak();
                if (key != null) {
                    ChordInfoHtml.appendScaleChords(host, builder, NoteNames.format(key.code), key);
                }
                HtmlUtil.setHtml(htmlView, String.valueOf(builder.data));
            } else {
                htmlView.setText("");
            }
        }
        if (modeButton != null) {
            modeButton.refresh();
        }
    }
}
