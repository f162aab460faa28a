/*
 * Abstract pair of an integer width and an integer color with a readable toString.
 */
package unnamed;

public abstract class WidthColorSpec {
    public static final BasicWidthColorSpec DEFAULT = new BasicWidthColorSpec(-1, -16777216);

    public final int width;

    public final int color;

    public WidthColorSpec(final int width, final int color) {
      this.width = width;
      this.color = color;
    }
  
    @Override
    public String toString() {
        // The prefix comes from WidthColorSpec itself rather than the runtime class, so every
        // subclass prints as WidthColorSpec{width=...
        return Utils.appendIntChar(new StringBuilder().append(WidthColorSpec.class.getSimpleName()).append("{width=")
                .append(width).append(", color="), color, '}');
    }
}
