/*
 * Plain holder for a field's label, value, hint and error texts.
 */
package unnamed;

public final class TextFields {

	public String labelText;
	public String valueText;
	public String hintText;
	public String errorText;
}
