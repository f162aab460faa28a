package unnamed;

import java.util.List;

/**
 * Text forms of a scale. The stored form ("representation") is the root's name, a space and the
 * scale type's internal name, e.g. "F# minorPentatonic"; it is what favourites, intents and saved
 * settings hold. The display form has the root in the chosen notation and the type's display
 * name, e.g. "F# Minor Pentatonic".
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /** The stored form of the scale, or null for null. */
    public static String formatScale(Scale scale) {
        if (scale == null) {
            return null;
        }
        return scale.getRootName() + " " + scale.info.internalName;
    }

    public static String toName(Scale scale) {
        return formatScale(scale);
    }

    public static String getName(Scale scale) {
        return formatScale(scale);
    }

    /** The display form of the scale. */
    public static String format(Scale scale) {
        return scale == null ? null : scale.getDisplayName();
    }

    /** The display form of a stored form; text that is no scale comes back as given. */
    public static String format(String representation) {
        Scale scale = parseScale(representation);
        return scale == null ? representation : scale.getDisplayName();
    }

    public static String toDisplayKey(String representation) {
        return format(representation);
    }

    /** The display form followed by the scale's note names, e.g. "C Major: C D E F G A B C". */
    public static String describe(String representation) {
        Scale scale = parseScale(representation);
        if (scale == null) {
            return representation;
        }
        StringBuilder sb = new StringBuilder(scale.getDisplayName()).append(':');
        for (String name : NoteNotation.toDisplayNames(scale.names)) {
            sb.append(' ').append(name);
        }
        return sb.toString();
    }

    /** The root part of a stored form or chord name ("F#" of "F# minor"), "" when there is none. */
    public static String getRootName(String representation) {
        if (representation == null) {
            return "";
        }
        int space = representation.indexOf(' ');
        return ChordNameUtils.getRootName(space < 0 ? representation : representation.substring(0, space));
    }

    /** The type part of a stored form (after the first space), or the whole text without a space. */
    public static String getScaleName(String representation) {
        if (representation == null) {
            return null;
        }
        int space = representation.indexOf(' ');
        return space < 0 ? representation : representation.substring(space + 1).trim();
    }

    /** The internal name of a scale type given by its internal or its display name. */
    public static String normalize(String typeName) {
        if (typeName == null) {
            return null;
        }
        String lower = typeName.trim().toLowerCase();
        if (ItemInfo.scalesByName.containsKey(lower)) {
            return lower;
        }
        return ItemInfo.internalNameFromDisplay(typeName.trim());
    }

    public static String formatScaleName(String typeName) {
        return ItemInfo.displayNameOf(typeName);
    }

    /** The scale type named in a stored form (or a bare type name); unknown names give major. */
    public static ItemInfo fromName(String representation) {
        return ItemInfo.findScale(getScaleName(representation));
    }

    /** A stored form of the type with the given root. */
    public static String prefix(String root, String typeName) {
        return root + " " + getScaleName(typeName);
    }

    /**
     * Reads a stored form back. Null for blank text or an unknown root; a missing type part
     * reads as major, an unknown type as major too.
     */
    public static Scale parseScale(String representation) {
        if (representation == null || representation.trim().length() == 0) {
            return null;
        }
        String text = representation.trim();
        String root = getRootName(text);
        if (root.length() == 0) {
            return null;
        }
        int tone = NoteNotation.getNoteNumberOf(root);
        if (tone < 0) {
            return null;
        }
        int space = text.indexOf(' ');
        return new Scale(tone, space < 0 ? "major" : text.substring(space + 1).trim());
    }

    public static Scale parse(String representation) {
        return parseScale(representation);
    }

    public static Scale findScale(String representation) {
        return parseScale(representation);
    }

    /** Index of the text in the list, -1 when it is not there (or is null). */
    public static int indexOf(String text, List list) {
        return text == null || list == null ? -1 : list.indexOf(text);
    }

    public static int indexOf(String text, Object[] array) {
        if (text != null && array != null) {
            for (int i = 0; i < array.length; i++) {
                if (text.equals(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }
}
