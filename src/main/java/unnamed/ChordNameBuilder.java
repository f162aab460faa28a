package unnamed;

/**
 * Names a chord progression for the song analyzer's list: as written (in the app's notation), or
 * in Nashville numbers relative to the key found (the root's number, then the chord's kind, and
 * the bass's number after a slash). Without a key the chords keep their names.
 */
public final class ChordNameBuilder {

    private ChordNameBuilder() {
    }

    public static String[] build(CompletionTracker key, String[] chords, boolean nashville) {
        if (chords == null) {
            return new String[0];
        }
        String[] names = new String[chords.length];
        for (int i = 0; i < chords.length; i++) {
            ChordDef chord = new ChordDef(chords[i]);
            if (!nashville || key == null) {
                names[i] = ChordNameUtils.toDisplayName(chord);
            } else {
                String name = degree(chord.baseTone, key.code)
                        + (chord.variationName != null ? chord.variationName : "");
                if (chord.hasBass()) {
                    name = name + ChordDef.SLASH + degree(chord.bassTone, key.code);
                }
                names[i] = name;
            }
        }
        return names;
    }

    /** The Nashville number of a tone in the key whose root is the given tone (C = 0). */
    private static String degree(int tone, int root) {
        String western = NoteNames.nameOf(((tone - root) % 12 + 12) % 12);
        Object number = NoteNotation.nashvilleNumbers.get(western);
        return number != null ? (String) number : western;
    }
}
