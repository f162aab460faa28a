package unnamed;

/**
 * The HTML parser's node visitor that appends the text of text, comment and data leaves to a
 * string builder as it leaves each node. Its two methods stood in CallbackAdapter2, where the
 * compiler had merged them; nothing in the app calls them. They need the parser's obfuscated node
 * classes, so this file stays out of the build (README).
 */
public final class LeafTextCollector {
	public final int kind;
	public final Object delegate;

	public LeafTextCollector(final int kind, final Object delegate) {
		this.kind = kind;
		this.delegate = delegate;
	}

	public void insert(final int n, final ClassRef bndeBlockLeaf) {

	}

	public void remove(final int n, final ClassRef bndeBlockLeaf) {
		// Delegate must be the StringBuilder that collects text; leaves of other types are skipped
		// without appending anything.
		final StringBuilder sb = (StringBuilder) delegate;
		if (bndeBlockLeaf instanceof o80) {
			sb.append(((o80) bndeBlockLeaf).L());
		} else if (bndeBlockLeaf instanceof CommentNode) {
			sb.append(((CommentNode) bndeBlockLeaf).L());
		} else if (bndeBlockLeaf instanceof on) {
			sb.append(((on) bndeBlockLeaf).L());
		}
	}
}
