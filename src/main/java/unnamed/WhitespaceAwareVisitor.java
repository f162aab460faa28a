/*
 * Writes an HTML node tree to the appender in secondaryRef using settings in tertiaryRef,
 * inserting padding through writePadding where formatting calls for a break. writeRecord and
 * writeTag handle an element's head and tail, writeBlob handles other nodes, and writeHeader
 * computes flags for text before delegating to the superclass. isBlockBoundary and shouldEmitSpace
 * make every padding decision. pendingSpace is shared state: it is set when an element whose tag
 * has option 64 opens, and while set it suppresses padding and text flags.
 */
package unnamed;

public class WhitespaceAwareVisitor extends ActionArgs {
	/**
	 * Cleared in writeTag only when no ancestor of the closing element also has option 64, so it
	 * stays set until the outermost such element closes.
	 */
	public boolean pendingSpace;

	public static boolean isWhitespaceText(ClassRef n) {
		return n instanceof TypeName && CharUtils.isBlank(((TypeName) n).getText());
	}

	// Elements named "br", block elements, non-inline elements directly below the document,
	// and elements whose first child elements contain a block or non-inline element
	public boolean isBlockBoundary(ClassRef n) {
		if (n == null) {
			return false;
		}
		if (!(n instanceof QuizDescriptor)) {
			return false;
		}
		QuizDescriptor el = (QuizDescriptor) n;
		if (el.nameIs("br") || el.isBlock()) {
			return true;
		}
		// Elements with option bit 1 set stop here unless already matched as br or block, even
		// when their parent is the document.
		if ((el.tag.options & 1) != 0) {
			return false;
		}

		if (el.parent instanceof DocumentNode) {
			return true;
		}

		// check up to 5 child elements for a block or non-inline element
		QuizDescriptor child = el.firstChildElement();
		// At most five child elements are examined, bounding the cost on wide elements.
		for (int k = 0; k < 5 && child != null; child = child.nextSiblingElement(), k++) {
			if (child.isBlock() || (child.tag.options & 1) == 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final void writeRecord(QuizDescriptor el, int depth) {
		if (this.shouldEmitSpace(el)) {
			this.writePadding(depth);
		}
		el.writeHead((HtmlAppender) this.secondaryRef, (OutputSettings) this.tertiaryRef);

		if (el.tag.has(64)) {
			this.pendingSpace = true;
		}
	}

	public boolean shouldEmitSpace(ClassRef n) {
		// The root in primaryRef is never padded, and nothing is padded while pendingSpace is set.
		if (n == null || n == this.primaryRef || this.pendingSpace) {
			return false;
		}

		if (isWhitespaceText(n)) {
			return false;
		}

		if (isBlockBoundary(n)) {
			return true;
		}

		// find real previous sibling
		ClassRef sibling = n.previousSibling();
		// isWhitespaceText(null) is false, so the loop stops at the first sibling or at null.
		while (isWhitespaceText(sibling)) {
			sibling = sibling.previousSibling();
		}
		if (isBlockBoundary(sibling)) {
			return true;
		}

		QuizDescriptor el = n.parent;
		if (!isBlockBoundary(el) || el.tag.has(8)) {
			return false;
		}

		// look at up to 5 children of the parent for one that is not text
		ClassRef p = el.firstChild();
		for (int k = 0; k < 5 && p != null; p = p.nextSibling(), k++) {
			if (!(p instanceof TypeName)) {
				// Returns on the first non-text child among the parent's first five; if all five
				// are text, no padding.
				return sibling == null || !(sibling instanceof TypeName) && (isBlockBoundary(sibling) || !(sibling instanceof QuizDescriptor));
			}
		}
		return false;
	}

	@Override
	public final void writeBlob(HtmlNode node, int depth) {
		if (this.shouldEmitSpace(node)) {
			this.writePadding(depth);
		}
		node.writeHead((HtmlAppender) this.secondaryRef, (OutputSettings) this.tertiaryRef);
	}

	@Override
	public final void writeTag(QuizDescriptor el, int depth) {
		// first child that is not whitespace text
		ClassRef next = el.firstChild();
		// Padding before the closing tail depends on the first non-whitespace child; an element
		// with no such child passes null, which yields no padding.
		while (isWhitespaceText(next)) {
			next = next.nextSibling();
		}

		if (this.shouldEmitSpace(next)) {
			this.writePadding(depth);
		}
		el.writeTail((HtmlAppender) this.secondaryRef, (OutputSettings) this.tertiaryRef);
		// Clear the pending space unless an ancestor also has option 64
		if (this.pendingSpace && el.tag.has(64)) {
			// Walks all ancestors; finding one with option 64 returns early and keeps pendingSpace
			// set for that outer element.
			while (true) {
				el = el.parent;
				if (el == null) {
					break;
				}
				if ((el.tag.options & 64) != 0) {
					return;
				}
			}
			this.pendingSpace = false;
		}
	}

	@Override
	public final void writeHeader(TypeName text, int forType, int depth) {
		// Flags stay 0 while pendingSpace is set; otherwise 4, possibly 12 and |16. Example: text
		// in a block boundary with no siblings gets 4, then 12 because prev is null, then 28
		// because next is null.
		int flags = 0;
		if (!this.pendingSpace) {
			boolean blockParent = isBlockBoundary(text.parent);
			flags = 4;
			if (blockParent) {
				ClassRef prev = text.previousSibling();
				ClassRef next = text.nextSibling();

				if ((!(prev instanceof QuizDescriptor) || isBlockBoundary(prev))
						&& (prev == null || !(prev instanceof TypeName) && shouldEmitSpace(prev))) {
					flags = 12;
				}

				if (next != null && (next instanceof TypeName || !shouldEmitSpace(next))) {
					// check next non whitespace
					while (isWhitespaceText(next)) {
						next = next.nextSibling();
					}
					if (next instanceof TypeName && CharUtils.isWhitespace(((HtmlNode) next).getText().codePointAt(0))) {
						flags |= 16;
					}
				} else {
					flags |= 16;
				}
			}

			// Padding is written only for non-blank text, so whitespace-only text never adds a
			// break.
			if (!CharUtils.isBlank(text.getText()) && isBlockBoundary(text.parent) && shouldEmitSpace(text)) {
				this.writePadding(depth);
			}
		}

		super.writeHeader(text, flags, depth);
	}

	public WhitespaceAwareVisitor(Object root, Object output, Object settings, int mode) {
		super(root, output, settings, mode);
	}
}
