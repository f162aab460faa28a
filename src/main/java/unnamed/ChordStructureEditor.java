package unnamed;

import de.ralribex.chords.model.ChordStructure;

/**
 * Something that edits a chord structure: the settings option reads it and hands back the
 * changed one.
 */
public interface ChordStructureEditor {
    ChordStructure getChordStructure();

    void setChordStructure(ChordStructure structure);

    default ChordStructure getStructure() {
        return getChordStructure();
    }

    default void setStructure(ChordStructure structure) {
        setChordStructure(structure);
    }
}
