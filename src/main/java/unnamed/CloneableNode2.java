/*
 * Copyable reference holder built from a GeneratedMessage; clone returns copyInstance's result and
 * getTemplate returns the stored template.
 */
package unnamed;

public final class CloneableNode2 extends AbstractReferenceHolder implements Copyable {

	public CloneableNode2(GeneratedMessage proto) {
		super(proto);
	}

	@Override
	public final GeneratedMessage getTemplate() {
		return template;
	}

	@Override
	public final Object clone() {
		return copyInstance();
	}

}
