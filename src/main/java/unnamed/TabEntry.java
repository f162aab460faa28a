/*
 * Plain mutable holder of visibility, count, size, indices and style.
 */
package unnamed;

public final class TabEntry {

    public boolean visible;

    public int count;

    public int height;

    public int width;

    public int[] indices;

    public BooleanSupplier style;

}
