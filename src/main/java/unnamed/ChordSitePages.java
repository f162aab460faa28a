package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the chord site parsers share: artist and title from a page title, and the text of a song
 * element with its line breaks, chords inline as [chord].
 */
public abstract class ChordSitePages {

    /** "Title Chords by Artist", "Title by Artist"; group 1 the title, group 2 the artist. */
    public static final Pattern TITLE_BY_ARTIST = Pattern.compile(
            "^(.+?)\\s+(?:(?:chords|tabs?|lyrics|ukulele|akkorde)\\s+)*by\\s+(.+)$", Pattern.CASE_INSENSITIVE);

    /** A trailing site name, " | Site" or " - Site". */
    public static final Pattern SITE_SUFFIX = Pattern.compile("\\s+[|\u2013\u2014]\\s+[^|\u2013\u2014]*$");

    /**
     * @return artist and title of the page, from its og:title or its title; an entry is null
     *         when the page does not say it
     */
    public static String[] artistAndTitle(Document document) {
        Element og = document.selectFirst("meta[property=og:title]");
        String pageTitle = og != null && StringUtils.isNotBlank(og.attr("content")) ? og.attr("content") : document.title();
        return splitTitle(pageTitle);
    }

    /**
     * "Artist - Title" and "Title by Artist" give both parts; any other text is the title.
     */
    public static String[] splitTitle(String pageTitle) {
        if (StringUtils.isBlank(pageTitle)) {
            return new String[]{null, null};
        }
        String text = SITE_SUFFIX.matcher(pageTitle.trim()).replaceFirst("");
        Matcher matcher = TITLE_BY_ARTIST.matcher(text);
        if (matcher.find()) {
            return new String[]{matcher.group(2).trim(), matcher.group(1).trim()};
        }
        int dash = text.indexOf(" - ");
        if (dash > 0) {
            return new String[]{text.substring(0, dash).trim(), text.substring(dash + 3).trim()};
        }
        return new String[]{null, text};
    }

    /**
     * The element's text with its line structure: br and block elements end a line, elements
     * whose class names a chord become [chord], spacing inside a line stays as written.
     */
    public static String lineText(Element element) {
        StringBuilder builder = new StringBuilder();
        appendNodes(builder, element);
        return builder.toString();
    }

    private static void appendNodes(StringBuilder builder, Element element) {
        for (Node node : element.childNodes()) {
            if (node instanceof TextNode) {
                builder.append(((TextNode) node).getWholeText());
            } else if (node instanceof Element) {
                Element child = (Element) node;
                if ("br".equals(child.tagName())) {
                    builder.append('\n');
                } else if (child.className().toLowerCase().contains("chord") && child.children().isEmpty()) {
                    builder.append('[').append(child.text().trim()).append(']');
                } else {
                    appendNodes(builder, child);
                    if (child.isBlock() && builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
                        builder.append('\n');
                    }
                }
            }
        }
    }
}
