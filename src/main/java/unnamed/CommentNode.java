/*
 * Represents a comment node in an HTML tree: it prints its stored data between comment delimiters
 * and narrows the copy results of its parent class to this type.
 */
package unnamed;

public final class CommentNode extends HtmlNode {
    @Override
    public final String nodeName() {
        return "#comment";
    }

    @Override
    public final void outerHtmlHead(HtmlWriter stringBuilder, OutputSettings outputSettings) {
        stringBuilder.append("<!--").append(getData()).append("-->");
    }

    @Override
    public final ClassRef copy() {
        return (CommentNode) super.copy();
    }

    public CommentNode(String data) {
        super(data);
    }

    @Override
    public final Object clone() {
        return (CommentNode) super.copy();
    }
}
