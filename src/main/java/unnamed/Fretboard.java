package unnamed;

import java.util.List;

/**
 * Describes a fretboard holding notes at integer indices, with a string and fret mapped to an
 * index, a tuning, a name, a settable state and a current index.
 */
public interface Fretboard {
    void clear();

    int getCapacity();

    int getNoteIndex(int stringIndex, int fret);

    void setStateName(String stateName);

    NamedItem addNote(int index, ChordInstance note);

    NamedItem get(int index);

    List getNotes();

    boolean hasNote(ChordInstance note);

    String getName();

    String getState();

    Tuning getTuning();

    int getCurrentIndex();

    int size();
}
