/*
 * Exposes a chord's type as a plain int, its only member.
 */
package unnamed;

public interface Chord {
    int getType();
}
