/*
 * Lists files and lets the user choose one as the song search file, storing its path in the shared
 * AppState before closing with RESULT_OK. Toolbar actions are enabled only while the adapter has
 * entries. The menu offers the search-file settings dialog and a Show item that picks the first
 * listed file, and tapping a row picks that row's file. Every choice closes the activity; when no
 * existing file is chosen, the stored path is left unchanged.
 */
package de.bravitro.droid.song.search;

import android.view.View;
import android.widget.AdapterView;

import app.droid.main.file.list.FileListActivity;
import app.droid.main.settings.dialog.songbook.SongSearchFileSettingsDialog;
import app.shared.model.file.FileItem;
import app.shared.model.state.AppState;
import app.shared.ui.AppServices;
import app.shared.ui.menu.MenuBuilder;
import app.shared.ui.menu.MenuPosition;

public class SongSearchFileActivity extends FileListActivity {

  public SongSearchFileActivity() {
    super(1);
  }

  @Override
  public int getActivityId() {
    return 51705;
  }

  @Override
  public int getNavigationId() {
    return de.bravitro.droid.R.id.songSearchFile;
  }

  @Override
  public void onCreateMenu(MenuBuilder menu) {
    super.onCreateMenu(menu);
    menu.addOptionItem(de.bravitro.droid.R.id.settingsSongbookSearchFile, null, de.bravitro.droid.R.drawable.im_settings,
        MenuPosition.BOTTOM, true);
    menu.addItem(de.bravitro.droid.R.id.show, de.bravitro.droid.R.string.show, null, MenuPosition.BOTTOM);
  }

  @Override
  public int getTitleId() {
    return de.bravitro.droid.R.string.songSearch;
  }

  @Override
  public void updateView() {
    // A null adapter is treated like an empty one, so actions stay disabled.
    if (adapter != null && !adapter.isEmpty()) {
      toolbar.enableActions();
    } else {
      toolbar.disableActions();
    }

    super.updateView();
  }

  @Override
  public boolean handleMenuItem(int id) {
    switch (id) {
      case de.bravitro.droid.R.id.settingsSongbookSearchFile:
        AppServices.dialogs.show(this, new SongSearchFileSettingsDialog(this));
        return true;

      case de.bravitro.droid.R.id.show:
        // With an empty list, null goes to selectFile, which then only closes.
        selectFile(adapter.getCount() > 0 ? adapter.getItem(0) : null);
        return true;
    }

    return super.handleMenuItem(id);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    listView.setSelection(position);

    FileItem item = adapter.getItem(position);
    selectFile(item);
  }

  /**
   * Select a file to show it as search result.
   */
  public final void selectFile(FileItem item) {
    // The stored path changes only for an existing item, but RESULT_OK is returned either way, so
    // the result code does not show whether a file was chosen.
    if (item != null && item.exists()) {
      AppState.getInstance().songSearchFile = item.getPath();
    }
    closeWithResult(RESULT_OK);
  }
}
