/*
 * Lays out twelve labels evenly on a circle inside a width by height area. computeLayout needs
 * width, height and model set first. It sizes each item from the widest active note label, then
 * fills in center, radius and the twelve points.
 */
package unnamed;

import android.graphics.Point;

public final class ClockFace {
    public final Point[] points = new Point[12];
    public final Point center = new Point();
    public int width;
    public int height;
    public QuizSet model;
    public int itemSize;
    public int halfSize;
    public int radius;

    public final void computeLayout() {
        final var paint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        int hsw = 0;
        for (var i = 0; i < 12; i++) {
            if (!model.isActive(i) || !StringUtils.isNotEmpty(model.noteNames[i])) {
                continue;
            }
            int w = (int) paint.measureText(NoteNotation.toDisplayRoot(model.noteNames[i]));
            if (w > hsw) {
                hsw = w;
            }
        }

        // Example: width 1000 and height 800 give maxSize 160. With 48dp at 144 pixels, itemSize
        // starts at 144. A widest label of 150 plus a dp3 of 9 grows it to 159, which maxSize
        // allows. That gives halfSize 79 and radius min(800 - 159 - 39, 795) / 2 = 301.
        int maxSize = Math.min(height, width) / 5;
        itemSize = Math.min(maxSize, App.settingsStore.dpToPx(48.0f));  // Preferred size 48dp
        int dp3 = App.settingsStore.dpToPx(3.0f);
        if (itemSize < hsw + dp3) {
            itemSize = hsw + dp3;
        }
        // maxSize is applied last, so it wins over the label width.
        if (itemSize > maxSize) {
            itemSize = maxSize;
        }
        halfSize = itemSize / 2;
        radius = (Math.min(Math.min(height, width) - itemSize - itemSize / 4, itemSize * 5)) / 2;

        final int centerX = width / 2;
        final int centerY = height / 2;
        center.set(centerX, centerY);

        // 12 positions clockwise from the top, 30 degrees apart
        for (var i = 0; i < 12; i++) {
            var angle = 30.0 * i;
            var cos = Math.cos(Math.toRadians(angle));
            var sin = Math.sin(Math.toRadians(angle));
            var x1 = sin * radius + center.x;
            var y1 = -cos * radius + center.y;
            var item = new Point((int) x1, (int) y1);
            points[i] = item;
        }
    }
}
