/*
 * Holds one shared array of four integer ids, created at class load.
 */
package unnamed;

public abstract class ThemeAttrs2 {
   public static final int[] ATTRS = new int[]{2130968647, 2130969113, 2130969283, 2130970140};
}
