/*
 * Checked exception that carries only a message string.
 */
package unnamed;

public final class ChordException 
	extends Exception {
	
	
	public ChordException(String message) {
		super(message);
	}

}
