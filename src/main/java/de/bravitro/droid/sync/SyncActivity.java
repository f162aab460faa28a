/*
 * Drives a cloud synchronisation through a SyncManager whose error text, option item list and
 * state step decide what the screen shows. initViews creates the Storage and the manager and binds
 * a checkable SyncItemAdapter to manager.options.items. Menu actions advance the flow: compare,
 * then sync of the listed items, then ok or upload to finish, while cancel, back and onPause first
 * ask the manager to stop. updateView rebuilds visibility from scratch on every call, hiding all
 * buttons and the list, then showing only what the current error, items and step allow.
 */
package de.bravitro.droid.sync;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.bravitro.droid.R;

import lib.base.common.settings.GeneralSettings;
import lib.base.common.settings.Settings;
import unnamed.DialogUtil;
import unnamed.StoreGroup;
import unnamed.CollectionUtil;
import unnamed.MessageType;
import lib.base.storage.Storage;
import unnamed.BaseActivity;
import unnamed.App;
import unnamed.HelpInfo;
import lib.base.droid.widget.ActionButton;
import lib.base.droid.menu.MenuBuilder;
import lib.base.droid.menu.MenuPosition;
import unnamed.SyncException;
import lib.app.core.sync.SyncItemAdapter;
import lib.app.core.sync.SyncManager;
import lib.app.core.sync.SyncStep;

public class SyncActivity extends BaseActivity implements Storage.Listener {
	public SyncManager manager;
	public Storage storage;

	public View contentCompareView, compareButton, okButton, syncButton, uploadButton;
	public TextView folderView, errorView;
	public ImageView logoView;
	public CheckBox backupCB;
	public ListView listView;
	public SyncItemAdapter listAdapter;
	public ActionButton cancelButton;

	@Override
	public int getId() {
		return 59999;
	}

	@Override
	public HelpInfo getHelpInfo() {
		return new HelpInfo(R.string.synchronize, R.string.syncHelp, getId());
	}

	@Override
	public int getTitleResId() {
		return R.string.synchronize;
	}

	@Override
	public void addMenuItems(MenuBuilder menu) {
		menu.addTitled(R.id.cancel, R.string.cancel, null, MenuPosition.BOTTOM);
		menu.addTitled(R.id.compare, R.string.compare, R.drawable.im_sync, MenuPosition.BOTTOM);
		menu.addTitled(R.id.sync, R.string.synchronize, R.drawable.im_checkmark, MenuPosition.BOTTOM);
		menu.addTitled(R.id.upload, R.string.upload, R.drawable.im_cloud, MenuPosition.BOTTOM);
		menu.addTitled(R.id.ok, R.string.ok, null, MenuPosition.BOTTOM);

		super.addMenuItems(menu);
	}

	@Override
	public int getCurrentMenuItemId() {
		return R.id.sync;
	}

	@Override
	public int getIconResId() {
		return R.drawable.im_sync;
	}

	@Override
	public boolean onMenuItem(int menuId) {
		switch (menuId) {
		case R.id.cancel:
			cancelSync();
			break;

		case R.id.ok:
		// Ok and upload share one path: with sync enabled in the options, the step is set to
		// SyncItemsSynchronizeOk before finishSync; otherwise both behave like cancel.
		case R.id.upload:
			if (manager.options.enabled) {
				manager.state.setStep(SyncStep.SyncItemsSynchronizeOk);
				manager.finishSync();
			} else {
				cancelSync();
			}
			break;

		case R.id.compare:
			// Compare runs directly on the manager; no option values are copied from the screen
			// beforehand.
			manager.compare();
			listAdapter.notifyDataSetChanged();
			break;

		case R.id.sync:
			try {
				if (backupCB.isChecked()) {
					int nBackups = App.getCache().createTimestampedBackup("BEFORE_SYNC_BACKUP_");
					DialogUtil.show(this, nBackups + " " + getString(R.string.backupsAvailable),
							false, MessageType.Info);
				}

				// Sync runs after the optional backup; the generic catch branch still notifies the
				// adapter before showing the exception text.
				manager.sync();
				listAdapter.notifyDataSetChanged();
			} catch (SyncException e) {
				App.dialogs.showError(this, e);
			} catch (Exception e) {
				App.logger.error(e);
				listAdapter.notifyDataSetChanged();
				DialogUtil.show(this, String.valueOf(e), false, MessageType.Info);
			}
			break;

		case R.id.switchFolder:
			App.dialogs.switchFolder(this);
			break;

		default:
			return super.onMenuItem(menuId);
		}
		return true;
	}

	@Override
	public void cancelSync() {
		// When stop reports true the activity stays open; otherwise it finishes with RESULT_OK,
		// even though the user chose cancel.
		if (manager.stop()) {
			return;
		}

		finishWithResult(Activity.RESULT_OK);
	}

	@Override
	public boolean handleBack() {
		// Back is consumed whenever stop reports true; only when it returns false does the press
		// reach the base class.
		if (manager.stop()) {
			return true;
		}

		return super.handleBack();
	}

	@Override
	public void initViews() {
		setContentView(R.layout.sync);

		View.OnClickListener ocl = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SyncActivity.this.onMenuItem(R.id.switchFolder);
			}
		};
		logoView = (ImageView) findViewById(R.id.logo);
		logoView.setOnClickListener(ocl);
		folderView = (TextView) findViewById(R.id.folder);
		folderView.setOnClickListener(ocl);
		errorView = (TextView) findViewById(R.id.error);

		contentCompareView = findViewById(R.id.contentCompare);

		cancelButton = (ActionButton) findViewById(R.id.cancel);
		compareButton = findViewById(R.id.compare);
		okButton = findViewById(R.id.ok);
		uploadButton = findViewById(R.id.upload);
		syncButton = findViewById(R.id.sync);

		listView = (ListView) findViewById(R.id.list);

		storage = App.getStorage(this);
		track(storage);
		manager = new SyncManager(this, storage);
		// The adapter is not tied to a store group and shows manager.options.items directly, with
		// the cloud title and check boxes enabled.
		listAdapter = new SyncItemAdapter(this, R.layout.sync_item, StoreGroup.NO_STORE_GROUP, manager.options.items);
		listAdapter.title = getString(R.string.cloud);
		listAdapter.checkable = true;
		listView.setAdapter(listAdapter);

		backupCB = (CheckBox) findViewById(R.id.backup);

		GeneralSettings gs = Settings.general();
		backupCB.setChecked(gs.backup);
	}

	@Override
	public void onPause() {
		// The manager is stopped before the backup setting is saved each time the screen leaves
		// the foreground.
		manager.stop();

		GeneralSettings gs = Settings.general();
		gs.backup = backupCB.isChecked();
		gs.save();

		super.onPause();
	}

	@Override
	public void refresh() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateView();
			}
		});
	}

	@Override
	public void onHelp() {
		storage = App.getStorage(this);

		// Help here resets the storage folder to the fixed sync folder, reloads the manager and
		// redraws the list; no help page is opened.
		storage.setFolder("FolderSync", "/braviTro/sync");
		manager.load();

		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void updateView() {
		contentCompareView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);

		cancelButton.setVisibility(View.GONE);
		compareButton.setVisibility(View.GONE);
		okButton.setVisibility(View.GONE);
		syncButton.setVisibility(View.GONE);
		uploadButton.setVisibility(View.GONE);

		// An error takes precedence over everything else: cancel is relabelled close, and upload
		// is offered only when sync is enabled.
		String errorMessage = manager.getError();
		if (errorMessage != null) {
			errorView.setText(errorMessage);
			errorView.setVisibility(View.VISIBLE);

			cancelButton.setText(Integer.valueOf(R.string.close));
			cancelButton.setVisibility(View.VISIBLE);

			if (manager.options.enabled) {
				uploadButton.setVisibility(View.VISIBLE);
			}

		} else {
			cancelButton.setText(Integer.valueOf(R.string.cancel));
			cancelButton.setVisibility(View.VISIBLE);

			if (CollectionUtil.hasItems(manager.options.items)) {
				syncButton.setVisibility(View.VISIBLE);

				listView.setVisibility(View.VISIBLE);
				contentCompareView.setVisibility(View.GONE);
			} else {
				logoView.setImageResource(storage.iconRes());
				folderView.setText(storage.folderName);

				// Steps are compared by declaration position: at 10 or later, the upload or OK
				// button is offered instead of compare.
				boolean syncFinished = manager.state.step.ordinal() >= 10;

				if (!syncFinished) {
					if (manager.state.step == SyncStep.SyncPrepared) {
						compareButton.setVisibility(View.VISIBLE);
						// Compare is shown only in the SyncPrepared step and is clickable only
						// while the state holds neither a result nor items.
						compareButton.setEnabled(manager.state.result == null && manager.state.items == null);
					}
				} else {
					if (manager.options.enabled) {
						uploadButton.setVisibility(View.VISIBLE);
					} else {
						okButton.setVisibility(View.VISIBLE);

						// With OK shown, cancel is hidden so OK is the only way out.
						cancelButton.setVisibility(View.GONE);
					}
				}
			}
		}

		super.updateView();
	}

}
