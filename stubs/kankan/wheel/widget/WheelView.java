// Stand-in for android-wheel's WheelView (kankan.wheel.widget), which no Maven registry serves: a
// vertical picker that shows the items of its adapter around the current one; dragging up or down
// moves the current item. Written from this app's callers; only what they call. Listeners are the
// app's own no-argument callbacks (unnamed.Callback2), as its callers register them.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;
import unnamed.Callback2;

public class WheelView extends LinearLayout {

    /** Items shown at once: the current one in the middle and as many on each side. */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private int horizontalPadding;
    private final List<Callback2> changingListeners = new ArrayList<>();
    private final List<Callback2> scrollingListeners = new ArrayList<>();
    private final Paint centerPaint = new Paint();
    private float lastY;
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        centerPaint.setColor(0x30808080);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Moves to index (wrapped on a cyclic wheel; ignored when out of range otherwise). */
    public void setCurrentItem(int index, boolean animated) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            currentItem = index;
            rebuild();
            for (Callback2 listener : new ArrayList<>(changingListeners)) {
                listener.invoke();
            }
        }
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    /** Left and right padding of each item. */
    public void setHorizontalPadding(int padding) {
        this.horizontalPadding = padding;
        rebuild();
    }

    /** Called each time the current item changes. */
    public void addChangingListener(Callback2 listener) {
        changingListeners.add(listener);
    }

    /** Called when a drag on the wheel ends. */
    public void addScrollingListener(Callback2 listener) {
        scrollingListeners.add(listener);
    }

    private void rebuild() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        for (int slot = 0; slot < VISIBLE_ITEMS; slot++) {
            int index = currentItem - VISIBLE_ITEMS / 2 + slot;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View convert = slot < old.size() ? old.get(slot) : null;
            View item = viewAdapter.getItem(index, convert, this);
            item.setPadding(horizontalPadding, item.getPaddingTop(), horizontalPadding, item.getPaddingBottom());
            boolean inRange = index >= 0 && index < count;
            item.setVisibility(inRange ? VISIBLE : INVISIBLE);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int itemHeight() {
        View middle = getChildAt(VISIBLE_ITEMS / 2);
        return middle != null && middle.getHeight() > 0 ? middle.getHeight() : 48;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View middle = getChildAt(VISIBLE_ITEMS / 2);
        if (middle != null) {
            canvas.drawRect(0, middle.getTop(), getWidth(), middle.getBottom(), centerPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getY() - lastY;
                lastY = event.getY();
                int step = itemHeight();
                while (Math.abs(dragged) >= step) {
                    // dragging down brings the items above into the middle
                    setCurrentItem(currentItem + (dragged > 0 ? -1 : 1));
                    dragged += dragged > 0 ? -step : step;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dragged) < 1) {
                    // a tap on an item above or below the middle moves that item to the middle
                    View middle = getChildAt(VISIBLE_ITEMS / 2);
                    if (middle != null) {
                        int delta = (int) Math.floor((event.getY() - middle.getTop()) / (float) itemHeight());
                        setCurrentItem(currentItem + delta);
                    }
                }
                for (Callback2 listener : new ArrayList<>(scrollingListeners)) {
                    listener.invoke();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
