/*
 * Tests a node's text either for a normalized substring or against a pattern, with kind, fixed by
 * the constructor, choosing the branch. cost ranks the substring test cheaper, and toString prints
 * the selector back.
 */
package unnamed;

// kind 0 holds a normalized text for :contains, kind 1 a pattern for :matches
public final class SelectorEvaluator extends SelectionFilter {
    public final Object value;
    public final int kind;

    public SelectorEvaluator(String contextPattern) {
        super();
        this.kind = 0;
       // The borrowed builder is handed back by releaseBuilder, which returns the
       // whitespace-normalized text.
       StringBuilder sb =  TextUtil.borrowBuilder();
        TextUtil.appendNormalizedWhitespace(sb, contextPattern, false);
        this.value = TextNormalizer.normalize(TextUtil.releaseBuilder(sb));
    }

    public SelectorEvaluator(PatternBase pattern) {
        super();
        this.kind = 1;
        this.value = pattern;
    }

    @Override
    public int cost() {
        switch (kind) {
            case 0:
                return 6;
            default:
                return 8;
        }
    }

    @Override
    public boolean accept(ClassRef node) {
        String text = null;
        switch (kind) {
            case 0:
                // Node text passes through the same TextNormalizer as the stored text, so both
                // sides compare in one form.
                text = TextNormalizer.normalize(node.text());
                return text.contains((String) value);
            default:
                // find succeeds on a match anywhere in the text, not only on the whole text.
                return ((PatternBase)value).matcher(node.text()).find();
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return Strings2.concat(":contains(", (String) value, ")");
            default:
                return String.format(":matches(%s)", ((PatternBase)value));
        }
    }
}
