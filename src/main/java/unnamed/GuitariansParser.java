package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads a song page of site 19 (sections in div.score-section).
 */
public abstract class GuitariansParser {

    /** Appends a section: its heading as [label], then its lines, then an empty line. */
    public static void appendSection(StringBuilder builder, Element section) {
        Element heading = section.selectFirst("h1, h2, h3, h4, [class*=title], [class*=label]");
        if (heading != null && StringUtils.isNotBlank(heading.text())) {
            builder.append('[').append(heading.text().trim()).append("]\n");
            heading.remove();
        }
        String text = ChordSitePages.lineText(section).trim();
        if (StringUtils.isNotBlank(text)) {
            builder.append(text).append('\n');
        }
        builder.append('\n');
    }

    public static String[] artistAndTitle(Document document) {
        return ChordSitePages.artistAndTitle(document);
    }
}
