/*
 * Turns the HTML of a chord sheet page into plain text, and reads its title, artist and musical
 * key. extractChordSheet walks section and line containers in document order. It places each
 * line's chords at column offsets summed from the beat widths, above the lyrics.
 * extractTitleAndArtist reads dedicated elements and falls back to splitting the page title.
 * extractMusicalKey runs a regular expression over the raw page source and shortens the mode.
 */
package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses chord sheets, title, artist and musical key from Ultimate Guitar pages.
 */
public abstract class UltimateGuitarSheetParser {

    public static final String NEWLINE = StringUtils.getLineSeparator();

    /**
     * Both suffix patterns ignore case, allow whitespace around the word and match only at the
     * end.
     */
    public static final Pattern MINOR_SUFFIX_PATTERN = Pattern.compile("(?i)\\s*minor\\s*$");
    public static final Pattern MAJOR_SUFFIX_PATTERN = Pattern.compile("(?i)\\s*major\\s*$");
    /**
     * Captures the first non-empty quoted value after the musicalKey key; the value stops at the
     * next quote.
     */
    public static final Pattern MUSICAL_KEY_PATTERN = Pattern.compile("\"musicalKey\"\\s*:\\s*\"([^\"]+)\"");
    public static final Pattern DIGITS_PATTERN = Pattern.compile("\\d+");
    /**
     * Captures the number after --w: in a style attribute, so "--w: 2.5" gives 2.5.
     */
    public static final Pattern WIDTH_PATTERN = Pattern.compile("--w:\\s*([0-9.]+)");

    /**
     * Extracts the chord sheet from the section and line containers of a page.
     * <p>
     * Section names are written in brackets. For each line the chords are placed
     * at offsets summed up from the beat widths, followed by the lyrics.
     * </p>
     *
     * @return the chord sheet, or null if neither chords nor lyrics were found
     */
    public static String extractChordSheet(final Element root) {
        final StringBuilder chordSheet = new StringBuilder();
        // Only sections clear isFirst, so a blank line precedes every section except the first one
        // met.
        boolean isFirst = true;
        boolean notBlankFound = false;
        final AbstractCollection<Element> containers = root.select("div.part_type, div.line");
        for (final Element container : containers) {

            // Is this a section name?
            if (container.hasClass("part_type")) {
                final String sectionName = container.text().trim();
                if (StringUtils.isNotBlank(sectionName)) {
                    if (!isFirst)
                        chordSheet.append(NEWLINE);
                    chordSheet.append("[").append(sectionName).append("]").append(NEWLINE);
                }
                isFirst = false;
                continue;
            }

            // Parse line
            final List<String> chords = new ArrayList<>();
            final List<Integer> offsets = new ArrayList<>();
            double currentOffset = 0.0;
            AbstractCollection<Element> beats = container.select("span.beat");
            // Falls back to div.beat_info elements as beats when the line has no span.beat.
            if (beats.isEmpty()) {
                beats = container.select("div.beat_info");
            }
            for (final Element beat : beats) {
                final Element chordLabel = beat.selectFirst("span.chordLabel, [data-chord]");
                if (chordLabel != null) {
                    String chord;
                    // On the first matching element, a data-chord attribute wins over its text.
                    // Blank chords are dropped together with their offset.
                    if (chordLabel.hasAttr("data-chord"))
                        chord = chordLabel.attr("data-chord").trim();
                    else
                        chord = chordLabel.text().trim();
                    if (StringUtils.isNotBlank(chord)) {
                        chords.add(chord);
                        // Taken before this beat's width is added, so a chord sits at the start of
                        // its beat. Rounding the running sum keeps errors from accumulating.
                        offsets.add((int) Math.round(currentOffset));
                    }
                }
                final Element beatInfo = beat.selectFirst("div.beat_info");
                double beatWidth = 0.0;
                if (beatInfo != null) {
                    final String style = beatInfo.attr("style");
                    final Matcher widthMatcher = WIDTH_PATTERN.matcher(style);
                    // A missing or unparsable width counts as 0, so the next chord shares this
                    // offset.
                    if (widthMatcher.find()) {
                        try {
                            beatWidth = Double.parseDouble(widthMatcher.group(1));
                        } catch (NumberFormatException ignore) {
                            beatWidth = 0.0;
                        }
                    }
                }
                currentOffset += beatWidth;
            }
            final StringBuilder chordsLine = new StringBuilder();
            // Example: chord C on a beat of width 2.5, no chord on width 1.5, then G gives offsets
            // 0 and 4 and the line "C   G". If G were at offset 1, the equal length adds one
            // separator and gives "C G".
            final int count = Math.min(chords.size(), offsets.size());
            for (int i = 0; i < count; i++) {
                final int offset = offsets.get(i);
                if (chordsLine.length() < offset) {
                    // Keep padding spaces instead of trimming so gaps are preserved
                    while (chordsLine.length() < offset) {
                        chordsLine.append(' ');
                    }
                } else if (chordsLine.length() > 0) {
                    // Add a single separator space between consecutive chords when they would touch
                    chordsLine.append(' ');
                }
                chordsLine.append(chords.get(i));
            }
            final String cl = StringUtils.trimTrailingSpaceChars(chordsLine.toString());
            // A chord line left blank after trimming is not written.
            if (StringUtils.isNotBlank(cl)) {
                chordSheet.append(cl);
                chordSheet.append(NEWLINE);
            }
            final StringBuilder lyricsLine = new StringBuilder();
            final AbstractCollection<Element> whiteSpanList = container.select("div.white-space");
            String ll;
            // div.white-space blocks anywhere in the line take precedence; otherwise the line's
            // direct div children supply the lyrics.
            if (!whiteSpanList.isEmpty()) {
                for (final Element span : whiteSpanList) {
                    lyricsLine.append(span.wholeText());
                }
                ll = lyricsLine.toString();
            } else {
                for (final Element element : container.children()) {
                    if ("div".equals(element.normalName())) {
                        // Work on a copy so the screen reader texts can be removed
                        final Element span = element.clone();
                        for (final Element srOnly : span.select(".sr-only")) {
                            srOnly.remove();
                        }
                        lyricsLine.append(span.wholeText());
                    }
                }
                ll = lyricsLine.toString();
            }
            ll = StringUtils.trimTrailingSpaceChars(ll);
            if (StringUtils.isNotBlank(ll)) {
                chordSheet.append(ll);
                chordSheet.append(NEWLINE);
            }
            // Only chord or lyric text counts, so a page with section names alone returns null.
            notBlankFound |= StringUtils.isNotBlank(cl) || StringUtils.isNotBlank(ll);
        }
        // Non-breaking spaces become plain spaces after the trim.
        if (notBlankFound)
            return chordSheet.toString().trim().replace("\u00A0", " ");
        return null;
    }

    /**
     * Extracts title and artist simultaneously.
     *
     * @return Array of two elements:<ul>
     * <li>[0] = Artist
     * <li>[1] = Title</ul>
     */
    public static String[] extractTitleAndArtist(final Document page) {

        // Get title
        Element el = page.selectFirst("[data-testid=song-title] strong");
        // Null when the element is missing; blank values are filled from the page title below.
        String title = el != null ? el.text().trim() : null;

        // Get artist
        el = page.selectFirst("[data-testid=song-artist-link]");
        String artist = el != null ? el.text().trim() : null;

        // Fall back to the page title: "Title Chords by Artist | ..."
        if (StringUtils.isBlank(title) || StringUtils.isBlank(artist)) {
            final Element titleElement = page.selectFirst("title");
            if (titleElement != null) {
                String titleText = titleElement.text();
                int i = titleText.indexOf('|');
                // The title is cut at the first '|' only when the bar is not at position 0.
                if (i > 0)
                    titleText = titleText.substring(0, i).trim();

                // Derive title and artist name
                final String chordsBy = " Chords by ";
                // Case-insensitive search. For example, "Song Chords by Band | Site" gives title
                // Song and artist Band, and only parts that are still blank are replaced.
                i = StringUtils.indexOfIgnoreCase(0, titleText, chordsBy);
                if (i > 0) {
                    if (StringUtils.isBlank(title))
                        title = titleText.substring(0, i).trim();
                    if (StringUtils.isBlank(artist))
                        artist = titleText.substring(i + chordsBy.length()).trim();
                } else {
                    // Without the phrase, the whole cut text becomes the title and the artist
                    // stays as found.
                    if (StringUtils.isBlank(title))
                        title = titleText.trim();
                }
            }
        }
        // Blank values become null, and the artist comes first.
        return new String[] { StringUtils.isBlank(artist) ? null : artist, StringUtils.isBlank(title) ? null : title };
    }

    public static String extractMusicalKey(final String pageSource) {
        final Matcher m = MUSICAL_KEY_PATTERN.matcher(pageSource);
        String musicalKey = null;
        if (m.find()) {
            // Strip off mode, e.g "A minor" -> Am, "Am major" -> Am
            musicalKey = m.group(1).trim();
            // Example: "A minor" becomes "A" joined with "m" by Utils.concatStrings, giving Am. "C
            // Major" becomes C, and a page without a match gives null.
            if (MINOR_SUFFIX_PATTERN.matcher(musicalKey).find())
                musicalKey = Utils.concatStrings(MINOR_SUFFIX_PATTERN.matcher(musicalKey).replaceAll(""), "m");
            else
                musicalKey = MAJOR_SUFFIX_PATTERN.matcher(musicalKey).replaceAll("");
        }
        return musicalKey;
    }
}
