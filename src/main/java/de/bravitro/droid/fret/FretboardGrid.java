/*
 * GridView of fretboard cells whose cell size follows the column count. updateCellSize splits the
 * inner width into columns and derives each cell's height from a scale factor, then pushes both
 * sizes, orientation and background into the adapter. A GridZoomController watches touches; the
 * column count it reports goes to onSwipe, which forwards it to a registered GestureListener or
 * else stores it as the app's repeat count. onMeasure supplies a wrap-content height of rows times
 * cell height. Item clicks update the adapter's selection, then reach the adapter (when it is a
 * click listener) and then the external listener.
 */
package de.bravitro.droid.fret;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import unnamed.App;
import unnamed.AppModels;
import unnamed.AttrIds2;
import unnamed.BaseActivity;
import unnamed.FretboardAdapter;
import unnamed.FretboardText;
import unnamed.GestureListener;
import unnamed.GridZoomController;
import unnamed.Preferences;
import unnamed.SelectableListAdapter;

public class FretboardGrid extends GridView
    implements GestureListener, AdapterView.OnItemClickListener {

  public GestureListener gestureListener;
  public OnItemClickListener itemClickListener;

  /**
   * updateAdapter casts this to FretboardAdapter, so any adapter set here must be one, or that
   * cast throws ClassCastException.
   */
  public SelectableListAdapter adapter;
  public int cellHeight;
  public int cellWidth;
  public boolean vertical;
  /**
   * Stored count that getNumColumns returns; it is 0 until setNumColumns is called, and while it
   * is 0 no cell size is computed.
   */
  public int numColumns;
  public final BaseActivity activity;
  /**
   * Receives every touch before the grid's own handling; see onTouchEvent.
   */
  public final GridZoomController touchListener;
  public Boolean darkBackground;

  public FretboardGrid(Context ctx, AttributeSet attrs) throws Exception {
    super(ctx, attrs);
    activity = (BaseActivity) ctx;

    try (TypedArray ta = ctx.obtainStyledAttributes(attrs,
        AttrIds2.PAIR_ATTRS)) {
      cellHeight = ta.getDimensionPixelOffset(0, 100);
      cellWidth = ta.getDimensionPixelOffset(1, 120);
    }

    setDrawSelectorOnTop(true);
    // Pinching changes the column count, which goes to onSwipe.
    touchListener = new GridZoomController(this, this::onSwipe);
    vertical = false;
    super.setOnItemClickListener(this);
  }

  /**
   * Height needed to show every row without scrolling; 0 when there are no columns or no items.
   * Example: 7 items in 3 columns give ceil(7 / 3) = 3 rows. With a content width of 900 and a
   * scale factor of 1.5, each cell is 900 / 3 / 1.5 = 200 px; with 10 px vertical spacing the
   * height is (200 + 10) * 3 = 630 px plus vertical padding.
   */
  private int getPreferredHeight() {
    int height;
    if (getNumColumns() > 0 && adapter != null && !adapter.isEmpty()) {
      int rows = (int) Math
          .ceil(adapter.getCount() * 1f / getNumColumns());
      // Here the scale factor takes the current tuning's string count and the preferred minimum
      // count, while updateCellSize uses the selected position and count.
      int gridWidth = (int) (activity.getContentWidth()
          / getNumColumns()
          / FretboardText.getScaleFactor(
              Preferences.get().getTuning().strings.length,
              Preferences.get().minCount));

      int verticalSpacing = getVerticalSpacing();

      int fretboardHeight = gridWidth;
      int fretboardVSpacing = verticalSpacing;

      int adapterHeight = (fretboardHeight + fretboardVSpacing) * rows;
      height = adapterHeight + getPaddingTop() + getPaddingBottom();
    } else {
      height = 0;
    }
    return height;
  }

  /**
   * Preferred width is the full screen width in pixels, reported by the sensor helper.
   */
  private int getPreferredWidth() {
    int width;
    width = App.sensorHelper.getScreenWidthPx();
    return width;
  }

  /**
   * Runs only with an adapter, at least one column and a laid-out width. Example: a 960 px inner
   * width and 4 columns give 240 px per cell; a scale factor of 1.2 then gives (int)(240 / 1.2) =
   * 200 px for the height.
   */
  public final void updateCellSize() {
    if (adapter == null || numColumns < 1) {
      return;
    }

    if (getWidth() > 0) {
      cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight())
          / numColumns;
      // Integer division gives 0 when the inner width is smaller than the column count, so 120 px
      // is used instead.
      if (cellWidth == 0) {
        cellWidth = 120;
      }
      // The count fed to the scale factor never drops below the preferred minimum count.
      int len = Math.max(Preferences.get().minCount,
          adapter.getSelectedCount());
      int position = adapter.getSelectedPosition();
      float scale = FretboardText.getScaleFactor(position, len);
      cellHeight = (int) (cellWidth / scale);
      updateAdapter();
    }
  }

  public final void updateAdapter() {
    if (adapter != null) {
      FretboardAdapter fretboardAdapter = (FretboardAdapter) adapter;
      fretboardAdapter.darkBackground = darkBackground;
      fretboardAdapter.notifyDataSetChanged();
      fretboardAdapter.fretboardHeight = cellHeight;
      fretboardAdapter.notifyDataSetChanged();
      fretboardAdapter.fretboardWidth = cellWidth;
      fretboardAdapter.notifyDataSetChanged();
      fretboardAdapter.vertical = vertical;
      fretboardAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Returns the stored value rather than asking GridView, so the height calculation sees the same
   * count that updateCellSize uses.
   */
  @Override
  public int getNumColumns() {
    return numColumns;
  }

  @Override
  public final void onSwipe(int direction) {
    if (gestureListener != null) {
      gestureListener.onSwipe(direction);
    } else {
      // Without a registered listener, the pinched column count becomes the chord grids' column
      // setting (repeatCount, which the fretboard screens give their grid).
      AppModels.appStore.setRepeatCount(direction);
    }
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    if (adapter != null) {
      // The selection is stored in the adapter before the adapter or the external listener handle
      // the click, so both see the new position.
      adapter.setSelectedPosition(position);
      if (adapter instanceof OnItemClickListener) {
        ((OnItemClickListener) adapter).onItemClick(parent, view, position,
            id);
      }
    }
    if (itemClickListener != null) {
      itemClickListener.onItemClick(parent, view, position, id);
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super.onMeasure still runs GridView's own measuring, and setMeasuredDimension below replaces
    // its result. EXACTLY takes the given size, AT_MOST caps the preferred size at the spec size,
    // and UNSPECIFIED uses the preferred size.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int w, h;

    int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
    if (wSpecMode == MeasureSpec.EXACTLY) {
      // We were told how big to be
      w = wSpecSize;
    } else {
      // Measure the view
      int childWidth = getPreferredWidth();
      if (wSpecMode == MeasureSpec.AT_MOST) {
        w = Math.min(childWidth, wSpecSize);
      } else {
        w = childWidth;
      }
    }

    int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
    int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
    if (hSpecMode == MeasureSpec.EXACTLY) {
      // We were told how big to be
      h = hSpecSize;
    } else {
      // Measure the view
      int childHeight = getPreferredHeight();
      if (hSpecMode == MeasureSpec.AT_MOST) {
        h = Math.min(childHeight, hSpecSize);
      } else {
        h = childHeight;
      }
    }

    setMeasuredDimension(w, h);
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // A new width changes the cell width, so cell sizes are recomputed after every size change.
    updateCellSize();
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // The zoom controller sees every event, with a null view; the event then goes on to normal
    // GridView handling, so scrolling and clicks keep working.
    touchListener.onTouch(null, event);
    return super.onTouchEvent(event);
  }

  public void setAdapter(SelectableListAdapter adapter) {
    super.setAdapter(adapter);
    this.adapter = adapter;
    // Cell sizes depend on the adapter's selected count and position, so they are recomputed for
    // the new adapter.
    updateCellSize();
  }

  public void setDarkBackground(Boolean value) {
    this.darkBackground = value;
    if (value != null) {
      setBackgroundColor(App.settingsStore.getThemeColorFor(value));
    }
    updateAdapter();
  }

  public void setGestureOnChangeListener(GestureListener gestureListener) {
    this.gestureListener = gestureListener;
  }

  @Override
  public void setNumColumns(int numcols) {
    // Also runs when the column count is unchanged but cellHeight is still 0. The field is set
    // first because updateCellSize reads it; GridView itself is updated last.
    if (this.numColumns != numcols || cellHeight == 0) {
      this.numColumns = numcols;
      updateCellSize();
      super.setNumColumns(numcols);
    }
  }

  @Override
  public void setOnItemClickListener(OnItemClickListener l) {
    this.itemClickListener = l;
  }

  @Override
  public void setSelection(int position) {
    super.setSelection(position);
    if (adapter != null) {
      // Keeps the adapter's selected position in step with the grid's selection.
      adapter.setSelectedPosition(position);
    }
  }

  public void setVertical(boolean vertical) {
    this.vertical = vertical;
    updateAdapter();
  }

}
