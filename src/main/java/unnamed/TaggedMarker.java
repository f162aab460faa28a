/*
 * Declares no members of its own beyond those inherited from NodeContract.
 */
package unnamed;

public interface TaggedMarker extends NodeContract {
}
