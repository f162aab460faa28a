package de.bravitro.droid.store.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

import de.ralribex.droid.widget.ExpandButton;
import de.bravitro.droid.R;

import java.util.ArrayList;

import unnamed.AlphanumericComparator;
import unnamed.AppModels;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.CategoryList;
import unnamed.CategoryTreeBuilder;
import unnamed.IndexClickListener;
import unnamed.ItemActionHandler;
import unnamed.NavigationController;
import unnamed.Refreshable;
import unnamed.StoreItem;
import unnamed.StringUtils;
import unnamed.ThemeDrawables;

/**
 * View that displays the categories of the current store item.
 *
 */
public class StoreItemCategoryView extends LinearLayout implements Refreshable {
	/**
	 * Bumping this counter forces every category view to reload its categories on the next
	 * refresh, because refresh compares it with loadedVersion.
	 */
	public static int expandedStateVersion = 0;

	/**
	 * Reads the per-screen "app_scb_" flag, keyed by the resource name of the activity's current
	 * menu item, and defaults to false, so the block stays hidden until that flag is set.
	 */
	public static boolean isScbShown(BaseActivity activity) {
		return AppModels.appModel.getBoolean("app_scb_" + StringUtils.getResourceName(activity, activity.getCurrentMenuItemId()), false);
	}

	public static void refreshExpanded(StoreItemCategoryView categoryView) {
		// Writes the expand button's current state back under the same "app_ecb_" key that
		// refresh reads, then refreshes the view.
		categoryView.setExpanded(categoryView.expandButton.expanded);
	}

	/**
	 * Passed to CategoryTreeBuilder.toSortedNames to order the category names.
	 */
	public final AlphanumericComparator categoryTree = new AlphanumericComparator(true);
	public BaseActivity activity;
	public ArrayList<String> categories = new ArrayList<>();
	public boolean loaded;
	public String loadedStoreName;
	public int loadedVersion;
	public ArrayList<String> shownCategories;
	public TextView titleView;
	public ExpandButton expandButton;
	public FlowLayout categoryFlowLayout;

	public StoreItemCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// Starts hidden; only refresh makes the view visible, once an item with a store group
		// is shown.
		setVisibility(GONE);

		// Outside a BaseActivity, activity stays null and refresh returns at once, so the view
		// never shows.
		if (!(getContext() instanceof BaseActivity)) {
			return;
		}
		activity = (BaseActivity) getContext();
	}

	/**
	 * Builds one category chip. The padding is two smallPadding units horizontally and one
	 * smallMargin vertically, so a smallPadding of 5 px gives 10 px on each side.
	 */
	public final TextView createCategoryView(String category) {
		TextView textView = new TextView(getContext());
		textView.setText(category);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toolBarButtons));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeSmall));
		textView.setBackgroundResource(R.drawable.button_rounded_corners_white);
		int px10 = App.settingsStore.getDimensionPixelSize(R.dimen.smallPadding) * 2;
		int px5 = App.settingsStore.getDimensionPixelSize(R.dimen.smallMargin);
		textView.setPadding(px10, px5, px10, px5);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setClickable(true);
		textView.setFocusable(true);
		// Every chip shares click index 0 with this view as the target, so a click does not carry
		// which category was tapped.
		textView.setOnClickListener(new IndexClickListener(this, 0));
		textView.setLayoutParams(
			new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return textView;
	}

	public final void invalidateCache() {
		// Only clears the flag; the categories are reloaded on the next refresh.
		loaded = false;
	}

	public final void onStoreStart() {
		/* */
	}

	public final void onStoreStop() {
		/* */
	}

	/**
	 * Stores the expanded state of the category block and refreshes the view.
	 *
	 * @param expand whether the category block is expanded
	 */
	private void setExpanded(boolean expand) {
		// This key must match the one refresh reads, or the expanded state will not survive a
		// refresh.
		AppModels.appModel.putBoolean("app_ecb_" + StringUtils.getResourceName(activity, activity.getCurrentMenuItemId()), expand);
		refresh();
	}

	@Override
	public final void refresh() {
		if (activity == null) {
			return;
		}

		ItemActionHandler itemHandler = activity.getContentDelegate();
		// The block is hidden when there is no content delegate, when the content has no store
		// group, or when the per-screen flag is off.
		boolean hide = itemHandler == null || !itemHandler.hasStoreGroup() || !isScbShown(activity);

		// Hide while the navigation is locked or hidden
		if (!hide) {
			NavigationController navigation = activity.navigationController;
			if (navigation != null) {
				hide = navigation.drawerLocked || navigation.navigationHidden;
			}
		}

		if (hide) {
			setVisibility(GONE);
		} else {
			// The layout is inflated lazily, on the first visible update only, so titleView,
			// expandButton and categoryFlowLayout stay null until then. Any code that touches them
			// must run after this point.
			if (titleView == null) {
				View.inflate(getContext(), R.layout.storeitemcategoryview, this);
				titleView = findViewById(R.id.storeItemCategoryViewName);
				expandButton = findViewById(R.id.storeItemCategoryViewExpandButton);
				// The saved expanded state defaults to collapsed.
				expandButton.setExpanded(AppModels.appModel.getBoolean("app_ecb_" + StringUtils.getResourceName(activity, activity.getCurrentMenuItemId()), false));
				expandButton.setImageDrawable(App.settingsStore.getTintedDrawableFromAttr(R.drawable.ic_arrow_drop_down,
					R.attr.toolBarButtons));
				expandButton.setOnClickListener(new IndexClickListener(this, 1));

				categoryFlowLayout = findViewById(R.id.storeItemCategoryViewFlowLayout);

				findViewById(R.id.storeItemCategoryViewAddButton).setOnClickListener(new IndexClickListener(this, 2));
			}

			// update the categories
			String storeName = itemHandler.getCurrentItemName();
			// Reload when the cache was invalidated, when the global version has moved, or when a
			// different item is shown. StringUtils.notEquals compares the names, so a null
			// loadedStoreName on the first pass also triggers a load.
			if (!loaded || loadedVersion != expandedStateVersion || StringUtils.notEquals(loadedStoreName, storeName)) {
				CategoryList categoryList = null;
				// If the selected item cannot be read, the failure is only logged. categoryList
				// then stays null and is handed to toSortedNames as null.
				try {
					StoreItem item = itemHandler.getSelectedItemOrNull();
					if (item != null) {
						categoryList = item.getCategory();
					}
				} catch (Exception e) {
					App.logger.warn(e, "StoreItemCategoryView: could not load the categories");
				}
				categories = CategoryTreeBuilder.toSortedNames(categoryList, categoryTree);
				// The load is recorded even after a failure, so the view does not retry until the
				// name, the version or the cache state changes.
				loadedStoreName = storeName;
				loadedVersion = expandedStateVersion;
				loaded = true;
			}

			// update the ui
			boolean expanded = AppModels.appModel.getBoolean("app_ecb_" + StringUtils.getResourceName(activity, activity.getCurrentMenuItemId()), false);
			expandButton.setExpanded(expanded);
			expandButton
				.setContentDescription(getContext().getString(expanded ? R.string.collapse : R.string.expand));
			if (expanded) {
				titleView.setVisibility(INVISIBLE);
				categoryFlowLayout.setVisibility(VISIBLE);

				// The chips are rebuilt only when the list has changed or the layout is empty. An
				// empty layout can happen after inflation, or after the previous pass removed the
				// views.
				boolean reload = shownCategories == null || !shownCategories.equals(categories) ||
						                 categoryFlowLayout.getChildCount() <= 0;
				if (reload) {
					categoryFlowLayout.removeAllViews();

					// If no category, add 'add category' button. Otherwise add all categories
					if (categories.isEmpty()) {
						// With no categories, a single "add category" chip with a leading plus
						// icon is shown instead, so the expanded block is never empty.
						TextView text = createCategoryView(getContext().getString(R.string.addCategory));
						text.setCompoundDrawablesWithIntrinsicBounds(
							App.settingsStore.getTintedDrawableFromAttr(R.drawable.ic_add, R.attr.toolBarButtons), null,
							null, null);
						text.setCompoundDrawablePadding(App.settingsStore.getDimensionPixelSize(R.dimen.smallPadding));
						categoryFlowLayout.addView(text);
					} else {
						for (String category : categories) {
							categoryFlowLayout.addView(createCategoryView(category));
						}
					}

					// A copy is kept, so later reassignment of categories is detected by equals
					// rather than by identity.
					shownCategories = new ArrayList<>(categories);
				}
			} else {
				titleView.setVisibility(VISIBLE);

				// When collapsed, the names are joined with three spaces on one title line; an
				// empty list shows a dimmed placeholder at alpha 0.6.
				titleView.setText(categories.isEmpty() ? getContext().getString(R.string.noSongCategory) : TextUtils.join("   ", categories));
				titleView.setAlpha(categories.isEmpty() ? 0.6f : 1.0f);

				categoryFlowLayout.setVisibility(GONE);
			}
			setVisibility(VISIBLE);
		}
	}
}
