/*
 * Adds no members; it only implements Marker.
 */
package unnamed;

public final class Marker2 implements Marker {
}
