package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a song page of site 23 (the text in div#songcontent or div.lyrics-root).
 */
public abstract class GuitarTunaParser {

    /** The number in the capo setting's text. */
    public static final Pattern CAPO_NUMBER = Pattern.compile("\\d+");

    /** A key given in the page's data: "key":"Am". */
    public static final Pattern KEY = Pattern.compile("\"(?:key|songKey)\"\\s*:\\s*\"([A-H][#b]?m?)\"");

    /** @return the song text, null when it is blank */
    public static String extractText(Element content) {
        String text = ChordSitePages.lineText(content).trim();
        return StringUtils.isBlank(text) ? null : text;
    }

    public static String[] artistAndTitle(Document document) {
        return ChordSitePages.artistAndTitle(document);
    }

    /** @return the key named in the page's data, null if there is none */
    public static String key(String html) {
        if (html == null) {
            return null;
        }
        Matcher matcher = KEY.matcher(html);
        return matcher.find() ? matcher.group(1) : null;
    }
}
