package unnamed;

import android.app.Activity;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongColorSet;
import de.ralribex.chords.song.model.SongStyleElement;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML text helpers: escaping text for HTML, turning HTML into plain text and back, links, and the
 * patterns that read song titles, capo and key and the song text blocks from chord sites' pages.
 */
public final class HtmlEscape {

    /** a tag such as {@code <b>}, {@code </div>} or {@code <br/>} */
    public static final Pattern HTML_PATTERN = Pattern.compile("<\\s*/?\\s*[a-zA-Z][^>]*>");

    /** the scheme of an app link ({@code scrd:}, {@code scact:} ...) */
    public static final Pattern PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:");
    public static final Pattern pattern = PATTERN;

    private static final Pattern BR = Pattern.compile("(?i)<br\\s*/?>");
    private static final Pattern BLOCK_END = Pattern.compile("(?i)</(p|div|li|h[1-6]|tr)\\s*>");
    private static final Pattern ENTITY = Pattern.compile("&(#[xX][0-9a-fA-F]+|#[0-9]+|[a-zA-Z]+);");
    private static final Pattern LINE_BREAK = Pattern.compile("\\r?\\n");

    // Chord sites' pages: titles, headings and song text blocks. Group 1 is the text looked for.
    public static final Pattern TITLE = Pattern.compile("(?is)<title[^>]*>\\s*(.*?)\\s*</title>");
    public static final Pattern TITLE_WITH_DASH = Pattern.compile("(?is)<title[^>]*>\\s*([^<]*?\\s-\\s[^<]*?)\\s*</title>");
    public static final Pattern DASH_TITLE = TITLE_WITH_DASH;
    public static final Pattern FULL_TITLE = Pattern.compile(
            "(?is)<meta[^>]+property=[\"']og:title[\"'][^>]+content=[\"']([^\"']+)[\"']");
    public static final Pattern HEADING = Pattern.compile("(?is)<h1\\b[^>]*>\\s*(.*?)\\s*</h1>");
    public static final Pattern SONG_HEADING = HEADING;
    public static final Pattern CHORDS_FOR_HEADING = HEADING;
    public static final Pattern ARTIST = Pattern.compile(
            "(?is)class=[\"'][^\"']*\\bartist(?:-name)?\\b[^\"']*[\"'][^>]*>\\s*(?:<a[^>]*>\\s*)?([^<]+?)\\s*<");
    public static final Pattern SONG = Pattern.compile(
            "(?is)class=[\"'][^\"']*\\bsong(?:-?title|-name)?\\b[^\"']*[\"'][^>]*>\\s*(?:<a[^>]*>\\s*)?([^<]+?)\\s*<");
    /** "song (chords|tabs) by artist": group 1 the song, group 2 the artist */
    public static final Pattern HEADING_PARTS = Pattern.compile("(?i)^(.+?)\\s+(?:(?:chords|tabs?)\\s+)?by\\s+(.+)$");
    public static final Pattern HEADING_BY_PARTS = HEADING_PARTS;
    public static final Pattern TITLE_BY_PARTS = Pattern.compile(
            "(?i)^(.+?)\\s+(?:(?:chords|tabs?)\\s+)?by\\s+(.+?)(?:\\s+[|@\u2013-]\\s+.*)?$");
    public static final Pattern TITLE_PARTS = Pattern.compile("(?i)\\s*(.+?)\\s+(?:(?:chords|tabs?)\\s+)?by\\s+(.+?)\\s*");
    public static final Pattern META_PARTS = Pattern.compile(
            "(?i)<meta[^>]+property=[\"']og:title[\"'][^>]+content=[\"']([^\"']+?)\\s+(?:(?:chords|tabs?)\\s+)?by\\s+([^\"']+)[\"']");
    public static final Pattern HEADER_PARTS = Pattern.compile(
            "(?is)<h1\\b[^>]*>\\s*([^<]+?)\\s+(?:(?:chords|tabs?)\\s+)?by\\s+([^<]+?)\\s*</h1>");
    /** "title chords" or "title tabs": group 1 the title */
    public static final Pattern CHORDS_FOR_SUFFIX = Pattern.compile("(?i)^(.+?)\\s+(?:chords|tabs?)\\b");
    /** artist and song in a page script's data: group 1 the artist, group 2 the song */
    public static final Pattern SCRIPT_ARTIST_SONG = Pattern.compile(
            "(?s)\"artist(?:_?name)?\"\\s*:\\s*\"([^\"]+)\".*?\"song(?:_?name)?\"\\s*:\\s*\"([^\"]+)\"");
    public static final Pattern CAPO = Pattern.compile("(?i)\\bcapo\\b[^0-9<]{0,20}(\\d{1,2})");
    public static final Pattern KEY = Pattern.compile("(?i)\\bkey\\b\\s*:?\\s*(?:<[^>]*>\\s*)*([A-H][#b]?m?)(?!\\w)");
    /** comments and scripts inside a page, removed before its pre blocks are read */
    public static final Pattern PRE_NOISE = Pattern.compile("(?is)<!--.*?-->|<script\\b.*?</script>");
    public static final Pattern PRE = Pattern.compile("(?is)<pre\\b[^>]*>(.*?)</pre>");
    public static final Pattern TEXTAREA = Pattern.compile("(?is)<textarea\\b[^>]*>(.*?)</textarea>");

    private HtmlEscape() {
    }

    /** text with {@code & < > " '} as entities; null gives "" */
    public static String escape(final String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** escaped text whose line breaks become {@code <br/>} */
    public static String escapeText(final String text) {
        return toHtml(escape(text));
    }

    /** the line breaks of the text as {@code <br/>}; the rest stays as it is */
    public static String toHtml(final String text) {
        return text == null ? "" : LINE_BREAK.matcher(text).replaceAll("<br/>");
    }

    /** a raw page text shown inside a page: its line breaks as {@code <br/>} */
    public static String format(final String text) {
        return toHtml(text);
    }

    /** a link to href showing text */
    public static String format(final String href, final String text) {
        return link(href, text);
    }

    public static String link(final String href, final String text) {
        return "<a href='" + href + "'>" + (text == null ? "" : text) + "</a>";
    }

    public static String prepareHtml(final String text) {
        return toHtml(text);
    }

    public static boolean isHtml(final String text) {
        return text != null && HTML_PATTERN.matcher(text).find();
    }

    public static boolean containsHtml(final String text) {
        return isHtml(text);
    }

    /** {@code <br>} tags as line breaks */
    public static String brToNewline(final String html) {
        return html == null ? null : BR.matcher(html).replaceAll("\n");
    }

    /** the text without its tags, entities resolved; line breaks and spaces stay */
    public static String escapeTags(final String html) {
        if (html == null) {
            return null;
        }
        return unescapeEntities(HTML_PATTERN.matcher(html).replaceAll(""));
    }

    /**
     * The text of the HTML: {@code <br>} and the ends of blocks become line breaks, the tags go and
     * entities are resolved. Spaces stay as they are, so chord lines keep their columns.
     */
    public static String toPlainText(final String html) {
        if (html == null) {
            return "";
        }
        final String lines = BLOCK_END.matcher(brToNewline(html)).replaceAll("\n");
        return escapeTags(lines);
    }

    public static String toText(final String html) {
        return toPlainText(html);
    }

    public static String stripHtml(final String html) {
        return toPlainText(html);
    }

    /** trailing spaces of each line and blank lines at the start and end removed */
    public static String cleanUp(final String text) {
        if (text == null) {
            return "";
        }
        final String[] lines = text.split("\\r?\\n", -1);
        final StringBuilder sb = new StringBuilder();
        for (final String line : lines) {
            sb.append(line.replaceAll("\\s+$", "")).append('\n');
        }
        return sb.toString().replaceAll("^\\n+", "").replaceAll("\\n+$", "");
    }

    /** the url decoded (%xx and +); a text that does not decode is returned as it is */
    public static String unescape(final String url) {
        if (url == null) {
            return null;
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return url;
        }
    }

    /** the scheme of the url with its colon ("scrd:"), or null without one */
    public static String getScheme(final String url) {
        if (url == null) {
            return null;
        }
        final Matcher m = PATTERN.matcher(url);
        return m.find() ? m.group() : null;
    }

    /** group 1 of the first match, trimmed; null if nothing matches */
    public static String firstMatch(final Pattern p, final String text) {
        if (text == null) {
            return null;
        }
        final Matcher m = p.matcher(text);
        return m.find() ? m.group(1).trim() : null;
    }

    /** group 1 of every match */
    public static ArrayList<String> findAll(final Pattern p, final String text) {
        final ArrayList<String> result = new ArrayList<>();
        if (text != null) {
            final Matcher m = p.matcher(text);
            while (m.find()) {
                result.add(m.group(1));
            }
        }
        return result;
    }

    /** the text before the first separator, trimmed; all of it without one */
    public static String substringBefore(final String text, final String separator) {
        if (text == null) {
            return null;
        }
        final int pos = text.indexOf(separator);
        return (pos < 0 ? text : text.substring(0, pos)).trim();
    }

    /** the element's colour in the theme's song colours, as "#rrggbb" */
    public static String getColorHex(final AppTheme theme, final SongStyleElement element) {
        final int color = SongColorSet.createSongColor(theme, null).getColor(element);
        return String.format("#%06x", color & 0xFFFFFF);
    }

    /** the key of a stored item's note in the notepad: the item's link (group tag and name), or
     * the name for a group without links */
    public static String getNoteKey(final StoreGroup group, final String name) {
        final String tag = group.getTag();
        return tag == null ? name : tag + ":" + UrlUtils.encodeUrl(name);
    }

    /** a note that links to the stored item */
    public static String buildNoteText(final Activity activity, final String name, final StoreGroup group) {
        return link(getNoteKey(group, name), escape(name));
    }

    public static StoreItem loadFromStore(final Activity activity, final String name, final StoreGroup group) {
        return App.favoriteStore.findStoreItem(group, name);
    }

    private static String unescapeEntities(final String text) {
        final Matcher m = ENTITY.matcher(text);
        final StringBuilder sb = new StringBuilder();
        while (m.find()) {
            final String e = m.group(1);
            String r;
            if (e.startsWith("#x") || e.startsWith("#X")) {
                r = new String(Character.toChars(Integer.parseInt(e.substring(2), 16)));
            } else if (e.startsWith("#")) {
                r = new String(Character.toChars(Integer.parseInt(e.substring(1))));
            } else {
                switch (e) {
                    case "amp": r = "&"; break;
                    case "lt": r = "<"; break;
                    case "gt": r = ">"; break;
                    case "quot": r = "\""; break;
                    case "apos": r = "'"; break;
                    case "nbsp": r = " "; break;
                    default: r = m.group(); break;
                }
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
