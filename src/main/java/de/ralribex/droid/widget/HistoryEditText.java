/*
 * Provides an auto-complete text field whose suggestions are a named history, persisted as the
 * property keys of a StoreItem in favoriteStore. The constructor reads the history name from the
 * first styled attribute, falling back to "History", and loads the existing keys into the adapter.
 * addToHistory changes only the in-memory adapter list. saveHistory writes that list back as keys
 * with empty values. With justLongestText set, entries that are case-insensitive prefixes of one
 * another collapse to the longest one.
 */
package de.ralribex.droid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.ArrayList;

import unnamed.App;
import unnamed.AttrIds2;
import unnamed.CollectionUtils;
import unnamed.ResourceArrayAdapter;
import unnamed.StoreItem;
import unnamed.StringUtils;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import unnamed.NullSafeCollections;

/**
 * class to provide editable item history combos
 */
public class HistoryEditText extends AppCompatAutoCompleteTextView
{
  /**
   * Switches addToHistory into prefix-collapsing mode instead of plain duplicate-free appending.
   */
  public boolean justLongestText;
  
  public final ResourceArrayAdapter adapter;
  
  public String historyName;
  
  public HistoryEditText(Context context, AttributeSet attrs)
    throws Exception
    {
      super(context, attrs, 0);
      if (attrs != null)
        {
          try (TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds2.TINT_ATTRS))
            {
              historyName = a.getString(0);
            }
        }
      // Suggestions appear after the first typed character.
      setThreshold(1);
      if (StringUtils.isEmpty(historyName))
        {
          historyName = "History";
        }
      ArrayList<String> items = new ArrayList<>();
      // The same name and type 10L are used again in saveHistory, so loading and saving address
      // the same StoreItem.
      StoreItem item = App.favoriteStore.storeHelper.findByName(historyName, 10L);
      if (item != null)
        {
          items.addAll(item.properties.keySet());
        }
      items.size();
      adapter = new ResourceArrayAdapter(2131493018, getContext(), items);
      setAdapter(adapter);
    }
  
  public final void addToHistory(String text)
    {
      if (justLongestText)
        {
          ArrayList<String> items = adapter.items;
          if (items != null && text != null)
            {
              // nothing to do if a known text already starts with this one
              boolean covered = false;
              for (String item : items)
                {
                  if (StringUtils.startsWithIgnoreCase(item, text))
                    {
                      covered = true;
                      break;
                    }
                }
              if (!covered)
                {
                  // drop the shorter texts this one starts with
                  for (String oldText : new ArrayList<>(items))
                    {
                      if (StringUtils.startsWithIgnoreCase(text, oldText))
                        {
                          items.remove(oldText);
                        }
                    }
                  items.add(text);
                }
            }
        }
      else if (!NullSafeCollections.contains(adapter.items, text))
        {
          adapter.addItem(text);
        }
      // Runs in both modes; it is needed here because the prefix branch edits adapter.items
      // directly rather than through addItem.
      adapter.notifyDataSetChanged();
    }
  
  public final void saveHistory()
    {
      StoreItem item = App.favoriteStore.storeHelper.findByName(historyName, 10L);
      if (item == null)
        {
          // A new item is created only when none with this name and type exists yet.
          item = new StoreItem(historyName, 10L);
        }
      for (String text : adapter.items)
        {
          // Saving only adds keys; properties already on a loaded item are not cleared first.
          item.putString(text, "");
        }
      App.favoriteStore.incrementChangeCount();
      App.favoriteStore.storeHelper.saveItem(item);
    }
  
  public void setJustLongestText(boolean set)
    {
      justLongestText = set;
    }
}
