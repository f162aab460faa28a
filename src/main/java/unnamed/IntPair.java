/*
 * Mutable holder for two ints, first and second.
 */
package unnamed;

public final class IntPair {
	
	public int first;
	
	public int second;
	
}
