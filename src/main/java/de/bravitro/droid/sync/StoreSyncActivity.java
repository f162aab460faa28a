/*
 * Compares a store group's items in a chosen storage folder and then applies a user-selected
 * subset of the differences. initViews builds the views and creates the Storage and a
 * StoreSyncManager for the current store group and folder id. It binds a SyncItemAdapter directly
 * to the manager's item list, so the list shown is the manager's own list. The compare action
 * copies the option check boxes into the manager and starts a StoreCompareTask, and the sync
 * action hands the selected items to the manager. updateView switches between the compare panel
 * and the result list depending on whether that shared list is empty, and onPause writes the
 * check-box states back to settings, which initViews reads again on the next start.
 */
package de.bravitro.droid.sync;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.bravitro.droid.R;

import lib.base.common.settings.GeneralSettings;
import lib.base.common.settings.Settings;
import lib.base.common.settings.StoreSettings;
import unnamed.DialogUtil;
import unnamed.StoreGroup;
import unnamed.CollectionUtil;
import lib.base.common.util.Log;
import unnamed.MessageType;
import lib.base.storage.Storage;
import unnamed.BaseActivity;
import unnamed.App;
import unnamed.HelpInfo;
import lib.base.droid.store.StoreNames;
import lib.base.droid.help.ActivityEvents;
import lib.base.droid.help.HelpDialog;
import lib.base.droid.help.HelpDialog.Page;
import lib.base.droid.menu.MenuBuilder;
import lib.base.droid.menu.MenuPosition;
import unnamed.SyncException;
import lib.base.sync.SyncItem;
import lib.app.core.sync.StoreCompareTask;
import lib.app.core.sync.StoreSyncManager;
import lib.app.core.sync.SyncItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreSyncActivity extends BaseActivity implements Storage.Listener, ActivityEvents.HelpListener {
	/**
	 * Holds the item list shared with listAdapter; initViews must have run before any menu action,
	 * back press or updateView, since they all dereference it.
	 */
	public StoreSyncManager manager;
	public Storage storage;

	public View contentCompareView, compareButton, switchFolderButton, syncButton, deselectAllButton, selectAllButton;
	public TextView folderView;
	public ImageView logoView;
	/**
	 * Option check boxes: initViews seeds them from settings, onPause stores them back, and
	 * compare copies all but backupCB into the manager.
	 */
	public CheckBox overwriteFileCB, overwriteItemCB, createFileCB, createItemCB, deleteFileCB, backupCB;
	public ListView listView;
	public SyncItemAdapter listAdapter;

	@Override
	public int getId() {
		return 59999;
	}

	@Override
	public HelpInfo getHelpInfo() {
		return new HelpInfo(R.string.synchronize, R.string.storeSyncHelp, getId());
	}

	@Override
	public int getTitleResId() {
		return R.string.synchronize;
	}

	@Override
	public void addMenuItems(MenuBuilder menu) {
		menu.add(R.id.switchFolder, null, R.drawable.im_folder, MenuPosition.BOTTOM, true);
		menu.addTitled(R.id.compare, R.string.compare, R.drawable.im_sync, MenuPosition.BOTTOM);
		menu.add(R.id.selectAll, null, R.drawable.im_select_all, MenuPosition.BOTTOM, true);
		menu.add(R.id.deselectAll, null, R.drawable.im_deselect_all, MenuPosition.BOTTOM, true);
		menu.addTitled(R.id.sync, R.string.synchronize, R.drawable.im_checkmark, MenuPosition.BOTTOM);

		super.addMenuItems(menu);
	}

	@Override
	public int getCurrentMenuItemId() {
		return R.id.storeSync;
	}

	@Override
	public int getIconResId() {
		return R.drawable.im_sync;
	}

	@Override
	public StoreGroup getStoreGroup() {
		// Falls back to SONG when no store group is configured, so the title, the manager and the
		// adapter never receive a null group.
		StoreGroup sg = Settings.store().storeGroup;
		if (sg == null) {
			Log.get().warn("StoreGroupId not set. Default: SONG");
			sg = StoreGroup.SONG;
		}
		return sg;
	}

	@Override
	public boolean onMenuItem(int menuId) {
		switch (menuId) {
		case R.id.switchFolder:
			App.dialogs.switchFolder(this);
			break;

		case R.id.selectAll:
			setAllSelected(true);
			break;

		case R.id.deselectAll:
			setAllSelected(false);
			break;

		case R.id.compare:
			// The manager options are refreshed from the check boxes on every compare, so the
			// comparison uses the choices visible at that moment.
			manager.createFile = createFileCB.isChecked();
			manager.createItem = createItemCB.isChecked();
			manager.deleteFile = deleteFileCB.isChecked();
			manager.overwriteFile = overwriteFileCB.isChecked();
			manager.overwriteItem = overwriteItemCB.isChecked();
			// The task gets the manager, its context and the compare label, and execute is called
			// with a single null argument; the adapter and view are redrawn right after starting
			// it.
			new StoreCompareTask(manager, manager.context, null, R.string.compare).execute(null);
			listAdapter.notifyDataSetChanged();
			updateView();
			break;

		case R.id.sync:
			try {
				// The backup is taken before any item is written; the dialog reports the count
				// returned, e.g. 3 yields "3 " followed by the backupsAvailable text.
				if (backupCB.isChecked()) {
					int nBackups = App.getCache().createTimestampedBackup("BEFORE_SYNC_BACKUP_");
					DialogUtil.show(this, nBackups + " " + getString(R.string.backupsAvailable),
							false, MessageType.Info);
				}

				// Only items whose selected flag is set are collected, in adapter order; with
				// nothing selected, startSync receives an empty list.
				List<SyncItem> l = new ArrayList<SyncItem>();
				for (int i = 0; i < listAdapter.getCount(); i++) {
					SyncItem ssi = listAdapter.getItem(i);
					if (ssi.selected) {
						l.add(ssi);
					}
				}
				manager.startSync(l);
				listAdapter.notifyDataSetChanged();
				updateView();
			} catch (SyncException e) {
				App.dialogs.showError(this, e);
			} catch (Exception e) {
				App.logger.error(e);
				DialogUtil.show(this, String.valueOf(e), false, MessageType.Info);
			}
			break;

		default:
			return super.onMenuItem(menuId);
		}
		return true;
	}

	@Override
	public boolean handleBack() {
		// Back first discards a pending compare result: clearing the shared list makes updateView
		// return to the compare panel and the press is consumed; only with no items does back
		// reach the base class.
		if (CollectionUtil.hasItems(manager.items)) {
			manager.items.clear();
			listAdapter.notifyDataSetChanged();
			updateView();
			return true;
		}
		return super.handleBack();
	}

	@Override
	public void initViews() {
		setContentView(R.layout.store_sync);

		View.OnClickListener ocl = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StoreSyncActivity.this.onMenuItem(R.id.switchFolder);
			}
		};
		folderView = (TextView) findViewById(R.id.folder);
		folderView.setOnClickListener(ocl);
		logoView = (ImageView) findViewById(R.id.logo);

		TextView stateTV = (TextView) findViewById(R.id.state);

		contentCompareView = findViewById(R.id.contentCompare);

		compareButton = findViewById(R.id.compare);
		switchFolderButton = findViewById(R.id.switchFolder);
		syncButton = findViewById(R.id.sync);

		deselectAllButton = findViewById(R.id.deselectAll);
		selectAllButton = findViewById(R.id.selectAll);

		listView = (ListView) findViewById(R.id.list);

		setTitle(getString(R.string.synchronize) + " " + StoreNames.title(this, getStoreGroup()));

		storage = App.getStorage(this);
		track(storage);
		manager = new StoreSyncManager(this, storage, getStoreGroup(), Settings.store().folderId);
		track(manager);
		// The adapter is given manager.items itself, so filling or clearing that list and then
		// calling notifyDataSetChanged is how the list view follows the manager.
		listAdapter = new SyncItemAdapter(this, R.layout.sync_item, getStoreGroup(), manager.items);
		listView.setAdapter(listAdapter);

		backupCB = (CheckBox) findViewById(R.id.backup);
		createFileCB = (CheckBox) findViewById(R.id.syncCreateFile);
		createItemCB = (CheckBox) findViewById(R.id.syncCreateItem);
		deleteFileCB = (CheckBox) findViewById(R.id.syncDeleteFile);
		overwriteFileCB = (CheckBox) findViewById(R.id.syncOverwriteFile);
		overwriteItemCB = (CheckBox) findViewById(R.id.syncOverwriteItem);

		// Each option label is a template whose placeholder receives the store group's short name.
		String itemTitle = StoreNames.shortName(this, getStoreGroup());
		createFileCB.setText(App.getStringWithPlaceholder(R.string.syncCreateFile, itemTitle));
		createItemCB.setText(App.getStringWithPlaceholder(R.string.syncCreateItem, itemTitle));
		deleteFileCB.setText(App.getStringWithPlaceholder(R.string.syncDeleteFiles, itemTitle));
		overwriteFileCB.setText(App.getStringWithPlaceholder(R.string.syncOverwriteFile, itemTitle));
		overwriteItemCB.setText(App.getStringWithPlaceholder(R.string.syncOverwriteItem, itemTitle));

		GeneralSettings gs = Settings.general();
		backupCB.setChecked(gs.backup);
		createItemCB.setChecked(Settings.store().createItem);
		createFileCB.setChecked(Settings.store().createFile);
		deleteFileCB.setChecked(Settings.store().deleteFile);
		overwriteItemCB.setChecked(Settings.store().overwriteItem);
		overwriteFileCB.setChecked(Settings.store().overwriteFile);
	}

	@Override
	public void onPause() {
		GeneralSettings gs = Settings.general();
		gs.backup = backupCB.isChecked();
		gs.save();

		// Each store option is written and saved on its own, with the store settings fetched anew
		// before each write.
		StoreSettings ss = Settings.store();
		ss.createFile = createFileCB.isChecked();
		ss.save();

		ss = Settings.store();
		ss.createItem = createItemCB.isChecked();
		ss.save();

		ss = Settings.store();
		ss.deleteFile = deleteFileCB.isChecked();
		ss.save();

		ss = Settings.store();
		ss.overwriteFile = overwriteFileCB.isChecked();
		ss.save();

		ss = Settings.store();
		ss.overwriteItem = overwriteItemCB.isChecked();
		ss.save();

		super.onPause();
	}

	@Override
	public void onHelp() {
		// Before the help page opens, the storage folder is set to a key and path chosen by store
		// group ordinal; any group other than the two listed gets the generic sync folder.
		storage = App.getStorage(this);
		// ordinal 21 is the setlist store group, 22 the song store group
		String h = null;
		switch (getStoreGroup().ordinal()) {
		case 21:
			h = "FolderSetlist";
			break;
		case 22:
			h = "FolderSong";
			break;
		default:
			h = "FolderSync";
			break;
		}
		String f = null;
		switch (getStoreGroup().ordinal()) {
		case 21:
			f = "/braviTro/setlists";
			break;
		case 22:
			f = "/braviTro/songs";
			break;
		default:
			f = "/braviTro";
			break;
		}
		storage.setFolder(h, f);
		HelpDialog.show(this, Page.STORE_SYNC_HELP);
	}

	@Override
	public void updateView() {
		// An empty item list means no compare result is pending, so the logo, folder name and
		// compare controls are shown; otherwise the result list with sync and selection buttons
		// replaces them.
		if (CollectionUtil.isEmpty(manager.items)) {
			logoView.setImageResource(storage.iconRes());
			folderView.setText(storage.folderName);

			contentCompareView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			compareButton.setVisibility(View.VISIBLE);
			compareButton.setEnabled(true);
			switchFolderButton.setVisibility(View.VISIBLE);
			syncButton.setVisibility(View.GONE);
			deselectAllButton.setVisibility(View.GONE);
			selectAllButton.setVisibility(View.GONE);
		} else {
			contentCompareView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			compareButton.setVisibility(View.GONE);
			switchFolderButton.setVisibility(View.GONE);
			syncButton.setVisibility(View.VISIBLE);

			selectAllButton.setVisibility(View.VISIBLE);
			deselectAllButton.setVisibility(View.VISIBLE);
		}

		super.updateView();
	}

	@Override
	public void refresh() {
		// The update is posted through runOnUiThread so view changes happen on the UI thread
		// whichever thread calls refresh.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateView();
			}
		});
	}

	@Override
	public void onDataChanged(long dataBase) {
		updateView();
	}

	/**
	 * Sets the same selected flag on every adapter item and redraws, so the next sync takes all of
	 * them or none.
	 */
	public final void setAllSelected(boolean selected) {
		for (int i = 0; i < listAdapter.getCount(); i++) {
			SyncItem si = listAdapter.getItem(i);
			si.selected = selected;
		}
		listAdapter.notifyDataSetChanged();
	}

}
