/*
 * Provides a themed spinner bound to a SpinnerModel. setSpinnerModel builds a
 * ManagedSpinnerAdapter from the model's items and installs it. setAdapter clamps the model's
 * selected index to the item count and sets the selection while the listener is detached.
 * onItemSelected restyles the displayed item view and passes selections on to the model, except
 * that the first call after each setAdapter only sets the ignoreSelection flag. refresh and
 * refreshItems re-read the selection, background and items from the model. A model must be set
 * before setAdapter runs, because setAdapter reads its selected index.
 */
package de.ralribex.droid.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.Arrays;

import unnamed.App;
import unnamed.BaseActivity;
import unnamed.CollectionUtils;
import unnamed.ManagedSpinnerAdapter;
import unnamed.MenuItemView;
import unnamed.MenuItemInfo;
import unnamed.Refreshable;
import unnamed.SpinnerModel;
import unnamed.TaggedHolder;
import unnamed.ThemedSpinner;
import unnamed.CollectionUtil;

/**
 * UI component for a model spinner
 */
@SuppressWarnings("deprecation")
public class ManagedSpinner extends ThemedSpinner implements AdapterView.OnItemSelectedListener, Refreshable, MenuItemView
{
  /**
   * Holder for the attached menu item info; isVisible and refresh consult it.
   */
  public TaggedHolder menuItemInfo;
  
  public boolean useAltBackground;
  
  public SpinnerModel spinnerModel;
  
  public ManagedSpinnerAdapter spinnerAdapter;
  
  /**
   * A null styling field leaves the displayed item as inflated.
   */
  public Integer itemBackgroundColor;
  
  public Integer itemTextColor;
  
  public Integer itemTextSize;
  
  public Integer itemPaddingHorizontal;
  
  public BaseActivity activity;
  
  public int spinnerItemResId;
  
  /**
   * Despite the name, false means the next onItemSelected call is dropped; setAdapter resets it,
   * and once it is true, selections reach the model.
   */
  public boolean ignoreSelection;
  
  /**
   * @param context of the current activity
   * @param attributeSet to use
   */
  public ManagedSpinner(Context context, AttributeSet attributeSet)
    {
      super(context, attributeSet);
      activity = (BaseActivity)getContext();
      spinnerItemResId = 2131493206;
    }
  
  /**
   * This constructor sets activity and the item layout like the two-argument constructor.
   */
  public ManagedSpinner(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
      // defStyleAttr is not passed on; this constructor calls the two-argument superclass
      // constructor.
      super(context, attributeSet);
      activity = (BaseActivity)getContext();
      spinnerItemResId = 2131493206;
    }
  
  private Drawable getBackgroundDrawable()
    {
      // The useAltBackground flag picks one of two drawables.
      return useAltBackground ? App.settingsStore.getDrawableById(2131231600)
          : App.settingsStore.getDrawableById(2131231599);
    }
  
  private int getSpinnerItemResId()
    {
      return spinnerItemResId;
    }
  
  @Override
  public final void onResume()
    {
      //no action taken on event
    }
  
  @Override
  public final void onPause()
    {
      //no action taken on event
    }
  
  public SpinnerModel getSpinnerModel()
    {
      return spinnerModel;
    }
  
  /**
   * @return the selected item or an empty string
   */
  public String getText()
    {
      // Returns an empty string, never null, when there is no model or no selected text.
      if (spinnerModel != null)
        {
          String text = spinnerModel.getSelectedText();
          if (text != null)
            {
              return text;
            }
        }
      return "";
    }
  
  /**
   * @return the textSize
   */
  public Integer getTextSize()
    {
      if (itemTextSize == null)
        {
          // The default comes from a dimension resource converted to sp, rounded, and cached in
          // the field.
          itemTextSize = Math.round(App.settingsStore.dimenToSp(2131165359));
        }
      return itemTextSize;
    }
  
  @Override
  public final boolean isVisible()
    {
      // The view is visible unless an attached MenuItemInfo reports that it is not.
      if (menuItemInfo != null)
        {
          MenuItemInfo info = (MenuItemInfo)menuItemInfo.info;
          if (info != null && !info.isVisible())
            {
              return false;
            }
        }
      return true;
    }
  
  @Override
  public final void onDestroy()
    {
      //no action taken
    }
  
  @Override
  public final void onItemSelected(AdapterView<?> adapter, View view, int position, long id)
    {
      // Child 0 is the view showing the current selection; the casts below assume the item
      // layout's root is a TextView.
      if (adapter.getChildCount() > 0)
        {
          if (itemBackgroundColor != null)
            {
              adapter.getChildAt(0).setBackgroundColor(itemBackgroundColor);
            }
          if (itemTextColor != null)
            {
              ((TextView)adapter.getChildAt(0)).setTextColor(itemTextColor);
            }
          if (itemTextSize != null)
            {
              ((TextView)adapter.getChildAt(0)).setTextSize(itemTextSize);
            }
          if (ignoreSelection)
            {
              if (spinnerModel != null)
                {
                  spinnerModel.select(position);
                }
            }
          else
            {
              ignoreSelection = true;
            }
        }
    }
  
  @Override
  public final void onNothingSelected(AdapterView<?> adapter)
    {
      // do nothing as the spinnerModel is expected to always have a selection
    }
  
  @Override
  public final void refresh()
    {
      // Does nothing until a model is set.
      if (spinnerModel == null)
        {
          return;
        }
      setBackground(getBackgroundDrawable());
      if (menuItemInfo != null)
        {
          menuItemInfo.updateVisibility();
        }
      setSelection(spinnerModel.getSelectedIndex());
      invalidate();
    }
  
  public final void refreshItems()
    {
      // The list is cleared and refilled in place; notifications are sent only when the adapter's
      // notifyOnChange is set.
      spinnerAdapter.items.clear();
      if (spinnerAdapter.notifyOnChange)
        {
          spinnerAdapter.notifyDataSetChanged();
        }
      spinnerAdapter.items.addAll(Arrays.asList(spinnerModel.getItems()));
      if (spinnerAdapter.notifyOnChange)
        {
          spinnerAdapter.notifyDataSetChanged();
        }
      invalidate();
    }
  
  @Override
  public void setAdapter(SpinnerAdapter adapter)
    {
      // The listener is removed while the adapter is swapped and the selection is set, and the
      // flag is reset so that the next onItemSelected call only re-arms it.
      ignoreSelection = false;
      super.setOnItemSelectedListener(null);
      super.setAdapter(adapter);
      int count = adapter.getCount();
      // Clamp example: with 3 items, a model index of 5 becomes 2 and -1 becomes 0; with no items
      // it becomes -1.
      int selected = spinnerModel.getSelectedIndex();
      if (count <= 0)
        {
          selected = -1;
        }
      else if (selected < 0)
        {
          selected = 0;
        }
      else if (selected >= count)
        {
          selected = count - 1;
        }
      setSelection(selected);
      super.setOnItemSelectedListener(this);
      invalidate();
    }
  
  @Override
  public void setBackgroundColor(int color)
    {
      // Also remembered so that onItemSelected can repaint the displayed item with it.
      itemBackgroundColor = color;
      super.setBackgroundColor(color);
    }
  
  public void setBackgroundUse(boolean alternative)
    {
      useAltBackground = alternative;
      // Switches the item layout whatever the flag value; the layout only reaches adapters built
      // later by setSpinnerModel.
      spinnerItemResId = 2131493205;
      setBackground(getBackgroundDrawable());
    }
  
  /**
   * @param itemPaddingHorizontal to set
   */
  public void setItemPaddingHorizontal(Integer itemPaddingHorizontal)
    {
      this.itemPaddingHorizontal = itemPaddingHorizontal;
    }
  
  @Override
  public void setMenuItemInfo(MenuItemInfo info)
    {
      menuItemInfo = TaggedHolder.attach(this, menuItemInfo, info);
    }
  
  public void setSilent(boolean silent)
    {
      // While silent, selections neither restyle the item nor reach the model.
      super.setOnItemSelectedListener(silent ? null : this);
    }
  
  /**
   * @param itemResId the itemResId to set
   */
  public void setSpinnerItemResId(int itemResId)
    {
      // Takes effect for the adapter built by the next setSpinnerModel call.
      spinnerItemResId = itemResId;
    }
  
  public void setSpinnerModel(SpinnerModel spinnerModel)
    {
      this.spinnerModel = spinnerModel;
      // The adapter is built from the new model's items using the current item layout, and
      // installing it runs the clamped selection in setAdapter.
      spinnerAdapter = new ManagedSpinnerAdapter(this, activity,
          getSpinnerItemResId(),
          CollectionUtil.toList(this.spinnerModel.getItems()));
      setAdapter(spinnerAdapter);
    }
  
  public void setTextColor(int color)
    {
      itemTextColor = color;
    }
  
  /**
   * @param textSize the textSize to set
   */
  public void setTextSize(Integer textSize)
    {
      itemTextSize = textSize;
    }
}
