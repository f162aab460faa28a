package unnamed;

import de.ralribex.chords.setlist.model.SetListAction;

/**
 * Takes a set-list action (next, previous, start, MIDI commands...) from the key and MIDI mapping;
 * returns whether it was handled, so the next handler in the chain gets it otherwise.
 */
public interface SetListActionListener {

    boolean onSetListAction(SetListAction action);
}
