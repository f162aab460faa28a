/*
 * Array adapter that shows each item's string form as HTML in a fixed-height TextView. It tracks
 * one selected position, which drives each row's background and text color. A filter works from a
 * copy of the items taken at construction, and sorting uses an alphanumeric comparator. The column
 * helpers size a GridView by measuring the longest item's text, deferring the work when the grid
 * has no width yet.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GridItemAdapter extends ArrayAdapter {
   public GridItemAdapter(int layoutResourceId, int gravity, Context context, Object[] objects) {
      // The adapter gets its own mutable list, so adding, removing and filtering leave the
      // caller's array alone. originalItems is a second, separate copy handed to the filter.
      super(context, layoutResourceId, new ArrayList(Arrays.asList(objects)));
      this.htmlEnabled = true;
      this.textSizeRes = 2131165360;
      this.selectedPosition = 0;
      this.gravity = gravity;
      this.rowHeight = App.settingsStore.dpToPx(36.0F);
      this.padding = App.settingsStore.dpToPx(4.0F);
      this.originalItems = new ArrayList(Arrays.asList(objects));
   }

   public final void setSelectedPosition(int selectedPosition) {
      this.selectedPosition = selectedPosition;
      this.notifyDataSetChanged();
   }

   @Override
   public void clear() {
      super.clear();
      // -1 means no selection: getSelectedItem returns null and no row is styled as selected.
      this.selectedPosition = -1;
   }

   public void updateColumns(GridView gridView, List items) {
      // A null or empty list gives one column. The grid is re-laid out only when the column count
      // actually changes.
      int columns = NullSafeCollections.isNullOrEmpty(items) ? 1 : this.computeColumnCount(gridView.getWidth(), items);
      if (gridView.getNumColumns() != columns) {
         gridView.setNumColumns(columns);
         gridView.requestLayout();
      }

   }

   public final ArrayList getAllItems() {
      ArrayList items = new ArrayList(this.getCount());
      if (!this.isEmpty()) {
         for(int i = 0; i < this.getCount(); ++i) {
            items.add(this.getItem(i));
         }
      }

      return items;
   }

   public final Object getSelectedItem() {
      return this.selectedPosition >= 0 && this.selectedPosition < this.getCount() ? super.getItem(this.selectedPosition) : null;
   }

   @Override
   public final Filter getFilter() {
      // Built once and reused, always seeded with the construction-time copy rather than later
      // additions.
      if (this.filter == null) {
         this.filter = new ArrayAdapterFilter(this, this.originalItems);
      }

      return (Filter)this.filter;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      TextView result = this.prepareItemView(position, convertView, parent);
      Object item = this.getItem(position);
      // The string form becomes the tag and, since htmlEnabled is final and true, is always parsed
      // as markup.
      String item_text = String.valueOf(item);
      result.setTag(item_text);
      if (this.htmlEnabled) {
         result.setText(Html.fromHtml(item_text));
      } else {
         result.setText(item_text);
      }

      this.applyItemStyle(result, position);
      result.setPadding(this.padding, 0, this.padding, 0);
      return result;
   }

   public final TextView prepareItemView(int position, View convertView, ViewGroup parent) {
      // A recycled or freshly inflated view may carry other layout params, so full width and
      // rowHeight (36dp) are forced here.
      TextView view = (TextView)super.getView(position, convertView, parent);
      ViewGroup.LayoutParams lp = view.getLayoutParams();
      if (lp == null) {
         lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.rowHeight);
      } else {
         lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
         lp.height = this.rowHeight;
      }

      view.setLayoutParams(lp);
      view.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.settingsStore.dimenToSp(this.textSizeRes));
      // Center is the default; a positive gravity from the constructor overrides it, so 0 keeps
      // text centered.
      view.setGravity(Gravity.CENTER);
      if (this.gravity > 0) {
         view.setGravity(this.gravity);
      }

      return view;
   }

   /**
    * Matches with String.equals, so items that are not Strings never match.
    */
   public final boolean containsItem(String item) {
      if (item != null) {
         for(int i = 0; i < this.getCount(); ++i) {
            if (item.equals(this.getItem(i))) {
               return true;
            }
         }
      }

      return false;
   }

   public void applyItemStyle(TextView view, int position) {
      boolean isSelected = position == this.selectedPosition;
      view.setBackground(DrawableFactory.createGroupBackground(isSelected ? 3 : 6));
      view.setTextColor(ThemeHelper.getTextColor(isSelected));
   }

   /**
    * Selects the first equal item, or -1 for a null or absent item. Unlike setSelectedPosition, it
    * does not call notifyDataSetChanged.
    */
   public final void selectItem(Object item) {
      this.selectedPosition = -1;
      if (item != null) {
         for(int i = 0; i < this.getCount(); ++i) {
            if (item.equals(this.getItem(i))) {
               this.selectedPosition = i;
               break;
            }
         }
      }

   }

   public final void sortItems() {
      if (this.comparator == null) {
         this.comparator = new AlphanumericComparator(true);
      }

      super.sort(this.comparator);
   }

   // fits as many columns as the longest item allows
   public final int computeColumnCount(int viewWidth, List items) {
      if (viewWidth <= 0 || NullSafeCollections.isNullOrEmpty(items)) {
         return 1;
      } else {
         // Starting from "W" gives a nonzero width even for all-empty or one-character texts. Only
         // a strictly longer text replaces it, so the first of equally long items wins.
         int maxItemLen = 1;
         String longestItem = "W";

         // Every item must be a String, or the cast fails here.
         for(String text : (List<String>)items) {
            if (text.length() > maxItemLen) {
               maxItemLen = text.length();
               longestItem = text;
            }
         }

         // A detached row with the real text size and no padding is measured with UNSPECIFIED
         // specs (0, 0) to get the text's natural single-line width.
         TextView view = this.prepareItemView(0, (View)null, (ViewGroup)null);
         view.setLines(1);
         view.setPadding(0, 0, 0, 0);
         view.setText(longestItem);
         view.measure(0, 0);
         // Each column needs the text width plus 16dp. For example, a 1080px grid with a 200px
         // text and 16dp = 48px gives 1080 / 248 = 4 columns, then capped by the item count and
         // raised to at least 1.
         int divider = view.getMeasuredWidth() + App.settingsStore.dpToPx(16.0F);
         return Math.max(Math.min(viewWidth / divider, items.size()), 1);
      }
   }

   public final void updateColumnsWhenReady(GridView gridView, ArrayList items) {
      TaskRunnable runner = new TaskRunnable(this, gridView, items, 4);
      // With a known width the count is computed now. Otherwise delayedRunner is created on first
      // need around this call's runner and rescheduled on later calls.
      if (gridView.getWidth() > 0) {
         ((Runnable)runner).run();
      } else {
         if (this.delayedRunner == null) {
            this.delayedRunner = new ChordSheetView((Runnable)runner, 50);
         }

         this.delayedRunner.schedule();
      }

   }

   public AlphanumericComparator comparator;
   public ArrayAdapterFilter filter;
   public ChordSheetView delayedRunner;
   public final boolean htmlEnabled;
   public int textSizeRes;
   public int selectedPosition;
   public final int gravity;
   public int rowHeight;
   public final int padding;
   public final ArrayList originalItems;
}
