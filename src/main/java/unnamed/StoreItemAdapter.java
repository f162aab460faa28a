/*
 * Feeds store items to an Android list, keeping the full list in items while the ArrayAdapter
 * holds the sorted and possibly text-filtered rows that are shown. update and setItems replace the
 * content, sort it with sortComparator, run the search filter again and re-sort; resort and
 * notifyDataSetChanged keep the selection and the section indexer in step with the shown rows.
 * Selection has two modes: choice mode 1 tracks one selectedPosition and mode 2 marks rows in
 * checkedItems, and both use positions in the shown rows. getView builds or reuses row views whose
 * layout, alignment and check indicator depend on the mode and the sort field.
 */
package unnamed;

import de.bravitro.droid.R;

import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class StoreItemAdapter extends ArrayAdapter implements SectionIndexer {

   /**
    * Full unfiltered list that the filter searches; getItem and getCount read the adapter's own
    * list of shown rows instead.
    */
   public List items;
   public final int textColor;
   public final StoreGroup groupBy;
   public final Drawable checkIcon;
   public final SimpleDateFormat dateFormat;
   public final LayoutInflater inflater;
   public final StoreItemSectionIndexer sectionIndexer;
   /**
    * -1 means no row is selected.
    */
   public int selectedPosition;
   /**
    * Keys are shown positions. Unchecking deletes the key, so size equals the number of checked
    * rows.
    */
   public final SparseBooleanArray checkedItems;
   /**
    * null means getView follows the app's syncSettings flag.
    */
   public Boolean showDetails;
   public boolean showSubtitle;
   /**
    * 1 is single choice through selectedPosition, 2 is multiple choice through checkedItems.
    */
   public int choiceMode;
   /**
    * Created on the first getFilter call and kept; it is pointed at items again whenever that list
    * is replaced.
    */
   public TextMatchFilter listFilter;
   public EntryComparator sortComparator;
   /**
    * Last search text applied; update runs the filter again when this or the item list changes.
    */
   public Editable filterText;
   /**
    * Sorts category names for subtitles, created on first use.
    */
   public AlphanumericComparator spanCache;
   public AbstractStoreItemListActivity selectionListener;
   public AbstractStoreItemListActivity secondaryListener;
   /** The category names the items of the last setItems carry; filtering needs two or more. */
   public final HashSet categories = new HashSet();


   public StoreItemAdapter(BaseActivity activity, StoreGroup groupBy) {
      // Starts with no shown rows; content arrives through update or setItems.
      super(activity, 2131493033, new ArrayList());
      this.choiceMode = 1;
      this.items = new ArrayList();
      this.checkedItems = new SparseBooleanArray();
      this.inflater = LayoutInflater.from(activity);
      this.textColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView);
      ThemeDrawables colors = App.settingsStore;
      this.checkIcon = colors.getTintedDrawable(2131231334, colors.context.getColor(2131101410));
      this.dateFormat = new SimpleDateFormat("MMM yyyy", LanguageUtils.getAppLocale());
      this.sectionIndexer = new StoreItemSectionIndexer(this);
      // The indexer starts on the full list and is switched to a copy of the shown rows at each
      // notifyDataSetChanged.
      this.sectionIndexer.itemList = (ArrayList) this.items;
      this.groupBy = groupBy;
      // Subtitles are only used when items are grouped by store.
      this.showSubtitle = groupBy != null && groupBy != StoreGroup.NO_STORE_GROUP;
   }

   @Override
   public final void clear() {
      // Positions mean nothing once the rows are gone, so the selection is reset first. Only the
      // shown rows are cleared; items is left as it is.
      this.selectedPosition = -1;
      this.checkedItems.clear();
      super.clear();
   }

   /**
    * Inflates a row for the current choice mode and caches its child views in the holder stored as
    * the view tag, which getView reads back when it reuses a view.
    */
   public View createViewHolder(StoreItemViewHolder holder) {
      int layout;
      // Mode 2 has its own layout, and getView expects that layout's title to be a
      // CheckedTextView.
      if (this.choiceMode == 2) {
         layout = 2131493034;
      } else {
         layout = 2131493033;
      }

      View view = this.inflater.inflate(layout, null);
      view.setTag(holder);
      holder.container = (ViewGroup) view.findViewById(2131297684);
      holder.title = (TextView) view.findViewById(android.R.id.text1);
      holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
      holder.title.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
      int color = this.textColor;
      holder.title.setTextColor(color);
      holder.icon = (ImageView) view.findViewById(2131297151);
      holder.icon.setImageDrawable(this.checkIcon);
      holder.source = (TextView) view.findViewById(2131297383);
      holder.source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      holder.source.setTypeface(null, android.graphics.Typeface.NORMAL);
      holder.source.setTextColor(color);
      holder.details = (TextView) view.findViewById(2131296968);
      holder.details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
      holder.details.setTypeface(null, android.graphics.Typeface.NORMAL);
      holder.details.setTextColor(color);
      TextView subtitle = (TextView) view.findViewById(2131296659);
      holder.subtitle = subtitle;
      if (this.showSubtitle) {
         subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
         holder.subtitle.setTypeface(null, android.graphics.Typeface.NORMAL);
         holder.subtitle.setTextColor(color);
      } else {
         // Without subtitles the view is taken out of the layout, not just hidden.
         subtitle.setVisibility(View.GONE);
      }

      // Source, details and subtitle are drawn at 70% opacity under the title.
      holder.source.setAlpha(0.7F);
      holder.details.setAlpha(0.7F);
      holder.subtitle.setAlpha(0.7F);
      return view;
   }

   public String getDetailText(Schedulable item) {
      // Sort field 2 shows only the end time; 3 shows the start time, or the end time when there
      // is no start; any other field shows start and end in parentheses, with the start part left
      // out when there is no start.
      int sortOrder = StringFormat2.toOrdinal(this.getSortBy());
      if (sortOrder != 2) {
         if (sortOrder != 3) {
            StringBuilder builder = new StringBuilder("(");
            if (item.getStartTime() != null) {
               builder.append(this.getContext().getString(2131823443));
               builder.append(": ");
               builder.append(TimeUtils.formatDateTime(item.getStartTime()));
               builder.append(" - ");
            }

            return builder.append(this.getContext().getString(2131820900)).append(": ")
                  .append(TimeUtils.formatDateTime(item.getEndTime())).append(")").toString();
         }

         return new StringBuilder().append(this.getContext().getString(2131823443)).append(": ")
               .append(TimeUtils.formatDateTime(item.getStartTime() != null ? item.getStartTime() : item.getEndTime())).toString();
      }

      return this.getContext().getString(2131820900) + ": " + TimeUtils.formatDateTime(item.getEndTime());
   }

   public final Schedulable getSelectedItem() {
      if (this.choiceMode == 1) {
         int position = this.selectedPosition;
         // Returns null when selectedPosition lies outside the shown rows, -1 included.
         if (position >= 0 && position < this.getCount()) {
            return (Schedulable) this.getItem(this.selectedPosition);
         }

         return null;
      }

      SparseBooleanArray checked = this.checkedItems;
      if (checked.size() > 0) {
         if (checked.size() > 1) {
            App.logger.warn("getSelectedItem 1 as there are Multiple items checked");
         }

         // Keys are kept in ascending order, so with several rows checked the lowest position
         // wins.
         return (Schedulable) this.getItem(checked.keyAt(0));
      }

      App.logger.warn("Can't getSelectedItem, as there are no items checked");
      return null;
   }

   public final ArrayList getSelectedItems() {
      ArrayList list = new ArrayList();
      if (this.choiceMode != 1) {
         SparseBooleanArray checked = this.checkedItems;
         for (int index = 0; index < checked.size(); index++) {
            // Skips entries set to false and positions past the shown rows, which can remain after
            // filtering shrinks the list.
            if (checked.valueAt(index) && NullSafeCollections.isValidIndex(this.getCount(), checked.keyAt(index))) {
               list.add((Schedulable) this.getItem(checked.keyAt(index)));
            }
         }

         return list;
      }

      Schedulable selected = this.getSelectedItem();
      if (selected != null) {
         list.add(selected);
      }

      return list;
   }

   @Override
   public final Filter getFilter() {
      if (this.listFilter == null) {
         List source = this.items;
         App.favoriteStore.getClass();
         StoreGroup group = this.groupBy;
         TextMatchFilter filter;
         // Grouping that passes hasFileExtension gets the caching filter with an empty name cache;
         // any other grouping gets a plain text filter.
         if (StoreDatabase.hasFileExtension(group)) {
            CachedLabelAdapter cachedFilter = new CachedLabelAdapter(this, source);
            filter = cachedFilter;
            cachedFilter.song = group;
            cachedFilter.nameCache = new HashMap();
         } else {
            filter = new TextMatchFilter(this, source);
         }

         this.listFilter = filter;
      }

      TextMatchFilter filter = this.listFilter;
      List source = this.items;
      // Results cached for a replaced list no longer apply, so they are dropped.
      if (filter.items != source) {
         filter.items = source;
         filter.lastResults = null;
      }

      boolean ignoreCase = AppModels.appModel.ignoreCase;
      MenuBuilder2 matcher = filter.matcher;
      // When the app's ignore-case flag changes, the stored query is applied again so the matcher
      // is rebuilt with the new setting.
      if (matcher.ignoreCase != ignoreCase) {
         matcher.ignoreCase = ignoreCase;
         matcher.setQuery((String) matcher.data);
      }

      return this.listFilter;
   }

   @Override
   public final long getItemId(int position) {
      // The id is the position, so ids change whenever rows are sorted or filtered.
      return position;
   }

   @Override
   public final int getPositionForSection(int section) {
      return this.sectionIndexer.getPositionForSection(section);
   }

   @Override
   public final int getSectionForPosition(int position) {
      return this.sectionIndexer.getSectionForPosition(position);
   }

   @Override
   public final Object[] getSections() {
      return this.sectionIndexer.getSections();
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // Under sort field 2 the row is mirrored: the title goes right and source and details go
      // left.
      boolean alignRight = this.getSortBy() == 2;

      View view;
      if (convertView != null) {
         TextView title = ((StoreItemViewHolder) convertView.getTag()).title;
         int mode = this.choiceMode;
         // A recycled view only fits if its title view matches the current choice mode.
         if (mode == 1 && title instanceof CheckedTextView || mode == 2 && !(title instanceof CheckedTextView)) {
            view = null;
         } else {
            view = convertView;
         }
      } else {
         view = convertView;
      }

      StoreItemViewHolder holder;
      if (view == null) {
         holder = new StoreItemViewHolder();
         view = this.createViewHolder(holder);
      } else {
         holder = (StoreItemViewHolder) view.getTag();
      }

      Schedulable item = (Schedulable) this.getItem(position);
      if (item != null) {
         holder.title.setText(item.getName());
         // Sort 2 aligns titles to the right.
         holder.title.setGravity((alignRight ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
         if (this.choiceMode == 2) {
            // 6 and 5 are TEXT_ALIGNMENT_VIEW_END and TEXT_ALIGNMENT_VIEW_START; right-aligned
            // titles are cut at the start so their end stays readable.
            holder.title.setTextAlignment(alignRight ? 6 : 5);
            holder.title.setEllipsize(alignRight ? TextUtils.TruncateAt.START : TextUtils.TruncateAt.END);
            // The check indicator goes to the right slot (index 2) for right-aligned titles and to
            // the left slot (index 0) otherwise. The drawable from the other slot is moved across,
            // and the theme's multiple-choice indicator is looked up only when there is none;
            // setting all four slots empties the old side.
            Drawable[] drawables = holder.title.getCompoundDrawables();
            if (alignRight) {
               if (drawables != null && drawables[2] == null) {
                  Drawable indicator = drawables[0];
                  if (indicator == null) {
                     ThemeDrawables colors = App.settingsStore;
                     colors.getClass();
                     TypedValue value = new TypedValue();
                     colors.context.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, value, true);
                     indicator = colors.getDrawableById(value.resourceId);
                  }

                  holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, indicator, null);
               }
            } else if (drawables != null && drawables[0] == null) {
               Drawable indicator = drawables[2];
               if (indicator == null) {
                  ThemeDrawables colors = App.settingsStore;
                  colors.getClass();
                  TypedValue value = new TypedValue();
                  colors.context.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, value, true);
                  indicator = colors.getDrawableById(value.resourceId);
               }

               holder.title.setCompoundDrawablesWithIntrinsicBounds(indicator, null, null, null);
            }
         }

         if (item.isLocked()) {
            // The lock icon moves to index 0 for right-aligned rows and to index 1 otherwise, and
            // the layout is touched only when the icon is on the wrong side.
            int iconIndex = holder.container.indexOfChild(holder.icon);
            if (alignRight && iconIndex == 1) {
               holder.container.removeView(holder.icon);
               holder.container.addView(holder.icon, 0);
               holder.container.requestLayout();
            } else if (!alignRight && iconIndex == 0) {
               holder.container.removeView(holder.icon);
               holder.container.addView(holder.icon, 1);
               holder.container.requestLayout();
            }

            holder.icon.setVisibility(View.VISIBLE);
         } else {
            holder.icon.setVisibility(View.GONE);
         }

         // Only the selected row in mode 1 gets the accent border; mode 2 shows selection through
         // the check mark.
         view.setBackground(this.selectedPosition == position && this.choiceMode == 1
               ? DrawableFactory.createBorderedAccentDrawable(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorGradientEnd))
               : DrawableFactory.createGroupBackground(2));
         int color = ThemeHelper.getDefaultTextColor();
         holder.title.setTextColor(color);
         String sourceName;
         // Only StoreItem rows carry a source name; other rows hide the source view.
         if (item instanceof StoreItem) {
            sourceName = ((StoreItem) item).sourceName;
         } else {
            sourceName = null;
         }

         TextView sourceView = holder.source;
         if (StringUtils.isNotBlank(sourceName)) {
            sourceView.setText(sourceName);
            holder.source.setTextColor(color);
            holder.source.setGravity((alignRight ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
            holder.source.setVisibility(View.VISIBLE);
         } else {
            sourceView.setVisibility(View.GONE);
         }

         Boolean details = this.showDetails;
         boolean detailsShown = details != null ? details.booleanValue() : AppModels.appModel.syncSettings;
         TextView detailsView = holder.details;
         if (detailsShown) {
            detailsView.setText(this.getDetailText(item));
            holder.details.setTextColor(color);
            holder.details.setGravity((alignRight ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
            holder.details.setEllipsize(alignRight ? TextUtils.TruncateAt.END : TextUtils.TruncateAt.START);
            holder.details.setVisibility(View.VISIBLE);
         } else {
            detailsView.setVisibility(View.GONE);
         }

         if (this.choiceMode == 2) {
            ((CheckedTextView) holder.title).setChecked(this.checkedItems.get(position));
         }

         if (this.showSubtitle) {
            CategoryList category;
            String subtitle;
            // Category subtitles need the app's drumMachineSettings flag. Names are sorted
            // alphanumerically and joined with three spaces.
            if (AppModels.appModel.drumMachineSettings && (category = ((StoreItem) item).getCategory()) != null) {
               if (this.spanCache == null) {
                  this.spanCache = new AlphanumericComparator(true);
               }

               subtitle = CategoryTreeBuilder.concat("   ", CategoryTreeBuilder.toSortedNames(category, this.spanCache));
            } else {
               subtitle = null;
            }

            TextView subtitleView = holder.subtitle;
            if (StringUtils.isNotBlank(subtitle)) {
               subtitleView.setText(subtitle);
               holder.subtitle.setTextColor(color);
               holder.subtitle.setVisibility(View.VISIBLE);
               return view;
            }

            subtitleView.setVisibility(View.GONE);
         }
      }

      return view;
   }

   public String getSubtitle(Schedulable item) {
      return "";
   }

   public final int getSortBy() {
      EntryComparator comparator = this.sortComparator;
      if (comparator != null) {
         // Without a comparator this logs an error and falls back to sort field 1.
         return comparator.sortField;
      }

      App.logger.error("Error getSortBy: comparator is null");
      return 1;
   }

   public final boolean hasSelection() {
      if (!this.isEmpty()) {
         int mode = this.choiceMode;
         // Mode 2 counts as a single selection only with exactly one checked row; isAnySelected
         // also accepts several.
         if (mode == 1 && this.selectedPosition >= 0 || mode == 2 && this.checkedItems.size() == 1) {
            return true;
         }
      }

      return false;
   }

   public final boolean isAnySelected() {
      return this.hasSelection() || this.choiceMode == 2 && this.checkedItems.size() > 0;
   }

   public final void addAndSelect(Schedulable item) {
      // The item goes into both the shown and the full list. After re-sorting it is selected at
      // its new position, and in mode 2 the toggle flips its check.
      this.add(item);
      this.items.add(item);
      this.resort();
      this.setSelectedPosition(this.getPosition(item), true);
      this.notifyDataSetChanged();
   }

   public final void replaceItem(Schedulable item) {
      Schedulable existing = null;
      // Matches by name, and the last match in items wins because the loop does not stop. A listed
      // item with a null name throws here.
      for (Schedulable candidate : (List<Schedulable>) this.items) {
         if (candidate.getName().equals(item.getName())) {
            existing = candidate;
         }
      }

      if (existing != null) {
         this.remove(existing);
         this.items.remove(existing);
      }

      this.addAndSelect(item);
   }

   /**
    * Collects the items' category names, keeps only the items having all (includeAll) or any of
    * the filter's categories when a filter with categories is given, and shows the rest as update
    * does, with the current comparator and the search text.
    */
   public final void setItems(List newItems, CategoryList categoryFilter, Editable text) {
      // Category names are gathered from every incoming item, including items the filter then
      // drops.
      this.categories.clear();
      ArrayList kept = new ArrayList(newItems.size());
      for (Object item : newItems) {
         CategoryList category = item instanceof StoreItem ? ((StoreItem) item).getCategory() : null;
         if (category != null) {
            this.categories.addAll(category.names);
         }

         // With filter names {a, b}, an item with {a, b, c} passes either way, an item with only
         // {a} passes only when includeAll is false, and an item without a category fails. With no
         // filter, or one with no names, every item passes.
         if (categoryFilter == null || categoryFilter.names.isEmpty()
               || category != null && (categoryFilter.includeAll ? category.names.containsAll(categoryFilter.names)
                     : !Collections.disjoint(category.names, categoryFilter.names))) {
            kept.add(item);
         }
      }

      this.update(kept, this.sortComparator, text);
   }

   public final void update(List newItems, EntryComparator comparator, Editable text) {
      boolean notify = true;
      boolean same = false;
      boolean changed;
      // A new comparator counts as a change even when the items are equal.
      if (this.sortComparator != comparator) {
         this.sortComparator = comparator;
         changed = true;
      } else {
         changed = false;
      }

      // Sorts the caller's list in place before comparing; sortItems creates a default comparator
      // if none was given.
      this.sortItems(newItems);
      List current = this.items;
      compare: {
         if (current != null) {
            if (newItems != null && current.size() == newItems.size()) {
               for (int index = 0; index < current.size(); index++) {
                  // Lists count as the same when their sizes match and each pair compares equal
                  // under a sort-field-1 comparator, not by identity.
                  if (new EntryComparator(1, true, true).compareWithFlags(1, (Schedulable) current.get(index), (Schedulable) newItems.get(index)) != 0) {
                     break compare;
                  }
               }

               same = true;
            }
         } else if (newItems == null) {
            same = true;
         }
      }

      if (!same) {
         this.items = newItems;
         // clear resets the selection before resort saves it, so a replaced list starts with
         // nothing selected.
         this.clear();
         this.addAll(newItems);
         changed = true;
      }

      // New search text runs the filter and always notifies. Otherwise a replaced list runs the
      // current query again, and notifying happens only if the list or the comparator changed.
      if (!ObjectUtil.areEqual(this.filterText, text)) {
         this.filterText = text;
         this.getFilter().filter(text);
      } else {
         if (!same) {
            TextMatchFilter filter = this.listFilter;
            if (filter != null) {
               List source = this.items;
               if (filter.items != source) {
                  filter.items = source;
                  filter.lastResults = null;
               }

               filter.filter((String) filter.matcher.data);
            }
         }

         notify = changed;
      }

      // The caching filter's name cache is emptied on every update, because its entries may belong
      // to replaced items.
      TextMatchFilter currentFilter = this.listFilter;
      if (currentFilter != null && currentFilter instanceof CachedLabelAdapter) {
         ((CachedLabelAdapter) currentFilter).nameCache.clear();
      }

      if (notify) {
         // resort restores the selection and notifies by itself before the second notify.
         this.resort();
         this.notifyDataSetChanged();
      }
   }

   @Override
   public final void notifyDataSetChanged() {
      super.notifyDataSetChanged();
      int count = this.getCount();
      // The indexer gets a fresh copy of the shown rows and drops its cached sections, so sections
      // follow sorting and filtering.
      ArrayList list = new ArrayList(count);
      for (int index = 0; index < count; index++) {
         list.add((Schedulable) this.getItem(index));
      }

      SectionIndexCache indexer = this.sectionIndexer;
      indexer.itemList = list;
      indexer.sectionCache = null;
   }

   /**
    * checkedItems is rebuilt by matching items against the saved ones; in mode 1 selectedPosition
    * becomes the position of the saved item.
    */
   public final void restoreSelection(ArrayList selected) {
      // In mode 1 with several matches the highest position ends up selected; checkedItems is
      // filled in both modes.
      this.selectedPosition = -1;
      SparseBooleanArray checked = this.checkedItems;
      checked.clear();
      if (NullSafeCollections.isNotEmpty(selected)) {
         int count = this.getCount();
         for (int index = 0; index < count; index++) {
            if (NullSafeCollections.contains(selected, (Schedulable) this.getItem(index))) {
               checked.put(index, true);
               if (this.choiceMode == 1) {
                  this.selectedPosition = index;
               }
            }
         }
      }
   }

   public final int setSelectedPosition(int position, boolean toggle) {
      // Mode 1 just records the position, -1 included. Toggling applies only in mode 2 with a real
      // position, and the listener hears of the change before the rows are redrawn.
      this.selectedPosition = position;
      if (toggle && this.choiceMode == 2 && position >= 0) {
         SparseBooleanArray checked = this.checkedItems;
         if (checked.get(position)) {
            checked.delete(position);
         } else {
            checked.put(position, true);
         }
      }

      AbstractStoreItemListActivity listener = this.selectionListener;
      if (listener != null) {
         listener.onSelectionChanged();
      }

      this.notifyDataSetChanged();
      return this.selectedPosition;
   }

   public final void setChoiceMode(int mode) {
      // Switching from mode 2 with positions 3 and 5 checked selects 3 and leaves both checks in
      // place. Switching to mode 2 with position 4 selected checks only 4, and -1 checks nothing.
      if (this.choiceMode != mode) {
         this.choiceMode = mode;
         SparseBooleanArray checked = this.checkedItems;
         if (mode == 1) {
            if (checked.size() > 0) {
               this.selectedPosition = checked.keyAt(0);
            } else {
               this.selectedPosition = -1;
            }
         } else {
            checked.clear();
            int position = this.selectedPosition;
            if (position >= 0) {
               checked.put(position, true);
            }
         }

         this.notifyDataSetChanged();
      }
   }

   public final void resort() {
      // The selection is saved as items, because sorting moves positions.
      ArrayList selected = this.getSelectedItems();
      // Stops notifying on each change while sorting; ArrayAdapter turns it back on in the
      // notifyDataSetChanged call below.
      this.setNotifyOnChange(false);
      this.selectedPosition = -1;
      this.checkedItems.clear();
      // Both the full list and the shown rows are sorted with the same comparator.
      this.sortItems(this.items);
      super.sort(this.sortComparator);
      this.restoreSelection(selected);
      this.notifyDataSetChanged();
   }

   public final void sortItems(List list) {
      // A missing comparator is logged and replaced by one built from getSortBy, which then gives
      // 1, and the app's save setting; it is kept for later sorts.
      if (this.sortComparator == null) {
         App.logger.error("Error sort: comparator is null");
         int sortBy = this.getSortBy();
         AppModels.appModel.getClass();
         boolean flag = AppModels.getSave().enabled;
         this.sortComparator = new EntryComparator(sortBy, true, flag);
      }

      Collections.sort(list, this.sortComparator);
   }

   @Override
   public final void unregisterDataSetObserver(DataSetObserver observer) {
      try {
         // Unregistering an observer that was never registered throws IllegalStateException from
         // DataSetObservable; here it is logged and ignored.
         super.unregisterDataSetObserver(observer);
      } catch (Exception e) {
         App.logger.logException(e, "unregisterDataSetObserver");
      }
   }
}
