/*
 * Extracts chord text, artist and title from a fetched page body, and tells overview pages apart
 * from single songs. parse tries parseScript first. parseScript joins every quoted chunk appended
 * to res.body, unescapes it and reads the banda and cancion fields. If that yields no text, parse
 * falls back to the HTML blocks. Both routes pass through cleanText, which strips blank edge lines
 * and trailing whitespace.
 */
package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LaCuerdaParser {

    public static final String SYS_NEW_LINE = StringUtils.getLineSeparator();
    /**
     * Group 1 is the body of each single-quoted literal in res.body += '...'; a backslash escapes
     * the next char, so an escaped quote does not end the match.
     */
    public static final Pattern BODY_PATTERN = Pattern.compile("res\\.body\\s*\\+=\\s*'((?:[^'\\\\]|\\\\.)*)'");
    /**
     * Group 1 is the key, banda or cancion, and group 2 is its still-escaped quoted value.
     */
    public static final Pattern TRACK_PATTERN = Pattern.compile("'(banda|cancion)'\\s*:\\s*'((?:[^'\\\\]|\\\\.)*)'");
    /**
     * Group 1 is the .shtml path passed to doClick(this, '...').
     */
    public static final Pattern OVERVIEW_LINK_PATTERN = Pattern.compile("doClick\\(this,\\s*'([^']+\\.shtml)'\\)");

    /**
     * True if some li whose id starts with liElm holds a labelled link. Failing that, it is true
     * if any #mList li has an onclick that calls doClick with a .shtml path. Blank input and parse
     * errors give false.
     */
    public static boolean isOverview(String body) {
        if (StringUtils.isBlank(body)) {
            return false;
        }
        Element doc;
        try {
            doc = Jsoup.parse(body, "");
            if (doc.selectFirst("li[id^=liElm] .rtLabel a[href]") == null) {
                for (final Element e: doc.select("#mList li[onclick]")) {
                    if (OVERVIEW_LINK_PATTERN.matcher(e.attr("onclick")).find()) {
                        return true;
                    }
                }

                return false;
            }

        } catch (final Exception e) {
            AppLog.get().report(e, "LaCuerdaParser.isOverview");
            return false;
        }

        return true;
    }

    /**
     * Null on blank input, on a missing or empty pre under #t_body, or on any exception, which is
     * reported to AppLog. A missing or blank artist or title becomes null.
     */
    public static LyricLayout parse(String body) {
        if (StringUtils.isBlank(body)) {
            return null;
        }

        try {
            final LyricLayout fromScript = parseScript(body);
            if (fromScript != null) {
                return fromScript;
            }

            final Element doc = Jsoup.parse(body, "");
            final Element pre = doc.selectFirst("#t_body pre");
            if (pre == null) {
                return null;
            }

            final String chords = cleanText(pre.wholeText());
            if (chords == null) {
                return null;
            }

            final Element h1A = doc.selectFirst("#tH1 h1 a");
            final String artist = h1A == null || StringUtils.isBlank(h1A.text())
                ? null
                : h1A.text().trim();

            final Element h2A = doc.selectFirst("#tH1 h2 a");
            final String title = h2A == null || StringUtils.isBlank(h2A.text())
                ? null
                : h2A.text().trim();

            // Artist goes before title here, matching parseScript, which passes band before song in
            // the same two positions.
            return new LyricLayout(0, artist, title, null, chords);

        } catch (final Exception e) {
            AppLog.get().report(e, "LaCuerdaParser");
        }

        return null;
    }

    /**
     * Blank edge lines are dropped, trailing whitespace is trimmed from each line, and lines are
     * joined with the platform separator. For example, "\r\n  \nG  Am  \n\n" splits to ["", "  ",
     * "G  Am  ", "", ""], so start is 2, end is 3 and the result is "G  Am". Text that is blank
     * throughout gives null.
     */
    public static String cleanText(final String chords) {
        if (StringUtils.isBlank(chords)) {
            return null;
        }

        // Text with markup or entities is parsed back to plain text
        final String preText;
        // Wrapping the text in a pre keeps its whitespace when wholeText reads it back.
        if (chords.indexOf('<') >= 0 || chords.indexOf('&') >= 0) {
            final Element doc = Jsoup.parse("<pre>" + chords + "</pre>", "");
            preText = doc.selectFirst("pre").wholeText();
        }
        else {
            preText = chords;
        }

        // The -1 limit keeps trailing empty strings, so all edge blanks go through the same
        // trimming loops.
        final String[] lines = preText.replace("\r", "").split("\n", -1);

        int start = 0;
        int end = lines.length;

        while (start < end && StringUtils.isBlank(lines[start])) {
            start++;
        }

        while (end > start && StringUtils.isBlank(lines[end - 1])) {
            end--;
        }

        if (start >= end) {
            return null;
        }

        final StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (i > start) {
                sb.append(SYS_NEW_LINE);
            }

            sb.append(StringUtils.trimTrailingWhitespace(lines[i]));
        }

        return sb.toString();
    }

    /**
     * Chunks are joined in their order in the source. For each key the first non-blank value wins:
     * a blank first value stays null, so a later one can still fill the slot.
     */
    public static LyricLayout parseScript(final String scriptBody) {
        final Matcher bodyPartMatcher = BODY_PATTERN.matcher(scriptBody);
        final StringBuilder sb = new StringBuilder();

        while (bodyPartMatcher.find()) {
            sb.append(unescape(bodyPartMatcher.group(1)));
        }

        final String chords = cleanText(sb.toString());
        if (chords == null) {
            return null;
        }

        String band = null;
        String song = null;

        final Matcher trackMatcher = TRACK_PATTERN.matcher(scriptBody);
        while (trackMatcher.find()) {
            final String value = unescape(trackMatcher.group(2));
            final String normalized = StringUtils.isBlank(value)
                ? null
                : value.trim();

            if ("banda".equals(trackMatcher.group(1))) {
                if (band == null) {
                    band = normalized;
                }
            }
            else if (song == null) {
                song = normalized;
            }
        }

        return new LyricLayout(0, band, song, null, chords);
    }

    /**
     * Turns \n into a newline and \t into a tab and drops \r; any other escaped char is kept
     * without its backslash. For example, a\nb\'c\r becomes a, a newline, then b'c.
     */
    public static String unescape(final String value) {
        final StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            // A backslash that is the last char has nothing to escape, so it is kept as is.
            if (c != '\\' || i + 1 >= value.length()) {
                sb.append(c);
                continue;
            }

            final char next = value.charAt(++i);
            if (next == 'n') {
                sb.append('\n');
            }
            else if (next == 't') {
                sb.append('\t');
            }
            else if (next != 'r') {
                sb.append(next);
            }
        }

        return sb.toString();
    }
}
