/*
 * Runs a file synchronization between a cloud folder and the app's local items of one StoreGroup.
 * initContent builds a ChordPlayerHolder (syncTask) whose items list is shared with the
 * CategoryAdapter, and loads the option checkboxes from the stored sync settings; onPause writes
 * them back. The Sync menu action copies the checkbox states into syncTask and runs a comparison
 * task that fills the items. StartImport imports the checked items, optionally after a backup.
 * updateUI switches between the compared file list and the cloud folder view, depending on whether
 * syncTask has items.
 */
package de.bravitro.droid.sync;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.StoreTexts;
import unnamed.AppModels;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.ActionPlacement;
import unnamed.ActivityHelper;
import unnamed.CategoryAdapter;
import unnamed.CodedException;
import unnamed.ChordPlayerHolder;
import unnamed.CloudBrowser;
import unnamed.NullSafeCollections;
import unnamed.ColorRangeTracker;
import unnamed.AppNavigator;
import unnamed.DialogUtil;
import unnamed.ExplorerMode;
import unnamed.FileListener;
import unnamed.ImportTask;
import unnamed.AppLog;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.MessageType;
import unnamed.ProgressTask;
import unnamed.ResourceConfig;
import unnamed.StoreGroup;
import unnamed.StoreGroupUtils;
import unnamed.StringUtils;
import unnamed.SyncFileClickListener;
import unnamed.SyncFileCondition;
import unnamed.SyncFileTask;
import unnamed.SyncLoginRunnable;
import unnamed.SyncPreferences;
import unnamed.StoreSyncSettings;
import unnamed.TimeListener;
import unnamed.Tracker;
import unnamed.ViewActionHandler;
import unnamed.ViewDelegate2;

public class SyncFileActivity extends BaseActivity implements FileListener,TimeListener{
	
	public static final int	defaultValue	= 0;
	
	public CheckBox backupCheckBox;
	public CheckBox songsCheckBox;
	public CheckBox setlistCheckBox;
	public CheckBox folderCheckBox;
	public CheckBox settingsCheckBox;
	public CheckBox overwriteCheckBox;
	public ListView fileList;
	public TextView subtitleText;
	public TextView titleText;
	public ImageView statusIcon;
	public ViewGroup progressContainer;
	
	/**
	 * Built over the same list object as syncTask.items, so clearing or filling that list only
	 * needs notifyDataSetChanged to show up here.
	 */
	public CategoryAdapter syncAdapter;
	/**
	 * Carries the sync options, cloud connection, target group, file suffix and the compared
	 * items; set up once in initContent and registered as a lifecycle listener.
	 */
	public ChordPlayerHolder syncTask;
	
	public Tracker syncFileStore;
	public String message;
	
	public boolean showMessage;
	/**
	 * Cloud connection that supplies the icon and folder path for the empty view; reassigned on
	 * every resume.
	 */
	public CloudBrowser cache;

	@Override
	public final int getHelpId(){
		return 51930;
	}
	
	@Override
	public final int getTitleResId(){
		return 2131823052;
	}
	
	@Override
	public final int getCurrentMenuItemId(){
		return 2131298481;
	}
	
	/**
	 * @return the target {@link StoreGroup}
	 */
	@Override
	public final StoreGroup getStoreGroup(){
		// A missing store group in the stored sync settings is not an error: it logs a warning and
		// falls back to SONG, so callers such as the title and adapter setup never get null.
		StoreGroup sg = AppModels.getStoreSync().storeGroup;
		if (sg == null){
			
			// fallback
			AppLog.getInstance().warn("StoreGroupId not set. Default: SONG");
			sg = StoreGroup.SONG;
		}
		return sg;
	}
	
	/**
	 * Shows either the file list or the cloud folder, and the optional message
	 */
	@Override
	public final void updateUI(){
		// With no compared items, the list is hidden and the progress container shows the cloud
		// icon and current folder path instead.
		boolean hasFiles = hasFiles();
		if (hasFiles){
			progressContainer.setVisibility(View.GONE);
			fileList.setVisibility(View.VISIBLE);
		} else {
			progressContainer.setVisibility(View.VISIBLE);
			fileList.setVisibility(View.GONE);
			statusIcon.setImageResource(cache.getCloudIcon());
			titleText.setText(cache.folderPath);
		}
		
		// The subtitle appears only when showMessage is set and message has non-whitespace text;
		// otherwise it is removed from the layout.
		if (showMessage && StringUtils.isNotBlank(message)){
			subtitleText.setText(message);
			subtitleText.setVisibility(View.VISIBLE);
		} else {
			subtitleText.setVisibility(View.GONE);
		}
		
		super.updateUI();
	}
	
	@Override
	public final int getIconResId(){
		return 2131231340;
	}
	
	@Override
	public final boolean accepts(int menuItemId){
		switch(menuItemId){
			case 2131296872:
				// Sync
				
				// first populate settings
				syncTask.allowCloudCreate = settingsCheckBox.isChecked();
				syncTask.allowCreate = overwriteCheckBox.isChecked();
				syncTask.allowDelete = setlistCheckBox.isChecked();
				syncTask.allowUpdateFile = songsCheckBox.isChecked();
				syncTask.allowUpdateItem = folderCheckBox.isChecked();
				ProgressTask compare = new ProgressTask(syncTask.activity, null, 2131821054, new SyncFileTask(syncTask, 0));
				// the screen shows the compared files once the comparison has found them
				compare.finishCallback = () -> runOnUiThread(this::updateUI);
				compare.execute();
				
				// This refresh runs when execute returns, whatever the list holds then; the finish
				// callback refreshes the screen again once the comparison task is done.
				syncAdapter.notifyDataSetChanged();
				updateUI();
				return true;
			case 2131296969:
				// DeselectLocalFiles
				syncAdapter.setItemsChecked(false);
				return true;
			case 2131298091:
				// SelectLocalFiles
				syncAdapter.setItemsChecked(true);
				return true;
			case 2131296809:
				// SelectAllFiles
				syncAdapter.setFilesChecked(true);
				updateUI();
				return true;
			case 2131297138:
				// DeselectAllFiles
				syncAdapter.setFilesChecked(false);
				updateUI();
				return true;
			case 2131297921:
				// SaveFolderPath
				cache.saveFolder();
				// The folder is saved before the confirmation dialog, which does not block.
				DialogUtil.show(this, getString(2131823411), false, MessageType.Info);
				return true;
			case 2131298468:
				// SelectOnlineAccount
				AppNavigator.openCloudLogin(this, null);
				return true;
			case 2131298470:
				// SelectOnlineFolder
				AppNavigator.openCloudExplorer(this, ExplorerMode.SelectFolder);
				return true;
			case 2131298475:
				// StartImport
				try{
					// The backup runs before the import, so a failure while creating it (for
					// example a CodedException shown by the outer catch) stops the import from
					// starting.
					if (backupCheckBox.isChecked()){
						// Show info
						int backupIndex = App.getCache().createTimestampedBackup("BEFORE_SYNC_BACKUP_");
						// The backup call's int result is put in front of the message text, as in
						// "3 " followed by the string.
						DialogUtil.show(this, backupIndex + " " + getString(2131820789), false, MessageType.Info);
					}
					
					// collect all checked items
					ArrayList checkedItems = syncAdapter.getCheckedItems();
					
					// start import
					try{
						// Import failures are only logged by this inner catch, so the adapter
						// refresh and updateUI below still run.
						new ImportTask(syncTask, syncTask.activity, checkedItems).execute();
					} catch (Exception e){
						App.logger.logException(e);
					}
					syncAdapter.notifyDataSetChanged();
					updateUI();
				} catch (CodedException e){
					App.dialogs.showError(this, e);
				} catch (Exception e){
					App.logger.logException(e);
				}
				return true;
			default:
				// call super
				return super.accepts(menuItemId);
		}
	}
	
	@Override
	public final boolean closeDrawerIfOpen(){
		boolean drawerWasClosed = false;
		// While compared items exist, this clears them and returns true, which brings back the
		// cloud folder view; only an empty list falls through to the base behaviour.
		boolean isNotEmpty = NullSafeCollections.isNotEmpty(syncTask.items);
		if (isNotEmpty){
			syncTask.items.clear();
			syncAdapter.notifyDataSetChanged();
			updateUI();
			drawerWasClosed = true;
		} else {
			drawerWasClosed = super.closeDrawerIfOpen();
		}
		return drawerWasClosed;
	}
	
	@Override
	public final void initContent(){
		setContentView(2131493220);
		// Flushed in onPause and used in onAfterResume.
		syncFileStore = new Tracker(12, "braviTroSyncFile");
		setGestureFlags(true, false, false, false);
		titleText = (TextView) findViewById(2131297198);
		titleText.setOnClickListener(new SyncFileClickListener(this, 0));
		statusIcon = (ImageView) findViewById(2131297504);
		statusIcon.setOnClickListener(new SyncFileClickListener(this, 1));
		subtitleText = (TextView) findViewById(2131298376);
		progressContainer = (ViewGroup) findViewById(2131296873);
		fileList = (ListView) findViewById(2131297478);
		
		// Set title
		setTitle(getString(getTitleResId()) + " " + StoreTexts.getGroupText(this, getStoreGroup()));
		
		// Connection
		cache = App.getHttpClient(this);
		// cache must be set here, before the holder below takes it as its cloud.
		addLifecycleListener(cache);
		
		// Sync
		CloudBrowser cloud = cache;
		StoreGroup storeGroup = getStoreGroup();
		String fileExtension = AppModels.getStoreSync().fileExtension;
		ChordPlayerHolder holder = new ChordPlayerHolder();
		holder.items = new ArrayList<>();
		holder.activity = this;
		holder.cloud = cloud;
		holder.storeGroup = storeGroup;
		holder.suffix = fileExtension;
		// The writer and namer are both created for the same store group as the holder, with the
		// same false flag.
		holder.fileWriter = StoreGroupUtils.createProvider(this, storeGroup, false);
		holder.fileNamer = StoreGroupUtils.createHandler(this, storeGroup, false);
		syncTask = holder;
		addLifecycleListener(syncTask);
		
		// Adapter
		syncAdapter = new CategoryAdapter(this, getStoreGroup(), syncTask.items);
		fileList.setAdapter(syncAdapter);
		
		// Checkboxes
		backupCheckBox = (CheckBox) findViewById(2131296563);
		settingsCheckBox = (CheckBox) findViewById(2131298478);
		overwriteCheckBox = (CheckBox) findViewById(2131298477);
		setlistCheckBox = (CheckBox) findViewById(2131298480);
		songsCheckBox = (CheckBox) findViewById(2131298491);
		folderCheckBox = (CheckBox) findViewById(2131298492);
		
		// Adapt the strings
		String contentString = StoreTexts.getGroupText(this, getStoreGroup());
		settingsCheckBox.setText(App.getStringWithPlaceholder(2131823041, contentString));
		overwriteCheckBox.setText(App.getStringWithPlaceholder(2131823040, contentString));
		setlistCheckBox.setText(App.getStringWithPlaceholder(2131823042, contentString));
		songsCheckBox.setText(App.getStringWithPlaceholder(2131823048, contentString));
		folderCheckBox.setText(App.getStringWithPlaceholder(2131823049, contentString));
		
		// Each checkbox is loaded from the same settings field that onPause saves it to, so the
		// choices carry over between visits.
		backupCheckBox.setChecked(AppModels.getSync().primaryEnabled);
		overwriteCheckBox.setChecked(AppModels.getStoreSync().createFileFlag);
		settingsCheckBox.setChecked(AppModels.getStoreSync().createItemFlag);
		setlistCheckBox.setChecked(AppModels.getStoreSync().deleteFileFlag);
		folderCheckBox.setChecked(AppModels.getStoreSync().overwriteItemFlag);
		songsCheckBox.setChecked(AppModels.getStoreSync().overwriteFileFlag);
	}
	
	@Override
	public final void populateActionMenu(MenuBuilder2 actionMenu){
		actionMenu.enabled = true;
		
		// Items
		actionMenu.addItem(2131296800, 2131821363, 2131231157, ActionPlacement.HIDDEN, null);
		// The SyncFileCondition index picks the long-click behaviour; several items share index 2.
		actionMenu.addItem(2131298470, null, 2131231199, ActionPlacement.BOTTOM, true).setOnLongClick(new SyncFileCondition(this, 0));
		actionMenu.addItem(2131297921, null, 2131231340, ActionPlacement.BOTTOM, true).setOnLongClick(new SyncFileCondition(this, 1));
		actionMenu.addItem(2131296872, 2131821054, 2131231162, ActionPlacement.BOTTOM, null).setActivator(new ViewActionHandler(15, this));
		actionMenu.addItem(2131298091, null, 2131231309, ActionPlacement.BOTTOM, true).setOnLongClick(new SyncFileCondition(this, 2));
		actionMenu.addItem(2131296969, null, 2131231168, ActionPlacement.BOTTOM, true).setOnLongClick(new SyncFileCondition(this, 2));
		// Select all and deselect all are forced visible after they are added.
		MenuItemInfo selectAllItem = actionMenu.addItem(2131296809, null, 2131231132, ActionPlacement.BOTTOM, null);
		selectAllItem.setActivator(new ColorRangeTracker(19, this));
		selectAllItem.visible = true;
		MenuItemInfo deselectAllItem = actionMenu.addItem(2131297138, null, 2131231124, ActionPlacement.BOTTOM, null);
		deselectAllItem.setActivator(new ViewDelegate2(19, this));
		deselectAllItem.visible = true;
		
		actionMenu.addItem(2131298475, 2131823052, 2131231340, ActionPlacement.BOTTOM, null).setOnLongClick(new SyncFileCondition(this, 2));
		
		// The items above are added before the base class adds its own.
		super.populateActionMenu(actionMenu);
	}
	
	@Override
	public final void onAfterResume(){
		syncFileStore.track(this, 6);
		
		cache = App.getHttpClient(this);
		// the store group's ordinal selects the setlist and song folders
		String folder = null;
		// Ordinal 28 uses the key "FolderSong" with default "/braviTro/songs", and ordinal 27 uses
		// "FolderSetlist" with "/braviTro/setlists". Every other group uses "FolderSync" with
		// "/braviTro".
		switch (getStoreGroup().ordinal()){
			case 28:
				folder = "FolderSong";
				break;
			case 27:
				folder = "FolderSetlist";
				break;
			default:
				folder = "FolderSync";
		}
		String path = null;
		switch (getStoreGroup().ordinal()){
			case 28:
				path = "/braviTro/songs";
				break;
			case 27:
				path = "/braviTro/setlists";
				break;
			default:
				path = "/braviTro";
		}
		// The folder is restored before the login task starts, so that task works on the folder
		// selected for this group.
		cache.restoreFolder(folder, path);
		ProgressTask task = new ProgressTask(this, null, 2131821071, new SyncLoginRunnable(this, 1));
		task.execute();
	}
	
	@Override
	public final void onPause(){
		SyncPreferences sp = AppModels.getSync();
		// Every checkbox goes back to the settings field it was loaded from in initContent, and
		// each change is saved right away.
		sp.primaryEnabled = backupCheckBox.isChecked();
		sp.save(null);
		StoreSyncSettings ss = AppModels.getStoreSync();
		ss.createItemFlag = settingsCheckBox.isChecked();
		ss.save(null);
		ss = AppModels.getStoreSync();
		ss.createFileFlag = overwriteCheckBox.isChecked();
		ss.save(null);
		ss = AppModels.getStoreSync();
		ss.deleteFileFlag = setlistCheckBox.isChecked();
		ss.save(null);
		ss = AppModels.getStoreSync();
		ss.overwriteFileFlag = songsCheckBox.isChecked();
		ss.save(null);
		ss = AppModels.getStoreSync();
		ss.overwriteItemFlag = folderCheckBox.isChecked();
		ss.save(null);
		
		syncFileStore.flush();
		
		// All settings are saved before the base class pauses.
		super.onPause();
	}
	
	@Override
	public final ResourceConfig createActivityInfo(){
		// Uses the same title resource and help id (51930) as getTitleResId and getHelpId.
		return new ResourceConfig("https://help.example/docs/general/synchronize/#file-synchronization", 2131823052, 51930);
	}
	
	@Override
	public final void onValueChanged(int requestId){
		// requestId is ignored: every change re-runs the login runnable in mode 0 on the UI
		// thread, unlike the mode 1 run used on resume.
		ActivityHelper.runOnUiThreadSafely(this, new SyncLoginRunnable(this, 0));
	}
	
	/** whether the sync task is running */
	public final boolean isRunning(){
		// Null-safe, so it gives false before initContent has created syncTask.
		return syncTask != null && syncTask.running;
	}

	public final boolean hasFiles(){
		// Drives the list/cloud view switch in updateUI; gives false both before setup and after
		// the items are cleared.
		return (syncTask != null && NullSafeCollections.isNotEmpty(syncTask.items));
	}
}
