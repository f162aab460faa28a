/*
 * Lets the user search storage for image files and returns the tapped file's path to the caller
 * under "return". The search text is kept in the searchText field and also written to the shared
 * AppSettings, so a fresh instance starts from the text saved there. A null or non-existing item
 * is only logged, and the activity finishes without setting a result.
 */
package de.bravitro.droid.image;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.droid.main.search.FileSearchActivity;
import app.droid.main.settings.AppSettings;
import app.shared.model.file.FileItem;
import app.shared.ui.AppServices;
import app.shared.ui.file.FileExtensions;

public class ImageSearchActivity extends FileSearchActivity {

  public String searchText;

  public ImageSearchActivity() {
    super(1, FileSearchActivity.Source.Storage);
    autoSearch=true;
  }

  @Override
  public int getActivityId() {
    return 59999;
  }

  @Override
  public int getNavigationId() {
    return de.bravitro.droid.R.id.image;
  }

  @Override
  public String[] getFileExtensions() {
    return FileExtensions.IMAGES;
  }

  @Override
  public int getTitleId() {
    return de.bravitro.droid.R.string.imageSearch;
  }

  @Override
  public int getSearchHintId() {
    return de.bravitro.droid.R.string.searchImage;
  }

  @Override
  public void setSearchText(String value) {
    this.searchText = value;
    AppSettings.instance.imageSearchText = value;
  }

  @Override
  public String getSearchText() {
    // A null field means this instance has had no text set yet, so the stored setting is used.
    return this.searchText == null ? AppSettings.instance.imageSearchText : this.searchText;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.listView.setSelection(position);

    FileItem item = adapter.getItem(position);
    if (item!=null && item.exists()) {
      Intent intent = new Intent();
      intent.putExtra("return", item.getPath());
      setResult(RESULT_OK, intent);
    } else {
      AppServices.logger.warn("No file selected/exist: " + item);
    }
    // Runs on both branches, so every tap closes the screen.
    finish();
  }

  @Override
  public int getIconId() {
    return de.bravitro.droid.R.drawable.im_image;
  }

}
