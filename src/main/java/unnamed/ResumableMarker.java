/*
 * Marker interface that adds nothing to NodeContract, and implementing it only tags a type.
 */
package unnamed;

public interface ResumableMarker extends NodeContract {

}
