/*
 * Two size choices, Medium then Large, in declaration order.
 */
package unnamed;

public enum SizeMode {
    Medium, Large;
}
