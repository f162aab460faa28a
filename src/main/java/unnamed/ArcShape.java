package unnamed;

/**
 * A quarter arc from 180° to 270° inside a square of twice the scaled radius.
 */
public final class ArcShape extends CornerTreatmentBase {

    /**
     * Adds the quarter arc to the builder and moves the current point to the arc's end.
     */
    @Override
    public final void applyPosition(ArcPathBuilder builder, float x, float y) {
        final float radius = x * y;
        builder.reset(radius, 180f, 90f);

        final float diameter = radius * 2f;
        ArcSegment arc = new ArcSegment(0f, 0f, diameter, diameter);
        arc.startAngle = 180f;
        arc.sweepAngle = 90f;
        builder.operations.add(arc);

        ArcStep step = new ArcStep(arc);

        // the arc ends at 270°
        builder.arcTo(180f);
        builder.segments.add(step);
        builder.currentAngle = 270f;
        builder.currentX = (0f + diameter) * 0.5f + (diameter - 0f) / 2f *
            (float) Math.cos(Math.toRadians(builder.currentAngle));
        builder.currentY = (0f + diameter) * 0.5f + (diameter - 0f) / 2f *
            (float) Math.sin(Math.toRadians(builder.currentAngle));
    }

}
