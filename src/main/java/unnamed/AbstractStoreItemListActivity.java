/*
 * Lists the stored items of one store group, whose data and actions come from a subclass-made
 * BackupProvider controller, and lets the user select, open, share, export, favorite, move and
 * create items. onPrepareWindow builds the controller and reads the intent (select mode, forward
 * screen, initial selection). initContent binds the views and the StoreItemAdapter. onAfterResume
 * refreshes the controller, restores the search state and refills the adapter, and onPause undoes
 * those registrations and saves the search text. Every action id goes through accepts, and adapter
 * selection changes come back through onSelectionChanged to update the preview and the button
 * states.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.HistoryEditText;
import de.bravitro.droid.drum.machine.DrumMachineCC;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This activity will display all items from the user's store for a specific entity type.
 * It provides the ability to organize items, e.g. by filtering them or renaming them.
 */
public abstract class AbstractStoreItemListActivity extends BaseActivity implements SelectionChangedListener, PositionFilter {

	/**
	 * Weak-keyed set of live instances: onNewIntent adds each instance and onDestroy removes it,
	 * and an entry also vanishes once its activity is garbage collected. The set built from a
	 * WeakHashMap is not synchronized, so it should only be touched from the main thread.
	 */
	public static final Set<AbstractStoreItemListActivity> activeInstances = Collections.newSetFromMap(new WeakHashMap<>());

	// ===========================================================

	/**
	 * Name of the item to select initially
	 */
	public String initialSelectionName;

	/**
	 * Set by onNewIntent from the intent extras. isSelectMode treats 0 and 1 as normal browsing,
	 * and updateButtonStates treats 3 as the multi-selection case.
	 */
	public int selectMode;

	/**
	 * Read from the "forwardScreenId" extra; Bundle.getInt yields 0 when it is missing, which
	 * makes hasForwardScreen false. The value is used as an action id and passed to accepts.
	 */
	public int forwardScreenId;

	/**
	 * Both flags are raised in onNewIntent and consumed once in onAfterResume, which then clears
	 * them. forwardPending forwards unconditionally, while reloadPending forwards only when the
	 * list is empty; onPause also drops reloadPending.
	 */
	public boolean forwardPending, reloadPending;

	/**
	 * Created in onPrepareWindow before anything else runs. Apart from getStoreGroup2, methods
	 * dereference it without a null check, so they require onPrepareWindow to have run first.
	 */
	public BackupProvider controller;

	// UI

	public CategoryFilterFragment filterPanel;

	/**
	 * Created in initContent. It owns the items, the single selected position and the checkedItems
	 * array, and it reports selection changes back to this activity through selectionListener.
	 */
	public StoreItemAdapter listAdapter;

	/**
	 * Registered on the adapter in onAfterResume and unregistered in onPause, so each resume/pause
	 * cycle keeps the registration paired.
	 */
	public AdapterObserver adapterObserver;

	/**
	 * Makes sure updateUI shows the controller's hint at most once per activity instance.
	 */
	public boolean hintShown = false;

	public ListView listView;

	/**
	 * Holds the lazily inflated preview view. Its visibility drives togglePreview, updatePreview
	 * and updateContentVisibility.
	 */
	public ViewGroup previewPanel;

	/**
	 * Shown by updateEmptyView only for an empty list of certain store groups; while it is visible
	 * the bottom navigation is hidden.
	 */
	public ViewGroup emptyPanel;

	public TextView emptyTitle;

	public Button emptyButton;

	public View loadingView, searchBar, playButton, selectAllView, moveButton, shareButton, deleteButton;

	public ButtonCC previewButton, filterButton, sortButton;

	public HistoryEditText searchEdit;

	/**
	 * Created lazily by whichever of onAfterResume or onPause runs first. The same instance is
	 * then reused, so removeTextChangedListener removes exactly the watcher that was added.
	 */
	public SearchTextWatcher searchWatcher;

	/**
	 * Both are the same drawable, tinted with two different theme colors in initContent.
	 */
	public Drawable iconNormal, iconDisabled;

	/**
	 * Inflated and added to previewPanel the first time togglePreview runs for a store group with
	 * ordinal 13; after that it is reused.
	 */
	public DrumMachineCC tunePreview;

	/**
	 * Persisted per store group under the "SrcFiA" key by setSearchMode and read back in
	 * onAfterResume.
	 */
	public boolean searchActive;

	/** set while an action of the navigation is under way; cleared on resume */
	public boolean navigationPending;

	// ===========================================================

	public static void addSelectionMenuItems(MenuItemInfo menu) {
		// The two child ids match the accepts cases that export to local storage and to the cloud.
		// populateActionMenu hangs them under its transfer entry.
		menu.addChild(2131297145, 2131821722, 2131231199);
		menu.addChild(2131297144, 2131821001, 2131231157);
	}

	/**
	 * The same help id is also passed into createActivityInfo.
	 */
	@Override
	public int getHelpId() {
		return 50110;
	}

	/**
	 * Falls back to NO_STORE_GROUP when there is no controller yet, so it is safe to call before
	 * onPrepareWindow.
	 */
	public final StoreGroup getStoreGroup2() {
		if (controller != null)
			return controller.getStoreGroup();

		return StoreGroup.NO_STORE_GROUP;
	}

	/**
	 * Linear scan that returns the first position whose item name equals name, or -1 when none
	 * does. Null items are skipped, but name itself must not be null, since equals is called on
	 * it.
	 */
	public final int indexOfItem(String name) {
		for (int a = 0; a < listAdapter.getCount(); a++) {
			Schedulable storeItem = (Schedulable) listAdapter.getItem(a);
			if (storeItem != null && name.equals(storeItem.getName()))
				return a;
		}

		return -1;
	}

	/**
	 * @return Can be null
	 */
	public final Schedulable getSelectedItem(boolean showWarning) {
		// Relies on the adapter's single-selection slot rather than its checked list. With nothing
		// selected it returns null, after a warning if requested.
		Schedulable selectedItem = listAdapter.getSelectedItem();
		if (selectedItem != null)
			return selectedItem;

		if (showWarning) {
			DialogUtil.show(this, getString(2131822079), false, MessageType.Warning);
		}

		return null;
	}

	/**
	 * Returns the screen id belonging to the current store group
	 */
	public final int getScreenId() {
		// Maps the store group's enum ordinal to a screen id, so reordering the StoreGroup
		// constants changes the result. Ordinal 0 and any unmapped ordinal use the current menu
		// item id, the latter after logging a warning. Ordinals 10 and 24 map to the same id.
		StoreGroup storeGroup = getStoreGroup2();
		int defaultScreenId = getCurrentMenuItemId();
		switch (storeGroup.ordinal()) {
		case 0:
			return defaultScreenId;
		case 4:
			return 2131296563;
		case 7:
			return 2131296719;
		case 8:
			return 2131296723;
		case 10:
			return 2131298747;
		case 11:
			return 2131296921;
		case 12:
			return 2131297022;
		case 13:
			return 2131297025;
		case 17:
			return 2131297050;
		case 18:
			return 2131297228;
		case 19:
			return 2131297514;
		case 20:
			return 2131297576;
		case 21:
			return 2131297730;
		case 22:
			return 2131297830;
		case 23:
			return 2131297811;
		case 24:
			return 2131298747;
		case 25:
			return 2131297870;
		case 27:
			return 2131298117;
		case 28:
			return 2131298275;
		case 29:
			return 2131298296;
		case 30:
			return 2131298610;
		default:
			App.logger.warn("Could not find ScreenId for storeGroupId: " + storeGroup);
			return defaultScreenId;
		}
	}

	/**
	 * Returns the selected items, optionally warning when nothing is selected
	 */
	public final ArrayList getSelectedItems(boolean isShowWarning) {
		// Returns the adapter's list as it is, even when it is null or empty; the warning is only
		// shown when asked for.
		ArrayList items = listAdapter.getSelectedItems();
		if (isShowWarning && NullSafeCollections.isEmpty(items)) {
			DialogUtil.show(this, getString(2131822079), false, MessageType.Warning);
		}

		return items;
	}

	/**
	 * Returns the title id of this activity
	 */
	@Override
	public int getTitleResId() {
		return 2131821699;
	}

	/**
	 * Export all selected items
	 */
	public final void exportItems(StorageMode storage) {
		// Each item is exported on its own, so one failure is logged and the rest still export.
		// The collected files then go to SetListZipExporter together with the parent directory of
		// the first file, or null when none exported; the exporter runs even with an empty list.
		try {
			ArrayList items = getSelectedItems(true);
			if (NullSafeCollections.isNotEmpty(items)) {
				ArrayList files = new ArrayList<>();
				for (Object item : items) {
					try {
						File file = controller.exportItem(((Schedulable) item).getName(), storage);
						if (file != null) {
							files.add(file);
						}
					} catch (Exception e) {
						App.logger.exception(e);
					}
				}

				SetListZipExporter exporter = new SetListZipExporter(this);
				exporter.includeReferences = controller.isIncludeReferences();
				// Example: when two items export into the same folder, that folder is passed as
				// the target base; if neither exports, the list is empty and the base is null.
				exporter.exportFiles(files, files.isEmpty() ? null : ((File) files.get(0)).getParentFile(), storage);
			}
		} catch (Exception e) {
			App.logger.error(e, " Error handleExport");
		}
	}

	/**
	 * Confirm the selection; in select mode the selected names are returned to the caller
	 * @see #selectMode
	 */
	public final void confirmSelection() {
		// In select mode the chosen names go back to the caller and the activity always finishes.
		// Otherwise the single selected item is loaded, behind a confirmation dialog when the
		// controller asks for one. With no selection the screen forwards when a forward screen is
		// set; the "nothing selected" warning appears first either way.
		if (isSelectMode()) {
			ArrayList<Schedulable> selectedItems = listAdapter.getSelectedItems();
			if (NullSafeCollections.isNotEmpty(selectedItems)) {
				Intent intent = new Intent();
				// The array is sized to the selection and filled in the adapter's selection order.
				String[] itemNames = new String[selectedItems.size()];
				int count = 0;
				for (Schedulable selectedItem : selectedItems) {
					itemNames[count++] = selectedItem.getName();
				}

				// The caller reads the names from the "return" extra. An empty selection instead
				// yields RESULT_CANCELED with no data.
				intent.putExtra("return", itemNames);
				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_CANCELED);
			}
			finish();
		} else {
			Schedulable selectedItem = getSelectedItem(true);
			if (selectedItem == null) {
				if (hasForwardScreen()) {
					accepts(forwardScreenId);
				} else
					App.logger.warn("Nothing selected to LoadItem");
			} else {
				// The confirmation listener is created with mode 2, which is expected to continue
				// with the load once the user accepts.
				if (controller.requiresLoadConfirmation()) {
					AppNavigator.showConfirmWithText(this, controller.getLoadConfirmation(selectedItem.getName()),
						new StoreListClickListener(this, 2));
				} else {
					loadSelectedItem();
				}
			}
		}
	}

	/**
	 * Shows or hides the preview panel
	 */
	public final void togglePreview() {
		// A preview view exists only for the store group with ordinal 13, and it is inflated once
		// and added to previewPanel. For any other group tunePreview stays null and each call just
		// logs at severe level.
		if (tunePreview == null && getStoreGroup2().ordinal() == 13) {
			if (getStoreGroup2().ordinal() == 13)
				tunePreview = (DrumMachineCC) getLayoutInflater().inflate(2131492967, null);
			else {
				MiscHelper.notImplemented("Not implemented yet");
				return;
			}
			tunePreview.setLayoutParams(
				new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			previewPanel.addView(tunePreview);
		}

		if (tunePreview != null) {
			// Hiding first switches off preview mode and pauses the view, then hides the panel.
			// Showing reverses those steps and loads the current selection through updatePreview.
			// Both paths refresh the toolbar button and recompute whether the bottom bar is
			// hidden.
			if (previewPanel.getVisibility() == View.VISIBLE) {
				if (tunePreview != null) {
					tunePreview.setPreviewMode(false);
					tunePreview.onPause();
				}

				previewPanel.setVisibility(View.GONE);
				if (previewButton != null) {
					previewButton.refresh();
				}

				updateContentVisibility();
			} else {
				previewPanel.setVisibility(View.VISIBLE);
				if (previewButton != null) {
					previewButton.refresh();
				}

				if (tunePreview != null) {
					tunePreview.setPreviewMode(true);
					tunePreview.onResume();
				}

				updatePreview();
				updateContentVisibility();
			}
		} else
			App.logger.severe("storeItemPreview is null");
	}

	/**
	 * Show an input dialog
	 */
	public final void showInputDialog(int title, String oldName) {
		// Prefills the controller's default name when there is no old name or the controller
		// prefers its default. Otherwise it prefills the old name, which DispatchTask mode 13 also
		// receives as the item being acted on.
		String message = oldName == null || controller.useDefaultName() ? controller.getDefaultName() : oldName;
		AppNavigator.showInput(this, title, controller.getNameHintId(),
			message, controller.getNameFilters(), new DispatchTask(13, this, oldName), new StoreListCondition(this, 4), null);
	}

	/**
	 * Turning search off clears the text, which also moves the old text into history through
	 * setSearchText. Either way the adapter selection is reset and the state is stored for this
	 * store group.
	 */
	public final void setSearchMode(boolean pIsActive) {
		searchActive = pIsActive;
		if (!searchActive) {
			setSearchText("");
		}

		listAdapter.setSelectedPosition(-1, true);

		updateSearchBar();

		// Update setting
		AppModels.storeRegistry.putBoolean(StoreItemRepository.storeGroupKey(getStoreGroup2(), "SrcFiA"), searchActive);
	}

	/**
	 * Select or deselect all items
	 */
	public final void selectAllItems(boolean select) {
		// The count is read once before the loop. Deselecting deletes entries from checkedItems
		// instead of storing false, so the array only ever holds checked positions. The list
		// view's checked state is kept in step at every position.
		int count = listAdapter.getCount();
		for (int a = 0; a < count; a++) {
			SparseBooleanArray checkedItemPositions = this.listAdapter.checkedItems;
			if (select) {
				checkedItemPositions.put(a, select);
			} else
				checkedItemPositions.delete(a);

			listView.setItemChecked(a, select);
		}
		// Example: selecting 12 items shows a message that starts with "12 " followed by two
		// resource strings.
		if (select) {
			String message = new StringBuilder().append(count)
				.append(" ").append(getString(2131821640)).append(" ").append(getString(2131822665))
				.toString();
			DialogUtil.show(this, message, false, MessageType.Info);
		}
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * True if a selected item has the given favorite state
	 */
	public final boolean hasItemWithFlag(boolean isFavorite) {
		// Compares each selected item's isLocked() with the argument and returns true at the first
		// match; with no selection it returns false. The favorite toggle in accepts uses it: if
		// any selected item is locked, the toggle clears the flag on all of them, otherwise it
		// sets it.
		ArrayList items = getSelectedItems(false);
		if (NullSafeCollections.isNotEmpty(items)) {
			for (Object item : items) {
				if (((Schedulable) item).isLocked() == isFavorite)
					return true;
			}
		}

		return false;
	}

	/**
	 * Update the view
	 */
	@Override
	public final void updateUI() {
		// Order matters here: the title and one-time hint come first, then the empty view, the
		// buttons and the search bar, each of which changes the visibilities that
		// updateContentVisibility reads.
		super.updateUI();
		setTitle(controller.getTitle());
		if (StringUtils.isNotEmpty(controller.getHint()) && !hintShown) {

			// Show the hint
			hintShown = true;
			DialogUtil.show(this, controller.getHint(), true, MessageType.Info);
		}

		updateEmptyView();
		updateButtonStates();
		updateSearchBar();
		updateContentVisibility();
		// With a filter panel, setup is handed to onSetup and loadingView is left as it is here;
		// without one, the loading indicator is hidden at once.
		if (filterPanel != null) {
			filterPanel.onSetup();
		} else {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * @return true if the users selected a single item
	 */
	public final boolean isSingleItemSelected() {
		// True only when the checked list holds exactly one item.
		ArrayList items = getSelectedItems(false);
		return NullSafeCollections.isNotEmpty(items) && items.size() == 1;
	}

	/**
	 * True if a single item is selected and the controller allows moving it
	 */
	public final boolean canOpenSelected() {
		// Despite its name, this checks the single adapter selection against controller.isMovable.
		Schedulable selectedItem = listAdapter.hasSelection() ? listAdapter.getSelectedItem() : null;
		return selectedItem != null && controller.isMovable(selectedItem.getName());
	}

	/**
	 * @return True if the current activity is used to select an item
	 */
	public final boolean isSelectMode() {
		// True for 2 (single) and 3 (multiple), and for any other value except 0 and 1.
		return selectMode != 0 && selectMode != 1;
	}

	/**
	 * The tunePreview is updated here
	 */
	@Override
	public final void onSelectionChanged() {

		// Update the preview
		updatePreview();
		updateButtonStates();
	}

	/**
	 * True if forwarding is enabled and a forward screen was requested
	 */
	public final boolean hasForwardScreen() {
		// Needs both the global forwarding switch and a positive id, so the 0 that a missing extra
		// produces disables forwarding.
		return AppModels.appModel.forwardEnabled && forwardScreenId > 0;
	}

	/**
	 * Resource Id for the icon
	 */
	@Override
	public int getIconResId() {
		return 2131231227;
	}

	/**
	 * Open the currently selected item
	 */
	public final void loadSelectedItem() {
		// Records the item name under "LstSelN" for this store group, writing only when it
		// changed. It then loads the item and either forwards or finishes. A CodedException is
		// shown as an error dialog, any other exception is only logged, and in both cases the
		// activity stays open.
		Schedulable selectedItem = getSelectedItem(true);
		if (selectedItem != null) {
			try {
				// Store selection
				SettingsBase registry = AppModels.storeRegistry;
				StoreGroup storeGroup = getStoreGroup2();
				String itemName = selectedItem.getName();
				if (StringUtils.isDifferent(
					registry.getString(StoreItemRepository.storeGroupKey(storeGroup, "LstSelN"), ""), itemName)) {
					registry.putString(StoreItemRepository.storeGroupKey(storeGroup, "LstSelN"), itemName);
				}

				// Finish ?
				controller.load(selectedItem.getName());
				if (hasForwardScreen()) {
					accepts(forwardScreenId);
				} else
					finishSelf();
			} catch (CodedException e1) {
				App.dialogs.showError(this, e1);
			} catch (Exception e) {
				App.logger.exception(e);
			}
		}
	}

	/**
	 * Change the state of the favorite flag
	 */
	public final void setItemsFavorite(boolean isFavorite) {
		// Updates each item's in-memory flags and persists the favorite state through the
		// controller per item, then redraws the list.
		ArrayList items = getSelectedItems(true);
		if (NullSafeCollections.isNotEmpty(items)) {
			for (Object item : items) {
				((Schedulable) item).setFlags(isFavorite, false);
				controller.setFavorite(((Schedulable) item).getName(), isFavorite);
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Before clearing, the current text is added to the search history, so a cleared search can be
	 * recalled.
	 */
	public final void setSearchText(String filter) {
		if (StringUtils.isEmpty(filter)) {
			searchEdit.addToHistory(searchEdit.getText().toString());
		}

		// The text is replaced while the field cannot take focus, then focusability is restored.
		// Any registered TextWatcher still sees the change, since watchers fire regardless of
		// focus.
		searchEdit.setFocusable(false);
		searchEdit.setFocusableInTouchMode(false);
		searchEdit.setText(filter);
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
	}

	/**
	 * Handles the actions of this screen
	 */
	@Override
	public boolean accepts(int action) {

		// Filter panel ?
		if (filterPanel != null && filterPanel.handleAction(action))
			return true;

		// Delegation order: the filter panel first, then the new-item helper for this store group,
		// then the switch below. Anything still unhandled, including cases that only break,
		// reaches super.accepts.
		if (NewItemHelper.handleMenuClick(this, getStoreGroup2(), action))
			return true;

		switch (action) {
		// Toggle favorite
		case 2131296468:
		// Three action ids share the favorite toggle: the menu entry added in populateActionMenu
		// uses 2131297153, and 2131296468 and 2131297929 lead to the same toggle.
		case 2131297153:
		case 2131297929: {
			boolean isFavorite = !hasItemWithFlag(true);
			setItemsFavorite(isFavorite);
		}
		return true;

		// Share
		case 2131296953: {
			// Builds a text listing of the selected names. Only for the SONG store group, if any
			// selected item has tags, it switches to a checkbox dialog that includes those tags.
			ArrayList items = getSelectedItems(true);
			if (NullSafeCollections.isNotEmpty(items)) {
				// Use the tags for songs if any selected item has tags
				ActionArgs tagMap = null;
				if (controller.getStoreGroup() == StoreGroup.SONG) {
					ActionArgs songTags = new ActionArgs(17);
					for (Object item : items) {
						List tags = (List) ((HashMap) songTags.tagsByName).get(((Schedulable) item).getName());
						if (tags == null) {
							tags = Collections.EMPTY_LIST;
						}
						// A missing tag list is treated as empty. The first item with tags picks
						// the tag map and stops the scan.
						if (!tags.isEmpty()) {
							tagMap = songTags;
							break;
						}
					}
				}

				// Create messageBuffer for selected items
				MultiBuffer messageBuffer = new MultiBuffer(5, (byte) 0);
				// Layout of the shared text: the share title, a break, then for each item its
				// name, a break, and, when tags are in use and exist, a small "label: tags" line
				// with another break.
				messageBuffer.appendLine(getString(controller.getShareTitleId()));
				messageBuffer.appendBreak();
				for (Object item : items) {
					try {
						messageBuffer.appendLine(((Schedulable) item).getName());
						messageBuffer.appendBreak();
						if (tagMap != null) {
							String tagText = tagMap.getTagText(((Schedulable) item).getName());
							if (tagText != null) {
								messageBuffer.appendElement(getString(2131822688) + ": " + tagText, "small");
								messageBuffer.appendBreak();
							}
						}
					} catch (Exception e) {
						App.logger.exception(e);
					}
				}

				// Show dialog
				ActionClickListener3 listener =
					new ActionClickListener3(17, this, items);
				// The checkbox dialog receives the names in selection order so it can line them up
				// with the tag map.
				if (tagMap != null) {
					// Create nameTable for each item
					ArrayList<String> itemNames = new ArrayList<>(items.size());
					for (Object item : items) {
						itemNames.add(((Schedulable) item).getName());
					}
					new CheckBoxDialog(this, tagMap, itemNames,
						((StringBuilder) messageBuffer.data).toString(), listener).show();
				} else
					AppNavigator.showDialogWithTwoButtons(this, 2131822432, ((StringBuilder) messageBuffer.data).toString(), listener, null);
			}
		}
		return true;

		// Deselect all items
		case 2131296969:
			// Deselect all reuses selectAllItems, which also clears the list view's checked
			// states.
			selectAllItems(false);
			return true;

		case 2131297001:
			controller.openCloud();
			return true;

		case 2131297143:
		// 2131297145 is one of the ids added by addSelectionMenuItems, so that child entry and
		// 2131297143 both export locally.
		case 2131297145:
			exportItems(StorageMode.Local);
			return true;

		case 2131297144:
			exportItems(StorageMode.Cloud);
			return true;

		// Moves the controller one level up.
		case 2131297376:
			controller.goUp();
			return true;

		case 2131297489:
			confirmSelection();
			return true;

		case 2131297709:
			controller.startSearch(emptyButton);
			return true;

		case 2131297877:
			togglePreview();
			return true;

		// Move to
		case 2131297941: {
			// Only a single selected item that the controller reports as movable opens the rename
			// dialog. It is prefilled with the current name, and DispatchTask mode 12 receives the
			// item.
			Schedulable selectedItem = getSelectedItem(true);
			if (selectedItem != null && controller.isMovable(selectedItem.getName())) {
				AppNavigator.showInput(this, 2131822523,
					controller.getNameHintId(),
					selectedItem.getName(), controller.getNameFilters(),
					new DispatchTask(12, this, selectedItem), new StoreListCondition(this, 4), null);
			}
		}
		return true;

		// New item
		case 2131297991: {
			// The selected item, if any, only provides the prefilled name. No warning is shown
			// when nothing is selected.
			int x = controller.getNewItemTitleId();
			Schedulable selectedItem = getSelectedItem(false);
			showInputDialog(x, selectedItem != null ? selectedItem.getName() : null);
		}
		return true;

		// New category
		case 2131297992: {
			Schedulable selectedItem = getSelectedItem(false);
			showInputDialog(2131822581, selectedItem != null ? selectedItem.getName() : null);
		}
		return true;

		case 2131298044:
			setSearchMode(!searchActive);
			return true;

		// Clear the search
		case 2131298051:
			setSearchText("");
			return true;

		// Search filter options
		case 2131298059:
			AppNavigator.showPatternDialog(this, new OptionVariant(this, 2), new SearchOptionsCallback(this));
			return true;

		// Speech to text
		case 2131298061:
			App.dialogs.startVoiceSearch(this);
			return true;

		// Select all items
		case 2131298091:
			selectAllItems(true);
			return true;

		// Batch actions
		case 2131298195: {
			ArrayList items = getSelectedItems(true);
			if (NullSafeCollections.isNotEmpty(items)) {
				try {
					// One item goes through useItem, and several go through useItems with their
					// names in selection order. Controller failures are logged and not shown.
					if (items.size() == 1)
						controller.useItem(((Schedulable) items.get(0)).getName());
					else {
						ArrayList itemNames = new ArrayList<>();
						for (Object item : items) {
							itemNames.add(((Schedulable) item).getName());
						}

						controller.useItems(itemNames);
					}
				} catch (Exception e) {
					App.logger.exception(e);
				}
			}
		}
		return true;

		case 2131298302: {
			// The options dialog only opens when there is at least one item; otherwise a warning
			// appears.
			if (listAdapter.getCount() > 0) {
				NumberPreference options = controller.getSearchResultOptions();
				AppNavigator.showEditDialog(this, options, null);
			} else {
				DialogUtil.show(this, getString(2131821289), false, MessageType.Warning);
			}
			return true;
		}

		case 2131298410:
			// Flags the pending navigation and then breaks, so super.accepts still performs it;
			// onAfterResume clears the flag.
			navigationPending = true;
			break;

		case 2131298475:
			controller.openMetronome();
			return true;

		default:
			break;
		}

		// Returns the parent's answer for all unhandled actions.
		return super.accepts(action);
	}

	/**
	 * Selects the item with the supplied name
	 */
	public final void selectItemByName(String name) {

		// Update setting
		SettingsBase registry = AppModels.storeRegistry;
		// Records the name under "LstSelN" only when it differs from the stored value.
		StoreGroup storeGroup = getStoreGroup2();
		if (StringUtils.isDifferent(registry.getString(StoreItemRepository.storeGroupKey(storeGroup, "LstSelN"), ""), name)) {
			registry.putString(StoreItemRepository.storeGroupKey(storeGroup, "LstSelN"), name);
		}

		// Select item which was selected previously
		int itemPosition = listAdapter.setSelectedPosition(listAdapter.getPosition(
			new DatedItem(name != null ? name : "", null, null)), false);
		// The adapter looks up the position with a DatedItem probe that carries the name (null
		// becomes ""). The position it returns goes to a runnable, mode 3, that runs on the main
		// handler 50 ms later.
		runOnMainHandlerDelayed(new IntentRunnable(itemPosition, 3, this), 50L);
	}

	/**
	 * Update list if empty
	 */
	public final void updateEmptyView() {
		StoreGroup currentGroup2 = getStoreGroup2();
		// The empty panel can only appear for an empty list in a group with ordinal 28 or a
		// creatable or store group. Ordinal 28 gets its own texts, icon and listener mode 0; the
		// others get a sentence built from the group name and listener mode 1.
		boolean isListEmpty = listAdapter.isEmpty() && (currentGroup2.ordinal() == 28
			|| NewItemHelper.isCreatableGroup(currentGroup2) || NewItemHelper.isStoreGroup(currentGroup2));

		if (isListEmpty) {

			// Setup empty view:
			StoreListClickListener navigationListener;
			// The panel, its title and its button all share one listener, so a tap anywhere in the
			// panel triggers the same navigation.
			if (currentGroup2.ordinal() == 28) {
				emptyTitle.setText(2131821629);
				emptyButton.setText(2131821628);
				emptyButton.setCompoundDrawablesWithIntrinsicBounds(null, null, App.settingsStore.getDrawable(2131231307), null);
				navigationListener = new StoreListClickListener(this, 0);
			} else if (NewItemHelper.isCreatableGroup(currentGroup2) ||
				NewItemHelper.isStoreGroup(currentGroup2)) {
				String searchSentence = App
					.getStringWithPlaceholder(2131821118, StoreTexts.getGroupText(this, currentGroup2));
				emptyTitle.setText(searchSentence);
				emptyButton.setText(2131821110);
				emptyButton.setCompoundDrawablesWithIntrinsicBounds(null, null, App.settingsStore.getDrawable(2131231253), null);
				navigationListener = new StoreListClickListener(this, 1);
			} else {
				emptyPanel.setVisibility(View.GONE);
				updateContentVisibility();
				return;
			}

			// Show
			emptyPanel.setVisibility(View.VISIBLE);
			emptyPanel.setOnClickListener(navigationListener);
			emptyTitle.setOnClickListener(navigationListener);
			emptyButton.setOnClickListener(navigationListener);
			updateContentVisibility();
		} else {
			emptyPanel.setVisibility(View.GONE);
			updateContentVisibility();
		}
	}

	/**
	 * Update the enabled state of the buttons
	 */
	public final void updateButtonStates() {
		// Move and share need any checked item. Sort is refreshed and likewise needs a checked
		// item. Filter needs more than one category, select-all more than one item, and play at
		// least one item.
		boolean isItemSelected = listAdapter.isAnySelected();

		View createNewView = findViewById(2131297994);
		if (createNewView instanceof ButtonCC) {
			((ButtonCC) createNewView).refresh();
		}

		if (moveButton != null) {
			moveButton.setEnabled(isItemSelected);
		}

		if (shareButton != null) {
			shareButton.setEnabled(isItemSelected);
		}

		if (sortButton != null) {
			sortButton.refresh();
			sortButton.setEnabled(listAdapter.isAnySelected());
		}

		if (deleteButton != null) {
			// This view uses the id that accepts routes to confirmSelection. It is enabled for an
			// empty list with a forward screen, for a single selection outside multi-select mode,
			// or for any checked item in mode 3.
			boolean enabled = (listAdapter.isEmpty() && hasForwardScreen()) ||
				(selectMode != 3 && listAdapter.hasSelection()) ||
				(selectMode == 3 && listAdapter.isAnySelected());
			deleteButton.setEnabled(enabled);
		}

		if (previewButton != null) {
			previewButton.setEnabled(listAdapter.hasSelection());
		}

		if (filterButton != null) {
			filterButton.setEnabled(listAdapter.categories.size() > 1);
		}

		if (selectAllView != null) {
			selectAllView.setEnabled(listAdapter.getCount() > 1);
		}

		if (playButton != null) {
			playButton.setEnabled(listAdapter.getCount() > 0);
		}
	}

	public final void refreshListAndScroll() {
		// Redraws the list first, then scrolls only if something is checked, so the selected row
		// ends up on screen.
		listAdapter.notifyDataSetChanged();
		if (listAdapter.isAnySelected()) {
			// Scroll to current item
			ListViewUtils.scrollToPosition(listView, listAdapter.selectedPosition, false);
		}
	}

	/**
	 * Handles the back key: confirms in selection mode 2 or closes the search
	 */
	@Override
	public final boolean closeDrawerIfOpen() {
		// For the back key: in choice mode 2 it clicks the play button, and otherwise an open
		// search is closed. Both cases consume the event; anything else goes to the parent.
		if (listAdapter.choiceMode == 2) {
			playButton.performClick();
			return true;
		}

		if (searchActive) {
			setSearchMode(!searchActive);
			return true;
		}

		return super.closeDrawerIfOpen();
	}

	/**
	 * Update the preview with the current selection
	 */
	public final void updatePreview() {
		// Only acts while the preview panel is visible. A single StoreItem selection is resolved
		// by its serverId and shown, any other selection count clears the preview, and a single
		// selection that is not a StoreItem leaves it as it is.
		if (previewPanel.getVisibility() == View.VISIBLE) {
			if (isSingleItemSelected()) {
				Schedulable selectedItem = getSelectedItem(true);
				if (tunePreview != null && selectedItem instanceof StoreItem) {
					tunePreview.setStoreItem(App.favoriteStore.storeHelper
						.findByServerId(((StoreItem) selectedItem).serverId));
				}
			} else if (tunePreview != null)
				tunePreview.setStoreItem(null);
		}
	}

	@Override
	public void initContent() {
		// Uses controller.getStoreGroup() while building the adapter, so onPrepareWindow must have
		// created the controller before this runs.
		setContentView(2131493155);
		setGestureFlags(true, false, false,
			false);

		// Bind the views of the filter panel
		if (filterPanel != null) {
			// The filter panel's sub-views are bound here, before the adapter exists; the adapter
			// is attached to the panel at the end of this method.
			filterPanel.categoryButton = (ButtonCC) filterPanel.findView(2131298417);
			(filterPanel.emptyView = filterPanel.findView(2131297167)).setVisibility(View.GONE);
			filterPanel.categoryContainerView = (FlowLayout) filterPanel.findView(2131298415);
			filterPanel.statusText = (TextView) filterPanel.findView(2131298416);
			filterPanel.setTitleResource(2131298401);
			filterPanel.setTitleResource(2131298416);
		}

		// Two tints of the same drawable, built once for later enabled and disabled rendering.
		iconNormal = App.settingsStore.getTintedDrawable(2131231334, App.settingsStore.context.getColor(2131101395));
		iconDisabled = App.settingsStore.getTintedDrawable(2131231334, App.settingsStore.context.getColor(2131101410));

		// Load UI:
		loadingView = findViewById(2131297167);

		// The info panel
		emptyPanel = (ViewGroup) findViewById(2131296322);
		// The empty, preview and search panels all start hidden, so the bottom bar starts visible
		// until one of them is shown.
		emptyPanel.setVisibility(View.GONE);
		emptyTitle = (TextView) findViewById(2131296321);
		emptyButton = (Button) findViewById(2131296318);

		// Preview panel
		previewPanel = (ViewGroup) findViewById(2131297878);
		previewPanel.setVisibility(View.GONE);

		// Search panel
		searchBar = findViewById(2131298055);
		searchBar.setVisibility(View.GONE);
		setupButton(2131298061);
		setupButton(2131298051);
		setupButton(2131298059);

		searchEdit = (HistoryEditText) findViewById(2131298063);
		searchEdit.setJustLongestText(true);

		// List view
		listView = (ListView) findViewById(2131297478);
		listView.setTextFilterEnabled(true);

		// The context menu listener is passed into the double-tap item-click listener, which
		// receives it together with mode 4.
		ItemContextMenuListener onContextMenuListener = new ItemContextMenuListener(6, this);

		// Element clicked
		listView.setOnItemClickListener(
			new DoubleTapItemClickListener(this,
				onContextMenuListener, 4));

		// Element long clicked
		listView.setOnItemLongClickListener(new LongClickHandler(1, this));

		moveButton = findViewById(2131296463);
		shareButton = findViewById(2131296953);
		sortButton = (ButtonCC) findViewById(2131297153);
		deleteButton = findViewById(2131297489);
		previewButton = (ButtonCC) findViewById(2131297877);
		filterButton = (ButtonCC) findViewById(2131298417);
		playButton = findViewById(2131298110);
		selectAllView = findViewById(2131298302);

		// Create adapter
		adapterObserver = new AdapterObserver(4, this);
		// selectionListener is set to this activity so that adapter selection changes reach
		// onSelectionChanged.
		listAdapter = new StoreItemAdapter(this, controller.getStoreGroup());
		listAdapter.selectionListener = this;
		listAdapter.selectionListener = this;

		listView.setAdapter(listAdapter);
		listView.setFastScrollEnabled(true);
		CategoryFilterFragment categoryFilter = filterPanel;
		// Gives the filter panel the adapter it filters, if the controller created a panel.
		if (categoryFilter != null) {
			categoryFilter.store2StoreItemAdapter = listAdapter;
		}
	}

	public final void updateSearchBar() {
		// Opening the search focuses the field and shows the keyboard; closing it hides both. The
		// bottom bar is recomputed afterwards.
		if (searchActive) {
			searchBar.setVisibility(View.VISIBLE);
			searchEdit.requestFocus();
			AppNavigator.showKeyboard(this, searchEdit);
		} else {
			searchBar.setVisibility(View.GONE);
			AppNavigator.hideKeyboard(this, searchEdit);
		}

		if (filterButton != null) {
			filterButton.refresh();
		}

		updateContentVisibility();

		if (searchEdit.getVisibility() == View.VISIBLE) {
			String[] searchSourceNames = getResources().getStringArray(2130903065);
			// The hint names the search source: groups with a file extension use the app's
			// assemblyMode as the index into the string array, and all others use index 0.
			// ArrayUtil.getOrDefault supplies the fallback for an index outside the array.
			int searchSource = StoreDatabase.hasFileExtension(controller.getStoreGroup()) ? AppModels.appModel.assemblyMode : 0;
			String hint = getString(2131821302) + ": ";

			hint += ArrayUtil.getOrDefault(searchSourceNames, searchSource, null);
			searchEdit.setHint(hint);
		}
	}

	public final void updateContentVisibility() {
		// The bottom navigation is hidden while any of the empty panel, preview or search bar is
		// visible. Example: with search open and no preview, it stays hidden.
		boolean activateContent = (emptyPanel.getVisibility() == View.VISIBLE)
			|| (previewPanel.getVisibility() == View.VISIBLE)
			|| (searchBar.getVisibility() == View.VISIBLE);

		navigationController.setBottomHidden(activateContent);
	}

	/**
	 * Populate the action menu
	 */
	@Override
	public void populateActionMenu(MenuBuilder2 menu) {
		// Counts the actions to choose their row: 4 plus any extras, plus one for each optional
		// action that applies.
		int menuItemCount = 4 + this.getExtraMenuCount();
		if (!isSelectMode() && getStoreGroup2() == StoreGroup.SONG) {
			menuItemCount++;
		}

		if (!isSelectMode()) {
			menuItemCount++;
		}

		if (controller.hasCloudAction()) {
			menuItemCount++;
		}

		if (!isSelectMode() && controller.supportsFavorites()) {
			menuItemCount++;
		}

		if (!isSelectMode() && controller.supportsFilter()) {
			menuItemCount++;
		}

		if (controller.supportsPreview()) {
			menuItemCount++;
		}

		// Use a second bottom row when there are too many actions
		int maxBottomActions = App.sensorHelper.getMaxBottomActions();
		ActionPlacement locationDp = ActionPlacement.BOTTOM;
		// An equal count still fits, since only a strictly greater count switches rows.
		if (menuItemCount > maxBottomActions) {
			locationDp = ActionPlacement.BOTTOM2;
		}

		// Open
		menu.add(2131298110, null, 2131231318, locationDp, new PlayButtonActivator(this));

		// Share
		if (!isSelectMode()) {
			menu.add(2131296953, null, 2131231167, ActionPlacement.BOTTOM, null);
		}

		if (!isSelectMode() && getStoreGroup2() == StoreGroup.SONG) {
			menu.add(2131296463, null, 2131231311, ActionPlacement.BOTTOM, null);
		}

		// Favorite
		if (!isSelectMode() && controller.supportsFavorites()) {
			menu.add(2131297153, null, 2131231334, locationDp, new StoreFavoriteToggle(this, 2));
		}

		menu.add(2131298302, null, 2131231325, locationDp, null);

		// Search
		menu.add(2131298044, null, 2131231307, locationDp, new ToggleActivator(this, 0));

		// Preview
		if (controller.supportsPreview()) {
			menu.add(2131297877, null, 2131231283, locationDp, new ToggleActivator(this, 1));
		}

		// Filter
		if (!isSelectMode() && controller.supportsFilter()) {
			menu.add(2131298417, null, 2131231144, locationDp, null);
		}

		if (controller.hasCloudAction()) {
			menu.add(2131297001, null, 2131231177, ActionPlacement.BOTTOM, null);
		}

		// Confirm
		menu.add(2131297489, null, 2131231146, ActionPlacement.BOTTOM, null).visible = true;

		if (!isSelectMode()) {
			// The "add" entry exists only outside select mode. It collects the group's new-item
			// entries, or a search entry when the group has none but the controller supports
			// search.
			MenuItemInfo addMenu = new MenuItemInfo(2131297994, Integer.valueOf(2131823008),
				Integer.valueOf(2131231199), ActionPlacement.TOP);

			// Collect the optional actions of the store group
			StoreGroup storeGroup = getStoreGroup2();
			ArrayList menuItems = new ArrayList();
			if (NewItemHelper.isStoreGroup(storeGroup)) {
				menuItems.addAll(NewItemHelper.createMenuItems(storeGroup));
			} else if (controller.supportsSearch()) {
				menuItems.add(new MenuItemInfo(2131297709,
					Integer.valueOf(2131821289), Integer.valueOf(2131231253)));
			}

			// A go-up entry is appended only when the collected items do not already include one,
			// so it never appears twice.
			boolean goUpFound = false;
			for (Object item : menuItems) {
				goUpFound |= ((MenuItemInfo) item).layoutResId == 2131297376;
			}

			if (!isSelectMode() && controller.hasUpAction() && !goUpFound) {
				menuItems.add(new MenuItemInfo(2131297376,
					Integer.valueOf(2131821590), Integer.valueOf(2131231219)));
			}

			// A lone search entry is added as a direct child with the import label. Any other lone
			// entry is attached directly, and two or more are grouped under a single child.
			if (menuItems.size() == 1 && ((MenuItemInfo) menuItems.get(0)).layoutResId == 2131297709)
				addMenu.addChild(2131297709, de.bravitro.droid.R.string.importFile, 2131231253);
			else if (menuItems.size() == 1) {
				addMenu.addSubItem((MenuItemInfo) menuItems.get(0));
			} else if (!menuItems.isEmpty()) {
				MenuItemInfo add = addMenu.addChild(2131297995, 2131822057, 2131231253);
				if (NullSafeCollections.isNotEmpty(menuItems)) {
					for (Object menuItem : menuItems) {
						add.addSubItem((MenuItemInfo) menuItem);
					}
				}
			}

			// New item and new category
			if (!isSelectMode() && controller.supportsNewItem()) {
				// New item and new category get their own activators when supported; otherwise
				// only the new-category entry is added, with an activator that depends on
				// StoreListCondition mode 0.
				addMenu.addChild(2131297991, controller.getNewItemTitleId(), 2131231300);
				addMenu.addChildWithActivator(2131297992, 2131822581,
					2131231300, new DrawableCache(21, new StoreListCondition(this, 5),
						new StoreListCondition(this, 6)));
			} else
				addMenu.addChildWithActivator(2131297992, 2131822581,
					2131231300, new ViewDelegate2(1,
						new StoreListCondition(this, 0)));

			// Move to
			addMenu.addChildWithActivator(2131297941, 2131822523,
				2131231293, new ViewDelegate2(1,
					new StoreListCondition(this, 1)));
			// The transfer entry appears only when some kind of export is supported, and it always
			// carries both the local and the cloud children.
			if (!isSelectMode() && (controller.supportsExport() || controller.supportsCloudExport())) {
				MenuItemInfo transfer = addMenu.addChildWithActivator(2131297993,
					2131821326, 2131231190, new ViewDelegate2(1,
						new StoreListCondition(this, 2)));
				addSelectionMenuItems(transfer);
			}

			// Batch actions
			if (!isSelectMode() && (controller.supportsScale() || controller.supportsChord())) {
				// Batch actions are offered only when the controller supports scales or chords.
				addMenu.addChildWithActivator(2131298195,
					2131822705, 2131231314, new ViewDelegate2(1,
						new StoreListCondition(this, 3)));
			}

			if (!isSelectMode() && controller.hasMetronome()) {
				addMenu.addChild(2131298475, 2131823052, 2131231340);
			}

			// Action
			addMenu.setActivator(new ViewDelegate2(1, new DispatchTask(11, this, addMenu)));
			// The add menu's activator is DispatchTask mode 11, which is given the menu itself.
			menu.addItem(addMenu);
		}

		super.populateActionMenu(menu);
	}

	/**
	 * Creates the controller, reads the intent and adds the filter panel
	 */
	@Override
	public void onPrepareWindow() {
		// Must run first: onNewIntent calls controller.handleIntent, and both initContent and the
		// filter check below use the controller.
		controller = createController();

		onNewIntent(getIntent());

		// The category filter panel exists only when the controller has a category filter;
		// otherwise filterPanel stays null, and every use of it checks for null.
		if (controller.hasCategoryFilter()) {
			addLifecycleListener(filterPanel = new CategoryFilterFragment(this));
		}
	}

	@Override
	public final void onAfterResume() {
		try {
			// Clears the flag set by a navigation action in accepts, since returning here means
			// that navigation has finished.
			navigationPending = false;

			controller.refresh();

			// Turns off the adapter's automatic change notification, so filling it triggers only
			// the explicit notifyDataSetChanged below.
			listAdapter.setNotifyOnChange(false);

			// Restore the search state
			SettingsBase registry = AppModels.storeRegistry;
			StoreGroup selectedStoreGroup = getStoreGroup2();
			// Restores only the flag; the search bar itself is updated later by updateUI or
			// updateSearchBar.
			searchActive = registry.getBoolean(StoreItemRepository.storeGroupKey(selectedStoreGroup, "SrcFiA"), false);

			// Register search
			searchEdit.addTextChangedListener(searchWatcher == null
				? (searchWatcher = new SearchTextWatcher(10, this))
				: searchWatcher);

			// Two list runnables, modes 1 and 2, are queued on the main handler at 200 ms and 1000
			// ms, so they run after the refill below.
			runOnMainHandlerDelayed(new ListRunnable(this, 1), 200L);

			runOnMainHandlerDelayed(new ListRunnable(this, 2), 1000L);

			// Initialize stores:
			listAdapter.setItems(controller.getItems(),
				controller.getCategoryFilter(), searchEdit.getText());
			// The adapter is filled with the controller's items, its category filter and the
			// current search text before the observer is registered, so the observer only sees
			// later changes.
			listAdapter.notifyDataSetChanged();

			// Add an observer to the adapter in order to detect content changes
			listAdapter.registerDataSetObserver(adapterObserver);
			// Forwards when unsaved content forced it, or when a forward screen exists and the
			// list came back empty.
			if (forwardPending || (reloadPending && listAdapter.isEmpty())) {
				accepts(forwardScreenId);
			}

			// Both flags are consumed whether or not forwarding happened.
			forwardPending = false;
			reloadPending = false;
			if (tunePreview != null) {
				tunePreview.onResume();
			}
		} catch (Exception e) {
			App.logger.exception(e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only results with request code 1320 that carry the speech extra; every result is
		// still passed to the parent afterwards.
		if (ActivityHelper.isValidResult(1320,
			requestCode, resultCode, data, "android.speech.extra.RESULTS")) {
			ArrayList<String> result = data.getStringArrayListExtra("android.speech.extra.RESULTS");
			if (NullSafeCollections.isNotEmpty(result)) {
				// The first recognition candidate becomes the search text and marks search as
				// active.
				String filterText = result.get(0);
				App.logger.debug(Strings2.concat("onActivityResult: SPEECH_TO_TEXT", filterText));
				searchEdit.requestFocus();
				setSearchText(filterText);
				searchActive = true;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onDestroy() {
		// Removes the instance explicitly rather than waiting for the weak reference to be
		// cleared.
		activeInstances.remove(this);

		super.onDestroy();
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventSettingChanged(TaggedValue event) {
		// Tag 50067 drops the filter panel's category views. Tag 50120 re-runs the adapter's
		// filter with the pattern it already holds and redraws. All other tags go to the parent.
		// The method is an EventBus subscriber delivered on the main thread.
		switch (event.tag) {
		case 50067:
			CategoryFilterFragment categoryFilter = filterPanel;
			if (categoryFilter != null) {
				categoryFilter.removeCategoryViews();
			}
			break;
		case 50120:
			TextMatchFilter filter = listAdapter.listFilter;
			if (filter != null) {
				filter.filter((String) filter.matcher.data);
				listAdapter.notifyDataSetChanged();
			}
			break;
		default:
			super.onEventSettingChanged(event);
			break;
		}
	}

	/**
	 * The intent is changed here
	 */
	@Override
	public final void onNewIntent(Intent intent) {
		// handleIntent runs before anything else is read, so the controller's initial selection
		// and store group reflect the new intent.
		super.onNewIntent(intent);

		// Update controller to use the intents info
		controller.handleIntent(intent);

		// 1: no selection requested, 2: single selection, 3: multiple selection
		selectMode = 1;

		// Extract select mode
		BaseBundle extras = intent.getExtras();
		// Without extras, the previous forwardScreenId and initialSelectionName are kept and
		// select mode stays at the default.
		if (extras != null) {
			String selection = extras.getString("selection", null);

			if (StringUtils.isNotEmpty(selection)) {
				initialSelectionName = selection;
			}

			// Multiple selection wins over single when both flags are set.
			if (Boolean.TRUE.equals(extras.getBoolean("selectModeMultiple"))) {
				selectMode = 3;
			} else if (Boolean.TRUE.equals(extras.getBoolean("selectModeSingle"))) {
				selectMode = 2;
			}

			forwardScreenId = extras.getInt("forwardScreenId");
		}

		// The controller's initial selection is only a fallback when the intent named none.
		if (StringUtils.isEmpty(initialSelectionName)) {
			initialSelectionName = controller.getInitialSelection();
		}

		// Adding again on a later intent is harmless, because the set ignores duplicates.
		activeInstances.add(this);

		// Any forward screen arms reloadPending. A stored "ContentUnsaved" flag for the group is
		// reset here, so it forces forwarding (forwardPending) only once.
		if (hasForwardScreen()) {
			reloadPending = true;
			// Unsaved content forces forwarding on resume
			if (AppModels.storeRegistry
				.getBoolean(StoreItemRepository.storeGroupKey(controller.getStoreGroup(), "ContentUnsaved"), false)) {
				AppModels.storeRegistry
					.putBoolean(StoreItemRepository.storeGroupKey(controller.getStoreGroup(), "ContentUnsaved"), false);
				forwardPending = true;
			}
		}
	}

	/**
	 * Activity is paused
	 */
	@Override
	public final void onPause() {
		// Clears the initial selection, so a later resume only reselects what
		// onRestoreInstanceState or a new intent provides.
		initialSelectionName = null;
		if (tunePreview != null) {
			tunePreview.onPause();
		}

		reloadPending = false;
		// Pairs with the registration in onAfterResume; skipping it would add the observer again
		// on every resume.
		listAdapter.unregisterDataSetObserver(adapterObserver);

		// The ternary makes sure a watcher instance exists, so removal never receives null.
		searchEdit.removeTextChangedListener(searchWatcher == null
			? (searchWatcher = new SearchTextWatcher(10, this))
			: searchWatcher);
		// Keeps the current text in history and stores it per group under "SrcFiSt".
		searchEdit.addToHistory(searchEdit.getText().toString());

		// Save last search
		AppModels.storeRegistry
			.putString(StoreItemRepository.storeGroupKey(getStoreGroup2(), "SrcFiSt"), searchEdit.getText().toString());
		super.onPause();
	}

	/**
	 * Restore instance
	 */
	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {

		// Remember the last selected item to select it again after a restore
		String savedInitialSelectionName = savedInstanceState.getString("initialSelectionName");
		// Only a non-null saved name replaces the current initialSelectionName.
		if (savedInitialSelectionName != null) {
			this.initialSelectionName = savedInitialSelectionName;
		}
	}

	/**
	 * Save instance
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// A name is saved only in choice mode 1 with a valid selected position;
		// onRestoreInstanceState reads it back.
		super.onSaveInstanceState(outState);

		// Save the current selection
		if (listAdapter.choiceMode == 1) {
			final int position = listAdapter.selectedPosition;
			if (position >= 0) {
				outState.putString("initialSelectionName", listAdapter.getSelectedItem().getName());
			}
		}
	}

	@Override
	public ResourceConfig createActivityInfo() {
		// Combines the help address with this screen's title and help id.
		return new ResourceConfig("https://help.example/docs/general/save-and-organize/", 2131821699, getHelpId());
	}

	/**
	 * Subclasses return how many extra actions they add, which counts toward the row decision in
	 * populateActionMenu.
	 */
	public int getExtraMenuCount() {
		return 0;
	}

	/**
	 * Called once from onPrepareWindow; the result is used right away, so it must not be null.
	 */
	public abstract BackupProvider createController();
}
