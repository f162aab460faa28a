/*
 * Lets the user type or speak a search text, searches media files in the background and returns
 * the chosen file's location to the caller as the activity result. initContent inflates the
 * layout, wires the edit, list and buttons, and then reads the intent extras. onAfterResume puts
 * lastSearchText back into the edit and, if autoSearch is still set, posts a search dispatch.
 * performSearch starts an ImportTask with the edit's text, and updateUI switches between the
 * result list and the empty message. Subclasses supply the default title resource and the file
 * types.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Intent;
import android.os.BaseBundle;
import android.speech.RecognizerIntent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/** Abstract Base Activity that implements a search for media files. */
public abstract class AbstractSearchActivity extends BaseActivity
    implements AdapterView.OnItemClickListener {

  /** the search mode */
  public final int searchMode;

  /** the hint shown when the search edit is still empty */
  public final int hintResId;

  /** the edit of the search keyword */
  public EditText searchEdit;

  /** the status text view */
  public TextView statusView;

  /** the text view of the empty result */
  public HtmlTextView emptyView;

  /** the list for the search results */
  public ListView resultList;

  /** the adapter for the search result */
  public MediaListAdapter adapter;

  /** resId of the text to search for */
  public int searchTextResId;

  /** the last search text */
  public String lastSearchText;

  /** the file types to search for */
  public String[] fileTypes;

  /** auto start the search with the last search text? */
  public boolean autoSearch;

  /**
   * initialize the abstract search function
   *
   * @param searchMode the mode to use
   */
  public AbstractSearchActivity(int searchMode) {
    // The hint is the same for every subclass; autoSearch starts true and only readIntentExtras
    // can turn it off.
    this.hintResId = 2131822032;
    this.searchMode = searchMode;
    autoSearch = true;
  }

  public final int getActivityId() {
    return 59999;
  }

  @Override
  public final int getHelpId() {
    return 0;
  }

  @Override
  public final int getTitleResId() {
    return searchTextResId;
  }

  @Override
  public final StoreGroup getStoreGroup() {
    return StoreGroup.NO_STORE_GROUP;
  }

  @Override
  public final void updateUI() {
    super.updateUI();
    // A null adapter (before initContent) and an empty result both show the empty view, with the
    // message from the resource config built in createActivityInfo.
    if (adapter == null || adapter.isEmpty()) {
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setHtml(getString(getResourceConfig().messageResId), false, true);
      resultList.setVisibility(View.GONE);
    } else {
      resultList.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
    }
    // The status line stays hidden while blank, for example when no fileTypes extra arrived and
    // onAfterResume never filled it.
    if (StringUtils.isEmptyOrBlank(statusView.getText())) {
      statusView.setVisibility(View.GONE);
    } else {
      statusView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final boolean shouldApplyWindowFlags() {
    return true;
  }

  @Override
  public final boolean accepts(int action) {
    switch (action) {
      // Clears the edit and hands the adapter an empty list, so the next updateUI shows the empty
      // view; the keyboard is then reopened on the edit.
      case R.id.resetFilter:
        searchEdit.requestFocus();
        searchEdit.setText("");
        final ArrayList items = new ArrayList<>();
        final ItemComparator comparator = new ItemComparator(2);
        comparator.stringComparator = new AlphanumericComparator(true);
        Collections.sort(items, comparator);
        adapter.setItems(items);
        App.dialogs.getClass();
        AppNavigator.showKeyboard(this, searchEdit);
        return true;
      case R.id.searchSettings:
        // The dialog takes the subclass's getFileTypes, not the fileTypes field read from the
        // intent.
        final SearchResultDialog dialog =
            new SearchResultDialog(this, 2131822501, getFileTypes());
        dialog.show();
        return true;
      case R.id.search:
        performSearch();
        return true;
      case R.id.speechSearch:
        // The recognized text comes back through onActivityResult.
        App.dialogs.startVoiceSearch(this);
        return true;
      default:
        return super.accepts(action);
    }
  }

  /**
   * the resId of the text to search for
   *
   * @return the searchTextResId
   */
  public abstract int getDefaultSearchTextResId();

  /**
   * get the file types to search for
   *
   * @return the fileTypes
   */
  public abstract String[] getFileTypes();

  @Override
  public final void initContent() {
    setContentView(2131493070);

    setGestureFlags(true, false, false, false);

    getResourceConfig().volumeControl = true;
    findViewById(R.id.spotifySearchViews).setVisibility(View.GONE); // the layout also holds the Spotify search's row and list

    searchEdit = (EditText) findViewById(R.id.searchPattern);
    searchEdit.setHint(hintResId);
    // The editor action posts the same DispatchRunnable(29, this) that onAfterResume schedules for
    // the auto search.
    searchEdit.setOnEditorActionListener(
        new EditorActionHandler(
            1,
            new DispatchRunnable(29, this)));

    statusView = (TextView) findViewById(R.id.status);
    emptyView = (HtmlTextView) findViewById(R.id.empty);
    emptyView.setMovementMethod(new ScrollingMovementMethod());

    resultList = (ListView) findViewById(R.id.result);
    resultList.setClickable(true);
    resultList.setOnItemClickListener(this);

    // The adapter starts with no items, so the empty view shows until a search fills it.
    adapter = new MediaListAdapter(this, null, ListMode.DEFAULT, 1);
    resultList.setAdapter(adapter);

    setupButton(R.id.resetFilter);
    setupButton(R.id.search);
    setupButton(R.id.speechSearch);

    // Extras are read last, after all views exist; searchTextResId, which getTitleResId returns,
    // is only set here.
    readIntentExtras(getIntent());
  }

  @Override
  public final void populateActionMenu(MenuBuilder2 builder) {
    builder
        .addItem(
            R.id.searchSettings,
            2131822499,
            2131231340,
            ActionPlacement.HIDDEN,
            null)
        .setToolbar();
    super.populateActionMenu(builder);
  }

  @Override
  public final void onAfterResume() {
    if (fileTypes != null) {
      // For fileTypes {"mp3", "wav"} the status reads "<label>: mp3, wav".
      statusView.setText(getString(2131821368) + ": " + StringUtils.joinArray(", ", fileTypes));
    }
    // Every resume writes lastSearchText into the edit; onPause does not change that field, so the
    // edit shows the text from the intent or the last voice result.
    searchEdit.setText(lastSearchText);
    if (autoSearch) {
      // The 50 ms delay runs the search after resume has finished.
      runOnMainHandlerDelayed(
          new DispatchRunnable(29, this), 50L);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only results that isValidResult accepts for request code 1320 with EXTRA_RESULTS are read.
    if (ActivityHelper.isValidResult(
        1320,
        requestCode,
        resultCode,
        data,
        RecognizerIntent.EXTRA_RESULTS)) {
      final ArrayList<String> matches =
          data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
      if (NullSafeCollections.isNotEmpty(matches)) {
        App.logger.debug("onActivityResult: SPEECH_TO_TEXT" + lastSearchText);
        // The first entry is the recognizer's best match; it fills the edit but starts no search.
        lastSearchText = matches.get(0);
        App.logger.debug("onActivityResult: SPEECH_TO_TEXT" + lastSearchText);
        searchEdit.requestFocus();
        searchEdit.setText(lastSearchText);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
    resultList.setSelection(pos);
    // pos indexes adapter.items directly; a null entry shows an error dialog, and in both cases
    // the activity finishes.
    final MediaStoreObject stored = (MediaStoreObject) adapter.items.get(pos);
    if (stored != null) {
      final Intent mediaResult = new Intent();
      String result = stored.resolveLocation();
      // The same location is stored under two keys.
      mediaResult.putExtra("selectedMedia", result);
      mediaResult.putExtra("return", result);
      setResult(RESULT_OK, mediaResult);
    } else {
      App.dialogs.getClass();
      DialogUtil.show(this, getString(2131822121), false, MessageType.Error);
    }
    finish();
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    readIntentExtras(intent);
  }

  @Override
  public final void onPause() {
    final String pattern = searchEdit.getText().toString();
    final Intent data = new Intent();
    // The current edit text goes back to the caller under "lastSearchText" and "return".
    data.putExtra("lastSearchText", pattern);
    data.putExtra("return", pattern);
    setResult(RESULT_OK, data);
    super.onPause();
  }

  @Override
  public final ResourceConfig createActivityInfo() {
    return new ResourceConfig(
        2131821881,
        2131821882,
        59999,
        null);
  }

  /** @param intent the intent that started or reloaded this activity */
  public final void readIntentExtras(Intent intent) {
    // With extras, a missing int gives 0 and a missing string or array gives null; without extras,
    // fileTypes keeps its earlier value.
    if (intent != null && intent.getExtras() != null) {
      final BaseBundle extras = intent.getExtras();
      searchTextResId = extras.getInt("searchTextResId");
      lastSearchText = extras.getString("lastSearchText");
      fileTypes = extras.getStringArray("fileTypes");
    } else {
      searchTextResId = getDefaultSearchTextResId();
      lastSearchText = "";
    }
    // Only the constructor sets autoSearch to true, so once a blank text turns it off it stays off
    // for this instance.
    if (StringUtils.isBlank(lastSearchText)) {
      // no auto search for an empty search text
      autoSearch = false;
    }
  }

  /** perform a search asynchronously */
  public final void performSearch() {
    // The search uses what is in the edit now, not lastSearchText.
    final String searchString = searchEdit.getText().toString();
    try {
      App.dialogs.getClass();
      AppNavigator.hideKeyboard(this, searchEdit);
      final ImportTask searchTask = new ImportTask(this, this, getDefaultSearchTextResId(), searchString, 2);
      searchTask.execute();
    } catch (Exception e) {
      // Any failure while starting the task is only logged; the user sees no message.
      App.logger.logException(e);
    }
  }
}
