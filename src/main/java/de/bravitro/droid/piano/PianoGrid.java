/*
 * Shows chord cells in a grid whose cell width follows the column count and whose height keeps a
 * fixed 7 to 6.25 width-to-height ratio. Unbounded measurement falls back to the screen width and
 * a height that fits every row. The grid handles its own item clicks: it updates the adapter's
 * selection, passes the click to the adapter if it is a listener, then to the listener set from
 * outside. Touch events also feed a gesture detector whose swipes go to an optional listener or to
 * the app store.
 */
package de.bravitro.droid.piano;

import de.bravitro.droid.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import unnamed.App;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.GestureListener;
import unnamed.PianoChordAdapter;
import unnamed.PianoGestureDetector;

public class PianoGrid extends GridView implements GestureListener, AdapterView.OnItemClickListener {

    public final BaseActivity m_activity;
    public PianoChordAdapter adapter;

    public final PianoGestureDetector gestureDetector;
    public GestureListener gestureListener;
    public OnItemClickListener m_onItemClickListener;

    public int numColumns;
    public int cellSize;
    public int cellWidth;

    public PianoGrid(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);

        // The context must be a BaseActivity, or the cast throws ClassCastException while the view
        // is built.
        m_activity = (BaseActivity) aContext;

        setDrawSelectorOnTop(true);
        gestureDetector = new PianoGestureDetector(this, this);

        cellSize = App.settingsStore.dimenToPx(R.dimen.p_chord_size);

        // Init cell width based on known aspect ratio
        cellWidth = (int) ((float) cellSize / 6.25f * 7f);

        // Registers this grid with the base class directly, because the setOnItemClickListener
        // override below only stores the given listener.
        super.setOnItemClickListener(this);
    }

    /**
     * Rows are the item count divided by the columns, rounded up, and each row's height comes from
     * the content width per column times 6.25/7. Example: 10 items in 4 columns make 3 rows; a
     * content width of 1120 gives 280 per column and 250 per row, plus vertical spacing for each
     * row and padding. Returns 0 when there are no columns or items.
     */
    private int getPreferredHeight() {
        if ((getNumColumns() > 0) && (adapter != null) && !adapter.isEmpty()) {
            int rowCount = (int) Math.ceil((float) (adapter.getCount()) * 1f / (float) getNumColumns());
            int th = (int) (m_activity.getContentWidth() / getNumColumns() / (float) 7 * 6.25f);

            return rowCount * (th + getVerticalSpacing()) + getPaddingTop() + getPaddingBottom();
        } else {
            return 0;
        }
    }

    private int getPreferredWidth() {
        return App.sensorHelper.getScreenWidthPx();
    }

    /**
     * Runs only once an adapter, at least one column and a laid-out width exist. Example: width
     * 1080, no padding and 3 columns give cellWidth 360 and cellSize 321. The 120 fallback covers
     * a padded width smaller than the column count.
     */
    public final void updateCellSize() {
        if ((adapter != null) && (numColumns >= 1) && (getWidth() > 0)) {
            this.cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / numColumns;
            if (cellWidth == 0) {
                cellWidth = 120;
            }
            this.cellSize = (int) ((float) cellWidth / (float) 7 * 6.25f);
        }
    }

    @Override
    public int getNumColumns() {
        return numColumns;
    }

    @Override
    public final void onSwipe(int gesture) {
        // A listener set through setGestureOnChangeListener replaces the app-store handling
        // instead of adding to it.
        if (gestureListener != null) {
            gestureListener.onSwipe(gesture);
        } else {
            AppModels.appStore.handleGesture(gesture);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            adapter.selectItem(position);
            if (adapter instanceof OnItemClickListener) {
                ((OnItemClickListener) adapter).onItemClick(parent, view, position, id);
            }
        }
        if (m_onItemClickListener != null) {
            m_onItemClickListener.onItemClick(parent, view, position, id);
        }
    }

    /**
     * EXACTLY sizes are used as given, AT_MOST caps the preferred size, and UNSPECIFIED uses the
     * preferred size as is.
     */
    @Override
    public final void onMeasure(int wSpec, int hSpec) {
        super.onMeasure(wSpec, hSpec);
        int newWidth;
        int wm = MeasureSpec.getMode(wSpec);
        int ws = MeasureSpec.getSize(wSpec);
        if (wm != MeasureSpec.EXACTLY) {
            newWidth = getPreferredWidth();
            if (wm == MeasureSpec.AT_MOST) {
                newWidth = Math.min(newWidth, ws);
            }
        } else {
            newWidth = ws;
        }
        int newHeight;
        int hm = MeasureSpec.getMode(hSpec);
        int hs = MeasureSpec.getSize(hSpec);
        if (hm != MeasureSpec.EXACTLY) {
            newHeight = getPreferredHeight();
            if (hm == MeasureSpec.AT_MOST) {
                newHeight = Math.min(newHeight, hs);
            }
        } else {
            newHeight = hs;
        }

        setMeasuredDimension(newWidth, newHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCellSize();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; its result is ignored, so scrolling and clicks
        // still reach GridView.
        gestureDetector.onTouch(null, event);

        return super.onTouchEvent(event);
    }

    public void setAdapter(PianoChordAdapter adapter) {
        super.setAdapter(adapter);
        // The typed reference lets the grid call selectItem and sizes the cells for the new
        // content.
        this.adapter = adapter;

        updateCellSize();
    }

    public void setDarkBackground(Boolean dark) {
        // Null leaves the current background unchanged.
        if (dark != null) {
            setBackgroundColor(App.settingsStore.getBackgroundColor(dark));
        }
    }

    public void setGestureOnChangeListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    @Override
    public void setNumColumns(int numColumns) {
        // Nothing is recomputed when the count is unchanged and a cell size exists. The field is
        // set before updateCellSize, which reads it.
        if (this.numColumns == numColumns && cellSize != 0) {
            return;
        }
        this.numColumns = numColumns;
        updateCellSize();
        super.setNumColumns(numColumns);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Not using specified listener directly, but the internal listener
        m_onItemClickListener = listener;
    }

    @Override
    public void setSelection(int position) {
        // Keeps the adapter's selected item in step with a selection made in code, as onItemClick
        // does for a tap.
        super.setSelection(position);

        if (adapter != null) {
            adapter.selectItem(position);
        }
    }
}
