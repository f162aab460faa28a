/*
 * Shows one view per active category in a flow container, each with a name label, a remove button,
 * a lock toggle and a multi-select spinner, and applies the resulting CategoryFilter to a
 * StoreItemAdapter. syncCategoryViews brings the container's children in line with
 * categoryFilterModel, creating missing views through createCategoryView and resetting the spinner
 * selections of existing ones. collectSelections reads the spinners back into a CategoryList.
 * Removing a category in onClick drops its view and model entry, then refreshFilter saves the
 * model under a key derived from the category store and reruns applyCategoryFilter. The
 * "__NO_CATEGORY__" entry gets no spinner, and the "__NO_ASSIGNMENT__" value appears as a
 * localized label that is mapped back on reading.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.spinner.MultiSelectSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * A panel with the assigned categories of a store item.
 *
 */
abstract public
class CategoryFilterPanel
   extends FragmentBase
   implements View.OnClickListener
{

   /**
    * Active filter: its categories map decides which views survive in syncCategoryViews, its names
    * drive creation order, and getValues supplies each category's selected values.
    */
   public CategoryFilter            categoryFilterModel;

   public final LayoutInflater inflater;
   /**
    * Raw map from category name to a MultiSelectSpinnerModel; createCategoryView reuses a found
    * model instead of building a new one.
    */
   public final HashMap        categorySpinnerModelMap;

   /**
    * Pixel width given to every category spinner, fixed at construction from the screen width.
    */
   public final int            categorySpinnerViewWidth;

   /**
    * Created on the first showCategoryMenu call and reused afterwards.
    */
   public ActionArgs      addCategoryMenu;

   /**
    * Holds category views and possibly other children; every loop here skips children that fail
    * isCategoryView, and new category views go in before the last child. Methods that walk it
    * dereference it directly, so it needs a value before they run.
    */
   public FlowLayout           categoryContainerView;
   public final StoreGroup categoryStore;

   /**
    * Target of applyCategoryFilter, which returns without doing anything while this is null.
    */
   public StoreItemAdapter     store2StoreItemAdapter;

   /**
    * @param activity the host activity, not null
    */
   public CategoryFilterPanel(
                             BaseActivity activity,
                             StoreGroup categoryStore)
   {
      super(
         activity);
      this.categoryStore = categoryStore;
      this.inflater                  = LayoutInflater.from(activity);
      this.categoryFilterModel    = new
         CategoryFilter();
      this.categorySpinnerModelMap = new
         HashMap();
      // Worked example: if scale(160f) gives 320 px, the screen is 1080 px and getReservedWidth
      // returns 200, then 880 px are free, 880 / 320 gives 2 columns of 440 px, and subtracting
      // scale(40f), say 80 px, leaves 360 px per spinner. getReservedWidth runs here during
      // construction, before any subclass field initializers, so it sees those fields at their
      // defaults.
      final int minSpinnerWidth = (int) App
         .settingsStore
         .scale(160f);
      int totalWidth = App.sensorHelper.getScreenWidthPx();
      int spinnerColumnAvailable = totalWidth - getReservedWidth();
      // Integer division; if the free width is below one minimum spinner, a single column is used.
      int columnCount = Math.max(
         1,
         spinnerColumnAvailable / minSpinnerWidth);
      int spinnerViewWidth = spinnerColumnAvailable / columnCount;
      int reduceWidth = (int) App
         .settingsStore
         .scale(40f);
      this.categorySpinnerViewWidth = spinnerViewWidth - reduceWidth;
   }

   /** 
    * @param view  not null
    * @return true if the view is a category view, false otherwise
    */
   public static
   boolean isCategoryView(
                          View view)
   {
      // A view counts as a category view only if it carries the id that createCategoryView assigns
      // to each view it builds.
      return view.getId()
             == 2131298414;
   }

   public
   ViewGroup createCategoryView(
                                String pCategory,
                                String[] pSongAssignedCategories)
   {

      // Inflated without a parent, so the caller must attach it; syncCategoryViews inserts it into
      // the container. The category name is set as the tag on the root, delete button, lock toggle
      // and spinner, and onClick and collectSelections read it back from those views.
      ViewGroup categoryView = (ViewGroup) this.inflater
         .inflate(
            2131493214,
            null);
      categoryView.setId(2131298414);
      categoryView.setTag(
         pCategory);

      // category name
      TextView categoryText = categoryView.findViewById(
         2131298423);
      // The "__NO_CATEGORY__" key is never shown raw; a localized string resource replaces it.
      String categoryDisplayName = "__NO_CATEGORY__".equals(
         pCategory) ? this
         .host
         .getString(
            2131822065) :
         pCategory;
      categoryText.setText(
         categoryDisplayName);

      // category remove
      ImageView deleteView = categoryView.findViewById(
         2131298419);
      deleteView.setImageDrawable(
         App.settingsStore.getDrawable(
            2131231155));
      deleteView.setOnClickListener(
         this);
      deleteView.setTag(
         pCategory);

      // category lock
      ButtonCC lockedToggle = categoryView.findViewById(
         2131298418);
      Tracker model = new Tracker(
         6,
         this,
         pCategory);
      lockedToggle.setToggleModel(
         model);
      lockedToggle.setTag(
         pCategory);

      // category options spinner
      MultiSelectSpinner categoryOptions = categoryView.findViewById(
         2131298422);
      categoryOptions.setTag(
         pCategory);

      // For "__NO_CATEGORY__" the spinner is hidden, and the delete button and lock toggle are
      // anchored to the right of the name text with a left margin taken from a dimension resource.
      if("__NO_CATEGORY__".equals(
         pCategory))
      {
         categoryOptions.setVisibility(
            View.GONE);

         RelativeLayout.LayoutParams deleteFileParams = (RelativeLayout.LayoutParams) deleteView.getLayoutParams();
         deleteFileParams.addRule(
            RelativeLayout.RIGHT_OF,
            2131298423);
         deleteFileParams.leftMargin = App.settingsStore
            .dimenToPx(
               2131166343);
         deleteView.setLayoutParams(
            deleteFileParams);

         RelativeLayout.LayoutParams lockedParams = (RelativeLayout.LayoutParams) lockedToggle.getLayoutParams();
         lockedParams.addRule(
            RelativeLayout.RIGHT_OF,
            2131298423);
         lockedParams.leftMargin = App.settingsStore
            .dimenToPx(
               2131166343);
         lockedToggle.setLayoutParams(
            lockedParams);

      }
      else
      {
         // get categories
         MultiSelectSpinnerModel spinnerModel = (MultiSelectSpinnerModel) this
            .categorySpinnerModelMap
            .get(
               pCategory);

         // cache no value found
         if(spinnerModel == null)
         {
            // Options are the localized "no assignment" label first when allowsNoCategory is true,
            // then the stored values in stored order. toDisplayStrings turns an assigned
            // "__NO_ASSIGNMENT__" into that same label, so toSelections can compare the assigned
            // values with the option strings.
            ArrayList<String> categories = retrieveSortedCategories(
               pCategory);

            ArrayList<String> categoryStrings = new ArrayList();

            // create no category first
            final boolean allowsNoCategory = allowsNoCategory();
            if(allowsNoCategory)
            {
               categoryStrings.add(
                  this
                     .host
                     .getString(
                        2131822097));
            }
            categoryStrings.addAll(
               categories);

            String[] ca = ArrayUtil.toStringArray(
               categoryStrings);
            Boolean[] cs = ArrayUtil.toSelections(
               ca,
               toDisplayStrings(
                  pSongAssignedCategories));

            // Only option 0, the "no assignment" label, is marked fixed, and only when
            // allowsNoCategory added it; every other option stays FALSE.
            Boolean[] cv = new Boolean[ca.length];
            Arrays.fill(
               cv,
               Boolean.FALSE);
            if(allowsNoCategory && cv.length > 0)
            {
               cv[0] = Boolean.TRUE;
            }

            ArrayMultiSelectModel selectModel = new ArrayMultiSelectModel();
            selectModel.strings = ca;
            selectModel.selections = cs;
            selectModel.fixedSelections = cv;
            spinnerModel = selectModel;
         }

         categoryOptions.bind(
            spinnerModel,
            new DispatchTask(
               19,
               this,
               pCategory));

         // Only spinners of real categories get the width computed in the constructor.
         ViewGroup.LayoutParams layoutParams = categoryOptions.getLayoutParams();
         layoutParams.width = this
            .categorySpinnerViewWidth;
      }
      return categoryView;

   }

   /**
    * Writes each category view's selections into target in container order. "__NO_CATEGORY__"
    * always yields "__NO_ASSIGNMENT__"; other categories yield one put per selected option, with
    * the localized label mapped back to "__NO_ASSIGNMENT__". Example: options [label, "a", "b"]
    * with selections [true, false, true] give put(cat, "__NO_ASSIGNMENT__") then put(cat, "b"). A
    * category for which target holds no key afterwards gets put(cat, null), so it is still
    * recorded with no selection.
    */
   public final
   void collectSelections(
                                  CategoryList target)
   {
      for(int i = 0;
          i < this
             .categoryContainerView
             .getChildCount();
          ++i)
      {

         View categoryView = this
            .categoryContainerView
            .getChildAt(
               i);

         if(!CategoryFilterPanel.isCategoryView(
            categoryView))
         {
            continue;
         }

         MultiSelectSpinner optionsView =
            ((ViewGroup) categoryView).findViewById(
            2131298422);

         final String category = (String) optionsView
            .getTag();

         if("__NO_CATEGORY__".equals(
            category))
         {
            String categoryString = "__NO_ASSIGNMENT__";
            target.put(
               category,
               categoryString);
            continue;
         }

         // Both casts assume the bound spinner model is an ArrayMultiSelectModel, as
         // createCategoryView builds when nothing is cached.
         Boolean[] selections = ((ArrayMultiSelectModel) optionsView
            .getMultiSelectSpinnerModel())
            .selections;

         String[] stringValues = ((ArrayMultiSelectModel) optionsView
            .getMultiSelectSpinnerModel())
            .strings;

         for(int k = 0; k < selections.length; ++k)
         {

            // Null entries in selections count as not selected through BooleanUtils.isTrue.
            boolean selected = ArrayUtil.isValidIndex(
               k,
               selections) ?
               BooleanUtils.isTrue(
                  selections[k]) :
               false;
            if(!selected)
            {
               continue;
            }

            String categoryString = stringValues[k];
            if(this.host
                  .getString(
                     2131822097)
                  .equals(
                     categoryString))
            {

               categoryString = "__NO_ASSIGNMENT__";
            }

            target.put(
               category,
               categoryString);

         }

         if(!target.categories.containsKey(
            category))
         {
            target.put(
               category,
               null);
         }

      }
   }

   public
   StoreGroup getCategoryStore()
   {
      return this.categoryStore;
   }

   public abstract
   int getReservedWidth();

   /**
    * Shows a menu to add a new category.
    */
   public final
   void showCategoryMenu()
   {
      // existingCategories is null unless showNoCategoryOption is true, in which case it holds
      // only the localized no-category label; it goes to the menu together with the category store
      // key and a callback built with this panel.
      if(this.addCategoryMenu == null)
      {
         this.addCategoryMenu = new ActionArgs(
            this.host);
      }

      String[] existingCategories = null;

      if (showNoCategoryOption())
      {
         // add a no_category
         existingCategories = new
            String[] {
               this.host.getString(2131822065)
            };
      }

      this.addCategoryMenu.show(
         StoreGroup.STORE_CATEGORY,
         false,
         null,
         existingCategories,
         new CallbackAdapter(
            6,
            this));
   }

   /**
    * Hook returning true here; when true, createCategoryView puts the fixed "no assignment" option
    * first in each spinner. Subclasses may override it.
    */
   public
   boolean allowsNoCategory()
   {
      return true;
   }

   /**
    * Hook returning true here; decides whether showCategoryMenu passes the no-category label.
    * Subclasses may override it.
    */
   public
   boolean showNoCategoryOption()
   {
      return true;
   }

   /**
    * Persists the current model first, then re-filters the adapter with it.
    */
   public final
   void refreshFilter()
   {
      saveFilterState(
         this.categoryFilterModel);
      applyCategoryFilter();
   }

   /**
    * Clears all category views.
    */
   public final
   void removeCategoryViews()
   {

      // Runs from the last child down, so removing index i never shifts a child that has not been
      // checked yet.
      for(int i = this
         .categoryContainerView
         .getChildCount() - 1;
          i >= 0;
          --i)
      {

         View buttonBar = this.categoryContainerView
            .getChildAt(
               i);
         if(CategoryFilterPanel.isCategoryView(
            buttonBar))
         {
            this.categoryContainerView.removeViewAt(
               i);
         }
      }
   }

   /**
    * Looks up the store item named after the category with the value 90L and splits its "entries"
    * property at '§' into values, kept in stored order. A missing item gives an empty list, and a
    * missing property is treated as an empty string.
    */
   private
   ArrayList<String> retrieveSortedCategories(
                                         String pCategory)
   {
      App.favoriteStore.getIndexedTable();
      StoreItem storeItem = App
         .favoriteStore
         .storeHelper.findByName(
            pCategory,
            90L);

      ArrayList<String> categoriesSplitted = null;
      if(storeItem != null)
      {
         String csvCategories = storeItem.getProperty(
            "entries");
         if(csvCategories == null)
         {
            csvCategories = "";
         }
         String[] categoriesCSV = StringUtils.splitByChar(
            csvCategories,
            '§');
         categoriesSplitted = CollectionUtil.toArrayList(
            categoriesCSV);
      }
      else
      {
         categoriesSplitted = new
            ArrayList();
      }
      return categoriesSplitted;
   }

   /**
    * Returns null for null input, otherwise a new array of the same length in which only
    * "__NO_ASSIGNMENT__" is replaced by the localized label. Example: ["x", "__NO_ASSIGNMENT__"]
    * becomes ["x", label].
    */
   public final
   String[] toDisplayStrings(
                             String[] pCategories)
   {
      if (pCategories == null)
      {
         return null;
      }

      String[] displayStrings = new String[pCategories.length
      ];
      for(int i = 0; i < pCategories.length; ++i)
      {
         String catString = pCategories[i];
         // value to label / name
         if("__NO_ASSIGNMENT__".equals(
            catString))
         {
            catString = this.host.getString(
               2131822097);
         }
         displayStrings[i] = catString;
      }
      return displayStrings;
   }

   /**
    * A null model or empty categories map removes every category view. Otherwise it runs in two
    * passes: for each name in the model it finds a view whose tag matches ignoring case and
    * reselects its spinner, or builds a new view, and then it removes views whose tag is not an
    * exact key of the categories map.
    */
   public final
   void syncCategoryViews()
   {
      if(this.categoryFilterModel == null || this.categoryFilterModel.categories.isEmpty())
      {
         removeCategoryViews();
         return;
      }

      int checkChildIndex;
      // add possible new category views
      String[] categories = this.categoryFilterModel.names.toArray(new String[0]);
      for(String category : categories)
      {
         boolean alreadyAdded = false;
         // check if there is already a category view
         for(checkChildIndex = 0;
             checkChildIndex < this
                .categoryContainerView
                .getChildCount();
             ++checkChildIndex)
         {

            View childView = this.categoryContainerView
               .getChildAt(
                  checkChildIndex);
            if(!CategoryFilterPanel
               .isCategoryView(

                  childView))
            {
               continue;
            }

            String existingCategory = (String) childView
               .getTag();
            if(!StringUtils.equalsIgnoreCaseNullable(
               category,
               existingCategory))
            {
               continue;
            }

            alreadyAdded = true;

            if(!"__NO_CATEGORY__".equals(
               category))
            {
               MultiSelectSpinner optionsView = (MultiSelectSpinner) childView
                  .findViewById(
                     2131298422);
               MultiSelectSpinnerModel spinnerModel = optionsView
                  .getMultiSelectSpinnerModel();
               // Every selection is cleared first, so values dropped from the model become
               // unselected; an option is then selected when StringUtils.contains reports it among
               // the display values.
               String[] existingValues =
                  this.categoryFilterModel.getValues(
                     category);

               String[] values = toDisplayStrings(
                  existingValues);

               // select exactly the assigned values
               ArrayMultiSelectModel selectModel = (ArrayMultiSelectModel) spinnerModel;
               String[] optionStrings = selectModel.strings;
               Boolean[] selections = selectModel.selections;
               for(int k = 0; k < selections.length; ++k)
               {
                  selections[k] = Boolean.FALSE;
               }
               for(int k = 0; k < optionStrings.length; ++k)
               {
                  if(StringUtils.contains(
                     optionStrings[k],
                     values))
                  {
                     selectModel.selections[k] = Boolean.TRUE;
                  }
               }

               // The spinner's adapter is notified because its model was changed in place.
               BaseAdapter spinnerAdapter = optionsView.adapter;
               spinnerAdapter.notifyDataSetChanged();
            }

            break;
         }

         if(alreadyAdded)
         {
            continue;
         }

         // create if not already added
         String[] values = this.categoryFilterModel
            .getValues(
               category);

         ViewGroup categoryView = createCategoryView(
            category,
            values);

         // Inserts before the current last child, so that child stays at the end. With an empty
         // container the index is -1, which ViewGroup.addView treats as appending.
         int addIndex = this.categoryContainerView.getChildCount() - 1;
         this.categoryContainerView.addView(
            categoryView,
            addIndex);

      }

      // remove views categories which are not selected
      for(checkChildIndex = 0;
          checkChildIndex < this
             .categoryContainerView
             .getChildCount();
          ++checkChildIndex)
      {

         View checkView = this.categoryContainerView
            .getChildAt(
               checkChildIndex);
         if(!CategoryFilterPanel
            .isCategoryView(

               checkView))
         {
            continue;
         }

         String checkCategory = (String) checkView
            .getTag();

         if(!this.categoryFilterModel.categories
            .containsKey(
               checkCategory))
         {

            this.categoryContainerView
               .removeViewAt(
                  checkChildIndex);
            // the next view moved to this index
            --checkChildIndex;
         }

      }

   }

   public
   void reloadAll()
   {
      this.host.updateUI();
   }

   /**
    * A null model is stored as an empty string. The key combines the category store with "CatFiM",
    * so each store keeps its own saved filter.
    */
   public
   void saveFilterState(CategoryFilter model)
   {
      PrefixedSettings store = AppModels.storeRegistry
             ;
      StoreGroup categoryStore = getCategoryStore();
      String modelString = model == null ? "" : model
         .asString();

      store
         .putString(
            StoreItemRepository
               .storeGroupKey(
                  categoryStore,
                  "CatFiM"),
            modelString);
   }

   @Override
   public
   void onClick(View v)
   {
      // Only the delete button's id is handled. It removes the first category view whose tag
      // equals the button's tag ignoring case, removes that exact key from the model,
      // re-serializes the model, and then refreshFilter saves and reapplies it.
      int id = v.getId();
      switch(id)
      {
         case 2131298419:
         {
            String categoryValue = (String) v
               .getTag();
            App.logger.info(
               Strings2.concat(
                  "removeCategory: ",
                  categoryValue));
            // find subview and remove
            for(int i = 0;
                i < this
                   .categoryContainerView
                   .getChildCount();
                ++i)
            {

               View childView = this.categoryContainerView
                  .getChildAt(
                     i);
               if(!CategoryFilterPanel
                  .isCategoryView(

                     childView))
               {
                  continue;
               }

               String category = (String) childView
                  .getTag();
               if(categoryValue.equalsIgnoreCase(
                  category))
               {
                  // remove view
                  this.categoryContainerView
                     .removeViewAt(
                        i);
                  break;
               }

            }

            CategoryFilter filterModel = this.categoryFilterModel;
            filterModel.categories
               .remove(
                  categoryValue);
            filterModel.updateSerialized();

            // refresh filter
            refreshFilter();

            break;
         }
      }
   }

   /**
    * The model is used as a predicate only when this store's "CatFiA" flag is set; otherwise the
    * predicate becomes null. The selected item is remembered before filtering and looked up again
    * afterwards, because filtering can change its position. A list refresh is then posted to the
    * selection listener 200 ms later, and the adapter is notified.
    */
   public final
   void applyCategoryFilter()
   {
      StoreItemAdapter adapter = this.store2StoreItemAdapter;
      if(adapter == null)
      {
         return;
      }

      PrefixedSettings preferences = AppModels.storeRegistry;

      CategoryFilter pCategoryFilterModel = null;
      boolean enabled = preferences.getBoolean(
      StoreItemRepository
         .storeGroupKey(getCategoryStore(),
                        "CatFiA"),
         false);
      if(enabled)
      {
         pCategoryFilterModel = this.categoryFilterModel;
      }

      App.logger.debug(
         "onChange categoryFilterModel: " +
            pCategoryFilterModel);

      Schedulable selectedItem = adapter.getSelectedItem();

      // set category filter
      if(pCategoryFilterModel != null)
      {
         adapter.getFilter();
      }

      TextMatchFilter itemFilter = adapter.listFilter;
      if (itemFilter != null)
      {
         // Reference comparison: only a different predicate clears the cached lastResults, and the
         // filter is then rerun with the search text already held by the matcher.
         if(itemFilter.predicate != pCategoryFilterModel)
         {
            itemFilter.predicate = pCategoryFilterModel;
            itemFilter.lastResults = null;
         }
         String searchText = (String) itemFilter.matcher.data;
         itemFilter.filter(
            searchText);
      }

      // select old item
      if (selectedItem != null)
      {
         int resetIndex = adapter.getPosition(
            selectedItem);
         adapter.setSelectedPosition(
            resetIndex,
            false);
      }

      AbstractStoreItemListActivity currentSelectCallback = adapter.selectionListener;
      if (currentSelectCallback != null)
      {
         App.logger.debug(
            "onChange categoryFilterModel: " +
               pCategoryFilterModel);
         currentSelectCallback.runOnMainHandlerDelayed(
            new RefreshListRunnable(
               currentSelectCallback,
               0),
            200L);
      }

      adapter.notifyDataSetChanged();
   }
}
