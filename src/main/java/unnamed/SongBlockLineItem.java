/*
 * One item of a song block line: a chord, rest or bar line, told apart only by its name text, with
 * a duration in counts. typeOf sets the type by comparing the name with two editor texts.
 * getChordId resolves a chord id once, using the app's notation style and the block key, and
 * caches it. equals compares line, type, name and duration, while hashCode uses the same fields
 * except line.
 */
package unnamed;

import java.util.Objects;

public final class SongBlockLineItem {
    public final SongBlockLine line;
    public String name;
    public int duration;
    public ChordDef chord;
    /**
     * Null until getChordId first computes it; after that the cached value is returned as it is.
     */
    public Integer chordId = null;

    public SongBlockLineItem(SongBlockLine songBlockLine, String name, Integer duration) {
        this.line = songBlockLine;
        this.name = name;
        // Without an explicit duration, types for which isChordOrRest holds default to 1 and the
        // rest to 0.
        this.duration = (duration != null ? duration : typeOf(name).isChordOrRest() ? 1 : 0);
    }

    /**
     * A name equal to defaultBlockText gives Rest, one equal to emptyLineText gives BarLine, and
     * any other name, null included, gives Chord.
     */
    public static ScoreElementType typeOf(String name) {
        ScoreElementType n = ScoreElementType.Chord;
        if (SongLineEditor.defaultBlockText.equals(name)) {
            n = ScoreElementType.Rest;
        } else if (SongLineEditor.emptyLineText.equals(name)) {
            n = ScoreElementType.BarLine;
        }
        return n;
    }

    /**
     * Non-chord items give -1. For chords, Western notation takes the index of the root name;
     * other styles take the note value of the chord's base name relative to the block key root.
     * Because of the cache, a later change of style does not alter a result already computed.
     */
    public final int getChordId() {
        if (typeOf(this.name) == ScoreElementType.Chord) {
            if (this.chordId == null) {
                this.chord = null;
                String chordName = this.name;
                if (SongLineEditor.defaultBlockText.equals(chordName)) {
                    this.chordId = -1;
                } else {
                    this.chord = ChordNameUtils.parseChord(chordName);
                    if (AppModels.appModel.notationStyle == NotationStyle.WESTERN) {
                        this.chordId = NoteNotation.getWesternIndex(ChordNameUtils.getRootName(chordName));
                    } else {
                        this.chordId = NoteNotation.getNoteValue(this.line.block.key.root, this.chord.baseName);
                    }
                }

                return this.chordId;
            } else {
                return this.chordId;
            }
        }
        return -1;
    }

    public final boolean isCountable() {
        return typeOf(this.name).isChordOrRest();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SongBlockLineItem)) {
            return false;
        } else {
            SongBlockLineItem songBlockLineItem = (SongBlockLineItem) o;
            // Line is compared by identity, so items with the same text on different lines are
            // unequal.
            return this.duration != songBlockLineItem.duration ? false : (this.line != songBlockLineItem.line ? false : (typeOf(this.name) != typeOf(songBlockLineItem.name) ? false : Objects.equals(this.name, songBlockLineItem.name)));
        }
    }

    @Override
    public final int hashCode() {
        // Leaving line out of the hash still keeps it consistent with equals, since equal items
        // always share type, name and duration.
        int hashCode = typeOf(this.name).hashCode();
        String itemName = this.name;
        int nameHash = itemName != null ? itemName.hashCode() : 0;
        return (hashCode * 31 + nameHash) * 31 + this.duration;
    }

    @Override
    public final String toString() {
        String tp = String.valueOf(typeOf(this.name));
        String itemName = this.name;
        int itemDuration = this.duration;
        return "SongBlockLineItem{" + tp + ", name='" + itemName + "', duration=" + itemDuration + "}";
    }
}
