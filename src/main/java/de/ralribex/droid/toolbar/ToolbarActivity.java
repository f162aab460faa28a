/*
 * Lets the user choose which toolbar items are active and in what order, by dragging items between
 * a horizontal active list and a vertical list of available items. Both lists and both adapters
 * share one DragState and one DragListener. initContent must build the views before readIntent
 * runs, because applyConfig fills both adapters and sets the checkbox. The configuration comes in
 * as a serialized "toolbarConfig" extra, both on start and through onNewIntent. applyConfig splits
 * the items into active ones, in their stored order, and sorted available ones. The save action
 * writes the active order and the checkbox state to the app settings and then closes the activity.
 */
package de.ralribex.droid.toolbar;

import de.bravitro.droid.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.ActionPlacement;
import unnamed.ActivityHelper;
import unnamed.App;
import unnamed.AppModels;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.CollectionUtil;
import unnamed.NullSafeCollections;
import unnamed.ColorUtils;
import unnamed.ThemeDrawables;
import unnamed.DragListener;
import unnamed.DragState;
import unnamed.Equivalence;
import unnamed.EventComparator;
import unnamed.MenuBuilder2;
import unnamed.PrefixedSettings;
import unnamed.Preferences;
import unnamed.ResourceConfig;
import unnamed.StringUtils;
import unnamed.ToolbarConfig;
import unnamed.ToolbarModel;

public class ToolbarActivity extends BaseActivity {

	public static final int defaultId = 0;

	public RecyclerView activeList;

	public ToolbarModel activeAdapter;

	public RecyclerView availableList;

	public ToolbarModel availableAdapter;

	public CheckBox toggleCheckBox;

	/**
	 * The toolbar items which are not active
	 */
	public List availableItems;

	/**
	 * The list of the active items
	 */
	public ArrayList activeItems;

	/**
	 * The id of the toolbar being edited
	 */
	public int toolbarId;

	public FrameLayout listContainer;

	public TextView emptyView;

	public DragListener dragListener;

	public DragState dragState;

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getTitleResId() {
		return R.string.menu_toolbar;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.toolbarMainList;
	}

	@Override
	public final void updateUI() {
		super.updateUI();
		// emptyView is only assigned in initContent, so a call before that skips the block. Once
		// it exists, the empty message shows when activeItems is null or empty, and the container
		// follows the active list's visibility so the message hides along with the list.
		if (emptyView != null) {
			boolean e = NullSafeCollections.isEmpty(activeItems);
			emptyView.setVisibility(e ? View.VISIBLE : View.GONE);
			listContainer.setVisibility(activeList.getVisibility());
		}
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_toolbar;
	}

	@Override
	public final boolean accepts(int action) {
		// Help and a completed save both break out of the switch and reach finishSelf below; any
		// other action is handed to the superclass and does not finish here.
		switch (action) {
			case R.id.menuMainHelp:
				break;

			// Stores the active ids in display order as resource names joined with ';', keyed by
			// the toolbar's resource name; after storing, the activity finishes the same way as
			// for the help item.
			case R.id.actionSave: {
				// activeItems stays null until a configuration has been applied; nothing is stored
				// then, but the activity still finishes.
				if (activeItems == null) {
					break;
				}
				// store the order of the active items and the checkbox state for this toolbar
				String resourceName = StringUtils.getResourceName(this, toolbarId);
				// For example, active items whose ids have the resource names a and b are stored
				// as "a;b".
				String[] ids = new String[CollectionUtil.size(activeItems)];
				Iterator iterator = activeItems.iterator();
				int i = 0;
				while (iterator.hasNext()) {
					ids[i] = StringUtils.getResourceName(this, ((ToolbarItem) iterator.next()).getId());
					i++;
				}
				PrefixedSettings store = AppModels.appModel;
				store.putString("aTbId" + resourceName, StringUtils.join(ids, ';'));
				// applyConfig reads this key back with a default of true.
				store.putBoolean("astb" + resourceName, toggleCheckBox.isChecked());
				break;
			}

			default:
				return super.accepts(action);
		}
		finishSelf();
		return true;
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.fragment_toolbar_test);

		// One DragState and one DragListener are shared by both lists, both adapters and the empty
		// view, so a drag started in one list can be dropped in another.
		dragState = new DragState();
		dragListener = new DragListener(3, this);

		activeList = (RecyclerView) findViewById(R.id.toolbarMainList);
		// The active adapter comes from the navigation controller rather than being created here,
		// unlike the available adapter below.
		activeAdapter = navigationController.getToolbarModel();
		activeAdapter.dragListener = dragListener;
		activeAdapter.dragState = dragState;
		activeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
		activeList.setAdapter(activeAdapter);
		activeList.setOnDragListener(dragListener);

		// The active list is moved into a new FrameLayout at the same child index and with its
		// original layout params, so the screen layout stays the same. The empty message, added
		// afterwards, is drawn on top of the list.
		ViewGroup root = (ViewGroup) activeList.getParent();
		int index = root.indexOfChild(activeList);
		ViewGroup.LayoutParams layoutParams = activeList.getLayoutParams();
		root.removeViewAt(index);
		listContainer = new FrameLayout(this);
		listContainer.setLayoutParams(layoutParams);
		root.addView(listContainer, index);
		listContainer.addView(activeList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView = new TextView(this);
		emptyView.setText(R.string.menu_toolbar_message_empty);
		emptyView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeText));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setContentDescription(getString(R.string.accessibility_hint_drag));
		// The empty message also accepts drops, so items can still be dragged onto an active list
		// that has no entries.
		emptyView.setOnDragListener(dragListener);

		listContainer.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		availableList = (RecyclerView) findViewById(R.id.toolbarHiddenList);
		// The available adapter starts without items; applyConfig assigns them.
		availableAdapter = new ToolbarModel(this, null);
		availableAdapter.dragState = dragState;
		availableAdapter.dragListener = dragListener;
		availableList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		availableList.setAdapter(availableAdapter);
		availableList.setOnDragListener(dragListener);

		toggleCheckBox = (CheckBox) findViewById(R.id.showToggleCheckBox);
		navigationController.toolbarEnabledCache = Boolean.TRUE;

		// Placed last because applyConfig uses the adapters and the checkbox set up above.
		readIntent(getIntent());
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 builder) {
		final ActionPlacement ap = ActionPlacement.BOTTOM;
		builder.addItem(R.id.actionSave, R.string.action_save, null, ap, null);
		builder.addItem(R.id.menuMainHelp, null, R.drawable.ic_help_info, ap, null);
		super.populateActionMenu(builder);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		// The new intent is applied before the superclass handles it.
		readIntent(intent);
		super.onNewIntent(intent);

	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig(
				"https://help.example/docs/general/toolbar/",
				R.string.menu_toolbar,
				59999);
	}

	/**
	 * Takes the toolbar id from config.menuItemId and appends the config title to the screen
	 * title.
	 */
	public final void applyConfig(ToolbarConfig config) {
		int resultOfActivity = config.menuItemId;
		List toolbarItems = config.items;
		toolbarId = resultOfActivity;
		String toolbarTitle = config.title;
		setTitle(getString(R.string.menu_toolbar) + " " + toolbarTitle);

		// The stored ids drive the outer loop, so active items follow the saved order. For
		// example, stored ids [7, 3] with items [3, 5, 7] give active [7, 3] and available [5].
		// Stored ids that match no item are skipped.
		int[] activeIds = Equivalence.loadToolbarIds(this, resultOfActivity);
		this.activeItems = new ArrayList<>();
		if (ArrayUtil.isNotEmpty(activeIds)) {
			this.availableItems = new ArrayList<ToolbarItem>();
			for (int activeId : activeIds) {
				for (Object toolbarItemObj : toolbarItems) {
					ToolbarItem possibleItem = (ToolbarItem) toolbarItemObj;
					if (possibleItem.getId() == activeId) {
						this.activeItems.add(possibleItem);
					}
				}
			}
			for (Object toolbarItemObj : toolbarItems) {
				ToolbarItem e = (ToolbarItem) toolbarItemObj;
				// contains relies on ToolbarItem.equals, which compares id, drawable and name id.
				if (!NullSafeCollections.contains(this.activeItems, e)) {
					this.availableItems.add(e);
				}
			}
		} else {
			// With no stored ids, every item is available and the active list is empty. The
			// config's own list is used here, so the sort below reorders it in place.
			this.availableItems = toolbarItems;
		}
		Collections.sort(this.availableItems, new EventComparator(15));
		availableAdapter.items = availableItems;
		availableAdapter.refresh();
		activeAdapter.items = activeItems;
		activeAdapter.refresh();
		String resourceName = StringUtils.getResourceName(this, resultOfActivity);
		// The checkbox defaults to checked when nothing has been saved for this toolbar.
		toggleCheckBox.setChecked(AppModels.appModel.getBoolean("astb" + resourceName, true));
	}

	public final void readIntent(Intent intent) {
		// Any failure, such as a missing bundle or a wrong extra type, is logged instead of
		// crashing. applyConfig may already have partly run by then.
		try {
			if (ActivityHelper.hasToolbarConfig(intent)) {
				Bundle bundle = intent.getExtras();
				ToolbarConfig config = (ToolbarConfig) bundle.getSerializable("toolbarConfig");
				applyConfig(config);
			}
		} catch (Exception e) {
			App.logger.error(e, "Could not parse intent");
		}
	}

}
