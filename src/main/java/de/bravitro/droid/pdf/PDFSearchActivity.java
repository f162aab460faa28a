/*
 * Lets the user search storage for PDF files and returns the tapped file's path to the caller
 * under "return". The search text is held in searchText and copied to the shared AppSettings, so a
 * new instance resumes from the saved text. A null or missing item is logged, and the activity
 * then finishes without a result.
 */
package de.bravitro.droid.pdf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.droid.main.search.FileSearchActivity;
import app.droid.main.settings.AppSettings;
import app.shared.model.file.FileItem;
import app.shared.ui.AppServices;

public class PDFSearchActivity extends FileSearchActivity {

  /**
   * The single extension that getFileExtensions hands to the search.
   */
  public static final String[] extensions = new String[] { "pdf" };

  public String searchText;

  public PDFSearchActivity() {
    super(1, FileSearchActivity.Source.Storage);
    autoSearch=true;
  }

  @Override
  public int getNavigationId() {
    return de.bravitro.droid.R.id.pdfSearch;
  }

  @Override
  public int getActivityId() {
    return 59999;
  }

  @Override
  public String[] getFileExtensions() {
    return extensions;
  }

  @Override
  public int getTitleId() {
    return de.bravitro.droid.R.string.pdfSearch;
  }

  @Override
  public int getSearchHintId() {
    return de.bravitro.droid.R.string.searchPdf;
  }

  @Override
  public void setSearchText(String value) {
    this.searchText = value;
    AppSettings.instance.pdfSearchText = value;
  }

  @Override
  public String getSearchText() {
    // A null field falls back to the text saved in AppSettings by an earlier instance.
    return this.searchText == null ? AppSettings.instance.pdfSearchText : this.searchText;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.listView.setSelection(position);

    FileItem item = this.adapter.getItem(position);
    if (item!=null && item.exists()) {
      Intent intent = new Intent();
      intent.putExtra("return", item.getPath());
      setResult(RESULT_OK, intent);
    } else {
      AppServices.logger.warn("No file selected/exist: " + item);
    }
    // Called on both branches, so any tap ends the activity.
    finish();
  }
  
  @Override
  public int getIconId() {
    return de.bravitro.droid.R.drawable.im_pdf;
  }

}
