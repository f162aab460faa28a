/*
 * Mutable holder that lets one object carry three ints together.
 */
package unnamed;

public final class IntTriplet {

	public int first;
	public int second;
	public int third;

}
