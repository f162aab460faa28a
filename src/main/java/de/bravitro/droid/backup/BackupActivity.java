/*
 * Backup screen that lists stored items and routes menu and toolbar actions to backup tasks:
 * creating a backup through an input dialog, picking a zip file, browsing cloud storage or opening
 * the local backup folder. The backup provider comes from the app cache and is set lazily by
 * createController, which also runs cleanupBackups on that first call. When a picker returns a
 * file path, onActivityResult shows a confirm dialog built from that path and hands the path to
 * the dialog's listener.
 */
package de.bravitro.droid.backup;

import android.content.Intent;

import unnamed.AbstractStoreItemListActivity;
import unnamed.ActionClickListener3;
import unnamed.ActionPlacement;
import unnamed.ActivityHelper;
import unnamed.ActivityResultHandler2;
import unnamed.App;
import unnamed.ZipBackupProvider;
import unnamed.CodedException;
import unnamed.ExplorerMode;
import unnamed.MenuBuilder2;
import unnamed.ResourceConfig;
import unnamed.Strings2;

public class BackupActivity extends AbstractStoreItemListActivity {
	
	public static final int defaultIndex = 0;

	public ZipBackupProvider backupHandler;

	@Override
	public final int getHelpId() {
		return 50100;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return 2131296563;
	}

	@Override
	public final boolean accepts(int aActionId) {

		switch (aActionId) {
			case 2131297991:
				// Makes sure the provider is set and cleanup has run before the input dialog
				// opens.
				createController();
				showInputDialog(2131820784, null);
				return true;

			case 2131297968:
				App.dialogs.openZipPicker(this, new ActivityResultHandler2(0, this));
				return true;

			case 2131297967:
				// If the cloud session is not ready, the login dialog opens instead of the
				// explorer; either way the action counts as handled.
				if (App.getHttpClient(this).currentCloud.isReady()) {
					App.dialogs.openCloudExplorer(this,
							ExplorerMode.SelectFile);
				} else {
					App.logger.info("Not LoggedIn");
					App.dialogs.openCloudLogin(this, null);
				}
				return true;

			case 2131297156:// open Backup Folder
				App.dialogs.openFileExplorer(this,
						App.getCache().getBackupFolder().getAbsolutePath(),
						ExplorerMode.Explorer, null);
				return true;

			default:
				// Any other id falls back to the base class.
				return super.accepts(aActionId);
		}
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 aMenuBuilder) {

		aMenuBuilder.addItem(2131296797,
				2131821001, 2131231157,
				ActionPlacement.HIDDEN, null);

		aMenuBuilder.addItem(2131297967,
				2131822551,
				2131231193, ActionPlacement.HIDDEN,
				null);
		aMenuBuilder.addItem(2131297968     , 2131822552,
				2131231193, ActionPlacement.HIDDEN,
				null).setToolbar();
		aMenuBuilder.addItem(2131297156, 2131821363,
				2131231194, ActionPlacement.HIDDEN,
				null).setToolbar();


		// Called last, so the base class adds its entries after the four above.
		super.populateActionMenu(aMenuBuilder);
	}

	@Override
	public final ZipBackupProvider createController() {
		// Only the first call stores the cache as provider and runs cleanup; later calls return
		// the stored instance without cleaning again.
		if (backupHandler == null) {
			backupHandler = App.getCache();

			try {
				// A CodedException is shown to the user, while any other failure is only logged,
				// so opening the screen never fails on cleanup.
				App.getCache().cleanupBackups();
			} catch (CodedException e) {
				App.dialogs.showError(this, e);
			} catch (Exception e) {
				App.logger.exception(e);
			}

		}
		return backupHandler;
	}

	

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig("https://app-docs.example/docs/general/backup-restore/",
				2131820784, getHelpId());
	}

	@Override
	public final int getTitleResId() {
		return 2131820784;
	}

	@Override
	public final void onPrepareWindow() {
		super.onPrepareWindow();

		// Called only for its side effect; the returned client is not kept.
		App.getHttpClient(this);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper passes only results for request code 1060 that carry a filePath extra.
		if (ActivityHelper.isValidResult(1060,
				requestCode, resultCode, data, "filePath")) {
			String filePath = data.getStringExtra("filePath");
			App.logger.debug(Strings2.concat("onActivityResult: EXTRA_FILE_PATH", filePath));

			App.logger.debug(Strings2.concat("restoreFromFile: ", filePath));
			App.dialogs.showConfirmWithText(this,
					App.getCache().getMessage(filePath),
					new ActionClickListener3(1, this, filePath));
		}

		// The base handler runs whether or not the result matched here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final int getIconResId() {
		return 2131231137;
	}
}
