/*
 * Represents a markup declaration token. clear and clearAndReturn both reset the base tag state
 * and then set the doctype flag. toString renders the token as <!name> when that flag is set and
 * as <?name?> otherwise. A space and the attributes are added only when the attribute list exists
 * and is non-empty.
 */
package unnamed;

public final class Doctype extends TagToken {

	public boolean doctype;

	@Override
	public final void clear() {
		this.markDoctype();
	}

	@Override
	public final TagToken clearAndReturn() {
		this.markDoctype();
		return this;
	}

	public final void markDoctype() {
		super.clearAndReturn();
		this.doctype = true;
	}

	@Override
	public final String toString() {
		String string3 = this.doctype ? "<!" : "<?";
		String string2 = this.doctype ? ">" : "?>";
		AttributeList attributes = super.attributes;
		if (attributes != null && attributes.size() > 0) {
			return Strings2.builder(string3)
					.append(this.name())
					.append(" ")
					.append(super.attributes.toString())
					.append(string2)
					.toString();
		}
		return Strings2.builder(string3)
				.append(this.name())
				.append(string2)
				.toString();
	}

	public Doctype(int n, TokenSource tokenSource) {
		super(n, tokenSource);
	}
}
