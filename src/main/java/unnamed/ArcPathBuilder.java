/*
 * Builds a path by recording line operations for drawing and, separately, a list of line and arc
 * segments that track the heading between lines. lineTo adds to both lists, while arcTo adds only
 * to segments. drawTo replays just the recorded operations onto a Path. reset sets the start
 * state, and the constructor resets to angle 270.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ArcPathBuilder {

    /**
     * Current pen position and heading in degrees. Each lineTo updates them so the next segment
     * starts where the last ended.
     */
    public float currentAngle;
    public float currentX;
    public float currentY;

    public final ArrayList operations = new ArrayList<>();
    public final ArrayList segments = new ArrayList<>();

    public float endAngle;
    public float initialX;

    public ArcPathBuilder() {
        reset(0.0f, 270.0f, 0.0f);
    }

    /**
     * Adds a turn from the current heading to endAngle, kept in [0, 360). For example, a heading
     * of 350 and an endAngle of 10 give (10 - 350 + 360) % 360 = 20. A sweep over 180, or an
     * unchanged angle, adds nothing and leaves currentAngle as it was.
     */
    public final void arcTo(float endAngle) {
        float relAngle = this.currentAngle;
        if (relAngle == endAngle) {
            return;
        }
        float sweepAngle = (endAngle - relAngle + 360.0f) % 360.0f;
        if (sweepAngle > 180.0f) {
            return;
        }

        ArcSegment arc = new ArcSegment(
            this.currentX, this.currentY, this.currentX, this.currentY);
        arc.startAngle = this.currentAngle;
        arc.sweepAngle = sweepAngle;
        this.segments.add(new ArcShadow(arc));
        this.currentAngle = endAngle;
    }

    /**
     * Only operations are replayed, in insertion order, so arcs kept in segments do not reach the
     * Path here.
     */
    public final void drawTo(Matrix matrix, Path path) {
        ArrayList arrayList = this.operations;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((PathShape) arrayList.get(i)).transformPath(matrix, path);
        }
    }

    /**
     * Records the line, turns toward the line's angle plus 270 through arcTo, and then adds the
     * line's segment. Position moves last because LineShadow needs the old start point.
     */
    public final void lineTo(float x, float y) {
        LineSegment line = new LineSegment();
        line.x = x;
        line.y = y;
        this.operations.add(line);

        LineShadow shadow = new LineShadow(line, this.currentX, this.currentY);
        float startAngle = shadow.getAngle() + 270.0f;
        float endAngle = shadow.getAngle() + 270.0f;
        arcTo(startAngle);
        this.segments.add(shadow);
        this.currentAngle = endAngle;

        this.currentX = x;
        this.currentY = y;
    }

    /**
     * endAngle wraps into [0, 360); for example, an initialAngle of 270 with an offset of 180
     * gives 90. Both lists are cleared so a reused builder starts empty.
     */
    public final void reset(float initialX, float initialAngle, float initialOffset) {
        this.initialX = initialX;
        this.currentX = 0.0f;
        this.currentY = initialX;
        this.currentAngle = initialAngle;
        this.endAngle = (initialAngle + initialOffset) % 360.0f;
        this.operations.clear();
        this.segments.clear();
    }

}
