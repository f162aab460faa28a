/*
 * Turns a thin bar into a drag handle that resizes an anchor view vertically through a
 * DragAnimator. prepareDragAnimation must run before drags have any effect: it reads a stored
 * height keyed by "hdlBr" plus the tag, clamps it, and builds the animator. onTouch records the
 * start Y on press, sets a new anchor height on move and on release, and calls updateVisibility.
 * updateVisibility shows or hides the bar and its arrows and swaps the colours between the
 * dragging and idle states. It relies on the handle and arrow views that onFinishInflate looks up.
 */
package de.ralribex.droid.widget;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.App;
import unnamed.BaseActivity;
import unnamed.CallbackAdapter;
import unnamed.TimeUtils;
import unnamed.ColorUtils;
import unnamed.DragAnimator;
import unnamed.ThemeUtil;

import unnamed.ThemeDrawables;
public class Handlebar extends RelativeLayout implements View.OnTouchListener
{
  public static final int defaultValue = 0;
  
  /**
   * Stays null until prepareDragAnimation runs; until then, touches only switch the bar between
   * its active and idle colours.
   */
  public DragAnimator dragAnimator;
  
  public View anchorView;
  
  public ImageView topArrow;
  
  public ImageView bottomArrow;
  
  public ImageView handleView;
  
  public final int activeColor;
  
  public int inactiveColor;
  
  /**
   * When true, the bottom arrow is shown instead of the top one and the drag direction is inverted
   * (-1).
   */
  public boolean reversed;
  
  public boolean showBorder = true;
  
  public String anchorTag;
  
  /**
   * Y position within the handle at ACTION_DOWN; move and release deltas are measured from it.
   */
  public int dragStartY;
  
  public boolean dragging;
  
  public final Drawable activeDrawable;
  
  public final Drawable inactiveDrawable;
  
  /**
   * Same instance as dragAnimator once prepared; setHeight goes through it and throws if
   * prepareDragAnimation has not run.
   */
  public DragAnimator heightAnimator;
  
  public Handlebar(Context context, AttributeSet attrs)
    {
      super(context, attrs);
      // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
      BaseActivity activity = (BaseActivity)context;
      LayoutInflater inflater = activity.getLayoutInflater();
      View view = inflater.inflate(2131492989, this);
      // The inflated bar fills the width and is 10 dp tall.
      LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, App.settingsStore
          .dpToPx(10));
      view.setLayoutParams(params);
      activeColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeHighlight);
      inactiveColor = ThemeDrawables.getThemeColor(App.settingsStore.context,
          R.attr.themeBackgroundRounded);
      // Both theme branches tint the same drawable resource and differ only in the theme
      // attributes used for the active and idle states.
      if (ThemeUtil.isDarkTheme())
        {
          activeDrawable = App.settingsStore.getTintedDrawableFromAttr(2131230941,
              R.attr.themePressed);
          inactiveDrawable = App.settingsStore.getTintedDrawableFromAttr(2131230941,
              R.attr.themeAccent);
        }
      else
        {
          activeDrawable = App.settingsStore.getTintedDrawableFromAttr(2131230941,
              R.attr.colorGradientEnd);
          inactiveDrawable = App.settingsStore.getTintedDrawableFromAttr(2131230941,
              R.attr.colorDivider);
        }
    }

  @Override
  public final boolean onTouch(View v, MotionEvent event)
    {
      // The coordinate is relative to the touched handle view, not to the screen.
      int y = (int)event.getY();
      if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
          dragging = true;
          dragStartY = (int)event.getY();
          updateVisibility();
          if (dragAnimator != null)
            {
              App.logger.log("onDragBegin: ");
              dragAnimator.dragBeginTime = TimeUtils.now();
            }
        }
      else if (event.getAction() == MotionEvent.ACTION_UP)
        {
          dragging = false;
          updateVisibility();
          if (dragAnimator != null)
            {
              int delta = y - dragStartY;
              App.logger.log("onDragEnd: " + delta);
              int height = dragAnimator.view.getHeight();
              // Target height is the current anchor height plus the signed delta; for example,
              // height 300 and a 40 px downward drag give 340, or 260 when reversed.
              dragAnimator.animateTo(delta * dragAnimator.direction + height);
            }
        }
      else if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
          if (dragAnimator != null)
            {
              int delta = y - dragStartY;
              App.logger.log("onDrag: " + delta);
              // follow the drag only after the minimal interval since the drag began
              if (TimeUtils.now() - dragAnimator.dragBeginTime > dragAnimator.minDragInterval)
                {
                  int height = dragAnimator.view.getHeight();
                  dragAnimator.animateTo(delta * dragAnimator.direction + height);
                }
            }
        }
      // Consuming every event keeps MOVE and UP events coming to this listener after DOWN.
      return true;
    }
  
  public final void prepareDragAnimation(View anchor, String tag, boolean reverse, int defaultValue,
      int minValue, int maxValue)
    {
      anchorTag = tag;
      anchorView = anchor;
      reversed = reverse;
      // stored height, limited to the allowed range
      int height = App.settingsPrefs.getInt(defaultValue, "hdlBr" + tag);
      // Clamp example: a stored 50 with range 100..400 becomes 100, and a stored 500 becomes 400.
      height = Math.min(Math.max(height, minValue), maxValue);
      DragAnimator newAnimator = new DragAnimator();
      newAnimator.view = anchor;
      newAnimator.direction = reverse ? -1 : 1;
      newAnimator.height = height;
      newAnimator.minHeight = minValue;
      newAnimator.maxHeight = maxValue;
      newAnimator.minDragInterval = 400;
      // A height of 0 means the anchor is not laid out yet and falls through to the stored height;
      // a laid-out anchor outside the range is first brought to the nearest bound instead.
      int current = anchor.getHeight();
      if (current > 0 && current < minValue)
        {
          newAnimator.animateTo(minValue);
        }
      else if (current > maxValue)
        {
          newAnimator.animateTo(maxValue);
        }
      else
        {
          newAnimator.animateTo(height);
        }
      heightAnimator = newAnimator;
      newAnimator.callback = new CallbackAdapter(24, this);
      dragAnimator = newAnimator;
    }
  
  public void setBackgroundColorInactive(int color)
    {
      inactiveColor = color;
    }
  
  public void setHeight(int height)
    {
      heightAnimator.animateTo(height);
    }
  
  public void setShowBorder(boolean show)
    {
      showBorder = show;
    }
  
  public final void updateVisibility()
    {
      // The bar is shown only while the anchor is VISIBLE, and at most one arrow appears: top when
      // not reversed, bottom when reversed, and neither when showBorder is false.
      boolean visible = anchorView != null && anchorView.getVisibility() == View.VISIBLE;
      boolean visibleTopArrow = visible && showBorder && !reversed;
      topArrow.setVisibility(visibleTopArrow ? View.VISIBLE : View.GONE);
      boolean visibleBottomArrow = visible && showBorder && reversed;
      bottomArrow.setVisibility(visibleBottomArrow ? View.VISIBLE : View.GONE);
      if (visible)
        {
          setVisibility(View.VISIBLE);
          if (dragging)
            {
              setBackgroundColor(activeColor);
              handleView.setBackgroundColor(activeColor);
              handleView.setImageDrawable(activeDrawable);
            }
          else
            {
              setBackgroundColor(inactiveColor);
              handleView.setBackgroundColor(inactiveColor);
              handleView.setImageDrawable(inactiveDrawable);
            }
        }
      else
        setVisibility(View.GONE);
    }
  
  @Override
  public final void onFinishInflate()
    {
      super.onFinishInflate();
      handleView = (ImageView)findViewById(2131297299);
      handleView.setOnTouchListener(this);
      topArrow = (ImageView)findViewById(2131297298);
      bottomArrow = (ImageView)findViewById(2131297300);
    }
}
