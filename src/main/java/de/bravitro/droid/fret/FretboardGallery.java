/*
 * Horizontal Gallery of grip diagrams backed by a GripAdapter. The gallery computes the size of
 * each fretboard from its own height and a scale factor and pushes that size, plus orientation and
 * dark-background settings, into the adapter. It registers itself with the base class as the
 * item-click listener: a click goes to the adapter first, then to any listener supplied through
 * setOnItemClickListener. Size is recomputed on setAdapter and on every size change.
 */
package de.bravitro.droid.fret;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import unnamed.App;
import unnamed.AttrIds2;
import unnamed.BaseActivity;
import unnamed.FretboardText;
import unnamed.GripAdapter;
import unnamed.Refreshable2;

public class FretboardGallery extends Gallery
    implements Refreshable2, AdapterView.OnItemClickListener {

  /**
   * External listener; it is stored here because the base class listener slot is always this
   * gallery.
   */
  public AdapterView.OnItemClickListener itemClickListener;

  public GripAdapter adapter;
  public int fretboardHeight;
  public int fretboardWidth;
  public boolean vertical;
  /**
   * Boxed so that null means no override: the background color is left unchanged, though null is
   * still passed on to the adapter.
   */
  public Boolean darkBackground;

  public FretboardGallery(Context ctx, AttributeSet attrs) throws Exception {
    super(ctx, attrs);
    BaseActivity activity = (BaseActivity) ctx;

    // Initial sizes come from the styled attributes, with fallback pixel values when an attribute
    // is absent; updateSize replaces them once an adapter is set.
    try (TypedArray ta = ctx.obtainStyledAttributes(attrs, AttrIds2.PAIR_ATTRS)) {
      fretboardHeight = ta.getDimensionPixelOffset(0, 81);
      fretboardWidth = ta.getDimensionPixelOffset(1, 101);
    }

    setClickable(true);
    vertical = false;
    super.setOnItemClickListener(this);
  }

  @Override
  public final void refresh() {
    updateAdapter();
    invalidate();
  }

  /**
   * Width follows from height. For example, a 300 px inner height and a scale factor of 0.5 give
   * (int)(300 * 0.5) = 150 px. It does nothing until an adapter is set.
   */
  public final void updateSize() {
    if (adapter == null) {
      return;
    }
    fretboardHeight = getHeight() - getPaddingTop() - getPaddingBottom();
    // Before layout the height can be zero or less, so 200 px is used to avoid a zero-sized
    // fretboard.
    if (fretboardHeight <= 0) {
      fretboardHeight = 200;
    }
    int len = adapter.getSelectedCount();
    int position = adapter.getSelectedPosition();
    float scale = FretboardText.getScaleFactor(position, len);
    fretboardWidth = (int) (fretboardHeight * scale);
    updateAdapter();
  }

  /**
   * Copies the background, orientation and both dimensions into the adapter, notifying after each
   * assignment, and logs the resulting height and width.
   */
  public final void updateAdapter() {
    if (adapter != null) {
      adapter.darkBackground = darkBackground;
      adapter.notifyDataSetChanged();
      adapter.vertical = vertical;
      adapter.notifyDataSetChanged();
      adapter.fretboardHeight = fretboardHeight;
      adapter.notifyDataSetChanged();
      adapter.fretboardWidth = fretboardWidth;
      adapter.notifyDataSetChanged();
      App.logger.debug("updateFretboardAdapter: %d - %d", fretboardHeight,
          fretboardWidth);
    }
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    if (adapter != null) {
      // The adapter sees the click first, so its own state is already updated when the external
      // listener runs.
      adapter.onItemClick(parent, view, position, id);
    }
    if (itemClickListener != null) {
      itemClickListener.onItemClick(parent, view, position, id);
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    updateSize();
  }

  public void setAdapter(GripAdapter adapter) {
    super.setAdapter(adapter);
    this.adapter = adapter;
    updateSize();
    updateAdapter();
  }

  public void setDarkBackground(Boolean darkBackground) {
    this.darkBackground = darkBackground;
    if (darkBackground != null) {
      // The theme color for the given dark/light choice becomes the gallery background.
      setBackgroundColor(App.settingsStore.getThemeColorFor(darkBackground));
    }
    updateAdapter();
  }

  @Override
  public void setOnItemClickListener(OnItemClickListener l) {
    this.itemClickListener = l;
  }

  @Override
  public void setSelection(int position) {
    super.setSelection(position);
  }

  @Override
  public final void setSelection(int position, boolean animate) {
    super.setSelection(position, animate);
    if (adapter == null) {
      return;
    }
    // Keeps the adapter's selected position in step with the gallery when selection is set with
    // the animate flag.
    adapter.setSelectedPosition(position);
  }

  public void setVertical(boolean vertical) {
    this.vertical = vertical;
    updateAdapter();
  }

}
