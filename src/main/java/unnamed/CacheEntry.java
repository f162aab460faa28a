/*
 * Every method here casts the six untyped slots to the types its role needs, so calling one on an
 * entry built for another role fails at the cast or finds nulls. For kind 6, apply walks a shape's
 * strings and hands each to the strategy object in a slot chosen by fret span and barre depth,
 * then lets single-finger strings copy a neighbour's finger. The song-line methods read a Song
 * from primary, a start line number from quinary and an end line number from loadLatch, and
 * resolve them to list indexes through getSongLine. setMenu fills tertiary with an edit-menu
 * handler, which accepts then consults.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import de.ralribex.droid.edit.EditActivity;


import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds several unrelated roles picked by kind, and the same six fields mean different things in
 * each role. A method works only on an entry whose constructor filled the fields it casts: kind 6
 * keeps finger rules and kind 9 prints as a text selection.
 */
public final class CacheEntry implements ActionAcceptor {
    public final int kind;
    public Object value;
    public Object primary;
    public Object loadLatch;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;


    /**
     * Only kind 6 fills slots here; every other kind leaves all six null for the caller to assign.
     */
    public CacheEntry(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                this.value = new AppUtils();
                this.primary = new FingerRule(3);
                this.loadLatch = new FingerRule(4);
                new HashSet();
                this.tertiary = new FingerRule(2);
                this.quaternary = new FingerRule(0);
                this.quinary = new FingerRule(1);
                return;
        }
    }

    /**
     * The flag is not read, so every slot stays null.
     */
    public CacheEntry(int kind, boolean flag) {
        this.kind = kind;
    }

    @Override
    public boolean accepts(int lineOffset) {
        // Until setMenu has installed a handler, every offset is rejected.
        TextEditHelper editorActions = (TextEditHelper) this.tertiary;
        return editorActions != null ? editorActions.accepts(lineOffset) : false;
    }

    public void apply(FingeringTable shape, int variant) {
        // The statistics are computed once and shared by all strings: per-string finger counts,
        // the first fretted position of each string, and one barre depth.
        PatternStatistics analysis = new PatternStatistics(shape, variant);
        int index = 0;
        int stringIndex = 0;
        int[] frets;
        while (true) {
            int count = shape.getRows();
            frets = analysis.countPerItem;
            if (stringIndex >= count) {
                break;
            }

            ItemCallback strategy;
            // Open or unplayed strings, with no finger needed, take the strategy held in value.
            if (frets[stringIndex] < 1) {
                strategy = (AppUtils) this.value;
            } else {
                int fretCount = shape.getSize();
                // A shape is wide when it spans more than five frets, or exactly five not starting
                // at 0. For example, size 5 with start 0 takes primary, while size 5 with start 3
                // takes the barre branch.
                if (fretCount > 4 && (fretCount != 5 || shape.getStart() != 0)) {
                    int barreLevel = analysis.depth;
                    // Barre depth 2 picks quaternary and depth 3 or more picks quinary. Otherwise
                    // a string needing more than four fingers takes tertiary and the rest take
                    // loadLatch.
                    strategy = barreLevel == 2 ? (FingerRule) this.quaternary
                            : barreLevel >= 3 ? (FingerRule) this.quinary
                            : frets[stringIndex] > 4 ? (FingerRule) this.tertiary : (FingerRule) this.loadLatch;
                } else {
                    strategy = (FingerRule) this.primary;
                }
            }

            strategy.apply(shape, analysis, stringIndex);
            // extra only grows, ending at the most fingers any string needs.
            shape.extra = Math.max(frets[stringIndex], shape.extra);
            stringIndex++;
        }

        // strings with a single finger try to share a finger with a neighbouring string
        for (; index < shape.getRows(); index++) {
            if (frets[index] == 1) {
                int[] fingers = analysis.firstNonZero;
                if (index > 0) {
                    // The cell in layer 1 of the previous string, at the same position, gives that
                    // string's finger. A positive value is copied, and continue skips the
                    // right-hand check, so the left neighbour wins.
                    int finger = shape.getCell(1, index - 1, fingers[index]);
                    if (finger > 0) {
                        shape.setCell(1, index, fingers[index], finger);
                        continue;
                    }
                }

                // The last string has no right neighbour.
                if (index < shape.getRows() - 1) {
                    int finger = shape.getCell(1, index + 1, fingers[index]);
                    if (finger > 0) {
                        shape.setCell(1, index, fingers[index], finger);
                    }
                }
            }
        }
    }

    /**
     * tertiary holds type codes and quaternary holds texts at the same indexes. Each text whose
     * code matches the line's type is appended in order. Without a code array the result is null,
     * and with no matches it is an empty string.
     */
    public String buildText(SongLine songLine) {
        Object text = null;
        if ((int[]) this.tertiary != null) {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < ((int[]) this.tertiary).length; ++i) {
                if (songLine.getType() == ((int[]) this.tertiary)[i]) {
                    // A space is added only when neither side of the join has one. For example,
                    // "Am" then "7" gives "Am 7", and "Am " then "7" also gives "Am 7".
                    if (sb.length() > 0 && !Character.isSpaceChar(sb.charAt(sb.length() - 1)) && StringUtils.isNotEmpty(((String[]) this.quaternary)[i]) && !Character.isSpaceChar((new StringBuilder(((String[]) this.quaternary)[i])).charAt(0))) {
                        sb.append(' ');
                    }

                    sb.append((((String[]) this.quaternary)[i]));
                }
            }

            return sb.toString();
        } else {
            return (String) text;
        }
    }

    /**
     * Returns the index of the selection's end line, or the start index when no end is set or the
     * end resolves to the start line itself. Without song lines or a start number, the fallback
     * returns -1.
     */
    public int getLineNumber() {
        Song song = (Song) this.primary;
        if (NullSafeCollections.isNotEmpty(song.songLineInfos) && this.hasLineNumber()) {
            SongLine start = this.getSongLine();
            int startIndex = song.indexOfSongLineInfo(start);
            SongLine end = null;
            if (this.loadLatch != null) {
                SongLine endGroup = null;
                if (NullSafeCollections.isNotEmpty(song.songLineInfos)) {
                    Integer endLineNumber = (Integer) this.loadLatch;
                    if (endLineNumber != null) {
                        endGroup = song.getSongLineInfoByLineNumber(endLineNumber);
                        if (endGroup != null) {
                            if (NullSafeCollections.isNotEmpty(endGroup.mergedLines)) {
                                // A merged group ends at its last merged line.
                                endGroup = CollectionUtil.last(endGroup.mergedLines);
                            }
                        } else {
                            AppGlobals.getLogger().warn("getSongLineInfoEndGroup: endLineNumber not found. Last line selected");
                            // An end number that is not found selects the song's last line.
                            endGroup = CollectionUtil.last(song.songLineInfos);
                        }
                    }
                }

                // Identity comparison: an end inside the start's own group adds nothing.
                if (endGroup != start) {
                    end = endGroup;
                }
            }

            return end != null ? song.indexOfSongLineInfo(end) : startIndex;
        } else {
            return this.getLineIndex();
        }
    }

    /**
     * A merged group resolves to its first merged line, so a selection covers whole groups.
     * Returns null when the song has no lines or the number is not found.
     */
    public SongLine getSongLine() {
        Song song = (Song) this.primary;
        if (NullSafeCollections.isNotEmpty(song.songLineInfos)) {
            SongLine info = song.getSongLineInfoByLineNumber((Integer) this.quinary);
            if (info != null) {
                if (NullSafeCollections.isNotEmpty(info.mergedLines)) {
                    return info.mergedLines.get(0);
                }

                return info;
            }
        }

        return null;
    }

    /**
     * Returns -1 when the song has no lines or no start number is set.
     */
    public int getLineIndex() {
        Song song = (Song) this.primary;
        if (NullSafeCollections.isNotEmpty(song.songLineInfos) && this.hasLineNumber()) {
            SongLine info = this.getSongLine();
            return song.indexOfSongLineInfo(info);
        } else {
            return -1;
        }
    }

    public boolean hasLineNumber() {
        return this.quinary != null;
    }

    /**
     * Reads the anchor view from primary, the edit text from loadLatch and the activity from
     * value. The id, compared ignoring case, picks a handler only while tertiary is still null,
     * and quaternary is cleared whenever a new one is installed.
     */
    public void setMenu(String id) {
        View anchor = (View) this.primary;
        EditText editText = (EditText) this.loadLatch;
        EditActivity activity = (EditActivity) this.value;
        if ((TextEditHelper) this.tertiary == null) {
            if ("menu_lyrics_pad".equalsIgnoreCase(id) && !((TextEditHelper) this.tertiary instanceof LyricsPadMenu)) {
                this.quaternary = null;
                this.tertiary = new LyricsPadMenu(activity, editText, anchor);
            } else if ("menu_notepad".equalsIgnoreCase(id) && !((TextEditHelper) this.tertiary instanceof EditMenu)) {
                this.quaternary = null;
                this.tertiary = new EditMenu(activity, editText, anchor);
            } else if ("menu_song".equalsIgnoreCase(id) && !((TextEditHelper) this.tertiary instanceof ImagePickerHost)) {
                this.quaternary = null;
                ImagePickerHost editMenu = new ImagePickerHost(activity, editText, anchor);
                editMenu.actions = new HashMap();
                this.tertiary = editMenu;
            } else if ((TextEditHelper) this.tertiary == null) {
                // An unknown id leaves tertiary null, so accepts keeps returning false.
                App.logger.error(Utils.concatStrings("Error setMenu: editMenuHandler is null - ", id));
            }

        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 9:
                // Start comes from quinary and end from loadLatch, the same slots the song-line
                // methods read.
                return "SongTextSelection{start=" + (Integer) this.quinary + ", end=" + (Integer) this.loadLatch + "}";
            default:
                return super.toString();
        }
    }

}
