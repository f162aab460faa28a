package unnamed;

import android.graphics.Point;

/**
 * Geometry of the ear training board: the twelve note markers on a circle (the first at the
 * top, then clockwise one semitone each) around a center point, sized from the view's size.
 */
public final class QuizBoard {

    public static final int MARKER_COUNT = 12;

    /** The quiz set shown on the board. */
    public Object quizSet;

    public int width;

    public int height;

    /** The side of the square the board fills. */
    public int boardSize;

    public int markerRadius;

    public final Point centerPoint = new Point();

    public final Point[] points = new Point[MARKER_COUNT];

    public QuizBoard() {
        for (int i = 0; i < MARKER_COUNT; i++) {
            points[i] = new Point();
        }
    }

    /**
     * Places the center and the markers for the current width and height.
     */
    public void layout() {
        boardSize = Math.min(width, height);
        centerPoint.set(width / 2, height / 2);
        markerRadius = boardSize / 14;
        int circleRadius = boardSize / 2 - markerRadius;
        for (int i = 0; i < MARKER_COUNT; i++) {
            double angle = Math.PI * 2 * i / MARKER_COUNT;
            points[i].set(centerPoint.x + (int) Math.round(Math.sin(angle) * circleRadius),
                    centerPoint.y - (int) Math.round(Math.cos(angle) * circleRadius));
        }
    }
}
