/*
 * An empty checked exception type with no members of its own.
 */
package unnamed;

public final class DriveException extends Exception {
}
