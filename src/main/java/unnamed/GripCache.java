package unnamed;

import java.util.HashMap;

/**
 * Chords with the grip found for them, kept by chord name, so that a chord shown again (the
 * circle turned back, the same chord in another ring) is not looked up again.
 */
public final class GripCache {

    private final HashMap<String, ChordInstance> instances;

    /** @param capacity the expected number of chords; 0 for the default */
    public GripCache(int capacity) {
        instances = capacity > 0 ? new HashMap<>(capacity) : new HashMap<>();
    }

    /** The chord found before under the name, null if none. */
    public ChordInstance get(String chordName) {
        return instances.get(chordName);
    }

    public void put(String chordName, ChordInstance instance) {
        instances.put(chordName, instance);
    }

    /** Forgets all chords, e.g. after the instrument changed. */
    public void clear() {
        instances.clear();
    }
}
