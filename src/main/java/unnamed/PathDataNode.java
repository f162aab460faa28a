/*
 * Turns SVG-style path commands, each a command letter with a flat array of numbers, into calls on
 * an Android Path. Elliptical arcs have no direct Path call, so arcToBezier splits them into cubic
 * Bézier pieces. toPath walks the nodes in order and carries the current point, the last control
 * point and the start of the current sub-path from one node to the next. It also remembers the
 * previous command letter, which decides whether smooth curve commands reflect the last control
 * point.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

public final class PathDataNode {
    /**
     * Numbers for one or more repeats of the command, read in groups whose size depends on type.
     */
    public final float[] params;
    public char type;

    /**
     * Deep copy: the new node gets its own params array, so editing it never changes the source
     * node.
     */
    public PathDataNode(PathDataNode pathDataNode) {
        this.type = pathDataNode.type;
        float[] source = pathDataNode.params;
        this.params = java.util.Arrays.copyOf(source, source.length);
    }

    /**
     * Appends the arc from (x0, y0) to (x1, y1) as cubic curves. It maps both end points into a
     * space where the ellipse is a unit circle, finds the centre there, and measures start and
     * sweep angles. It then draws pieces of at most a quarter turn each, using control points
     * along the ellipse's tangent.
     */
    public static void arcToBezier(Path path, float x0, float y0, float x1, float y1, float radiusX, float radiusY, float rotation, boolean largeArc, boolean sweep) {
        double rotationRad = Math.toRadians(rotation);
        double cos = Math.cos(rotationRad);
        double sin = Math.sin(rotationRad);
        double e1x = x0;
        double e1y = y0;
        double rx = radiusX;
        // end points rotated and scaled into the unit circle space of the ellipse
        double x0p = ((e1y * sin) + (e1x * cos)) / rx;
        double ry = radiusY;
        double y0p = ((e1y * cos) + ((-x0) * sin)) / ry;
        double endY = y1;
        double x1p = ((endY * sin) + (x1 * cos)) / rx;
        double y1p = ((endY * cos) + ((-x1) * sin)) / ry;
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double xm = (x0p + x1p) / 2.0d;
        double ym = (y0p + y1p) / 2.0d;
        double distanceSquared = (dy * dy) + (dx * dx);
        // Equal end points give no arc, so nothing is drawn.
        if (distanceSquared == 0.0d) {
            Log.w("PathParser", " Points are coincident");
            return;
        }
        // In unit-circle space the end points can be at most 2 apart, the diameter. A negative
        // value means the radii are too small, so both radii are scaled up until the distance is
        // just under 2. For example, a squared distance of 16 gives a distance of 4, so the radii
        // are multiplied by about 2.00001 before retrying.
        double discriminant = (1.0d / distanceSquared) - 0.25d;
        if (discriminant < 0.0d) {
            Log.w("PathParser", "Points are too far apart " + distanceSquared);
            float adjust = (float) (Math.sqrt(distanceSquared) / 1.99999d);
            arcToBezier(path, x0, y0, x1, y1, radiusX * adjust, adjust * radiusY, rotation, largeArc, sweep);
            return;
        }
        // The centre lies on the perpendicular bisector of the chord, at distance sqrt(1 - d²/4)
        // from the midpoint; root times (dx, dy) has exactly that length.
        double root = Math.sqrt(discriminant);
        double rootDx = root * dx;
        double rootDy = root * dy;
        double cx;
        double cy;
        // Two circles pass through both points, and the flags choose between them: equal flags
        // take the centre on one side of the chord, differing flags the other side.
        if (largeArc == sweep) {
            cx = xm - rootDy;
            cy = ym + rootDx;
        } else {
            cx = xm + rootDy;
            cy = ym - rootDx;
        }
        double eta1 = Math.atan2(y0p - cy, x0p - cx);
        double sweepAngle = Math.atan2(y1p - cy, x1p - cx) - eta1;
        // If the sign of the measured angle disagrees with the sweep flag, a full turn is added or
        // removed. For example, with sweep set, -π/2 becomes 3π/2.
        if (sweep != (sweepAngle >= 0.0d)) {
            if (sweepAngle > 0.0d) {
                sweepAngle -= 6.283185307179586d;
            } else {
                sweepAngle += 6.283185307179586d;
            }
        }
        // The centre is scaled and rotated back from unit-circle space into path coordinates.
        double scaledCx = cx * rx;
        double scaledCy = cy * ry;
        double centerX = (scaledCx * cos) - (scaledCy * sin);
        double centerY = (scaledCy * cos) + (scaledCx * sin);
        // Each piece covers at most a quarter turn, so a sweep of 3π/2 is split into 6 pieces of
        // π/4.
        int segments = (int) Math.ceil(Math.abs((sweepAngle * 4.0d) / 3.141592653589793d));
        double cosTheta = Math.cos(rotationRad);
        double sinTheta = Math.sin(rotationRad);
        double cosEta1 = Math.cos(eta1);
        double sinEta1 = Math.sin(eta1);
        double negRx = -rx;
        double negRxCos = negRx * cosTheta;
        double rySin = ry * sinTheta;
        // (ep1x, ep1y) is the derivative of the ellipse at eta1, giving the tangent direction at
        // the start of each piece.
        double ep1x = (negRxCos * sinEta1) - (rySin * cosEta1);
        double negRxSin = negRx * sinTheta;
        double ryCos = ry * cosTheta;
        double anglePerSegment = sweepAngle / segments;
        double ep1y = (cosEta1 * ryCos) + (sinEta1 * negRxSin);
        int i = 0;
        while (i < segments) {
            double eta2 = eta1 + anglePerSegment;
            double sinEta2 = Math.sin(eta2);
            double cosEta2 = Math.cos(eta2);
            double e2x = (rx * cosTheta * cosEta2) + centerX - (rySin * sinEta2);
            double e2y = (ryCos * sinEta2) + ((rx * sinTheta * cosEta2) + centerY);
            double ep2x = (negRxCos * sinEta2) - (rySin * cosEta2);
            double ep2y = (cosEta2 * ryCos) + (sinEta2 * negRxSin);
            double delta = eta2 - eta1;
            double tan = Math.tan(delta / 2.0d);
            double sinDelta = Math.sin(delta);
            // alpha is how far, in multiples of the tangent, each inner control point sits from
            // its end point, so that the cubic follows the ellipse over an angle of delta.
            double alpha = (Math.sqrt((tan * 3.0d * tan) + 4.0d) - 1.0d) * sinDelta / 3.0d;
            path.rLineTo(0.0f, 0.0f);
            path.cubicTo((float) ((ep1x * alpha) + e1x), (float) ((ep1y * alpha) + e1y), (float) (e2x - (alpha * ep2x)), (float) (e2y - (alpha * ep2y)), (float) e2x, (float) e2y);
            i++;
            // The end point and tangent of this piece become the start of the next one.
            e1y = e2y;
            eta1 = eta2;
            ep1y = ep2y;
            e1x = e2x;
            ep1x = ep2x;
        }
    }

    /**
     * Draws every node into path in order. State carried between nodes is kept in current and
     * written back after each node.
     */
    public static void toPath(PathDataNode[] nodes, Path path) {
        // current point, last control point and start of the current sub path
        float[] current = new float[6];
        // Starting with 'm' means a leading S, s, T or t finds no previous curve and so does not
        // reflect a control point.
        char previousType = 'm';
        for (PathDataNode node : nodes) {
            char type = node.type;
            float[] params = node.params;
            float currentX = current[0];
            float currentY = current[1];
            float ctrlX = current[2];
            float ctrlY = current[3];
            float segmentStartX = current[4];
            float segmentStartY = current[5];
            // Number of values each repeat of the command uses; the inner loop steps through
            // params by this amount.
            int increment;
            switch (type) {
                case 'A':
                case 'a':
                    increment = 7;
                    break;
                case 'C':
                case 'c':
                    increment = 6;
                    break;
                case 'H':
                case 'V':
                case 'h':
                case 'v':
                    increment = 1;
                    break;
                case 'Q':
                case 'S':
                case 'q':
                case 's':
                    increment = 4;
                    break;
                // Closing returns to the sub-path start and resets the control point there. The
                // fall-through only sets a step size, and with an empty params array the inner
                // loop does not run.
                case 'Z':
                case 'z':
                    path.close();
                    path.moveTo(segmentStartX, segmentStartY);
                    currentX = segmentStartX;
                    ctrlX = currentX;
                    currentY = segmentStartY;
                    ctrlY = currentY;
                    // falls through
                default:
                    increment = 2;
                    break;
            }
            int k = 0;
            // Repeats the command for each group of values, so an 'L' node with 6 values draws
            // three lines.
            while (k < params.length) {
                float nextX;
                float nextY;
                switch (type) {
                    case 'A':
                        // After an arc the control point is the arc's end, so a following smooth
                        // curve has nothing to reflect.
                        arcToBezier(path, currentX, currentY, params[k + 5], params[k + 6], params[k], params[k + 1], params[k + 2], params[k + 3] != 0.0f, params[k + 4] != 0.0f);
                        ctrlX = params[k + 5];
                        nextY = params[k + 6];
                        ctrlY = nextY;
                        nextX = ctrlX;
                        break;
                    case 'C':
                        path.cubicTo(params[k], params[k + 1], params[k + 2], params[k + 3], params[k + 4], params[k + 5]);
                        nextX = params[k + 4];
                        nextY = params[k + 5];
                        ctrlX = params[k + 2];
                        ctrlY = params[k + 3];
                        break;
                    case 'H':
                        nextY = currentY;
                        path.lineTo(params[k], nextY);
                        nextX = params[k];
                        break;
                    case 'Q':
                        path.quadTo(params[k], params[k + 1], params[k + 2], params[k + 3]);
                        ctrlX = params[k];
                        ctrlY = params[k + 1];
                        nextX = params[k + 2];
                        nextY = params[k + 3];
                        break;
                    case 'V':
                        nextX = currentX;
                        path.lineTo(nextX, params[k]);
                        nextY = params[k];
                        break;
                    case 'a': {
                        float endX = params[k + 5] + currentX;
                        float endY = params[k + 6] + currentY;
                        arcToBezier(path, currentX, currentY, endX, endY, params[k], params[k + 1], params[k + 2], params[k + 3] != 0.0f, params[k + 4] != 0.0f);
                        nextX = currentX + params[k + 5];
                        nextY = currentY + params[k + 6];
                        ctrlX = nextX;
                        ctrlY = nextY;
                        break;
                    }
                    case 'c':
                        path.rCubicTo(params[k], params[k + 1], params[k + 2], params[k + 3], params[k + 4], params[k + 5]);
                        ctrlX = params[k + 2] + currentX;
                        ctrlY = params[k + 3] + currentY;
                        currentX += params[k + 4];
                        currentY += params[k + 5];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'h':
                        path.rLineTo(params[k], 0.0f);
                        currentX += params[k];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'q':
                        path.rQuadTo(params[k], params[k + 1], params[k + 2], params[k + 3]);
                        ctrlX = params[k] + currentX;
                        ctrlY = params[k + 1] + currentY;
                        currentX += params[k + 2];
                        currentY += params[k + 3];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'v':
                        path.rLineTo(0.0f, params[k]);
                        currentY += params[k];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'L':
                        path.lineTo(params[k], params[k + 1]);
                        nextX = params[k];
                        nextY = params[k + 1];
                        break;
                    case 'M':
                        nextX = params[k];
                        nextY = params[k + 1];
                        // Only the first pair of a move command moves the pen and starts a new
                        // sub-path; later pairs are drawn as lines.
                        if (k > 0) {
                            path.lineTo(nextX, nextY);
                        } else {
                            path.moveTo(nextX, nextY);
                            segmentStartX = nextX;
                            segmentStartY = nextY;
                        }
                        break;
                    case 'S':
                        // After a cubic command, the first control point is the last one mirrored
                        // through the current point. For example, current (10,10) and control
                        // (8,6) give (12,14). Otherwise it is the current point itself, which
                        // currentX and currentY hold at that moment.
                        if (previousType == 'c' || previousType == 's' || previousType == 'C' || previousType == 'S') {
                            currentX = (currentX * 2.0f) - ctrlX;
                            currentY = (currentY * 2.0f) - ctrlY;
                        }
                        path.cubicTo(currentX, currentY, params[k], params[k + 1], params[k + 2], params[k + 3]);
                        ctrlX = params[k];
                        ctrlY = params[k + 1];
                        nextX = params[k + 2];
                        nextY = params[k + 3];
                        break;
                    case 'T':
                        // Same mirroring for quadratic commands. The mirrored point is saved as
                        // the control point, so a chain of T commands keeps reflecting.
                        if (previousType == 'q' || previousType == 't' || previousType == 'Q' || previousType == 'T') {
                            currentX = (currentX * 2.0f) - ctrlX;
                            currentY = (currentY * 2.0f) - ctrlY;
                        }
                        path.quadTo(currentX, currentY, params[k], params[k + 1]);
                        nextX = params[k];
                        nextY = params[k + 1];
                        ctrlX = currentX;
                        ctrlY = currentY;
                        break;
                    case 'l':
                        path.rLineTo(params[k], params[k + 1]);
                        currentX += params[k];
                        currentY += params[k + 1];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'm': {
                        float dx = params[k];
                        currentX += dx;
                        float dy = params[k + 1];
                        currentY += dy;
                        if (k <= 0) {
                            path.rMoveTo(dx, dy);
                            segmentStartX = currentX;
                            segmentStartY = currentY;
                        } else {
                            path.rLineTo(dx, dy);
                        }
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    }
                    case 's': {
                        float reflectX;
                        float reflectY;
                        // The relative form needs the mirrored control point as an offset from the
                        // current point, which equals current minus the last control point.
                        if (previousType == 'c' || previousType == 's' || previousType == 'C' || previousType == 'S') {
                            reflectY = currentY - ctrlY;
                            reflectX = currentX - ctrlX;
                        } else {
                            reflectX = 0.0f;
                            reflectY = 0.0f;
                        }
                        path.rCubicTo(reflectX, reflectY, params[k], params[k + 1], params[k + 2], params[k + 3]);
                        // Control points are always stored in absolute coordinates, even for
                        // relative commands, so later reflection works for either form.
                        ctrlX = params[k] + currentX;
                        ctrlY = params[k + 1] + currentY;
                        currentX += params[k + 2];
                        currentY += params[k + 3];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    }
                    case 't': {
                        float reflectX;
                        float reflectY;
                        if (previousType == 'q' || previousType == 't' || previousType == 'Q' || previousType == 'T') {
                            reflectX = currentX - ctrlX;
                            reflectY = currentY - ctrlY;
                        } else {
                            reflectY = 0.0f;
                            reflectX = 0.0f;
                        }
                        path.rQuadTo(reflectX, reflectY, params[k], params[k + 1]);
                        ctrlY = reflectY + currentY;
                        nextX = currentX + params[k];
                        currentY += params[k + 1];
                        ctrlX = reflectX + currentX;
                        nextY = currentY;
                        break;
                    }
                    default:
                        nextX = currentX;
                        nextY = currentY;
                        break;
                }
                // Moving the current point and previousType after each group lets later repeats in
                // the same node chain off the earlier ones.
                k += increment;
                currentX = nextX;
                currentY = nextY;
                previousType = type;
            }
            current[0] = currentX;
            current[1] = currentY;
            current[2] = ctrlX;
            current[3] = ctrlY;
            current[4] = segmentStartX;
            current[5] = segmentStartY;
            // The next node sees this node's letter as the previous command.
            previousType = node.type;
        }
    }

    /**
     * Keeps the given array itself rather than a copy, unlike the copy constructor.
     */
    public PathDataNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }
}
