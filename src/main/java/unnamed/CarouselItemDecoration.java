/*
 * Item decoration that draws one line over a carousel RecyclerView for each entry in items, along
 * one edge of the layout manager's span. Each draw pass resets the stroke width from a dimension
 * resource and recolors the shared paint for each item. The line's ends come from the
 * OrientationHelper in the layout manager's q field, chosen by that helper's type and by the
 * result of F0().
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class CarouselItemDecoration extends ItemDecorationBase {
    public final Paint paint = new Paint();
    public final List items;

    public CarouselItemDecoration() {
        List list = new ArrayList();
        this.items = Collections.unmodifiableList(list);
        this.paint.setStrokeWidth(5.0F);
        this.paint.setColor(-65281);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView) {
        int min;
        int max;
        // This is read on every draw, so the resource value replaces the 5.0F stroke width set in
        // the constructor.
        float f = recyclerView.getResources().getDimension(2131165466);
        this.paint.setStrokeWidth(f);

        for (CarouselItem carouselItem : (List<CarouselItem>) this.items) {

            // blend magenta towards blue by a fraction of 0
            float inverse = 1.0F - 0.0F;
            float alpha = Color.alpha(-16776961) * 0.0F + Color.alpha(-65281) * inverse;
            float red = Color.red(-16776961) * 0.0F + Color.red(-65281) * inverse;
            float green = Color.green(-16776961) * 0.0F + Color.green(-65281) * inverse;
            float blue = Color.blue(-16776961) * 0.0F + Color.blue(-65281) * inverse;
            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            // Every getLayoutManager() cast here assumes a CarouselLayoutManager; any other layout
            // manager throws ClassCastException. When F0() is true the line runs vertically at x =
            // 0, otherwise horizontally at y = 0.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).F0()) {
                OrientationHelper startHelper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                // Helper type 0 starts the line at 0; any other type starts it after the start
                // padding.
                switch(startHelper.type) {
                    case 0:
                        min = 0;
                        break;
                    default:
                        min = startHelper.layoutManager.getPaddingStart();
                        break;
                }
                float f2 = min;
                OrientationHelper endHelper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                // Type 0 runs to the full height; other types stop short by the end padding, so a
                // height of 1920 with end padding 48 ends at 1872.
                switch(endHelper.type) {
                    case 0:
                        max = endHelper.layoutManager.height;
                        break;
                    default:
                        LayoutManager layoutManager = endHelper.layoutManager;
                        max = layoutManager.height - layoutManager.getPaddingEnd();
                        break;


                }
                canvas.drawLine(0.0F, f2, 0.0F, max, paint);
            } else {
                OrientationHelper startHelper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                // Here type 0 starts after the top padding and other types start at 0.
                switch(startHelper.type) {
                    case 0:
                        min = startHelper.layoutManager.getPaddingTop();
                        break;
                    default:
                        min = 0;
                        break;
                }

                float f2 = min;
                OrientationHelper endHelper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                // Type 0 ends at the width minus the bottom padding, so a width of 1080 with
                // bottom padding 24 ends at 1056; other types run to the full width.
                switch(endHelper.type) {
                    case 0:
                        LayoutManager layoutManager2 = endHelper.layoutManager;
                        max = layoutManager2.width - layoutManager2.getPaddingBottom();
                        break;
                    default:
                        max = endHelper.layoutManager.width;
                        break;
                }

                canvas.drawLine(f2, 0.0F, max, 0.0F, paint);
            }
        }

    }
}
