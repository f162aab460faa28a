package unnamed;

/**
 * Material's corner treatment: builds a shape's corner into a path builder, for a corner size and
 * interpolation. Its abstract member stood in LayoutUtils; only the tree's copy of Material's
 * shapes (ArcShape) extends it.
 */
public abstract class CornerTreatmentBase {

    public abstract void applyPosition(ArcPathBuilder pathBuilder, float x, float y);
}
