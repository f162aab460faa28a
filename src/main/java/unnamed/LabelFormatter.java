/*
 * Formats an Integer tick into the String shown for it.
 */
package unnamed;

public interface LabelFormatter {

   String format(Integer tick);

}
