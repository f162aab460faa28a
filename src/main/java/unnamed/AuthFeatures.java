/*
 * Builds a scale label: the display name of the scale's root note, a space, then the display name
 * of the scale type.
 */
package unnamed;

public abstract class AuthFeatures {
    public static String describeRequest(Scale scale) {
        int i = scale.root;
        String[] strArr = NoteNotation.sourceNames;
        return Strings2.concat(NoteNotation.toDisplayName(ChordNames.names[i]), " ", scale.type.displayName);
    }
}
