/*
 * Mutable holder for a single PatternStyle in its public field.
 */
package unnamed;

public final class ItemHolder {
	public PatternStyle item;
}
