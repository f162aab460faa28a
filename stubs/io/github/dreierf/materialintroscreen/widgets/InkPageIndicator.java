// Stand-in for material-intro-screen's InkPageIndicator (io.github.dreierf.materialintroscreen.widgets),
// which no Maven registry serves: a row of dots, one per page of a ViewPager, the current page's
// dot filled. Written from this app's callers; only what they call.
package io.github.dreierf.materialintroscreen.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class InkPageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float gap;
    private ViewPager viewPager;
    private int currentPage;

    public InkPageIndicator(Context context) {
        this(context, null);
    }

    /**
     * Ignores the attribute set: dot radius, gap and colours are fixed here, whereas the library's
     * InkPageIndicator reads dot size, gap and colours from its XML attributes.
     */
    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 4 * density;
        gap = 12 * density;
        unselectedPaint.setColor(0x80FFFFFF);
        selectedPaint.setColor(0xFFFFFFFF);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    /** Colours the dots: the current page's dot in the colour, the others in it at half opacity. */
    public void setPageIndicatorColor(int color) {
        selectedPaint.setColor(color);
        unselectedPaint.setColor((color & 0x00FFFFFF) | ((Color.alpha(color) / 2) << 24));
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = (int) Math.ceil(count * 2 * dotRadius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        float total = count * 2 * dotRadius + Math.max(0, count - 1) * gap;
        float x = (getWidth() - total) / 2 + dotRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, dotRadius, i == currentPage ? selectedPaint : unselectedPaint);
            x += 2 * dotRadius + gap;
        }
    }

    /**
     * Empty here, so the filled dot jumps only when a page is selected, whereas the library's
     * indicator animates the dots while the pager scrolls.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
