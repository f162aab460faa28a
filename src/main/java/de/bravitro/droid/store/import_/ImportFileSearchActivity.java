/*
 * File search screen for importing set-list or song files into one store group. The group comes
 * from the storeGroupId extra, read in initContent and again in onNewIntent before the superclass
 * handles the new intent, and it decides which file extensions the search offers. Clicking a
 * readable file starts a background import behind a progress dialog. The screen finishes after
 * every click, whether or not an import started.
 */
package de.bravitro.droid.store.import_;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import de.bravitro.droid.R;

import unnamed.App;
import unnamed.EnumUtil;
import unnamed.FileItem;
import unnamed.FileSearchBase;
import unnamed.ProgressTask;
import unnamed.SongbookSettings;
import unnamed.StoreGroup;
import unnamed.TaskRunner3;

public class ImportFileSearchActivity
        extends FileSearchBase {

	public static final int NONE = 0;

	public StoreGroup storeGroup;
	
	public ImportFileSearchActivity() {
		super(1);
		hintResId = R.string.searchHintFileImport;
	}

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getTitleResId() {
		return R.string.importFile;
	}

    @Override
    public final int getIconResId() {
        return R.drawable.hands_01;
    }

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.menuImportFileSearch;
	}

    @Override
    public final String[] getFilterNames() {
		// Set lists match only the scstl extension and songs the configured song extensions; any
		// other group gets a single placeholder extension after a warning.
		StoreGroup group = this.storeGroup;
		if (group==StoreGroup.SET_LIST) {
			return new String[] {"scstl"};
		}
		if (group==StoreGroup.SONG) {
			return SongbookSettings.songExtensions;
		}

		App.logger.warn("getFileTypes not prepared for storeGroupId");
		return new String[] {"xxx"};
	}	

    @Override
	public final void initContent() {
		super.initContent();
		readStoreGroupExtra(getIntent());
	}
	
	@Override
	public final void saveState() {
		// nothing is saved
	}

	@Override
	public final int getSearchId() {
		return R.string.help_importFileSearch;
	}
	
	public final void readStoreGroupExtra(Intent intent) {
		// Reset before parsing so an intent without extras, or an id that fails to parse, leaves
		// NO_STORE_GROUP.
		storeGroup = StoreGroup.NO_STORE_GROUP;
		try {
			if (intent != null && intent.getExtras()!=null) {
				String groupId = intent.getExtras().getString("storeGroupId");
				storeGroup = EnumUtil.valueOf(StoreGroup.class, groupId, false);
			}
		} catch (Exception e) {
			App.logger.error(e, "Could not parse intent");
		}
	}

	@Override
	public final void onNewIntent(
			Intent intent) {
		// Read before the superclass call, so whatever the superclass does with the new intent
		// already uses the new group.
		readStoreGroupExtra(intent);
		super.onNewIntent(intent);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listView.setSelection(position);
		FileItem fileItem = (FileItem) adapter.getItem(position);
		// A null item or an unreadable file is only logged; nothing is imported.
		if (fileItem != null && fileItem.canRead()) {
			// show progress dialog
			TaskRunner3 importTask =
					new TaskRunner3(4, this, fileItem);
			new ProgressTask(this, null, R.string.loading, importTask).start();

		} else {
			App.logger.warn("No file selected/exist: " + fileItem);
		}
		// Runs on both branches, so the screen closes even when nothing was imported.
		finish();
	}

}
