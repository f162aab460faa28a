/*
 * A plain mutable holder for a description, a label, a height and a width.
 */
package unnamed;

public final class Layout3 {
    public String description;
    public String label;
    public int height;
    public int width;
}
