/*
 * Lists the files of a shared import as a sorted check list and saves chosen files as store items
 * of the store group named in the intent. A single file is listed as it is, while a zip archive is
 * first unpacked and its entries are listed. handleIntent resets storeGroup and the cached store,
 * then fills the list. getStore then builds the store for that group on first use. importFile
 * looks up an existing item by group and name and either saves a new item or only logs that it
 * exists. The import button starts a StoreItemImportTask.
 */
package de.bravitro.droid.share;

import android.content.Intent;
import android.widget.ListView;

import core.app.base.store.Store;
import unnamed.StoreGroup;
import unnamed.StoreItem;
import unnamed.EnumUtil;
import core.app.base.util.ImportLog;
import core.app.base.util.XFile;
import core.app.base.util.XFileUtil;
import unnamed.ZipUtil;

import de.ralribex.droid.ActivityConfig;
import unnamed.BaseActivity;
import de.ralribex.droid.Global;
import de.ralribex.droid.helper.CheckListAdapter;
import de.ralribex.droid.helper.FileHelper;
import de.ralribex.droid.helper.StoreGroupHelper;
import de.ralribex.droid.widget.CheckBoxSC;
import de.bravitro.droid.R;
import de.bravitro.droid.store.StoreFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Import a storeItem file.
 */
public class StoreItemImportActivity extends BaseActivity {
	/**
	 * Created lazily from storeGroup, so getStore must not run before handleIntent has set it.
	 * Once created it is kept until handleIntent runs again and clears it for the new group.
	 */
	private Store store;
	ListView listView;
	private StoreGroup storeGroup;
	private CheckBoxSC overwriteCheckBox;
	CheckListAdapter importAdapter;

	public StoreItemImportActivity() {
	}

	/**
	 * Sets every row in both the adapter's own checked state and the list view's choice state, so
	 * the two agree. It returns early when handleIntent has set no adapter, as happens for an
	 * intent without extras.
	 */
	private void setAllChecked(boolean checked) {
		CheckListAdapter adapter = (CheckListAdapter) listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		for (int position = 0; position < count; position++) {
			adapter.setChecked(position, checked);
			listView.setItemChecked(position, checked);
		}
		adapter.notifyDataSetChanged();
	}

	/*
	 * Overrides *************************************
	 */
	@Override
	protected void setupContent() {

		setContentView(R.layout.store_item_import);

		// import options
		overwriteCheckBox = (CheckBoxSC) findViewById(R.id.overwrite);

		// list view
		listView = (ListView) findViewById(R.id.list);
		listView.setClickable(true);
		// Multiple choice mode is what lets setItemChecked mark several rows at once.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		// buttons
		addClickListener(R.id.selectAll);
		addClickListener(R.id.deselectAll);
		addClickListener(R.id.import_);

		// The intent is read last because handleIntent puts its adapter on the listView found
		// above.
		handleIntent(getIntent());
	}

	public Store getStore() {
		if (store == null) {
			store = StoreFactory.create(this, storeGroup, true);
		}
		return store;
	}

	private StoreItem createItem(XFile file, String name) {
		// The XFile is turned into a java.io.File by its path, and the item gets the current time
		// rather than the file's own time.
		return getStore().createItem(new File(file.getPath()), name, new Date());
	}

	private StoreItem importFile(ImportLog logger, XFile file) {
		String name = file.getName();
		// A file is saved when its group has no item of that name, or when overwrite is ticked. In
		// both branches logger.next() runs once, so the log advances one step per file.
		if ((Global.getStoreManager().find(storeGroup.getId(), name) == null)
				|| overwriteCheckBox.isChecked()) {

			StoreItem storeItem = createItem(file, name);
			storeItem.setName(name);
			Global.getStoreManager().save(storeItem);
			logger.next();
			logger.addMessage(getString(R.string.added) + ": " + name);
			return storeItem;
		} else {
			logger.next();
			logger.addMessage(getString(R.string.alreadyExists) + ": " + name);
		}
		// Null tells the caller the file was skipped as already present.
		return null;
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// Before an intent sets a group, storeGroup is NO_STORE_GROUP and the title shows that
		// group's display name.
		setTitle(getString(R.string.import_) + " (" + StoreGroupHelper.getDisplayName(this, storeGroup) + ")");
	}

	@Override
	public boolean onComponentClick(int componentId) {
		switch (componentId) {

			case R.id.selectAll :
				setAllChecked(true);
				return true;

			case R.id.deselectAll :
				setAllChecked(false);
				return true;

			case R.id.import_ :
				startImport();
				return true;

		}

		return super.onComponentClick(componentId);
	}

	protected void startImport() {
		try {
			// Failures while creating or starting the task are only logged.
			new StoreItemImportTask(this, this, null, R.string.importItems).execute();
		} catch (Exception e) {
			Global.logger.logException(e);
		}
	}

	/*
	 * Handler *************************************
	 */
	protected void handleIntent(Intent intent) {
		// The group and store are reset first, so an empty or failing intent leaves NO_STORE_GROUP
		// and the next getStore builds a fresh store instead of reusing one for an earlier group.
		storeGroup = StoreGroup.NO_STORE_GROUP;
		store = null;

		try {
			if ((intent != null) && (intent.getExtras() != null)) {
				String filePath = intent.getExtras().getString("filePath");
				storeGroup = (StoreGroup) EnumUtil.parse(StoreGroup.class, intent.getExtras().getString(
						"storeGroupId"));
				Global.logger.info("import file: " + filePath + " for "
						+ intent.getExtras().getString("storeGroupId"));

				// unzip archives
				File file = new File(filePath);
				List<File> fileList;
				// Zip archives are unpacked into the app's temp directory, and any other file
				// becomes a one-entry list.
				if (ZipUtil.isZip(file)) {
					fileList = ZipUtil.unzip(file, FileHelper.getTempDir(this),
							null, true);
				} else {
					fileList = new ArrayList<File>();
					fileList.add(file);
				}
				// create xFile list
				List<XFile> xFileList = XFileUtil.toXFiles(fileList);
				// Sorting comes before the adapter is built, so the rows appear in sorted order.
				XFileUtil.sort(xFileList);

				importAdapter = new CheckListAdapter(this, xFileList,
						true);
				listView.setAdapter(importAdapter);
			}
		} catch (Exception e) {
			// If parsing fails partway, storeGroup keeps whatever was set before the failure and
			// the list keeps its previous adapter.
			Global.logger.error("Could not parse intent to share");
			Global.logger.logException(e);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		handleIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected ActivityConfig createActivityConfig() {
		return new ActivityConfig();
	}

	/*
	 * Identifiers
	 *************************************/

	@Override
	public int getTitleResId() {
		return R.string.importItems;
	}

	@Override
	public int getIconResId() {
		return R.drawable.im_import;
	}

	@Override
	public int getCurrentMenuItemId() {
		return R.id.storeItemImport;
	}

	@Override
	public StoreGroup getStoreGroup() {
		// This always returns NO_STORE_GROUP; the storeGroup field is only used for the title, the
		// lookup and the store.
		return StoreGroup.NO_STORE_GROUP;
	}

	@Override
	public int getHelpId() {
		return 59999;
	}
}
