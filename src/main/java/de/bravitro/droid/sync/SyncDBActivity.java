/*
 * Shows how the database compares with a cloud folder and lets the user refresh, upload or start a
 * sync. initContent wires a SyncDbController to the cloud browser, to a SyncData holding the
 * entries and logbook actions, and to a SyncState that starts at element 0. The list adapter is
 * built on the same entries list. accepts turns menu ids into controller calls and then calls
 * updateUI, which rebuilds the visible state from the controller's error, waiting flag, entries
 * and logbook actions. Resume reloads the folder and posts a refresh; pause cancels any sync and
 * saves both checkboxes to the sync preferences.
 */
package de.bravitro.droid.sync;

import unnamed.StringFormat2;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.ActionHandler;
import unnamed.ActionPlacement;
import unnamed.AppModels;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.CodedException;
import unnamed.SyncState;
import unnamed.CheckedChangeHandler;
import unnamed.CategoryAdapter;
import unnamed.CloudBrowser;
import unnamed.NullSafeCollections;
import unnamed.ConfirmAction;
import unnamed.ActivityHelper;
import unnamed.AppNavigator;
import unnamed.DialogUtil;
import unnamed.ExplorerMode;
import unnamed.FileListener;
import unnamed.FormatUtils;
import unnamed.HtmlUtil;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.MessageType;
import unnamed.ResourceConfig;
import unnamed.SettingsItem;
import unnamed.StoreGroup;
import unnamed.StringUtils;
import unnamed.Strings2;
import unnamed.SyncActionListener;
import unnamed.SyncDbController;
import unnamed.SyncData;
import unnamed.SyncPreferences;
import unnamed.ThemeDrawables;
import unnamed.Tracker;

/**
 * Synchronizes the database with a cloud folder.
 *
 */
public class SyncDBActivity extends BaseActivity implements FileListener {

	public static final int DEFAULT_FLAGS = 0;
	public ButtonCC primaryButton;
	public ButtonCC secondaryButton;
	public HtmlTextView messageView;
	public ListView listView;
	public ImageView iconView;
	public SyncDbController syncController;
	public CloudBrowser dbInfo;
	public CategoryAdapter adapter;
	public CheckBox backupCheckBox;
	public CheckBox overwriteCheckBox;
	public TextView titleView;
	public boolean backupShown;

	public Tracker tracker;

	@Override
	public final boolean closeDrawerIfOpen() {
		// A running sync is cancelled first; when cancelSync returns true the event is consumed
		// and the drawer is left alone.
		if (syncController.cancelSync()) {
			return true;
		}
		return super.closeDrawerIfOpen();
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		// Uses the same help number that getHelpId returns.
		return new ResourceConfig("https://tunekit.example/docs/general/synchronize/#database-synchronization",
			R.string.sync, 51930);
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.syncFormatDB;
	}

	@Override
	public final int getHelpId() {
		return 51930;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_menu_sync;
	}

	@Override
	public final int getTitleResId() {
		return R.string.sync;
	}

	@Override
	public final void initContent() {
		// The layout must be set before any findViewById call below, or those calls return null.
		setContentView(R.layout.syncactivity);
		tracker = new Tracker(12, "tuneKitSyncDB");
		setGestureFlags(false, false, false, false);

		titleView = findViewById(R.id.folderView);
		titleView.setOnClickListener(new SyncActionListener(this, 0));
		iconView = findViewById(R.id.onedriveIcon);
		iconView.setOnClickListener(new SyncActionListener(this, 1));
		messageView = findViewById(R.id.messageView);
		primaryButton = findViewById(R.id.button1);
		secondaryButton = findViewById(R.id.button3);
		listView = findViewById(R.id.songListView);
		dbInfo = App.getHttpClient(this);
		// Registering the cloud browser as a lifecycle listener ties it to this activity's
		// lifecycle.
		addLifecycleListener(dbInfo);

		SyncDbController controller = new SyncDbController();
		controller.activity = this;
		controller.items = dbInfo;
		SyncData syncData = new SyncData();
		syncData.activity = this;
		syncData.logbookActions = new HashMap<>();
		syncData.entries = new ArrayList<>();
		controller.syncState = syncData;
		SyncState container = new SyncState();
		// The initial sync operation is element 0 of StringFormat2.values(20). accepts and updateUI
		// branch on its ordinal.
		container.state = StringFormat2.values(20)[0];
		controller.container = container;
		syncController = controller;

		// Receives the entries list held by SyncData; after actions that can change it, the
		// adapter is told through notifyDataSetChanged.
		adapter = new CategoryAdapter(this, StoreGroup.NO_STORE_GROUP,
			((SyncData) syncController.syncState).entries);
		adapter.emptyText = getString(R.string.noSelection);
		adapter.useViewHolderPattern = true;
		listView.setAdapter(adapter);

		backupCheckBox = findViewById(R.id.checkBoxBackup);
		// Both checkboxes start from the saved sync preferences, and onPause writes them back. The
		// backup box has no listener: backupBeforeSync reads it when needed.
		backupCheckBox.setChecked(AppModels.getSync().primaryEnabled);

		overwriteCheckBox = findViewById(R.id.checkBoxOverwrite);
		overwriteCheckBox.setChecked(AppModels.getSync().secondaryEnabled);
		overwriteCheckBox.setOnCheckedChangeListener(new CheckedChangeHandler(this, 3));
	}

	@Override
	public final boolean accepts(int itemId) {
		switch (itemId) {
			case R.id.button1:
				try {
					SyncData data = (SyncData) syncController.syncState;
					// Uploads only when there is no error, the controller is waiting, and either
					// there are items to sync with a non-empty entry list, or there are none but
					// the logbook changed and overwriting is allowed. For example, waiting with no
					// items, logbookChanged true and overwrite unchecked posts a refresh instead.
					boolean upload = syncController.getErrorMessage() == null && syncController.isWaiting()
						&& (syncController.hasItemsToSync() ? NullSafeCollections.isNotEmpty(data.entries)
						    : data.logbookChanged && overwriteCheckBox.isChecked());
					if (upload) {
						syncController.askUpload(overwriteCheckBox.isChecked());
					} else {
						syncController.postRefresh();
					}
					adapter.notifyDataSetChanged();
					updateUI();
				} catch (CodedException e) {
					App.dialogs.showError(SyncDBActivity.this, e);
				} catch (Exception e) {
					App.logger.error(e);
				}
				return true;
			case R.id.settingsSave:
				// Save checks every entry and cancel unchecks every entry; both then refresh the
				// buttons and views.
				adapter.setAllChecked(true);
				updateUI();
				return true;
			case R.id.settingsCancel:
				adapter.setAllChecked(false);
				updateUI();
				return true;
			case R.id.cloudAccount:
				AppNavigator.openCloudLogin(SyncDBActivity.this, null);
				return true;
			case R.id.dropbox:
				AppNavigator.openCloudExplorer(SyncDBActivity.this, ExplorerMode.SelectFolder);
				return true;
			case R.id.button3:
				try {
					// Branches on the ordinal of the sync state. The test for 12 with items to
					// sync comes before the test for 12 or 14, so pending items start a sync
					// rather than an upload prompt.
					int syncOp = Strings2.ordinal(((SyncState) syncController.container).state);
					if (syncOp == 8) {
						DialogUtil.show(this, getString(R.string.syncConflict), false, MessageType.Info);
					} else if (syncOp == 16 || syncOp == 18 || syncOp == 19) {
						// Returns early, so the adapter and updateUI are skipped once the activity
						// is finishing.
						finishSelf();
						return true;
					} else if (syncOp == 12 && syncController.hasItemsToSync()) {
						// The backup runs first; if it throws a CodedException, startSync is never
						// reached and the error dialog is shown.
						backupBeforeSync();
						syncController.startSync(overwriteCheckBox.isChecked());
					} else if (syncOp == 12 || syncOp == 14) {
						if (((SyncData) syncController.syncState).logbookChanged) {
							syncController.askUpload(overwriteCheckBox.isChecked());
						}
					} else {
						DialogUtil.show(this, getString(R.string.nothingToSync), false, MessageType.Info);
					}
					adapter.notifyDataSetChanged();
					updateUI();
				} catch (CodedException e) {
					App.dialogs.showError(SyncDBActivity.this, e);
				} catch (Exception e) {
					App.logger.error(e);
				}
				return true;
			default:
				return super.accepts(itemId);
		}
	}

	@Override
	public final void finishSelf() {
		// While cancelSync reports a running sync, finishing only cancels it and the activity
		// stays open.
		if (syncController.cancelSync()) {
			return;
		}
		super.finishSelf();
	}

	@Override
	public final void onPause() {
		// The sync is cancelled before the preferences are saved and the tracker is stopped.
		syncController.cancelSync();
		SyncPreferences prefs = AppModels.getSync();
		prefs.primaryEnabled = backupCheckBox.isChecked();
		prefs.save(null);
		prefs = AppModels.getSync();
		prefs.secondaryEnabled = overwriteCheckBox.isChecked();
		prefs.save(null);
		tracker.stop();
		super.onPause();
	}

	@Override
	public final void onAfterResume() {
		// If user re-enter -> backup again
		backupShown = false;
		tracker.start(this, 6);
		dbInfo = App.getHttpClient(this);
		dbInfo.restoreFolder("FolderSync", "/tuneKit/sync");
		// The refresh is posted, so the adapter notified on the next line may still show the old
		// entries until the controller updates them.
		syncController.postRefresh();
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menu) {
		menu.addItem(R.id.open, R.string.show_examples, R.drawable.ic_open, ActionPlacement.HIDDEN, null);
		menu.addItem(R.id.cloudAccount, R.string.cloud_account, null, ActionPlacement.BOTTOM, null);
		menu.addItem(R.id.dropbox, null, R.drawable.ic_dropbox, ActionPlacement.BOTTOM, Boolean.TRUE);
		menu.addItem(R.id.button1, R.string.common_upload, null, ActionPlacement.BOTTOM, null);
		MenuItemInfo item = menu.addItem(R.id.settingsSave, null, R.drawable.settingssave, ActionPlacement.BOTTOM, null);
		item.setActivator(new SettingsItem(15, this));
		item.visible = Boolean.TRUE;
		item = menu.addItem(R.id.settingsCancel, null, R.drawable.settingscancel, ActionPlacement.BOTTOM, null);
		item.setActivator(new ActionHandler(17, this));
		item.visible = Boolean.TRUE;
		menu.addItem(R.id.button3, null, R.drawable.ic_menu_sync, ActionPlacement.BOTTOM, null);
		super.populateActionMenu(menu);
	}

	/**
	 * Updates the view from the current sync state.
	 */
	@Override
	public final void updateUI() {
		Integer uploadText = R.string.common_upload;
		Integer refreshText = R.string.common_refresh;
		super.updateUI();

		iconView.setImageResource(dbInfo.getCloudIcon());
		titleView.setText(dbInfo.folderPath);
		// Every view is reset to hidden, and the message fills the remaining height (height 0,
		// weight 1), before each branch shows what it needs; without this, the previous state's
		// layout would remain.
		secondaryButton.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) messageView.getLayoutParams();
		lp.height = 0;
		lp.weight = 1;

		String errorMsg = syncController.getErrorMessage();

		// Check for errors
		if (errorMsg != null) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setTextColor(ThemeDrawables.getThemeColor(this, R.attr.error));
			HtmlUtil.prepare(this, messageView);
			HtmlUtil.setHtml(messageView, errorMsg);
			primaryButton.setText(refreshText);
			return;
		}

		if (syncController.isWaiting()) {
			// Waiting with nothing to sync: if the logbook changed, the message suggests
			// uploading. The button labels follow the upload condition in accepts.
			if (!syncController.hasItemsToSync()) {
				messageView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);

				// Nothing to do
				if (((SyncData) syncController.syncState).logbookChanged) {
					String postMsg = StringUtils.getLineSeparator() + "- ";
					String msg = getString(R.string.noSynchronizationNecessary) + postMsg +
						             getString(R.string.youCouldUpload);
					messageView.setTextColor(ThemeDrawables.getThemeColor(this, R.attr.messageText));

					// add hint if deletions are not allowed
					if (overwriteCheckBox.isChecked()) {
						secondaryButton.setVisibility(View.VISIBLE);
						secondaryButton.setText(Integer.valueOf(R.string.syncDelete));
						primaryButton.setText(uploadText);
					} else {
						// Without overwrite the text reads noSynchronizationNecessary, separator,
						// "- ", youCouldUpload, separator, "- ", allowDeletionsToSyncWithFolder,
						// and the button only refreshes.
						msg = FormatUtils.builderOf(msg, postMsg).append(
							getString(R.string.allowDeletionsToSyncWithFolder)).toString();
						secondaryButton.setVisibility(View.GONE);
						primaryButton.setText(refreshText);
					}

					messageView.setText(msg);
					return;
				}

				messageView.setText(R.string.noSynchronizationNecessary);
				messageView.setTextColor(ThemeDrawables.getThemeColor(this, R.attr.messageOk));
				primaryButton.setText(refreshText);
				secondaryButton.setVisibility(View.GONE);
				return;
			}

			if (NullSafeCollections.isNotEmpty(((SyncData) syncController.syncState).entries)) {
				listView.setVisibility(View.VISIBLE);
				primaryButton.setText(uploadText);
				secondaryButton.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}

			// Differing logbook actions show a warning. When entries are present as well, the
			// message shrinks to one item height with weight 0, so the list takes the rest of the
			// space.
			if (NullSafeCollections.isNotEmpty(((SyncData) syncController.syncState).logbookActions.keySet())) {
				messageView.setText(R.string.differentFilesWarning);
				messageView.setTextColor(ThemeDrawables.getThemeColor(this, R.attr.messageText));
				messageView.setVisibility(View.VISIBLE);
				secondaryButton.setVisibility(View.VISIBLE);

				if (NullSafeCollections.isNotEmpty(((SyncData) syncController.syncState).entries)) {
					lp.height = App.settingsStore.getDimensionPixelSize(R.dimen.defaultItemHeight);
					lp.weight = 0;
				} else {
					listView.setVisibility(View.GONE);
				}
			}
		} else if (Strings2.ordinal(((SyncState) syncController.container).state) >= 12) {
			messageView.setText(R.string.syncNotSupported);
			messageView.setTextColor(ThemeDrawables.getThemeColor(this, R.attr.messageOk));
			messageView.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.GONE);
			primaryButton.setText(refreshText);
		}
	}

	@Override
	public final void onValueChanged(int id) {
		// File listener callbacks may arrive off the UI thread, so the ConfirmAction is posted to
		// the UI thread.
		ActivityHelper.runOnUiThreadSafely(SyncDBActivity.this,
			new ConfirmAction(11, SyncDBActivity.this));
	}

	public final void backupBeforeSync() throws CodedException {
		// A backup is made only when its checkbox is checked, and at most once until the next
		// resume clears backupShown.
		if (backupCheckBox.isChecked() && !backupShown) {
			int backupVersions = App.getCache().createTimestampedBackup("BEFORE_SYNC_BACKUP_");
			backupShown = true;
			// The dialog text starts with the number returned by createTimestampedBackup.
			String message = Strings2.concat(String.valueOf(backupVersions), "", " ") +
				                 getString(R.string.backupCreated);
			DialogUtil.show(SyncDBActivity.this, message, false, MessageType.Info);
		}
	}
}
