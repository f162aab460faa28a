/*
 * Provides a vertical compound view for editing a list of strings: a title, a list, and add and
 * delete buttons. Button clicks pass the view id to accepts, which acts as the action key. Add
 * opens an input dialog whose ListItemCallback receives the result. Delete removes the selected
 * item and, when a listener is set, updates the KeyedItemEditor behind it, then calls updateView.
 * updateView scrolls to the selection, enables delete only when something is selected, and shows
 * the title text or, failing that, the title resource.
 */
package de.ralribex.droid.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import unnamed.ActionHandler;
import unnamed.BaseActivity;
import unnamed.AppNavigator;
import unnamed.ItemClickListener;
import unnamed.KeyedItemEditor;
import unnamed.ListAdapterBase;
import unnamed.ListItemCallback;
import unnamed.ListListener;
import unnamed.ListListenerAdapter;
import unnamed.ListViewUtils;

/**
 * UI component for maintaining a list of string
 */
@SuppressWarnings("deprecation")
public class ListMaintainableCC extends LinearLayout implements ActionHandler, View.OnClickListener
{
  /**
   * Passed to the input dialog opened by the add action.
   */
  public InputFilter[] inputFilters;
  
  /**
   * accepts treats it as a ListListenerAdapter whose target is a KeyedItemEditor; any other
   * listener type causes a ClassCastException when deleting.
   */
  public ListListener listListener;
  
  public final View deleteButton;
  
  public String title;
  
  public final ListView listView;
  
  /**
   * Used for the dialog title and as the view title whenever the title text is null.
   */
  public int titleResId;
  
  public final TextView titleView;
  
  public final BaseActivity activity;
  
  public final ListAdapterBase adapter;
  
  /**
   * @param context of the current activity
   * @param attributeSet to use
   */
  public ListMaintainableCC(Context context, AttributeSet attributeSet)
    {
      super(context, attributeSet);
      // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
      activity = (BaseActivity)context;
      setOrientation(LinearLayout.VERTICAL);
      setGravity(Gravity.CENTER_VERTICAL);
      setClickable(true);
      LayoutInflater li = (LayoutInflater)getContext().getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);
      li.inflate(2131493036, this, true);
      // find title reference
      titleView = (TextView)findViewById(2131298596);
      titleResId = 2131820577;
      // add listener for new button
      View addButton = findViewById(2131296353);
      addButton.setOnClickListener(this);
      // add listener for remove button
      deleteButton = findViewById(2131296953);
      deleteButton.setOnClickListener(this);
      listView = (ListView)findViewById(2131297478);
      adapter = new ListAdapterBase(getContext(),
          2131493025,
          new ArrayList<String>());
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new ItemClickListener(11, this));
    }
  
  @Override
  public final boolean accepts(final int actionKey)
    {
      // This key is the add button's id, so a click on it and a direct call take the same path.
      if (actionKey == 2131296353)
        {
          // ask for a new item
          AppNavigator.showInputDialog(activity, titleResId, 2131821299, "",
              inputFilters, new ListItemCallback(0, this));
          return true;
        }
      // Ids other than add and delete return false, so callers can let another handler try them.
      if (actionKey != 2131296953)
        {
          return false;
        }
      if (adapter.hasSelection())
        {
          // The old index is captured before removal and reselected afterwards; removing index 2
          // of 5 entries selects the entry that moved up into index 2.
          int selectedPosition = adapter.selectedPosition;
          String selectedItem = (String)adapter.getSelectedItem();
          if (selectedItem != null)
            {
              if (listListener != null)
                {
                  // let the listener forget the removed item
                  KeyedItemEditor editor = (KeyedItemEditor)((ListListenerAdapter)listListener).target;
                  ((TreeMap)editor.itemMap).remove(selectedItem);
                  editor.selectedKey = null;
                  editor.updateView();
                }
              adapter.removeItem(selectedItem);
              adapter.selectPosition(selectedPosition);
              adapter.notifyDataSetChanged();
              if (listListener != null)
                {
                  // pass the new selection on to the listener
                  String newSelection = (String)adapter.getSelectedItem();
                  KeyedItemEditor editor = (KeyedItemEditor)((ListListenerAdapter)listListener).target;
                  // The editor saves its state before its selected key is replaced with the
                  // adapter's new selection.
                  editor.saveSelection();
                  editor.selectedKey = newSelection;
                  editor.updateView();
                }
              updateView();
            }
        }
      // The delete key counts as handled even when nothing is selected.
      return true;
    }
  
  /**
   * @return the items
   */
  public List<String> getItems()
    {
      // Returns a copy, so callers cannot change the adapter's list through it.
      return new ArrayList<>(adapter.items);
    }
  
  @Override
  public final void onClick(View v)
    {
      // Button ids are used directly as action keys.
      accepts(v.getId());
    }
  
  /**
   * shows the selection, enables the remove button and sets the title
   */
  public final void updateView()
    {
      // Returns without doing anything when the list view has not been found.
      if (listView == null)
        {
          return;
        }
      if (adapter.hasSelection())
        {
          ListViewUtils.scrollToPosition(listView, adapter.selectedPosition, false);
        }
      deleteButton.setEnabled(adapter.hasSelection());
      if (title != null)
        {
          titleView.setText(title);
        }
      else
        {
          titleView.setText(titleResId);
        }
    }
  
  /**
   * @param inputFilters the inputFilters to set
   */
  public void setInputFilters(InputFilter[] inputFilters)
    {
      this.inputFilters = inputFilters;
    }
  
  /**
   * @param items the items to set
   */
  public void setItems(List<String> items)
    {
      // Clears first, so a null argument leaves the list empty.
      adapter.clearItems();
      if (items != null)
        {
          // selectedPosition is set to getCount() as read before the new items are added;
          // refreshSelection then runs on the filled list.
          adapter.selectedPosition = adapter.getCount();
          adapter.items.addAll(items);
          if (adapter.notifyOnChange)
            {
              adapter.notifyDataSetChanged();
            }
        }
      // The final notify runs whether or not notifyOnChange already triggered one.
      adapter.refreshSelection();
      adapter.notifyDataSetChanged();
    }
  
  /**
   * @param listListener the listListener to set
   */
  public void setListListener(ListListener listListener)
    {
      this.listListener = listListener;
    }
  
  public void setSelection(int index)
    {
      adapter.selectPosition(index);
    }
  
  /**
   * @param title the title to set
   */
  public void setTitle(String title)
    {
      this.title = title;
      // Title text set here takes precedence over titleResId in updateView.
      titleView.setText(title);
    }
  
  /**
   * @param resId the titleResId to set
   */
  public void setTitleResId(int resId)
    {
      titleResId = resId;
      titleView.setText(resId);
    }
  
  public void setSelection(String item)
    {
      adapter.selectItem(item);
    }
}
