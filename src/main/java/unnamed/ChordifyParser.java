package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.jsoup.Jsoup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a song page of site 9, whose song data is a JSON object in a script of the page.
 */
public abstract class ChordifyParser {

    /** A JSON script element, e.g. script#__NEXT_DATA__ of type application/json. */
    public static final Pattern JSON_SCRIPT = Pattern.compile(
            "<script[^>]*type=\"application/json\"[^>]*>(\\{.*?\\})</script>", Pattern.DOTALL);

    /** @return the page's JSON data, null if it has none */
    public static String extractJson(String html) {
        if (html == null) {
            return null;
        }
        Matcher matcher = JSON_SCRIPT.matcher(html);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** @return the JSON object of the text, null for blank text or another JSON value */
    public static JsonObject parseObject(String json) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        JsonElement element = JsonParser.parseString(json);
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static JsonElement element(JsonObject object, String name) {
        return object != null ? object.get(name) : null;
    }

    /** @return the member if it is an object, else null */
    public static JsonObject child(JsonObject object, String name) {
        JsonElement element = element(object, name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /** @return the member if it is a primitive, else null */
    public static JsonPrimitive primitive(JsonObject object, String name) {
        JsonElement element = element(object, name);
        return element != null && element.isJsonPrimitive() ? element.getAsJsonPrimitive() : null;
    }

    public static String asString(JsonPrimitive value) {
        return value != null ? value.getAsString() : null;
    }

    /** @return a key given as text, or as an object with a name */
    public static String keyName(JsonElement key) {
        if (key == null || key.isJsonNull()) {
            return null;
        }
        if (key.isJsonPrimitive()) {
            return key.getAsString();
        }
        if (key.isJsonObject()) {
            return asString(primitive(key.getAsJsonObject(), "name"));
        }
        return null;
    }

    public static String[] artistAndTitle(String html) {
        return ChordSitePages.artistAndTitle(Jsoup.parse(html, ""));
    }
}
