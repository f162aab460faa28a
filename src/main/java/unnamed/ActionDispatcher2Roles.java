package unnamed;

import de.ralribex.chords.model.ChordStructure;

/**
 * The roles of ActionDispatcher2 that no caller in the program builds: a list panel's refresh and a
 * chord structure editor over a host's fretboard. They stood in ActionDispatcher2 and need classes
 * of another version of the app (ListPanel, ChordStructureHost), so this file stays out of the build
 * (README).
 */
public final class ActionDispatcher2Roles implements ChordStructureEditor {
    public final int kind;
    public Object target;

    public ActionDispatcher2Roles(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void refresh() {
        ((ListPanel) target).listView.refresh();
    }

    @Override
    public void setChordStructure(ChordStructure chordStructure) {
        ((ChordStructureHost) target).editor.fretboardView.drawer.setChordStructure(chordStructure);
    }

    @Override
    public ChordStructure getChordStructure() {
        return ((ChordStructureHost) target).getChordStructure();
    }

}
