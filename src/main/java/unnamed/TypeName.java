/*
 * Represents a text node in the HTML node tree: its value is escaped when outer HTML is written,
 * its node name is "#text", and clone and copyNode both go through the parent's copyNode.
 */
package unnamed;

public class TypeName extends HtmlNode {

    public TypeName(String str) {
        super(str);
    }

    /**
     * True only when the builder is non-empty and ends in a plain space; an empty builder gives
     * false.
     */
    public static boolean endsWithSpace(StringBuilder stringBuilder) {
        return stringBuilder.length() != 0 && stringBuilder.charAt(stringBuilder.length() - 1) == ' ';
    }

    @Override
    public void outerHtmlHead(HtmlWriter htmlWriter, OutputSettings outputSettings) {
        HtmlEscaper.escape(htmlWriter, coreValue(), outputSettings, 1);
    }

    public TypeName copyTextNode() {
        return (TypeName) super.copyNode();
    }

    /**
     * Collapses the whitespace of the value into a borrowed builder, and releasing that builder
     * returns the string.
     */
    public String normalizedText() {
        String text = coreValue();
        StringBuilder builder = TextUtil.borrowBuilder();
        TextUtil.appendNormalizedWhitespace(builder, text, false);
        return TextUtil.releaseBuilder(builder);
    }

    @Override
    public Object clone() {
        return copyTextNode();
    }

    @Override
    public ClassRef copyNode() {
        return copyTextNode();
    }

    @Override
    public String nodeName() {
        return "#text";
    }

    @Override
    public final String toString() {
        return outerHtml();
    }
}
