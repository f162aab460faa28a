/*
 * Interpolates animation values in one of two modes chosen at construction. Type 0 morphs arrays
 * of path nodes point by point into a result buffer that it keeps and reuses. Type 1 delegates to
 * a FloatEvaluator and snaps results below 0.1 to zero.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class PathOrFloatEvaluator implements TypeEvaluator {
    public final int type;
    /**
     * Holds the FloatEvaluator for type 1, and the reused PathNode[] result buffer for type 0,
     * which evaluate fills in.
     */
    public Object evaluator;

    public PathOrFloatEvaluator(int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.evaluator = new FloatEvaluator();
                return;
            default:
                return;
        }
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        switch (this.type) {
            case 0:
                PathNode[] pathDataArray = (PathNode[]) startValue;
                PathNode[] pathDataArray2 = (PathNode[]) endValue;
                if (PathParser.canMorph(pathDataArray, pathDataArray2)) {
                    // The buffer is replaced by a deep copy of the start nodes whenever it can't
                    // morph with them, so its layout always matches the start path before the
                    // points are written.
                    if (!PathParser.canMorph((PathNode[]) this.evaluator, pathDataArray)) {
                        this.evaluator = PathParser.deepCopyNodes(pathDataArray);
                    }
                    for (int i = 0; i < pathDataArray.length; i++) {
                        PathNode target = ((PathNode[]) this.evaluator)[i];
                        PathNode startNode = pathDataArray[i];
                        PathNode endNode = pathDataArray2[i];
                        target.type = startNode.type;
                        int j = 0;
                        while (true) {
                            float[] startPoints = startNode.points;
                            if (j >= startPoints.length) {
                                break;
                            }
                            float[] targetPoints = target.points;
                            float startPart = startPoints[j];
                            float remaining = 1.0f - fraction;
                            startPart *= remaining;
                            float[] endPoints = endNode.points;
                            // Linear blend of each point: with start 10, end 20 and fraction 0.25,
                            // the point becomes 10 × 0.75 + 20 × 0.25 = 12.5.
                            targetPoints[j] = (endPoints[j] * fraction) + startPart;
                            j++;
                        }
                    }
                    // The same array is returned on every call, so a caller must use it before the
                    // next evaluate overwrites it.
                    return (PathNode[]) this.evaluator;
                }
                AppLog.failArgument("Can't interpolate between two incompatible pathData");
                return null;
            default:
                Float startFloat = (Float) startValue;
                Float endFloat = (Float) endValue;
                float evaluate = ((FloatEvaluator) this.evaluator).evaluate(fraction, startFloat, endFloat);
                // Results under 0.1 become 0. For example, a blend of 0.05 returns 0.0, while 0.1
                // itself is kept.
                return evaluate < 0.1f ? Float.valueOf(0.0f) : Float.valueOf(evaluate);
        }
    }
}
