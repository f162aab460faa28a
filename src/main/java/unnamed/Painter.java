/*
 * Draws onto a canvas at an x/y offset, holding a count and paint state.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Painter {

	void draw(Canvas canvas, Paint paint, int xOffset, int yOffset);

	int getCount();

	void setCount(int count);

	void setPaintState(LayoutInfo layoutInfo);

}
