package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads a song page of site 24 (lines in div.line-content, grouped by section).
 */
public abstract class KytarioParser {

    /** Appends one line of the song, chords inline, and ends it. */
    public static void appendLine(StringBuilder builder, Element row, Element line) {
        String text = ChordSitePages.lineText(line);
        builder.append(StringUtils.trimRight(text.replace('\n', ' ')));
        builder.append('\n');
    }

    public static String[] artistAndTitle(Document document) {
        return ChordSitePages.artistAndTitle(document);
    }
}
