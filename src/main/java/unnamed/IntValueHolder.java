/*
 * Holds one int that is set once when the object is built.
 */
package unnamed;

public final class IntValueHolder {

	public final int value;

	public IntValueHolder(int value) {
		this.value = value;
	}
}
