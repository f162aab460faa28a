package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Reads a song page of site 27, whose state script holds the song as ChordPro text.
 */
public abstract class SongsterrParser {

    /** @return the object at the path of member names, null where the path ends early */
    public static JsonObject path(JsonObject root, String... names) {
        JsonObject node = root;
        for (String name : names) {
            if (node == null) {
                return null;
            }
            JsonElement child = node.get(name);
            node = child != null && child.isJsonObject() ? child.getAsJsonObject() : null;
        }
        return node;
    }

    /** @return the member's text, null if it is missing or no primitive */
    public static String string(JsonObject object, String name) {
        if (object == null) {
            return null;
        }
        JsonElement element = object.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    /**
     * @param capo gets the number of the text's capo directive, 0 without one
     * @return the ChordPro text
     */
    public static String chordProText(JsonPrimitive value, int[] capo) {
        String text = value.getAsString();
        capo[0] = StringUtils.toInt(0, SongLine.findValue(SongLine.CAPO_PATTERN, text));
        return text;
    }
}
