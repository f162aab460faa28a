/*
 * Supplies a String label for a given integer index.
 */
package unnamed;

public interface LabelProvider {
   String getLabel(int index);
}
