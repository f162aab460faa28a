/*
 * Three note display modes, named No, All and Active.
 */
package unnamed;

public enum NoteDisplayMode {
	No,
	All,
	Active
}
