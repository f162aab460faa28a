/*
 * Contract for a component exposing editable text: read it, replace it, and place the cursor at a
 * position.
 */
package unnamed;

public
interface PlayerListener {
	String getText ();

	void setText (String text);

	void setCursorPosition (int position);
}
