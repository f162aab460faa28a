/*
 * Adds nothing to DuplicateFieldException; its constructor only forwards target and string.
 */
package unnamed;

public final class NamedSubItem extends DuplicateFieldException {

	public NamedSubItem(FieldTarget target, String str) {
		super(target, str);
	}

}
