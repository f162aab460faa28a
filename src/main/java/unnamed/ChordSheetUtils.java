/*
 * Turns a chord site's page into plain chord and lyric text. extractLeadSheet pulls a JSON object
 * out of an escaped string literal in the page's HTML, and findLeadSheet searches any JSON tree
 * depth-first for the object that holds a "leadSheet" key. formatLyrics renders sections of lines,
 * passing each chord token through normalizeChord and reading fields through the null-tolerant
 * getters getArray, getString and getObject. parseTitleArtist separately parses the page with
 * Jsoup to find the song title and artist. All methods are static and share no state beyond the
 * NEWLINE constant.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import de.ralribex.chords.util.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

// utility methods for chord sheet JSON and text
public abstract class ChordSheetUtils {
    /**
     * Ends every line formatLyrics writes; the final trim there removes the last one.
     */
    public static final String NEWLINE = StringUtils.getLineSeparator();

    /**
     * Returns null when json is null, the key is absent, or the value is not a JsonArray.
     */
    public static JsonArray getArray(JsonObject json, String key) {
        if (json != null && json.has(key)) {
            JsonElement value = json.get(key);
            if (value != null && value instanceof JsonArray) {
                return value.getAsJsonArray();
            }
        }
        return null;
    }

    /**
     * Returns null when json is null, the key is absent, the value is not a JsonPrimitive, or its
     * string form is blank. A number primitive comes back as its text, for example 4.5 as "4.5".
     */
    public static String getString(JsonObject json, String key) {
        if (json != null && json.has(key)) {
            JsonElement value = json.get(key);
            if (value != null && value instanceof JsonPrimitive) {
                String string = value.getAsString();
                return !StringUtils.isBlank(string) ? string : null;
            }
        }
        return null;
    }

    /**
     * Unlike the other getters, json must not be null here: the members lookup runs before any
     * check.
     */
    public static JsonObject getObject(JsonObject json, String key) {
        if (json.has(key)) {
            JsonElement value = json.get(key);
            if (value != null && value instanceof JsonObject) {
                return value.getAsJsonObject();
            }
        }
        return null;
    }

    // normalizes an extracted chord token for display in the sheet
    public static String normalizeChord(String chord) {
        // Returns null for blank input and for "no chord" markers; otherwise splits off the bass
        // after the first '/', then splits root and quality at ':'. Example: "A:min7/G" gives bass
        // "G", base "A" and extension "min7", and the suffix becomes "m7", so the token is "Am7"
        // with "G" added after a slash.
        String token;
        int separatorIndex;
        String base;
        String extension;
        String bass;
        if (StringUtils.isBlank(chord)) {
            token = null;
        } else {
            token = chord.trim();
            // "N" must match exactly, while "N.C." matches in any letter case, so "n.c." is
            // dropped but "n" is not.
            if (token.equals("N") || token.equalsIgnoreCase("N.C.")) {
                token = null;
            } else {
                bass = null;

                // Chordify strings may look like "C:maj/E"; we build a more conventional display form
                separatorIndex = token.indexOf('/');
                if (separatorIndex >= 0) {
                    bass = token.substring(separatorIndex + 1);
                    token = token.substring(0, separatorIndex);
                }
                // This runs on the part before the slash, so a colon inside the bass part does not
                // split the root.
                separatorIndex = token.indexOf(':');
                base = separatorIndex >= 0 ? token.substring(0, separatorIndex) : token;
                extension = "";
                if (separatorIndex >= 0) {
                    extension = token.substring(separatorIndex + 1);
                }

                // maps the quality part to a short suffix
                String suffix;
                if (StringUtils.isBlank(extension) || extension.equals("maj")) {
                    suffix = "";
                } else if (extension.equals("min")) {
                    suffix = "m";
                } else if (extension.startsWith("min")) {
                    // e.g. "min7" becomes "m7"
                    suffix = "m".concat(extension.substring(3));
                } else {
                    // Any other quality is kept verbatim, for example "C:7" gives "C7" and
                    // "D:sus4" gives "Dsus4".
                    suffix = extension;
                }
                token = base.concat(suffix);
                if (StringUtils.isNotBlank(bass)) {
                    // Only the bass root is kept, so "C:maj/E:min" ends as "C" plus "/" plus "E".
                    int bassColon = bass.indexOf(':');
                    token = Strings2.concat(token, "/", bassColon >= 0 ? bass.substring(0, bassColon) : bass);
                }
            }
        }
        return token;
    }

    /**
     * Requires non-null html. It finds the first escaped key \"leadSheet\" and widens outward to
     * the unescaped double quotes around it. The text between them is unescaped into JSON and
     * parsed. It returns null when the key is absent. Malformed JSON makes Gson throw a
     * JsonSyntaxException.
     */
    public static JsonObject extractLeadSheet(String html) {
        int leadSheetOffset;
        int quoteEnd;
        String unescaped;
        int quoteStart = 0;
        leadSheetOffset = html.indexOf("\\\"leadSheet\\\"");
        if (leadSheetOffset >= 0) {
            quoteStart = leadSheetOffset;
            int quoteIdx;
            // Walks back to the nearest double quote that has no backslash before it. The loop
            // also stops at index 0 even when that character is not a quote.
            while (quoteStart > 0 && (html.charAt(quoteStart) != '"' || quoteStart != 0 && html.charAt(quoteStart - 1) == '\\')) {
                quoteStart--;
            }
            quoteIdx = leadSheetOffset;
            // Walks forward the same way. When no closing quote exists, quoteIdx ends at
            // html.length(), so the substring runs to the end.
            while (quoteIdx < html.length() && (html.charAt(quoteIdx) != '"' || quoteIdx != 0 && html.charAt(quoteIdx - 1) == '\\')) {
                quoteIdx++;
            }
            // the enclosing string literal holds escaped JSON: unquote it, then parse it
            if (quoteStart < quoteIdx) {
                quoteEnd = quoteStart + 1;
                unescaped = html.substring(quoteEnd, quoteIdx);
                // The first parse wraps the text in quotes and reads it as a JSON string, which
                // turns \" back into ". The second parse reads that result as an object. Example:
                // {\"leadSheet\":{}} becomes {"leadSheet":{}}.
                return JsonUtil.createGson().fromJson(JsonUtil.createGson().fromJson("\"" + unescaped + "\"", String.class), JsonObject.class);
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first object which itself has a "leadSheet" key, meaning
     * the containing object, not the key's value. Object members and array elements are visited in
     * order. Primitives, JsonNull and null give null.
     */
    public static JsonObject findLeadSheet(JsonElement value) {
        JsonObject leadSheet;
        if (value == null) {
            leadSheet = null;
        } else {
            leadSheet = null;
            if (value instanceof JsonObject) {
                JsonObject jsonObject = value.getAsJsonObject();
                if (!jsonObject.has("leadSheet")) {
                    for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                        leadSheet = findLeadSheet(entry.getValue());
                        if (leadSheet != null) {
                            return leadSheet;
                        }
                    }
                    leadSheet = null;
                } else {
                    return jsonObject;
                }
            } else {
                if (value instanceof JsonArray) {
                    for (JsonElement element : value.getAsJsonArray()) {
                        leadSheet = findLeadSheet(element);
                        if (leadSheet != null) {
                            return leadSheet;
                        }
                    }
                }
            }
        }
        return leadSheet;
    }

    // renders the JSON sheet as a plain text chord/lyrics listing
    public static String formatLyrics(JsonArray values) {
        StringBuilder text = new StringBuilder();
        // Set to 0 after the first object section, so a blank line goes before the second and each
        // later section. Non-object elements are skipped and do not change it.
        int song = 1;
        for (JsonElement next : values) {
            String newline;
            if (next instanceof JsonObject) {
                JsonObject songSection = next.getAsJsonObject();
                String title = getString(songSection, "title");
                newline = NEWLINE;
                if (song == 0) {
                    text.append(newline);
                }
                if (StringUtils.isNotBlank(title)) {
                    text.append("[").append(title).append("]").append(newline);
                }
                JsonArray items = getArray(songSection, "content");

                // each content line holds either a chordsLine or a lyricLine
                if (items != null) {
                    for (JsonElement innerNext : items) {
                        if (innerNext instanceof JsonObject) {
                            // A content item without a "line" object produces no output.
                            JsonObject object = getObject(innerNext.getAsJsonObject(), "line");
                            if (object == null) {
                                continue;
                            }
                            JsonObject chordsLine = getObject(object, "chordsLine");
                            JsonObject lyricLine = getObject(object, "lyricLine");
                            // When a line has both kinds, only chordsLine is rendered.
                            if (chordsLine != null) {
                                ArrayList<String> chords = new ArrayList<>();
                                JsonArray array = getArray(chordsLine, "chords");
                                if (array != null) {
                                    for (JsonElement element : array) {
                                        String inner = null;
                                        if (element != null && element instanceof JsonPrimitive) {
                                            String chordText = element.getAsString();
                                            if (!StringUtils.isBlank(chordText)) {
                                                inner = chordText;
                                            }
                                        }
                                        // Non-string and blank entries arrive as null,
                                        // normalizeChord returns null for them, and they are left
                                        // out.
                                        String token = normalizeChord(inner);
                                        if (StringUtils.isNotBlank(token)) {
                                            chords.add(token);
                                        }
                                    }
                                }
                                if (!chords.isEmpty()) {
                                    StringBuilder line = new StringBuilder();
                                    Iterator<String> iterator = chords.iterator();
                                    while (iterator.hasNext()) {
                                        line.append(iterator.next());
                                        // divides by double space
                                        if (iterator.hasNext()) {
                                            line.append("  ");
                                        }
                                    }
                                    text.append(line.toString());
                                    text.append(newline);
                                }
                            } else {
                                if (lyricLine != null) {
                                    ArrayList<String> chords = new ArrayList<>();
                                    ArrayList<Integer> columns = new ArrayList<>();
                                    JsonArray array = getArray(lyricLine, "chords");
                                    if (array != null) {
                                        // steps accumulate into the column; skipped chords still advance it
                                        double column = 0.0d;
                                        for (JsonElement element : array) {
                                            if (element instanceof JsonObject) {
                                                JsonObject chordObject = element.getAsJsonObject();
                                                if (chordObject.has("step")) {
                                                    column += chordObject.get("step").getAsDouble();
                                                }
                                                if (chordObject.has("chord")) {
                                                    String token = normalizeChord(getString(chordObject, "chord"));
                                                    if (StringUtils.isNotBlank(token)) {
                                                        chords.add(token);
                                                        // The column is rounded only when a chord is kept.
                                                        // Example: steps 0 and 4.6 place "C:maj" at column 0
                                                        // and "G:maj" at 5.
                                                        columns.add(Integer.valueOf((int) Math.round(column)));
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // chord anchors are character offsets above the lyric line
                                    StringBuilder chordLine = new StringBuilder();
                                    // chords and columns are always appended together, so both
                                    // sizes are equal here.
                                    int pairedCount = Math.min(chords.size(), columns.size());
                                    for (int pairIndex = 0; pairIndex < pairedCount; pairIndex++) {
                                        int column = columns.get(pairIndex);
                                        // Pads with spaces up to the chord's column. When the line
                                        // already reaches or passes that column, a single space
                                        // separates the chords instead. Example: "Am7" at 0 and
                                        // "G" at 2 give "Am7 G", while "C" at 0 and "G" at 5 give
                                        // "C    G".
                                        if (chordLine.length() < column) {
                                            while (chordLine.length() < column) {
                                                chordLine.append(' ');
                                            }
                                        } else if (chordLine.length() > 0) {
                                            chordLine.append(' ');
                                        }
                                        chordLine.append(chords.get(pairIndex));
                                    }
                                    String chordLineText = StringUtils.trimTrailingSpaceChars(chordLine.toString());
                                    if (StringUtils.isNotBlank(chordLineText)) {
                                        text.append(chordLineText);
                                        text.append(newline);
                                    }
                                    String lyricText = StringUtils.trimTrailingSpaceChars(getString(lyricLine, "lyrics"));
                                    if (StringUtils.isNotBlank(lyricText)) {
                                        text.append(lyricText);
                                        text.append(newline);
                                    }
                                }
                            }
                        }
                    }
                }
                song = 0;
            }
        }
        // Drops leading and trailing whitespace of the whole text, including the final NEWLINE. An
        // empty values array gives "".
        return text.toString().trim();
    }

    /**
     * Takes the first <h1> text, or the <title> text if that is blank. It cuts one site suffix
     * from the text, then splits on the last " by " and on " Chords" or " Lyrics". Both parts
     * become null when blank, including when the page has neither element.
     */
    public static String[] parseTitleArtist(String html) {
        String result;
        Element document = Jsoup.parse(html, "");
        Element h1 = document.selectFirst("h1");
        String title = h1 != null ? h1.text().trim() : null;
        int index;
        if (StringUtils.isBlank(title)) {
            Element titleElement = document.selectFirst("title");
            if (titleElement != null) {
                title = titleElement.text().trim();
            }
        }
        String artist = null;
        if (title != null) {
            String[] suffixes = new String[2];
            suffixes[0] = " - Chordify";
            suffixes[1] = " | Chordify";

            // strip the site suffix from the page title
            for (int i = 0; i < 2; i++) {
                // Only the first suffix found, in array order, is removed, and only when it does
                // not start at index 0.
                int suffixIndex = title.indexOf(suffixes[i]);
                if (suffixIndex > 0) {
                    title = title.substring(0, suffixIndex).trim();
                    break;
                }
            }
        }
        if (StringUtils.isNotBlank(title)) {
            // Example: in "Hello by Adele Chords", " by " is at 5 and " Chords" at 14, so the
            // artist is "Adele" and the title is "Hello". In "Hello Chords by Adele", the break at
            // 5 comes before " by ", so the artist stays "Adele" and the title is cut to "Hello".
            index = title.lastIndexOf(" by ");
            if (index >= 0) {
                artist = title.substring(index + 4).trim();
            }
            int breakIndex = StringUtils.indexOfIgnoreCase(0, title, " Chords");
            if (breakIndex < 0) {
                breakIndex = StringUtils.indexOfIgnoreCase(0, title, " Lyrics");
            }
            if (index >= 0 && breakIndex > index) {
                artist = title.substring(index + 4, breakIndex).trim();
                breakIndex = index;
            }
            // The title is cut at " by " when it comes before " Chords" or " Lyrics", else at
            // " Chords" or " Lyrics"; the " by " cut alone is used only when neither is found.
            if (breakIndex > 0) {
                title = title.substring(0, breakIndex).trim();
            } else if (index > 0) {
                title = title.substring(0, index).trim();
            }
        }
        if (StringUtils.isBlank(artist)) {
            result = null;
        } else {
            result = artist;
        }
        if (StringUtils.isBlank(title)) {
            title = null;
        }
        // Index 0 holds the artist and index 1 the title.
        return new String[]{result, title};
    }
}
