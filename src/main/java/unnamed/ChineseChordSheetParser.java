/*
 * Turns jsoup-parsed chord sheet pages into plain text and metadata. appendChordSheet walks an
 * element tree in document order. It emits a line separator for each br, skips tab sections, and
 * hands chord, lyric, text and pre blocks to appendTextLines, which writes their text line by
 * line. extractTitleAndArtist fills artist and title from three sources in falling priority:
 * dedicated test-id elements, the app title spans, and finally the HTML title tag.
 */
package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Extracts chord sheets and song metadata from parsed chord sheet pages.
 */
public abstract class ChineseChordSheetParser {
    public static final String LINE_SEPARATOR = StringUtils.getLineSeparator();
    /**
     * Labels stripped from the HTML title before it is split; each becomes a space, which the
     * later trim absorbs.
     */
    public static final String[] TITLE_SUFFIXES = {"結他譜", "Chord譜", "吉他譜", "簡譜"};

    /**
     * Writes the text content of an element that wraps lyrics and
     * preserves line breaks.
     *
     * @param out accumulates lines for the final chord sheet
     * @param lineContainer container with one or more line elements
     */
    public static void appendTextLines(final StringBuilder out, final Element lineContainer) {
        // wholeText keeps the container's own newlines, and non-breaking spaces are turned into
        // plain spaces before the lines are trimmed.
        var text = lineContainer.wholeText().replace('\u00A0', ' ');
        if (text.endsWith("\n")) {
            text = Utils.trimRange(text, 1, 0);
        }
        // Limit -1 keeps empty strings, so blank lines inside the block survive; it would also
        // keep a trailing empty string, which is why a final newline is handled just above.
        for (var line : text.split("\n", -1)) {
            out.append(StringUtils.trimTrailingSpaceChars(line)).append(LINE_SEPARATOR);
        }
    }

    /**
     * Appends recognized chord, tab, and text sections in order.
     *
     * @param out accumulates lines for the final chord sheet
     * @param parent element whose recognized descendants contain sheet content
     */
    public static void appendChordSheet(final StringBuilder out, final Element parent) {
        for (var child : parent.childNodes()) {
            if (!(child instanceof Element refChild)) {
                continue;
            }
            var tag = refChild.tagName();
            if ("br".equals(tag)) {
                out.append(LINE_SEPARATOR);
                continue;
            }
            if (refChild.hasClass("tab-section") || refChild.hasClass("section-tab-wrapper")) {
                continue;
            }
            if (refChild.hasClass("chord-row") || refChild.hasClass("viewChordNoBar")) {
                appendTextLines(out, refChild);
                continue;
            }
            if (refChild.hasClass("lyric-row") || refChild.hasClass("viewLyric")) {
                // Inside a lyric row, the first direct div child with a blank class attribute is
                // written instead of the whole row; if there is none, the row itself is used.
                for (var styled : refChild.children()) {
                    if ("div".equals(styled.tagName()) && StringUtils.isBlank(styled.attr("class").trim())) {
                        refChild = styled;
                        break;
                    }
                }
                appendTextLines(out, refChild);
                continue;
            }
            if (refChild.hasClass("text-section") || "pre".equals(tag)) {
                appendTextLines(out, refChild);
                continue;
            }
            // Any other element is searched recursively, so recognized blocks are found at any
            // depth; text nodes directly under parent are never written.
            appendChordSheet(out, refChild);
        }
    }

    /**
     * Extracts title and artist from a supported page.
     *
     * @param document parsed HTML document
     * @return artist and title, with null for each unknown value
     */
    public static String[] extractTitleAndArtist(final Document document) {
        var songTitle = document.selectFirst("[data-testid=score-song-title]");
        var title = songTitle == null ? null : songTitle.text().trim();

        var artistElement = document.selectFirst("[data-testid=score-artist]");
        var artist = artistElement == null ? null : artistElement.text().trim();

        // Second source, used only while either value is still blank: the first span gives the
        // title and the second the artist, and only when at least two spans exist.
        if (StringUtils.isBlank(title) || StringUtils.isBlank(artist)) {
            var titleParts = document.select("[data-testid=app-score-title] span");
            if (titleParts.size() >= 2) {
                if (StringUtils.isBlank(title)) {
                    var first = titleParts.get(0);
                    title = first == null ? null : first.text().trim();
                }
                if (StringUtils.isBlank(artist)) {
                    var second = titleParts.get(1);
                    artist = second == null ? null : second.text().trim();
                }
            }
        }

        // Last source, the page title. Example: "Artist - Song 結他譜 | Site" is cut at the pipe, the
        // suffix becomes a space, and after trimming the split on " - " yields artist "Artist" and
        // title "Song"; without " - " the whole text becomes the title.
        if (StringUtils.isBlank(title) || StringUtils.isBlank(artist)) {
            var htmlTitleElement = document.selectFirst("title");
            var pageTitle = htmlTitleElement == null ? null : htmlTitleElement.text().trim();
            String htmlTitle = null;
            String htmlArtist = null;
            if (!StringUtils.isBlank(pageTitle)) {
                var pipe = pageTitle.indexOf('|');
                if (pipe > 0) {
                    pageTitle = pageTitle.substring(0, pipe);
                }
                for (var suffix : TITLE_SUFFIXES) {
                    pageTitle = pageTitle.replace(suffix, " ");
                }
                pageTitle = pageTitle.trim();
                var separator = pageTitle.indexOf(" - ");
                if (separator > 0) {
                    htmlArtist = pageTitle.substring(0, separator).trim();
                    htmlTitle = pageTitle.substring(separator + 3).trim();
                }
                else {
                    htmlTitle = pageTitle;
                }
            }

            if (StringUtils.isBlank(artist)) {
                artist = htmlArtist;
            }
            if (StringUtils.isBlank(title)) {
                title = htmlTitle;
            }
        }

        // The array holds the artist first and the title second, and blank values come back as
        // null.
        return new String[]{StringUtils.isBlank(artist) ? null : artist, StringUtils.isBlank(title) ? null : title};
    }
}
