package unnamed;

import de.ralribex.chords.setlist.model.SetListAction;

import de.ralribex.chords.setlist.model.SetListAction;

/**
 * The key (and MIDI key) that triggers a set-list action on stage, e.g. a page turner pedal. The
 * user may override the default key code.
 */
public final class KeyMapping {

    public final SetListAction action;

    public final int defaultKeyCode;

    /**
     * The key code the user chose, null for the default.
     */
    public Integer keyCodeOverride;

    /**
     * The MIDI key that triggers the action, null for none.
     */
    public String midiKey;

    public KeyMapping(SetListAction action, int defaultKeyCode) {
        this.action = action;
        this.defaultKeyCode = defaultKeyCode;
    }

    public int getKeyCode() {
        return keyCodeOverride != null ? keyCodeOverride : defaultKeyCode;
    }

    @Override
    public String toString() {
        return action + ": key " + getKeyCode() + (midiKey != null ? ", MIDI " + midiKey : "");
    }
}
