/*
 * Turns a song's chord-annotated text into a list of chord-progression suggestions and an HTML
 * summary of its chords and key. buildChordSheet does the analysis: it parses the text, collects
 * the distinct chords, looks for a matching scale, flattens the song into sections and words, and
 * counts how often each chord group repeats. It then splits the groups between a main map and a
 * secondary map and turns both into list entries through songController. The result goes into
 * songState and into the shared analyzer settings. onPause reads it back from those settings and
 * onSetup renders it. Menu selections reach accepts, which opens, imports, edits or searches songs
 * and registers its result handlers on first use.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class ChordSheetActivity extends FragmentBase {
    public ButtonCC actionButton;
    public ListView listView;
    public HtmlTextView lyricsView;
    public TextView titleView;
    public View anchorView;
    public ChordSheetAdapter chordSheetAdapter;
    /**
     * Supplies the parsing and analysis helpers through its primary, secondary and quaternary
     * fields, which the code casts to ModeSelector, ChordSetBuilder and LineUtils. It also builds
     * the list entries through addChordEntry.
     */
    public ChordActionHandler songController;
    /**
     * Result of the last analysis, or null before any. The same object is stored in the analyzer
     * settings so onPause can restore it. Its generic fields are reused: owner holds the key name,
     * handlerTrue the found scale, handlerFalse the distinct chord names and listeners the list
     * entries.
     */
    public SongTitleProvider songState;
    /**
     * Each is created on first use in accepts and registered with the host as a result handler, so
     * each is registered at most once per instance.
     */
    public MenuCallback songMenuCallback, chordMenuCallback;

    public ChordSheetActivity(BaseActivity activity) {
        super(activity);
    }
    
    /**
     * The item ids listed here are the ones accepts handles. Import is offered only once a song
     * has been analysed, because accepts does nothing for it without songState.
     */
    public final void showOverflowMenu() {
        final IconPosition type = IconPosition.BOTTOM;
        final List<MenuItemInfo> menuList = new ArrayList<>();
        menuList.add(new MenuItemInfo(R.id.OPEN, R.string.open, R.drawable.ic_open, type));
        if (songState != null) {
            menuList.add(new MenuItemInfo(R.id.IMPORT, R.string.import_, R.drawable.ic_import, type));
        }
        menuList.add(new MenuItemInfo(R.id.EDIT, R.string.chord, R.drawable.ic_chord, type));
        menuList.add(new MenuItemInfo(R.id.CHORDSHEET_SONGS, R.string.chord_search, R.drawable.ic_search, type));
        menuList.add(new MenuItemInfo(R.id.ADD_SCALE, R.string.metronome, R.drawable.ic_action_metronome, type));

        final PopupMenuBuilder popupMenu = new PopupMenuBuilder(host, anchorView, menuList, false);
        popupMenu.listener = this;
        popupMenu.show();
    }

    /**
     * Parses the text once to get the song name for the title, then passes the parsed chordProText
     * to buildChordSheet, which parses it again. A null or blank text only logs a warning and
     * shows a toast; the sheet is left unchanged.
     */
    public final void loadSong(final String text) {
        if (StringUtils.isNotBlank(text)) {
            final LineUtils lineUtils = (LineUtils) songController.quaternary;
            final Song song = lineUtils.parseSong(text);
            buildChordSheet(StringUtils.isNotBlank(song.name) ? song.getDisplayName() : host.getString(R.string.song), song.chordProText);
        }
        else {
            App.logger.warn("onSongSelected: songText was blank");
            App.dialogs.showToast(host, Level2.Info, R.string.could_not_retrieve_song_lyrics);
        }
    }

    /**
     * Renders songState: the title, then an HTML block of chord descriptors followed by a break
     * and, when a scale was found, that scale's chords for the stored key name. The action button
     * shows only when the analysis put at least one group in the secondary map.
     */
    @Override
    public final void onSetup() {
        if (songState != null) {
            titleView.setText(songState.getTitle());
            final HtmlTextView lyricsView = this.lyricsView;
            final SongTitleProvider songState = this.songState;
            final TableBuilderBase builder = new TableBuilderBase(5, (byte) 0);
            // These casts match the values buildChordSheet stores: handlerFalse holds the distinct
            // chord names, handlerTrue the scale or null, and owner the key name.
            final String[] displayChords = (String[]) songState.handlerFalse;
            final BaseActivity baseActivity = host;
            ChordInfoHtml.appendDescriptors(baseActivity, builder, displayChords);
            builder.appendBreak();
            final ScaleEntry foundScale = (ScaleEntry) songState.handlerTrue;
            if (foundScale != null)
                ChordInfoHtml.appendScaleChords(baseActivity, builder, (String) songState.owner, foundScale);

            HtmlUtil.setHtml(lyricsView, ((StringBuilder) builder.buffer).toString());

            if (this.songState.modified)
                actionButton.setVisibility(View.VISIBLE);
            else
                actionButton.setVisibility(View.GONE);
        }
        else {
            // With nothing analysed, the title becomes the select-song prompt filled with the
            // chords string, and the text and button are cleared.
            titleView.setText(App.getStringWithPlaceholder(R.string.select_song, App.getString(R.string.chords)));
            lyricsView.setText("");
            actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true for every id it recognises, even when the action does nothing, as with Import
     * without a song. It returns false for any other id.
     */
    @Override
    public boolean accepts(int itemId) {
        var host = this.host;
        switch (itemId) {
            case R.id.OPEN: {
                // Open uses the song currently held by App.vibrator; without one it only shows a
                // hint toast.
                if (App.vibrator.current().getSong() != null)
                    loadSong(App.vibrator.current().getSongText());
                
                else
                    App.dialogs.showToast(host, Level2.Info, R.string.select_song_first);
                return true;
            }
            case R.id.IMPORT: {
                final SongTitleProvider state = this.songState;
                if (state != null) {
                    final Song song = (Song) state.song;
                    App.dialogs.importSong(host, song);
                }
                return true;
            }
            case R.id.CHORDSHEET_SONGS: {
                // The handler is registered under request code 1280 on first use only. The search
                // dialog starts with the current title when that title is not blank, and with null
                // otherwise.
                if (chordMenuCallback == null) {
                    chordMenuCallback = new MenuCallback(this, 1);
                    host.registerActivityResultHandler(chordMenuCallback, 1280);
                }
                
                String input = null;
                final SongTitleProvider songState = this.songState;
                if (songState != null && StringUtils.isNotBlank(songState.getTitle())) 
                    input = this.songState.getTitle();
                
                App.dialogs.openSongSearch(host, true, input, null);
                return true;
            }
            case R.id.ADD_SCALE: {
                final ActionArgs actionArgs = new ActionArgs(host);
                // The picked set-list entry is handled by a ScaleLinkHandler bound to this
                // instance.
                actionArgs.showSetListPicker(StoreGroup.SONG, true, null, null, new ScaleLinkHandler(this));
                return true;
            }
            case R.id.MENU: {
                showOverflowMenu();
                return true;
            }
            case R.id.EDIT: {
                // The editor is opened with request code 1200, the same code songMenuCallback is
                // registered under, so the edited text comes back through that handler. Without an
                // analysed song the editor starts empty.
                if (songMenuCallback == null) {
                    songMenuCallback = new MenuCallback(this, 0);
                    host.registerActivityResultHandler(songMenuCallback, 1200);
                }
                
                final SongTitleProvider state = this.songState;
                final String chordProText = state != null ? ((Song) state.song).chordProText : "";
                App.dialogs.openEditor(host, 1200, host.getString(R.string.lyrics), chordProText, "menu_song", null);
                return true;
            }
            default: return false;
        }
    }

    /**
     * Restores the last analysis from the shared analyzer settings and pushes its song and entries
     * into the adapter when both exist. When no analysis is stored, a DetachedConfirmAction is
     * posted to the main handler with a 50 ms delay.
     */
    @Override
    public final void onPause() {
        final SongAnalyzerSettings settings = AppModels.getSongAnalyzer();
        final SongTitleProvider state = settings.songState;
        songState = state;
        final ChordSheetAdapter adapter = chordSheetAdapter;
        if (adapter != null && state != null) {
            adapter.song = (Song) state.song;
            adapter.setItems((ArrayList) state.listeners);
        }
        if (songState == null) {
            final DetachedConfirmAction loadAction = new DetachedConfirmAction(1, this);
            host.runOnMainHandlerDelayed(loadAction, 50L);
        }
    }

    @Override
    public final void onStop() {
        // Releases the shared metronome whenever this screen stops.
        App.metronome.release();
    }

    /**
     * Does nothing when songText is null. Otherwise it rebuilds songState from scratch, so it can
     * run again for a new song. The ModeSelector and ChordSetBuilder are reused across calls,
     * which is why they are reset and cleared before their maps and lists are filled.
     */
    public final void buildChordSheet(String title, final String songText) {
        if (songText != null) {
            if (StringUtils.isBlank(title))
                title = host.getString(R.string.song).toUpperCase() + " " + host.getString(R.string.chords).toUpperCase();

            String keyName;
            final ScaleEntry findScale;
        
            final var songController = this.songController;
            final var chordWordFinder = (ChordSetBuilder) songController.secondary;
            final var modeSelector = (ModeSelector) songController.primary;
            modeSelector.setExtended(true);
            chordWordFinder.reset();
            final LineUtils lineUtils = (LineUtils) songController.quaternary;
            final Song song = lineUtils.parseSong(songText);
            // Holds the distinct chord names in order of first appearance: the set filters out
            // duplicates while the list keeps the order, so G, D, G, Em gives [G, D, Em]. Chords
            // marked as no-chord are skipped.
            final ArrayList<String> chordList = new ArrayList<>();
            final HashSet<String> osSet = new HashSet<>();
            for (SongLine songLine : (List<SongLine>) song.songLineInfos) {
                if (NullSafeCollections.isNotEmpty(songLine.chordPositions)) {
                    for (ChordPosition chordMark : (List<ChordPosition>) songLine.chordPositions) {
                        if (!chordMark.chord.isNoChord()) {
                            final String displayChord = chordMark.getChord().getName();
                            if (osSet.contains(displayChord)) continue;
                            osSet.add(displayChord);
                            chordList.add(displayChord);
                        }
                    }
                }
            }
            final String[] displayChords = ArrayUtils.toArray(chordList);
            // The key name comes from the matched scale's root. Without a match it comes from the
            // root part of the first chord, so F#m7 becomes F# if getRootLength reports 2. With no
            // chords at all it is empty.
            findScale = modeSelector.findMatchAfter(null, displayChords);
            if (findScale != null) keyName = Settings2.getRootName(findScale.code);
            else if (displayChords.length > 0) {
                keyName = displayChords[0];
                final int rootLength = NoteNotation.getRootLength(keyName);
                if (rootLength > 0) keyName = keyName.substring(0, rootLength);
            }
            else
                keyName = "";
 
            // Splits the song into sections. A new section starts at a section break or new
            // paragraph, but only when the current section already has lines, so leading breaks
            // never create empty sections.
            ArrayList<ArrayList<String[]>> sections = new ArrayList<>();
            if (NullSafeCollections.isNotEmpty(song.songLineInfos)) {
                ArrayList<String[]> section = new ArrayList<>();
                sections.add(section);
                // i is the index of songLine in song.songLineInfos and advances for every line, so
                // collectSection gets the position of the line being handled.
                int i = 0;
                for (SongLine songLine : (List<SongLine>) song.songLineInfos) {
                    if (!section.isEmpty() && songLine != null && (songLine.isSectionBreak() || songLine.isNewParagraph())) {
                        section = new ArrayList<>();
                        sections.add(section);
                    }

                    // cases are ordinals of the line's section type
                    switch (songLine.tag.ordinal()) {
                        // Each listed case hands collectSection the start and end line types of
                        // its own kind together with the index, and the collected lines go into
                        // the current section.
                        case 7: { Clock2.collectSection(song.songLineInfos, LineType.CHORD_PRO_START_OF_CHORUS, LineType.CHORD_PRO_END_OF_CHORUS, i, section); break; }
                        case 42: { Clock2.collectSection(song.songLineInfos, LineType.CHORD_PRO_START_OF_VERSE, LineType.CHORD_PRO_END_OF_VERSE, i, section); break; }
                        case 4: { Clock2.collectSection(song.songLineInfos, LineType.CHORD_PRO_START_OF_BRIDGE, LineType.CHORD_PRO_END_OF_BRIDGE, i, section); break; }
                        case 28: { Clock2.collectSection(song.songLineInfos, LineType.CHORD_PRO_START_OF_PRE_CHORUS, LineType.CHORD_PRO_END_OF_PRE_CHORUS, i, section); break; }
                        case 22: { Clock2.collectSection(song.songLineInfos, LineType.CHORD_PRO_START_OF_INTERLUDE, LineType.CHORD_PRO_END_OF_INTERLUDE, i, section); break; }
                        // Lines of any other type are appended one at a time.
                        default: { Clock2.addLine(songLine, section); break; }
                    }
                    i++;
                }

            }
            else {
                // Without parsed lines no sections exist, so the text built below is empty.
                final var logger = AppGlobals.getLogger();
                logger.warn("Song not prepared for ChordStructure");
            }

            // Flattens the sections to text. Each non-empty line's tokens are joined with single
            // spaces and followed by a line separator, and each non-empty section ends with one
            // extra separator. So [[G, D], [Em, C]] becomes the lines G D and Em C followed by a
            // blank line.
            final StringBuilder sb = new StringBuilder();
            for (ArrayList<String[]> songSection : sections) {
                if (NullSafeCollections.isNotEmpty(songSection)) {
                    for (String[] line : songSection) {
                        if (ArrayUtils.isNotEmpty(line)) {
                            sb.append(StringUtils.joinArray(" ", line));
                            sb.append(StringUtils.getLineSeparator());
                        }
                    }
                    sb.append(StringUtils.getLineSeparator());
                }
            }
            final String sectionReduced = sb.toString();

            chordWordFinder.clear();
            
            // foundMap collects the groups set aside as secondary suggestions, while lineRepMap
            // below keeps the main ones.
            final HashMap<String[], Integer> foundMap = chordWordFinder.wordMap;

            ArrayList<String> lines = new ArrayList<>();
            final String[] splitLines = StringUtils.split(sectionReduced, chordWordFinder.sectionSeparator);
            // a line without separator may be joined to the previous one
            boolean canJoin = false;
            // Pieces that contain the line separator stay as they are. Consecutive pieces without
            // it are merged with the line separator, unless the merged text so far starts with the
            // new piece. In that case the new piece becomes its own entry and blocks further
            // merging, so A, B, A yields A joined with B, then A alone.
            for (int i = 0; i < splitLines.length; i++) {
                var line = splitLines[i];
                if (StringUtils.contains(line, chordWordFinder.lineSeparator)) {
                    lines.add(line);
                    canJoin = false;
                }
                else if (lines.isEmpty() || !canJoin) {
                    lines.add(line);
                    canJoin = true;
                }
                else {
                    var prev = lines.remove(lines.size() - 1);
                    if (!prev.startsWith(line)) {
                        lines.add(prev + chordWordFinder.lineSeparator + line);
                        canJoin = true;
                    }
                    else {
                        lines.add(prev);
                        lines.add(line);
                        canJoin = false;
                    }
                }
            }
            
            chordWordFinder.lines = ArrayUtils.toArray(lines);
            final TreeMap<String[], Integer> lineRepMap = chordWordFinder.repeatMap;
            
            // Flattens every entry into single words and adds an empty string after each entry as
            // a boundary marker. totalLines later counts these markers too.
            lines = new ArrayList<>();
            for (var longStr : chordWordFinder.lines) {
                final String[] lineParts = StringUtils.split(longStr, chordWordFinder.lineSeparator);
                for (String linePart : lineParts) {
                    final String[] wordParts = StringUtils.splitByChar(linePart, chordWordFinder.wordSeparator);
                    for (var word : wordParts) lines.add(word);
                    
                }
                lines.add("");
            }
            chordWordFinder.words = ArrayUtils.toArray(lines);
            
            final ArrayList<String[]> finalGroups = new ArrayList<>();
            for (String str : chordWordFinder.lines) {
                final String[] subString = StringUtils.split(str, chordWordFinder.lineSeparator);
                HashSet<String> strSet;
                // An entry with several lines is combined into compound groups. Consecutive lines
                // are chained with the word separator until, before the last line, a line turns up
                // that the chain starts with.
                if (subString != null && subString.length > 1) {
                    
                    final ArrayList<String> tmpStrList = chordWordFinder.groupBuffer;
                    tmpStrList.clear();
                    String lastFullSubString = "";
                    String compoundWord = "";
                    int i = 0;
                    // For example, with lines X, X, Y: X starts the chain, and the second X
                    // matches it with equal length, so both X's are emitted and the chain empties.
                    // Y then starts a new chain, which is emitted after the loop. A chain that
                    // equals the last emitted text is discarded.
                    while (i < subString.length) {
                        final String singleWord = subString[i];
                        final int compoundWordCount = compoundWord.length();
                        if (compoundWordCount > 0 &&
                            compoundWord.startsWith(singleWord) &&
                            i < subString.length - 1) {
                            tmpStrList.add(compoundWord);
                            // If the chain is longer than the repeated line, the chain is emitted
                            // and a new chain starts from that line. If they are equal, the line
                            // is emitted a second time and the chain is emptied.
                            if (compoundWord.length() != singleWord.length()) {
                                lastFullSubString = compoundWord;
                                compoundWord = singleWord;
                            }
                            
                            else {
                                tmpStrList.add(singleWord);
                                lastFullSubString = singleWord;
                                compoundWord = "";
                            }
                        }
                        else {
                            if (!compoundWord.isEmpty())
                                compoundWord = compoundWord + chordWordFinder.wordSeparator + singleWord;
                            
                            else compoundWord = singleWord;
                            
                            if (compoundWord.equals(lastFullSubString))
                                compoundWord = "";
                        }
                        i++;
                    }
                    if (compoundWord.length() > 0)
                        tmpStrList.add(compoundWord);
                    
                    strSet = new HashSet<>();
                    for (String t3 : tmpStrList) {
                        if (!StringUtils.isNotBlank(t3)) continue;
                        t3 = chordWordFinder.normalize(t3);
                        // More than 16 separators means more than 17 words, and a single such
                        // group discards every compound group of this entry.
                        if (StringUtils.countChar(t3, chordWordFinder.wordSeparator) > 16) {
                            strSet.clear();
                            break;
                        }
                        strSet.add(t3);
                    }
                    // too long groups: fall back to the single lines
                    if (NullSafeCollections.isEmpty(strSet)) {
                        strSet = new HashSet<>();
                        for (String t3 : subString) {
                            if (StringUtils.isNotBlank(t3))
                                strSet.add(chordWordFinder.normalize(t3));
                        }
                    }
                }
                else {
                    // A single-line entry adds its line as is; it is normalized when split below.
                    strSet = new HashSet<>();
                    if (ArrayUtils.isNotEmpty(subString)) {
                        for (int j = 0; j < subString.length; j++) {
                            strSet.add(subString[j]);
                        }
                    }
                }
                // Each group is normalized and split into a word array, and ArrayUtils.contains
                // decides whether that array is already in finalGroups.
                for (final var groupStr : strSet) {
                    final String[] group = StringUtils.splitByChar(chordWordFinder.normalize(groupStr), chordWordFinder.wordSeparator);
                    if (!ArrayUtils.contains(finalGroups, group)) 
                        finalGroups.add(group);
                    
                }
            }
            chordWordFinder.groups = finalGroups;
            
            // totalLines counts the whole words array, including the empty boundary entries.
            chordWordFinder.totalLines = chordWordFinder.words.length;
            chordWordFinder.maxRepeat = 0;
            chordWordFinder.maxPhrase = 0;
            for (final var group : finalGroups) {
                int repeatCount = 0;
                if (chordWordFinder.words != null && group != null) {
                    int idx;
                    // Counts non-overlapping occurrences, with each search resuming just after the
                    // previous match. For words G, D, empty, G, D, empty and the group G, D,
                    // matches at 0 and 3 give a count of 2.
                    for (int from = 0; from < chordWordFinder.words.length - 1; from = idx + group.length) {
                        idx = ArrayUtils.indexOfSubarray(chordWordFinder.words, group, from);
                        if (idx < 0)
                            break;
                        
                        repeatCount++;
                    }
                }
                chordWordFinder.maxRepeat = Math.max(chordWordFinder.maxRepeat, repeatCount);
                chordWordFinder.maxPhrase = Math.max(chordWordFinder.maxPhrase, group.length);
                lineRepMap.put(group, repeatCount);
            }
            // When no group occurs more than once, all groups become secondary suggestions as long
            // as there are at least two; a lone group stays in the main map.
            if (!(chordWordFinder.maxRepeat > 1)) {
                if (lineRepMap.size() > 1) {
                    foundMap.putAll(lineRepMap);
                    lineRepMap.clear();
                }
            }
            else {
                final ArrayList<String[]> sortedKeys = chordWordFinder.sortedKeys;
                sortedKeys.clear();
                sortedKeys.addAll(lineRepMap.keySet());
                // This first pass drops groups of one word or fewer and groups seen at most once.
                // They are discarded, not moved to foundMap.
                for (String[] key : sortedKeys) {
                    final int groupLength = key != null ? key.length : 0;
                    if (groupLength <= 1) {
                        lineRepMap.remove(key);
                    }
                    else if (lineRepMap.get(key) <= 1.0f) {
                        lineRepMap.remove(key);
                    }
                }
                // sectionLines, from countSectionLines, scales the 90% threshold below.
                final int sectionLines = chordWordFinder.countSectionLines();
                sortedKeys.clear();
                sortedKeys.addAll(lineRepMap.keySet());
                // The first pass left only counts of at least two, so this is simply the length of
                // the longest remaining group.
                int maxGroupLen = 0;
                for (final var key : lineRepMap.keySet()) {
                    final Integer count = lineRepMap.get(key);
                    if (count != null && count >= 2) {
                        maxGroupLen = Math.max(maxGroupLen, key.length);
                    }
                }
                // Runs only when some group has more than two words. maxGroupLen then exceeds 2,
                // so every group of one or two words meets the removal condition, whether or not
                // it lies inside a longer group. Such a group moves to foundMap when its count
                // reaches 90% of sectionLines or when maxPhrase is at most 4; otherwise it is
                // dropped. With sectionLines 10 the threshold is 9, so a count of 3 with maxPhrase
                // 6 is dropped.
                if (maxGroupLen > 2) {
                    for (String[] shortGroup : sortedKeys) {
                        final int keysLen = shortGroup != null ? shortGroup.length : 0;
                        if (keysLen > 2) {
                            continue;
                        }
                        final var keys = lineRepMap.keySet();
                        boolean contained = false;
                        for (String[] otherGroup : keys) {
                            if (otherGroup != shortGroup) {
                                if (otherGroup.length <= shortGroup.length) {
                                    continue;
                                }
                                final int subArrayIndex = ArrayUtils.indexOfSubarray(otherGroup, shortGroup, 0);
                                if (subArrayIndex < 0) {
                                    continue;
                                }
                                contained = true;
                                break;
                            }
                        }
                        if (contained || shortGroup.length < maxGroupLen) {
                            final var removedCount = lineRepMap.remove(shortGroup);
                            final var threshold = (float) sectionLines * 0.9f;
                            if ((float) removedCount < threshold) {
                                if (chordWordFinder.maxPhrase > 4 || shortGroup.length < 2) {
                                    lineRepMap.remove(shortGroup);
                                } else {
                                    foundMap.put(shortGroup, removedCount);
                                    lineRepMap.remove(shortGroup);
                                }
                            } else {
                                foundMap.put(shortGroup, removedCount);
                                lineRepMap.remove(shortGroup);
                            }
                        }
                    }
                }
                sortedKeys.clear();
                sortedKeys.addAll(lineRepMap.keySet());
                // groups that are rotations of each other: keep the more frequent one
                for (final var group : sortedKeys) {
                    for (String[] other : sortedKeys) {
                        if (group != other && other.length == group.length && other.length > 1 && other.length == group.length) {
                            // i1 starts the match at a nonzero offset, so identical arrays never
                            // count as rotations. For group G, D, Em and other D, Em, G: other[2]
                            // equals G, then other[0] and other[1] match D and Em. On equal counts
                            // the inner key is removed, and a group removed earlier returns null
                            // on later lookups and is skipped.
                            for (int i1 = 0; i1 < other.length; i1++) {
                                if (i1 != 0 && CompareUtils.areEqual(other[i1], group[0])) {
                                    boolean rotated = true;
                                    for (int i2 = 1; i2 < group.length; i2++) {
                                        if (StringUtils.notEquals(other[(i1 + i2) % group.length], group[i2])) {
                                            rotated = false;
                                            break;
                                        }
                                    }
                                    if (rotated) {
                                        final var otherCount = lineRepMap.get(other);
                                        if (otherCount != null) {
                                            final var groupCount = lineRepMap.get(group);
                                            if (groupCount != null) {
                                                if (otherCount > groupCount) {
                                                    // The removed group goes to foundMap only if it is
                                                    // among chordWordFinder.groups; otherwise it is
                                                    // discarded.
                                                    if (ArrayUtils.contains(chordWordFinder.groups, group))
                                                        foundMap.put(group, groupCount);
                                                    
                                                    lineRepMap.remove(group);
                                                } else {
                                                    if (ArrayUtils.contains(chordWordFinder.groups, other))
                                                        foundMap.put(other, otherCount);
                                                    
                                                    lineRepMap.remove(other);
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                sortedKeys.clear();
                sortedKeys.addAll(lineRepMap.keySet());
                // Marks a group as redundant against another remaining group and moves it to
                // foundMap with its own count. Comparisons with a longer other come first, then
                // those with a shorter other that lies inside this group.
                for (String[] group : sortedKeys) {
                    float groupCount = 0;
                    boolean isSubArray = false;
                    for (final var other : lineRepMap.keySet()) {
                        if (other != group) {
                            float otherCount = lineRepMap.get(other);
                            groupCount = lineRepMap.get(group);
                            if (other.length > group.length) {
                                int reps = 0;
                                int lastIndex = 0;
                                // Counts non-overlapping copies of group inside the longer other.
                                // A group of one or two words is redundant if copies times other's
                                // count exceed half its own count. A longer group needs more than
                                // 74% of its count, plus either exactly one copy or two copies
                                // leaving more than one extra word. With count 4 and one copy in
                                // an other seen 3 times, 3 exceeds 2.96, so it is marked.
                                while (lastIndex < other.length - 1) {
                                    lastIndex = ArrayUtils.indexOfSubarray(other, group, lastIndex);
                                    if (lastIndex < 0)
                                        break;

                                    reps++;
                                    lastIndex += group.length;
                                }

                                if (reps > 0) {
                                    if (group.length <= 2 && (float) reps * otherCount > groupCount / 2.0f) {
                                        isSubArray = true;
                                        break;
                                    }
                                    if ((float) reps * otherCount > 0.74f * groupCount) {
                                        if (reps == 1) {
                                            isSubArray = true;
                                            break;
                                        }
                                        if (reps == 2 && other.length - group.length * reps > 1) {
                                            isSubArray = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            // From here on, other is shorter than group and must occur inside it.
                            if (other.length >= group.length) {
                                continue;
                            }

                            final int subArrayIndex = ArrayUtils.indexOfSubarray(group, other, 0);
                            if (subArrayIndex < 0) {
                                continue;
                            }

                            // An inner run of six or more words, seen at least 1.5 times as often,
                            // makes group redundant.
                            if (other.length >= 6 && otherCount >= groupCount * 1.5f) {
                                isSubArray = true;
                                break;
                            }

                            // When other sits at the start of group and has a higher count, group
                            // is marked only if everything after the prefix repeats group from its
                            // beginning. For A, B, A, B, A with other A, B, words 2 to 4 equal
                            // words 0 to 2.
                            if (subArrayIndex == 0 && otherCount > groupCount) {
                                isSubArray = true;
                                for (int i = other.length, repI = 0; i < group.length; i++, repI++) {
                                    if (StringUtils.notEquals(group[repI], group[i])) {
                                        isSubArray = false;
                                        break;
                                    }
                                }
                                if (isSubArray) {
                                    isSubArray = true;
                                    break;
                                }
                            }
                            // When other sits at offset k inside group and has a higher count,
                            // group is marked only if its first k words equal its last k. For C,
                            // A, B, C with other A, B at offset 1, the first and last words are
                            // both C.
                            if (subArrayIndex > 0 && otherCount > groupCount) {
                                isSubArray = true;
                                for (int repI = 0; repI < subArrayIndex; repI++) {
                                    if (StringUtils.notEquals(group[repI], group[group.length + repI - subArrayIndex])) {
                                        isSubArray = false;
                                        break;
                                    }
                                }
                                if (isSubArray) {
                                    isSubArray = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (isSubArray) {
                        // groupCount was read from lineRepMap for this same group, so the group
                        // keeps its own count in foundMap.
                        foundMap.put(group, (int) groupCount);
                        lineRepMap.remove(group);
                    }
                }
                // drop groups made of one repeated word
                sortedKeys.clear();
                sortedKeys.addAll(lineRepMap.keySet());
                // These groups are removed outright, not kept in foundMap. key[0] is always
                // present because the first pass left only groups of at least two words.
                for (final var key : sortedKeys) {
                    String firstWord = key[0];
                    boolean isRepeat = true;
                    for (int i = 1; i < key.length; i++) {
                        if (!firstWord.equals(key[i])) {
                            isRepeat = false;
                            break;
                        }
                    }
                    if (isRepeat) {
                        lineRepMap.remove(key);
                    }
                }
                final int sectionLines2 = chordWordFinder.countSectionLines();
                // The frequency floors come from sectionLines2, truncated. With 10 section lines
                // minCount is 4 and halfCount 5, so a count of 3 moves to foundMap. With 5 lines
                // both are 2, so a count of 2 stays.
                if (sectionLines2 > 1) {
                    final var minCount = (int) ((float) sectionLines2 * 0.4f);
                    final var halfCount = (int) ((float) sectionLines2 * 0.5f);
                    sortedKeys.clear();
                    sortedKeys.addAll(lineRepMap.keySet());
                    for (final var key : sortedKeys) {
                        final var count = lineRepMap.get(key);
                        if (count <= 1 || count < minCount || (count <= 3 && count < halfCount)) {
                            foundMap.put(key, count);
                            lineRepMap.remove(key);
                        }
                    }
                    sortedKeys.clear();
                    sortedKeys.addAll(lineRepMap.keySet());
                    // Small, rare groups are then discarded outright: two words or fewer, seen at
                    // most twice, and covering under 20% of totalLines. With totalLines 30 the
                    // limit is 6, so a two-word group seen twice covers 4 and is removed.
                    for (final var key : sortedKeys) {
                        final int count = lineRepMap.get(key);
                        if (count <= 2 && key.length <= 2
                            && count * key.length < chordWordFinder.totalLines * 0.2
                        ) {
                            lineRepMap.remove(key);
                        }
                    }
                }
            }

            // Main groups become entries flagged false and secondary groups entries flagged true.
            // All of them go into one list sorted by EventComparator(14).
            final var chordSuggestions = (List<StringArrayHolder>) (List<?>) ChordSetBuilder.toSortedList(lineRepMap);

            final ArrayList listItems = new ArrayList<>();
            for (final var suggestion : chordSuggestions)
                songController.addChordEntry(listItems, suggestion, findScale, false);


            if (!foundMap.isEmpty()) {
                final var entries = (List<StringArrayHolder>) (List<?>) ChordSetBuilder.toSortedList(foundMap);
                for (final var entry : entries)
                    songController.addChordEntry(listItems, entry, findScale, true);

            }

            if (!listItems.isEmpty())
                Collections.sort(listItems, new EventComparator(14));

            // Records whether any secondary group exists; onSetup shows the action button based on
            // it.
            final boolean modified = !foundMap.isEmpty();

            // --- set results ---
            final SongTitleProvider state = new SongTitleProvider();
            // A new state object replaces the old one instead of updating it. Its fields hold
            // exactly what onSetup and onPause read back.
            state.song = song;
            state.title = title;
            state.owner = keyName;
            state.handlerTrue = findScale;
            state.handlerFalse = displayChords;
            state.listeners = listItems;
            state.modified = modified;
            songState = state;
            // The shared settings keep the result so onPause can restore it.
            final SongAnalyzerSettings settings = AppModels.getSongAnalyzer();
            final SongTitleProvider current = songState;
            settings.songState = current;

            final ChordSheetAdapter adapter = chordSheetAdapter;
            if (adapter != null && current != null) {
                adapter.song = (Song) current.song;
                adapter.setItems((ArrayList) current.listeners);
            }
            // Renders the new state right away.
            onSetup();
        }
    }
}
