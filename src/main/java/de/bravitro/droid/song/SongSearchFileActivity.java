/*
 * Lets the user pick a file from the inherited file list as the songbook's search file. Tapping a
 * row or the show action stores that file's path in the songbook settings and closes the activity.
 */
package de.bravitro.droid.song;

import android.view.View;
import android.widget.AdapterView;

import core.app.base.config.Settings;
import core.app.base.util.XFile;

import de.ralribex.droid.Global;
import unnamed.MenuBuilder2;
import de.ralribex.droid.action.ItemPosition;
import de.bravitro.droid.R;
import de.bravitro.droid.settings.gui.songbook.SearchFileSettingsDialog;

public class SongSearchFileActivity extends SongFileListActivity {

	public SongSearchFileActivity() {
		super(1);
	}

	private void selectFile(XFile file) {
		// store selected file
		if (file != null && file.isFile()) {
			Settings.getSongbook().setSearchFile(file.getPath());
		}
		close();
	}

	private void selectCurrentFile() {
		// The show action uses the adapter's selected file, which selectFile accepts even when it
		// is null.
		selectFile(fileAdapter.getSelectedFile());
	}

	 @Override
	public void populateActionMenu(MenuBuilder2 actionBar) {
		super.populateActionMenu(actionBar);

		// settings options
		actionBar.addItem(R.id.settingsSongbookSearchFile, null,
				R.drawable.im_settings, ItemPosition.BOTTOM, true);

		// show
		actionBar.addAction(R.id.show, R.string.show, null, ItemPosition.BOTTOM);
	}


	@Override
	public boolean onComponentClick(int componentId) {
		switch (componentId) {
			case R.id.show :
				selectCurrentFile();
				return true;

			case R.id.settingsSongbookSearchFile :
				Global.dialogManager.show(this, new SearchFileSettingsDialog(this));
				return true;

		}
		return super.onComponentClick(componentId);
	}

	@Override
	public void updateUI() {
		// The bottom bar with the show action is hidden while the list is empty.
		if ((fileAdapter == null) || fileAdapter.isEmpty()) {
			bottomBar.hide();
		} else {
			bottomBar.show();
		}

		super.updateUI();
	}

	/*
	 * Handler *************************************
	 */

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap marks the row and picks that file at once.
		listView.setSelection(position);

		selectFile(fileAdapter.getItem(position));
	}

	/*
	 * Identifiers
	 *************************************/

	@Override
	public int getActivityId() {
		return R.id.songSearchFile;
	}

	@Override
	public int getTitleId() {
		return R.string.songSearch;
	}

	@Override
	public int getHelpId() {
		return 51704;
	}
}
