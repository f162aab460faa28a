/*
 * Lets the user pick a local audio file found through the media store and hands its path back to
 * the calling activity as the result. The caller can pass a title resource and a previous search
 * text as intent extras, and applyIntent reads them on init and on each new intent. Without extras
 * it falls back to the local-audio title and an empty text. The search text is not persisted: each
 * change is written into the result intent, and tapping an existing file puts its path under
 * "fileSelected" and "return" before the activity finishes.
 */
package de.bravitro.droid.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.droid.main.search.FileSearchActivity;
import app.shared.model.file.FileItem;

public class AudioSearchLocalActivity extends FileSearchActivity {

  /**
   * Returned by getFileExtensions as the audio types this search looks for.
   */
  public static final String[] extensions = new String[] {"mp3", "ogg", "flac", "3gp", "mp4", "m4a", "aac", "mid", "midi", "xmf", "mxmf", "rtttl", "rtx", "ota",
      "imy", "wav" };

  public String lastSearchText;

  /**
   * Title resource from the caller's extras; Bundle.getInt yields 0 when the key is absent from a
   * non-empty bundle.
   */
  public int searchTextResId;
  
  public AudioSearchLocalActivity() {
    super(1, FileSearchActivity.Source.MediaStore);
    returnSearchText=true;
    autoSearch=true;
  }
  
  public void applyIntent(Intent intent) {
    // Both fields are set in either branch; with extras present but a key missing, lastSearchText
    // becomes null.
    if (intent != null && intent.getExtras() != null) {
      Bundle bundle = intent.getExtras();
      searchTextResId = bundle.getInt("searchTextResId");
      lastSearchText = bundle.getString("lastSearchText");
    } else {
      searchTextResId = de.bravitro.droid.R.string.audioFileSearchLocal;
      lastSearchText = "";
    }
  }

  @Override
  public int getActivityId() {
    return 59999;
  }

  @Override
  public int getNavigationId() {
    return de.bravitro.droid.R.id.audioFileSearchLocal;
  }

  @Override
  public int getTitleId() {
    return searchTextResId;
  }

  @Override
  public int getSearchHintId() {
    return de.bravitro.droid.R.string.audioFileSearchLocal;
  }

  @Override
  public boolean isSearchTextStored() {
    return false;
  }

  @Override
  public String[] getFileExtensions() {
    return extensions;
  }

  @Override
  public void onInit() {
    super.onInit();
    applyIntent(getIntent());
  }

  /**
   * Instead of storing the text, this puts it into the result, so the caller gets the latest text
   * even if no file is chosen; each call replaces the previous result.
   */
  @Override
  public void setSearchText(String value) {
    Intent intent = new Intent();
    intent.putExtra("lastSearchText", value);
    intent.putExtra("return", value);
    setResult(RESULT_OK, intent);
  }

  @Override
  public String getSearchText() {
    return lastSearchText;
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    applyIntent(getIntent());
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.listView.setSelection(position);

    FileItem item = adapter.getItem(position);
    // Only an existing file replaces the result; otherwise finish returns whatever result
    // setSearchText last set, if any.
    if (item!=null && item.exists()) {
      Intent intent = new Intent();
      intent.putExtra("fileSelected", item.getPath());
      intent.putExtra("return", item.getPath());
      setResult(RESULT_OK, intent);
    }
    finish();
  }

  @Override
  public int getIconId() {
    return de.bravitro.droid.R.drawable.im_note;
  }

}
