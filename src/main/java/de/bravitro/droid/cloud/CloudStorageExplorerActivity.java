/*
 * Activity that browses folders of a cloud storage account through a shared CloudManager, showing
 * the current path, an up button and the service icon. The ExplorerMode, taken from the
 * "explorerMode" intent extra, decides the subtitle, whether folders can be created and what Save
 * returns. initViews records the manager's starting path. loadFolder then either starts a loading
 * task or routes to the login action. Cancel and back restore the starting path before finishing
 * with RESULT_CANCELED, so browsing without saving leaves the manager where it began.
 */
package de.bravitro.droid.cloud;

import cloud.CloudChangeListener;
import cloud.CloudManager;
import unnamed.FileListAdapter;
import cloud.FolderListener;

import unnamed.ExplorerMode;

import services.CloudServices;
import services.CloudDialogs;
import services.ActivityInfo;

import unnamed.BaseActivity;

import unnamed.ListItemClickListener;

import actions.ActionPosition;

import filters.PathCharFilter;

import tasks.ProgressDialogTask;

import callbacks.DialogCallback;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.CloudMetaData;

import de.ralribex.chords.util.StringUtil;
import de.ralribex.chords.util.Util;
import de.bravitro.droid.R;

import views.ViewClickListener;

import unnamed.MenuBuilder2;

/**
 * Explorer for all kinds of OnlineStorage providers
 */
public class CloudStorageExplorerActivity
	extends BaseActivity
	implements CloudChangeListener, FolderListener {

	public static final int CONTENT_TYPE_DEFAULT = 0;

	public FileListAdapter adapter;

	public ExplorerMode explorerMode;

	public ListView fileList;

	public CloudMetaData selectedItem;

	public ImageView serviceIcon;

	/**
	 * Manager path captured in initViews; cancel and back write it back so navigation done here is
	 * undone when nothing is saved.
	 */
	public String currentPath;

	public TextView pathLabel;

	public ImageView upButton;

	public CloudManager cloudManager;

	@Override
	public void populateActionMenu(MenuBuilder2 toolbarMenu) {
		// The mode is only replaced when the extra is present, so a missing extra keeps the
		// previous explorerMode.
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.getExtras() != null) {
				ExplorerMode em = (ExplorerMode) intent.getExtras().getSerializable("explorerMode");
				if (em != null) {
					explorerMode = em;
				}
			}
		}
		// The home entry is hidden from the bar but marked pinned.
		toolbarMenu.add(R.id.homeCloud, R.string.home, R.drawable.ic_folder, ActionPosition.HIDDEN, null).pinned = true;
		toolbarMenu.add(R.id.refresh, null, R.drawable.ic_arrow_up, ActionPosition.BOTTOM, true);

		// Folder creation is offered only when a folder can be the outcome, in Explorer and
		// SelectFolder modes.
		if (explorerMode == ExplorerMode.Explorer || explorerMode == ExplorerMode.SelectFolder) {
			toolbarMenu.add(R.id.createFolder, R.string.create_folder, null, ActionPosition.BOTTOM, null);
		}
		toolbarMenu.add(R.id.cancel, R.string.cancel, null, ActionPosition.BOTTOM, null);
		toolbarMenu.add(R.id.save, R.string.save, null, ActionPosition.BOTTOM, null);
		super.populateActionMenu(toolbarMenu);
	}

	@Override
	public void loadFolder() {
		cloudManager = CloudServices.getCloudManager(this);
		// explorerMode must be non-null here, because a switch on a null enum throws
		// NullPointerException.
		switch (explorerMode) {
			case Explorer:
				this.toolbar.setSubtitle(R.string.filesystem_explorer);
				break;
			case SelectFile:
				this.toolbar.setSubtitle(R.string.select_file);
				break;
			case SelectFolder:
				this.toolbar.setSubtitle(R.string.select_folder);
				break;
		}
		// When not logged in, no load starts; the cloudLogin id has no case of its own in
		// onActionSelected, so it reaches the superclass handler.
		if (cloudManager.isLoggedIn()) {
			new ProgressDialogTask(this, this, R.string.loading, 4).start();
		} else {
			onActionSelected(R.id.cloudLogin);
		}
	}

	@Override
	public int getCurrentMenuItemId() {
		return R.id.cloudStorageExplorer;
	}

	@Override
	public int getTitleResId() {
		return R.string.filesystem_explorer;
	}

	@Override
	public void updateView() {
		upButton.setVisibility(cloudManager.canGoUp() ? View.VISIBLE : View.INVISIBLE);
		pathLabel.setText(cloudManager.path);

		serviceIcon.setImageResource(cloudManager.getServiceIconResId());

		super.updateView();
	}

	@Override
	public int getIconResId() {
		return R.drawable.ic_folder;
	}

	@Override
	public boolean onActionSelected(
		int actionResId) {
		boolean result = true;
		switch (actionResId) {
			case R.id.cancel:
				cloudManager.setCurrentPath(currentPath);
				finishWithResult(null, Activity.RESULT_CANCELED);
				break;
			case R.id.createFolder:
				// Folder names are limited to 56 characters and filtered by PathCharFilter; the
				// entered text goes to DialogCallback 29.
				CloudServices.dialogs.showInputDialog(this,
					R.string.create_folder, R.string.createDirMessage, "", new InputFilter[] { new InputFilter.LengthFilter(56),
						new PathCharFilter() },
					new DialogCallback(29, this));
				break;
			case R.id.homeCloud:
				CloudServices.dialogs.openCloudHome(this, null);
				finishWithResult(null, Activity.RESULT_CANCELED);
				break;
			case R.id.save:
				// The selection is handed to the manager before any branch, so each save path
				// works on the chosen item.
				if (selectedItem != null) {
					cloudManager.select(selectedItem);
				}

				// Picking the root "/" as a folder is refused with a message, and the activity
				// stays open.
				if (explorerMode == ExplorerMode.SelectFolder && "/".equals(cloudManager.path)) {
					// noneditable
					CloudServices.dialogs.showMessage(this, R.string.cant_save);
				} else if (explorerMode == ExplorerMode.SelectFile) {
					// File selection is not returned directly; it runs the progress task with code
					// 3.
					new ProgressDialogTask(this, this, R.string.save_file_, 3).start();
				} else {
					String filePath;

					// With nothing selected and path "/Music", both extras get "/Music" and the
					// result is RESULT_OK; an empty path finishes as RESULT_CANCELED.
					if (selectedItem != null) {
						filePath = selectedItem.getPath();
					} else {
						filePath = cloudManager.path;
					}

					if (StringUtil.isNotEmpty(filePath)) {
						Intent data = new Intent();
						data.putExtra("folder", filePath);
						data.putExtra("return", filePath);
						finishWithResult(data, Activity.RESULT_OK);
					} else {
						finishWithResult(null, Activity.RESULT_CANCELED);
					}
				}
				break;
			case R.id.refresh:
				new ProgressDialogTask(this, this, R.string.loading, 4).start();
				updateView();
				break;
			default:
				result = super.onActionSelected(actionResId);
				break;
		}
		return result;
	}

	@Override
	public boolean handleBack() {
		// Back moves up one level while possible and consumes the event; only at the top does it
		// restore the start path and leave.
		if (cloudManager.canGoUp()) {
			cloudManager.goUp();
			return true;
		} else {
			cloudManager.setCurrentPath(currentPath);
			finishWithResult(null, Activity.RESULT_CANCELED);
			return super.handleBack();
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.folders);

		setGestureFlags(true, false, false, false);

		cloudManager = CloudServices.getCloudManager(this);
		// The manager is registered with the activity, and its path is read right after as the
		// point to restore on cancel.
		registerComponent(cloudManager);
		currentPath = cloudManager.path;

		pathLabel = (TextView) findViewById(R.id.path);

		upButton = (ImageView) findViewById(R.id.upButton);
		upButton.setImageDrawable(CloudServices.Drawables.getDrawable(R.drawable.go_up, R.attr.App_SelectableItemBackground));
		// The up button's clicks are routed through ViewClickListener with code 10.
		upButton.setOnClickListener(new ViewClickListener(10, this));

		serviceIcon = (ImageView) findViewById(R.id.serviceIcon);

		this.fileList = (ListView) findViewById(R.id.foldersView);

		// Single choice mode keeps one row checked; row clicks go to ListItemClickListener 8.
		this.fileList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		this.fileList.setOnItemClickListener(new ListItemClickListener(8, this));

		// lookups without using the result
		findViewById(R.id.save);
		findViewById(R.id.cancel);
	}

	@Override
	public int getHelpId() {
		return 51900;
	}

	@Override
	public void setSelectFolderMode() {
		this.explorerMode = ExplorerMode.SelectFolder;
	}

	@Override
	public void initLoader() {
		// Loading is handed to Util.execute as ActivityAction 9, bound to this activity.
		Util.execute(this,
			new runnables.ActivityAction(9, CloudStorageExplorerActivity.this));
	}

	@Override
	public void onNewIntent(
		Intent intent) {
		// Same extra handling as in populateActionMenu, so a reused activity picks up a new mode
		// when the extra is present.
		super.onNewIntent(intent);
		if (intent != null) {
			if (intent.getExtras() != null) {
				ExplorerMode em = (ExplorerMode) intent.getExtras().getSerializable("explorerMode");
				if (em != null) {
					explorerMode = em;
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public ActivityInfo createInfo() {
		// The title, detail text and help id match the values returned by getTitleResId and
		// getHelpId.
		return new ActivityInfo(R.string.filesystem_explorer, R.string.openFolderDetail, 51900, null);
	}
}
