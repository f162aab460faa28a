/*
 * Lists the stored items of one store group and lets the user open, delete, save, filter and sort
 * them. onNewIntent reads the group and the title from the intent extras, and reload fetches that
 * group's items from StoreDatabase into the list adapter. Buttons and context-menu entries share
 * ids and all route through handleCommand, which calls refresh afterwards to reapply the title and
 * the sort order from the stored sort-mode preference. Delete, open and save go through
 * confirmation or text dialogs whose listener objects receive this activity. The selection
 * callback from the adapter enables or disables the open and delete buttons.
 */
package de.bravitro.droid.store;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import unnamed.SelectionListener;
import unnamed.AppContext;
import de.ralribex.core.app.SettingsData;
import de.ralribex.core.store.SettingsCollector;
import unnamed.SortOrder;
import unnamed.SortType;
import unnamed.StoreGroup;
import unnamed.StoreItem;
import unnamed.StoreItemFactory;
import de.ralribex.droid.AppUtil;
import unnamed.BaseActivity;
import unnamed.HelpInfo;
import unnamed.TextUtil;
import de.bravitro.droid.R;
import de.bravitro.droid.settings.gui.SortDialogs;

import java.util.ArrayList;
import java.util.List;
import unnamed.StringUtils;

public class DefaultStoreActivity extends BaseActivity implements AdapterView.OnItemClickListener, SelectionListener {

    /**
     * Turns the SettingsData collected for the current group into a StoreItem in
     * createCurrentItem.
     */
    final StoreItemFactory lookup = new StoreItemFactory();

    /**
     * Created in onCreate and closed in onPause.
     */
    StoreDatabase storage;

    /**
     * Set only from intent extras; without extras it keeps its previous value, which is null on
     * first creation.
     */
    StoreGroup storeGroup;

    private String title;

    private EditText filterText;

    private ListView listView;

    StoreListAdapter listAdapter;

    private Button deleteButton;

    private Button openButton;

    private Button saveButton;

    Button searchButton;

    Button sortButton;

    private boolean filterVisible;

    /**
     * Defaults of name, ascending; refresh overwrites both from the preference, and an unknown
     * mode keeps whatever values they held.
     */
    private SortType sortType = SortType.NAME;

    private boolean sortAscending = true;

    private SortOrder sortOrder;

    private DataSetObserver dataSetObserver;

    final void reload() {
	// Replaces the adapter's whole item list with the group's current items from storage.
	List<StoreItem> storedItems = storage.getItems(storeGroup);
	listAdapter.setItems(storedItems);
    }

    private void deleteSelected() {
	StoreItem selectedItem = listAdapter.getSelectedItem();
	if (selectedItem != null) {
	    // For an item named Song the message is 'Song', two line breaks, then the delete question.
	    String msg = "'" + selectedItem.name + "'" + StringUtils.newLine() + StringUtils.newLine() + getString(R.string.deleteItemQuestion);
	    // The deletion is left to DeleteConfirmListener; no cancel listener is passed.
	    AppUtil.dialogs.confirm(this, msg, new DeleteConfirmListener(this, selectedItem), null);
	} else {
	    AppUtil.dialogs.showMessage((Context) this, R.string.noItemSelected);
	}
    }

    private void showSaveDialog() {
	// The text prompt starts empty; the entered name goes to SaveConfirmListener.
	AppUtil.dialogs.askText(this, R.string.save, R.string.saveSettingsHint, "", new SaveConfirmListener(this));
    }

    private void toggleSearch() {
	filterVisible = !filterVisible;
	if (filterVisible) {
	    filterText.setVisibility(View.VISIBLE);

	    // The existing filter text is reapplied only when it is not empty.
	    String filterString = filterText.getText().toString();
	    if (StringUtils.isNotEmpty(filterString)) {
		listAdapter.getFilter().filter(filterString);
	    }
	} else {
	    filterText.setVisibility(View.GONE);
	    // Hiding clears the text, so the next time the field is shown it starts with no filter.
	    filterText.setText("");
	}
    }

    private void showSortDialog() {
	// Sorting is offered only when the list has items; otherwise the no-item message is shown.
	if (listAdapter.getCount() > 0) {
	    AppUtil.dialogs.show(this, new SortDialogs.SortOptionsDialog(this));
	} else {
	    AppUtil.dialogs.showMessage((Context) this, R.string.noItemSelected);
	}
    }

    final StoreItem createCurrentItem() {
	SettingsData data = SettingsCollector.collect(storeGroup);
	return lookup.create(data);
    }

    @Override
    public void refresh() {
	setTitle(title);

	// set sort order

	switch (AppContext.getPreferences().getStoreSortMode()) {
	case 0:
	    sortAscending = true;
	    sortType = SortType.NAME;
	    break;
	case 1:
	    sortAscending = false;
	    sortType = SortType.NAME;
	    break;
	case 2:
	    sortAscending = true;
	    sortType = SortType.DATE;
	    break;
	case 3:
	    sortAscending = false;
	    sortType = SortType.DATE;
	    break;
	}
	// A new SortOrder is built on every refresh and handed to the adapter.
	sortOrder = new SortOrder(sortType, sortAscending);

	listAdapter.setSortOrder(sortOrder);
    }

    /** {@inheritDoc} */
    @Override
    public void onSelectionChanged(int position) {
	// A negative position means no selection, so open and delete are disabled.
	if (position >= 0) {
	    openButton.setEnabled(true);
	    deleteButton.setEnabled(true);
	} else {
	    openButton.setEnabled(false);
	    deleteButton.setEnabled(false);
	}
    }

    @Override
    public boolean handleCommand(int id) {
	switch (id) {
	case R.id.delete:
	    deleteSelected();
	    break;
	case R.id.open:
	    openSelectedItem();
	    break;
	case R.id.save:
	    showSaveDialog();
	    break;
	case R.id.search:
	    toggleSearch();
	    break;
	case R.id.sort:
	    showSortDialog();
	    break;
	default:
	    // Unknown ids return the superclass result without the refresh below.
	    return super.handleCommand(id);
	}
	// Runs after every command handled here, which reapplies the title and the sort order.
	refresh();
	return true;
    }

    @Override
    protected HelpInfo getHelpInfo() {
	return new HelpInfo(R.string.store, R.string.defaultStoreHelp);
    }

    @Override
    public int getTitleResId() {
	return R.string.list;
    }

    @Override
    public int getIconResId() {
	return R.drawable.im_folder;
    }

    @Override
    public int getHelpId() {
	return 59999;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
	// Context-menu items use the same ids as the buttons, so they take the same path.
	return handleCommand(item.getItemId());
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.store);
	storage = new StoreDatabase(this);

	filterText = (EditText) findViewById(R.id.text);
	filterText.addTextChangedListener(new FilterTextWatcher(this));
	filterText.setVisibility(View.GONE);

	listView = (ListView) findViewById(R.id.list);
	listView.setTextFilterEnabled(true);
	listView.setSelector(R.drawable.list_selection);
	listView.setOnItemClickListener(this);
	registerForContextMenu(listView);
	listView.requestFocus();
	dataSetObserver = new StoreDataSetObserver(this);

	listAdapter = new StoreListAdapter(this, R.id.list, new ArrayList<StoreItem>());
	// The observer is attached before the adapter is set on the list, so it sees every later
	// change to the data.
	listAdapter.registerDataSetObserver(dataSetObserver);
	listAdapter.setSelectionListener(this);
	listView.setAdapter(listAdapter);

	deleteButton = (Button) findViewById(R.id.delete);
	openButton = (Button) findViewById(R.id.open);
	saveButton = (Button) findViewById(R.id.save);
	searchButton = (Button) findViewById(R.id.search);
	sortButton = (Button) findViewById(R.id.sort);

	registerButton(R.id.delete);
	registerButton(R.id.open);
	registerButton(R.id.save);
	registerButton(R.id.search);
	registerButton(R.id.sort);

	// Called by hand with the launching intent, so the group and the title are read and the list
	// is loaded before the empty check below.
	onNewIntent(getIntent());

	// focus save button, when list is empty

	if (listAdapter.getCount() > 0) {
	    listView.requestFocus();
	} else {
	    // With no stored items, the save dialog opens at once.
	    saveButton.requestFocus();
	    showSaveDialog();
	}
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	if (v == listView) {
	    if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
		AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// A long press on a row selects that row first, so the menu acts on the row that was
		// pressed.
		if (adapterMenuInfo.position >= 0) {
		    if (listAdapter.getSelectedPosition() != adapterMenuInfo.position) {
			listAdapter.setSelectedPosition(adapterMenuInfo.position);
			listView.invalidate();
		    }
		}
	    }

	    // Open and delete are added only when a row is selected.
	    if (listAdapter.getSelectedPosition() >= 0) {
		MenuItem menuItem = menu.add(0, R.id.open, 0, R.string.open);
		menuItem.setIcon(R.drawable.im_file);
		menuItem = menu.add(0, R.id.delete, 0, R.string.delete);
		menuItem.setIcon(R.drawable.im_trash_can);
	    }
	}
    }

    @Override
    public void onItemClick(AdapterView l, View v, int position, long id) {
	// A tap only selects the row; opening needs the open command.
	listView.setSelection(position);
	listAdapter.setSelectedPosition(position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);

	Bundle b = intent.getExtras();
	if (b != null) {
	    storeGroup = StoreGroup.fromId(b.getInt("storeGroupId"));
	    title = b.getString("storeGroupTitle");
	}
	// Runs even without extras, reloading the group that is already set.
	reload();
    }

    @Override
    protected void onPause() {
	// The database is closed when the screen pauses, and the filter text is cleared.
	storage.close();
	filterText.setText("");
	super.onPause();
    }

    private void openSelectedItem() {
	StoreItem selectedItem = listAdapter.getSelectedItem();
	if (selectedItem != null) {
	    // The item is read again from storage by id; if it is no longer found, nothing happens.
	    StoreItem storedItem = storage.getItem(selectedItem.id);
	    if (storedItem != null) {
		String msg = "'" + storedItem.name + "'" + StringUtils.newLine() + StringUtils.newLine() + getString(R.string.overrideSettingsByOpen);
		// The stored item goes to OverrideConfirmListener, which runs only after the user
		// confirms.
		AppUtil.dialogs.confirm(this, msg, new OverrideConfirmListener(this, storedItem), null);
	    }
	}
    }

}
