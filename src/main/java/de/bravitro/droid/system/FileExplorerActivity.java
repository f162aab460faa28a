/*
 * Browses the device's file system in one of the ExplorerMode modes Explorer, SelectFile and
 * SelectFolder. The mode and the start folder come from intent extras, read at creation and again
 * on every new intent. The current directory lives in a DirectoryPreference obtained from App.
 * reloadList rebuilds the adapter from that directory, and selections go through onSelectEntry and
 * enterFolder. finishWithResult returns the chosen file under "filePath", or the folder under
 * "folder", together with "return", while Cancel puts the directory back to where it was when the
 * screen opened.
 */
package de.bravitro.droid.system;

import de.bravitro.droid.R;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import de.ralribex.droid.widget.ButtonCC;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.ChordFilter;
import unnamed.ClickHandler;
import unnamed.NullSafeCollections;
import unnamed.AppNavigator;
import unnamed.DialogUtil;
import unnamed.DirectoryPreference;
import unnamed.FileTypeFilter;
import unnamed.ExplorerCondition;
import unnamed.ExplorerMode;
import unnamed.FileEntry;
import unnamed.FileItem;
import unnamed.FileListAdapter;
import unnamed.FolderNameInputFilter;
import unnamed.FileSortUtils;
import unnamed.FileUtils;
import unnamed.ItemClickListener2;
import unnamed.MenuBuilder2;
import unnamed.MessageType;
import unnamed.Reloadable;
import unnamed.ResourceConfig;
import unnamed.ThemeDrawables;
import unnamed.ThemeUtil;

public class FileExplorerActivity extends BaseActivity implements Reloadable{
	
	public static final int	defaultValue	=	0;
	
	/**
	 * View fields
	 */
	public TextView	pathText;
	public ListView	fileList;
	public ImageView	upButton;
	
	
	// decides which selected files finish the selection
	public final FileTypeFilter	entryFilter	=	new FileTypeFilter(1);
	
	public ButtonCC	okButton;
	public int			titleRes;
	
	public FileListAdapter entryAdapter;
	
	/**
	 * updateTitle dereferences this, so it must be set before initContent runs; onPrepareWindow
	 * supplies SelectFolder as the default.
	 */
	public ExplorerMode	explorerMode;
	
	/**
	 * current folder
	 */
	public DirectoryPreference fileBrowser;
	/**
	 * Directory picked in the list but not entered yet; finishWithResult moves into it before
	 * returning a result.
	 */
	public String				selectedPath;
	/**
	 * Directory the browser held at creation, captured before readIntent applies the "folder"
	 * extra, so Cancel and leaving from the top level go back to it.
	 */
	public String				initialPath;

	@Override
	public final int getHelpId(){
		return 59999;
	}
	
	/**
	 * @param fileItem
	 */
	public final void onSelectEntry(FileItem fileItem){
		if (fileItem == null)
			return;
		
		// Picking a folder only records it as selected; entering it is left to enterFolder.
		if (fileItem.isDirectory()){
			selectedPath = fileItem.getPath();
		}
		
		// update UI
		fileList.invalidateViews();
		
		// update components
		updateUI();
		
		// The checks run after the UI refresh, so in SelectFile mode a matching file (not a
		// folder) returns at once, and in the other modes nothing else happens.
		if (entryFilter.matches(fileItem.getPath()) && !fileItem.isDirectory() && explorerMode == ExplorerMode.SelectFile){
			finishWithResult();
		}
	}
	
	/**
	 * Read from the incoming Intent how this activity is called.
	 * 
	 * @param intent
	 */
	public final void readIntent(Intent intent){
		// With no extras, the mode and directory are left unchanged.
		if ((intent == null) || intent.getExtras() == null){
			return;
		}
		
		Bundle extras = intent.getExtras();
		
		if (extras.containsKey("explorerMode")){
			explorerMode = (ExplorerMode) extras.getSerializable("explorerMode");
			updateTitle();
		}
		
		// A present "folder" key always sets a directory: an unreadable path shows a warning and,
		// like a null value, is replaced by the external files directory. An absent key leaves the
		// directory as it is.
		if (extras.containsKey("folder")){
			String param = extras.getString("folder");
			if (param != null){
				
				// Security check
				if (!FileUtils.canReadPath(this, param)){
					DialogUtil.show(this, App.getStringWithPlaceholder(2131821099, param), true, MessageType.Warning);
					param = null;
				}
			}
			
			// When we receive null, then use the standard home path
			if (param == null){
				param = FileUtils.getExternalFilesDirectory().getAbsolutePath();
			}
			// Set the initial folder
			fileBrowser.setDirectory(param);
		}
	}
	
	/**
	 * applies the correct title
	 */
	public final void updateTitle(){
		// Any ordinal other than 1 or 2 keeps the default title set here; for example, ordinal 1
		// gives 2131822659.
		titleRes = 2131821363;
		switch (explorerMode.ordinal()){
			case 1:
				titleRes = 2131822659;
				break;
			case 2:
				titleRes = 2131822658;
				break;
			case 0:
				titleRes = 2131821363;
		}
	}

	@Override
	public final int getTitleResId(){
		return titleRes;
	}
	
	@Override
	public final int getCurrentMenuItemId(){
		return 2131297156;
	}
	
	/**
	 * Update the content title
	 */
	@Override
	public final void updateUI(){
		super.updateUI();
		
		// enable or disable the up button
		int visibility = (fileBrowser.hasParent()) ? View.VISIBLE : View.INVISIBLE;
		upButton.setVisibility(visibility);
		
		// set the current path
		pathText.setText(fileBrowser.directory);
		
		// A path this app cannot read is shown in the alert colour, but it stays shown.
		if (FileUtils.canReadPath(this, fileBrowser.directory)){
			pathText.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
		} else {
			pathText.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAlert));
		}
		navigationController.setTitleResource(titleRes);
	}
	
	@Override
	public final int getIconResId(){
		return 2131231194;
	}
	
	@Override
	public final boolean accepts(int menuItemId){
		switch(menuItemId){
			case 2131298685:
				reloadList();
				updateUI();
				return true;
			case 2131298195:
				// share
				FileItem export = entryAdapter.getSelectedItem();
				if (export != null){
					// share the selected file
					String title = getString(2131822705);
					String subject = "braviTro " + getString(2131821362);
					
                    File fileToExport = new File(export.getPath());
					
					Uri uri = FileProvider.getUriForFile(this, FileUtils.FILE_PROVIDER_AUTHORITY, fileToExport);
					
					// Generate the Intent
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("*/*");
					shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					
					// Open chooser
					startActivity(Intent.createChooser(shareIntent, title));
				}
				return true;
			case 2131298208:
				// Open file from List
				
				// Extract the Uri from the adapter
				FileItem entryToOpen = entryAdapter.getSelectedItem();
				// With no selection, the open action does nothing; when it runs, failures such as
				// no app able to handle the type are only logged. The break below leads to the
				// final return true.
				if (entryToOpen != null){
					// Open the file with an external app
					File fileToOpen = new File(entryToOpen.getPath());
					try{
						Uri fileUri = FileUtils.getUriForFilename(this, fileToOpen.getAbsolutePath());
						Intent viewIntent = new Intent(Intent.ACTION_VIEW);
						viewIntent.setDataAndType(fileUri, FileUtils.getMimeTypeFromPath(fileToOpen.getAbsolutePath()));
						// NO_HISTORY keeps the viewer out of the back stack, and the read grant
						// lets it open the Uri.
						viewIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						startActivity(viewIntent);
					} catch (Exception e){
						App.logger.logError(e, "Can't showExternalFile: " + fileToOpen);
					}
				}
				break;
			case 2131296898:
				// Copy name to clipboard
				FileItem item = entryAdapter.getSelectedItem();
				String pathToCopy = null;
				String labelToCopy = null;
				if (item != null){
					labelToCopy = item.getName();
					pathToCopy = item.getPath();
				} else {
					labelToCopy = fileBrowser.directory;
					pathToCopy = labelToCopy;
				}
				if (labelToCopy != null){
					// copy to the clipboard
					App.vibrator.getClipboardHelper().copyText(pathToCopy, labelToCopy);
					DialogUtil.show(this, pathToCopy, false, MessageType.Info);
				}
				break;
			case 2131297757:
				finishWithResult();
				return true;
			case 2131296651:
				// Cancel
				// put the initial folder
				fileBrowser.setDirectory(initialPath);
				setResult(RESULT_CANCELED);
				finish();
				return true;
			case 2131297704:
				// Create Folder
				InputFilter[] inputFilter = { new InputFilter.LengthFilter(56), new FolderNameInputFilter() };
				AppNavigator.showInputDialog(this, 2131822048, 2131822049, "", inputFilter, new ChordFilter(20, this));
				return true;
			default:
				// call super
				return super.accepts(menuItemId);
		}
		return true;
	}
	
	@Override
	public final boolean closeDrawerIfOpen() {
		boolean drawerWasClosed = false;
		// Each call climbs one level and clears any pending folder choice. At the top level it
		// restores the initial folder and then uses the base behaviour.
		if (fileBrowser.hasParent()){
			// Try to go one level up
			fileBrowser.goToParent();
			selectedPath = null;
			drawerWasClosed = true;
		} else {
			// At the top, restore the initial folder
			fileBrowser.setDirectory(initialPath);
			drawerWasClosed = super.closeDrawerIfOpen();
		}
		return drawerWasClosed;
	}
	
	@Override
	public final void initContent(){
		setContentView(2131492975);
		// Needs explorerMode to be set already, since updateTitle switches on its ordinal.
		updateTitle();
		
		// keep a reference of the file browser
		fileBrowser = App.getFileServer(this);
		addLifecycleListener(fileBrowser);
		initialPath = fileBrowser.directory;
		
		// Title
		pathText = (TextView) findViewById(2131297198);
		
		// Icon
		upButton = (ImageView) findViewById(2131297802);
		upButton.setImageDrawable(App.settingsStore.getTintedDrawableFromAttr(2131231130, R.attr.toneCircleView_ToneCircleView));
		upButton.setClickable(true);
		upButton.setOnClickListener(new ClickHandler(18, this));
		
		ImageView cloudImageView = (ImageView) findViewById(2131297504);
		cloudImageView.setImageResource(2131230979);
		
		// file list
		fileList = (ListView) findViewById(2131297478);
		fileList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		fileList.setOnItemClickListener(new ItemClickListener2(8, this));
		
		// Ok Button
		okButton = (ButtonCC) findViewById(2131297757);
		
		// Read last, because readIntent calls updateTitle and sets the browser directory, and both
		// need the fields above.
		readIntent(getIntent());
	}
	
	@Override
	public final void populateActionMenu(MenuBuilder2 actionMenu){
		actionMenu.addItem(2131298468, 2131823032, 2131231157, ActionPlacement.HIDDEN, null).setToolbar();
		
		actionMenu.addItem(2131298685, null, 2131231340, ActionPlacement.BOTTOM, true);
		
		actionMenu.addItem(2131297704, null, 2131231199, ActionPlacement.BOTTOM, true).setOnClick(new ExplorerCondition(this, 0));

		// copying needs a clipboard
		if ((ClipboardManager) App.vibrator.getClipboardHelper().secondary != null){
			 actionMenu.addItem(2131296898, null, 2131231163, ActionPlacement.BOTTOM, true);
		}

		// share
		actionMenu.addItem(2131298195, null, 2131231314, ActionPlacement.BOTTOM, true).setOnClick(new ExplorerCondition(this, 1));

		actionMenu.addItem(2131298208, null, 2131231371, ActionPlacement.BOTTOM, true).setOnClick(new ExplorerCondition(this, 2));

	
		actionMenu.createDefaultItems();
		// The item with the Cancel id handled in accepts has to exist among the default items,
		// since the result of the lookup is used without a null check.
		MenuBuilder2.findItemById(2131296651, actionMenu.filterBySection()).setOnLongClick(new ExplorerCondition(this, 3));

		super.populateActionMenu(actionMenu);
	}
	
	@Override
	public final void onPrepareWindow(){
		explorerMode = ExplorerMode.SelectFolder;
	}
	
	@Override
	public final void onAfterResume(){
		// Fetched again so each resume lists the directory the browser currently holds.
		fileBrowser = App.getFileServer(this);
		reloadList();
		if (explorerMode == ExplorerMode.Explorer){
			okButton.setText(Integer.valueOf(2131820999));
		}
	}
	
	/**
	 * repeated intent from another activity
	 */
	@Override
	public final void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		readIntent(intent);
	}
	
	@Override
	public final void reload(){
		reloadList();
		
		// update all components
		updateUI();
	}

	/**
	 * Reload the file list
	 */
	public final void reloadList(){
		// go to utilized folder if it exists
		while (!"/".equals(fileBrowser.directory) && !FileUtils.fileExists(fileBrowser.directory)){
			if (fileBrowser.hasParent()){
				fileBrowser.goToParent();
			} else {
				fileBrowser.setDirectory("/");
			}
		}
		
		// get the files of the folder or the storage root folders
		List<FileItem> list = null;
		if ("/".equals(fileBrowser.directory)){
			// At "/" the list holds the storage root directories instead of the file system root.
			list = FileSortUtils.toList(FileUtils.getStorageDirs(fileBrowser.context));
		} else {
			// load children
			File[] children = new File(fileBrowser.directory).listFiles();
			List<FileItem> entries = new ArrayList<FileItem>();
			// listFiles returns null for a directory it cannot read, which leaves an empty list
			// instead of failing.
			if (children != null){
				for (File child : children){
					entries.add(new FileEntry(child));
				}
			}
			list = entries;
		}
		
		// Filter the list to contain allowed types only
		ArrayList<FileItem> listToShow = new ArrayList<FileItem>();
		List<FileItem> files = new ArrayList<FileItem>();
		if (NullSafeCollections.isNotEmpty(list)){
			for (FileItem child : list){
				if (child == null){
					// ignore
				} else if (child.isDirectory()){
					listToShow.add(child);
				} else {
					// Files are kept only in Explorer and SelectFile modes, so SelectFolder lists
					// folders alone: a folder with 2 subfolders and 3 files shows 2 entries.
					if (explorerMode == ExplorerMode.Explorer || explorerMode == ExplorerMode.SelectFile){
						files.add(child);
					}
				}
			}
			
			if (explorerMode == ExplorerMode.Explorer || explorerMode == ExplorerMode.SelectFile){
				listToShow.addAll(files);
			}
		}
		
		// Sort list
		FileSortUtils.sort(listToShow);
		
		// Generate new entry adapter
		entryAdapter = new FileListAdapter(this, 2131492976, listToShow);
		entryAdapter.items = listToShow;
		entryAdapter.activity = this;
		
		// tint the icons for the current theme
		if (ThemeUtil.isDarkTheme()){
			entryAdapter.folderDrawable = App.settingsStore.getTintedDrawableFromAttr(2131231193, R.attr.iconTintDarkTheme);
			entryAdapter.fileDrawable = App.settingsStore.getTintedDrawableFromAttr(2131231199, R.attr.iconTintDarkTheme);
		} else {
			entryAdapter.folderDrawable = App.settingsStore.getTintedDrawableFromAttr(2131231193, R.attr.appIconColor);
			entryAdapter.fileDrawable = App.settingsStore.getTintedDrawableFromAttr(2131231199, R.attr.appIconColor);
		}
		
		// inform the list view
		fileList.setAdapter(entryAdapter);
		
		// update all components
		updateUI();
}
	
	@Override
	public final ResourceConfig createActivityInfo(){
		// Uses the same help id (59999) as getHelpId.
		return new ResourceConfig(2131821363, 2131821364, 59999, null);
	}

	/**
	 * finishes the view and returns the selected path
	 */
	public final void finishWithResult(){
		
		// When we have a selected path, then use it
		if (selectedPath != null){
			// A folder picked but not entered becomes the current directory, so SelectFolder
			// returns the highlighted folder: picking /sdcard/Music while in /sdcard returns
			// /sdcard/Music.
			fileBrowser.setDirectory(selectedPath);
		}
		
		// the root folder can't be returned
		if ("/".equals(fileBrowser.directory)){
			// At "/" nothing is returned and the screen stays open with an info message.
			App.dialogs.showInfoById(this, 2131822573);
		} else if (explorerMode == ExplorerMode.Explorer){
			finish();
		} else{
			Intent intent = new Intent();
			
			if (explorerMode == ExplorerMode.SelectFile){
				if (entryAdapter.getSelectedItem() == null){
					return;
				}
				
				// Check whether it is a dir
				if (entryAdapter.getSelectedItem().isDirectory()){
					enterFolder(entryAdapter.getSelectedItem());
					return;
				}
				
				// Put the selected file
				intent.putExtra("filePath", entryAdapter.getSelectedItem().getPath());
				// "return" always carries the current directory, alongside "filePath" or "folder".
				intent.putExtra("return", fileBrowser.directory);
				setResult(RESULT_OK, intent);
			} else if (explorerMode == ExplorerMode.SelectFolder){
				// put the current folder
				intent.putExtra("folder", fileBrowser.directory);
				intent.putExtra("return", fileBrowser.directory);
				setResult(RESULT_OK, intent);
			}
			// Any other mode reaches this finish without setting a result.
			finish();
		}
	}
	
	/**
	 * command to enter a folder
	 */
	public final void enterFolder(FileItem selectedEntry){
		if (selectedEntry == null)
			return;
		
		// Check whether it is a dir
		if (selectedEntry.isDirectory()){
			selectedPath = selectedEntry.getPath();
			fileBrowser.setDirectory(selectedPath);
		} else {
			onSelectEntry(selectedEntry);
		}
	}
	
}
