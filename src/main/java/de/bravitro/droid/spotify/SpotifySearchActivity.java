/*
 * Searches Spotify for tracks and hands the picked track's id back to the calling activity.
 * initContent wires the search field, result list and buttons, and accepts dispatches button and
 * menu ids, with performSearch passing the typed query to the dialog helper along with a result
 * callback. The query arrives as the intent extra "searchText" or from speech recognition and is
 * kept in searchText across pause and resume. Picking a list row puts the query and track id into
 * the result and finishes the activity.
 */
package de.bravitro.droid.spotify;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.ActionArgs;
import unnamed.ActionPlacement;
import unnamed.ActivityHelper;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.BookmarkListAdapter;
import unnamed.CollectionUtil;
import unnamed.NullSafeCollections;
import unnamed.ColorRangeTracker;
import unnamed.EditorActionHandler;
import unnamed.MenuBuilder2;
import unnamed.DialogUtil;
import unnamed.MessageType;
import unnamed.ResourceConfig;
import unnamed.SearchResultCallback;
import unnamed.SpotifyMenuCheck;
import unnamed.SpotifyRunnable;
import unnamed.StringUtils;
import unnamed.TrackInfo;

public class SpotifySearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final int DEFAULT_STATE = 0;

	public EditText searchField;
	public ListView resultList;
	public String searchText;
	public BookmarkListAdapter resultAdapter;
	/**
	 * Cleared by readSearchExtras when no search text arrived; while set, onAfterResume runs the
	 * field's runnable again.
	 */
	public boolean autoFocus = true;

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getForcedOrientation() {
		return 0;
	}

	@Override
	public final int getTitleResId() {
		return 2131822980;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return 2131298343;
	}

	@Override
	public final int getIconResId() {
		return 2131231331;
	}

	@Override
	public final boolean accepts(int itemId) {
		switch (itemId) {

		case 2131298044:
			performSearch();
			return true;

		// Clears the query and empties the result list, then focuses the field and shows the
		// keyboard for a new search.
		case 2131296953:
			searchField.requestFocus();
			searchField.setText("");
			resultAdapter.setItems(new ArrayList<TrackInfo>());
			App.dialogs.showKeyboard(this, searchField);
			return true;

		case 2131298327:
			App.getDialogHelper(this).login();
			updateUI();
			return true;

		case 2131298326:
			App.dialogs.openSpotifyLogin(this, true);
			return true;

		case 2131298325:
			App.getDialogHelper(this);
			// Opens the login screen with the opposite of the current logged-in state as its flag,
			// where the case above always passes true.
			boolean val = !ActionArgs.isLoggedIn();
			App.dialogs.openSpotifyLogin(this, val);
			return true;

		case 2131298061:
			App.dialogs.startVoiceSearch(this);
			return true;

		default:
			return super.accepts(itemId);
		}
	}

	@Override
	public final void initContent() {
		setContentView(2131493070);
		setGestureFlags(true, false, false, false);
		keepRegistered = true;
		findViewById(de.bravitro.droid.R.id.mediaSearchViews).setVisibility(View.GONE); // the layout also holds the media searches' row and list

		// --- field ---
		searchField = findViewById(2131298063);
		searchField.setHint(2131821302);
		// The keyboard's editor action runs the same SpotifyRunnable that onAfterResume schedules.
		searchField.setOnEditorActionListener(new EditorActionHandler(1, new SpotifyRunnable(this, 0)));

		// --- hide unused views ---
		View adBar = findViewById(2131297159);
		if (adBar != null) {
			adBar.setVisibility(View.GONE);
		}

		View toolBar = findViewById(2131297307);
		if (toolBar != null) {
			toolBar.setVisibility(View.GONE);
		}

		// --- list ---
		resultList = findViewById(2131297478);
		resultList.setClickable(true);
		resultList.setOnItemClickListener(this);
		resultAdapter = new BookmarkListAdapter(this, null, CollectionUtil.EMPTY_LIST, 2);
		resultList.setAdapter(resultAdapter);

		// --- actions ---
		setupButton(2131296953);
		setupButton(2131298044);
		setupButton(2131298061);
		readSearchExtras(getIntent());

	}

	@Override
	public final void populateActionMenu(final MenuBuilder2 menu) {
		// Each item gets a SpotifyMenuCheck activator that differs only by its index argument; two
		// stay hidden, one sits at the bottom, and the base menu items are added after them.
		menu.addItem(2131298327, 2131821747, 2131231331, ActionPlacement.HIDDEN, null)
				.setActivator(new SpotifyMenuCheck(this, 0));
		menu.addItem(2131298325, 2131821744, 2131231331, ActionPlacement.HIDDEN, null)
				.setActivator(new SpotifyMenuCheck(this, 1));
		menu.addItem(2131298326, 2131821744, 2131231331, ActionPlacement.BOTTOM, null)
				.setActivator(new SpotifyMenuCheck(this, 2));

		super.populateActionMenu(menu);
	}

	@Override
	public final void onAfterResume() {
		// Restores the text saved in onPause, taken from the intent or set by speech recognition.
		searchField.setText(searchText);

		if (autoFocus) {
			runOnMainHandlerDelayed(new SpotifyRunnable(this, 0), 50L);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only results the helper accepts for request code 1320 that carry EXTRA_RESULTS are read;
		// every result is still passed on to super.
		if (ActivityHelper.isValidResult(1320, requestCode, resultCode, data,
				RecognizerIntent.EXTRA_RESULTS)) {
			ArrayList<String> speech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (NullSafeCollections.isNotEmpty(speech)) {
				App.logger.debug("onActivityResult: SPEECH_TO_TEXT" + searchText);
				// Uses the first recognition result, and the log line just above still prints the
				// old text.
				searchText = speech.get(0);
				App.logger.debug("onActivityResult: SPEECH_TO_TEXT" + searchText);
				searchField.requestFocus();
				searchField.setText(searchText);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		resultList.setSelection(position);
		TrackInfo resultItem = (TrackInfo) resultAdapter.items.get(position);
		if (resultItem != null) {
			Intent resultIntent = new Intent();
			// The result carries the current query as "lastSearchText" and the track id under both
			// "spotifyId" and "return".
			resultIntent.putExtra("lastSearchText", searchField.getText().toString());

			String spotifyId = resultItem.trackId;
			resultIntent.putExtra("spotifyId", spotifyId);
			resultIntent.putExtra("return", spotifyId);

			setResult(RESULT_OK, resultIntent);
		} else {
			// A missing item shows an error and sets no result here, but the activity still
			// finishes.
			DialogUtil.show(this, getString(2131822121), false, MessageType.Error);
		}
		finish();
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readSearchExtras(intent);
	}

	@Override
	public final void onPause() {
		// Saves the field text so onAfterResume can restore it, and reports it as an OK result
		// even when no track was picked.
		String lastSearchText = searchField.getText().toString();
		searchText = lastSearchText;
		Intent resultIntent = new Intent();
		resultIntent.putExtra("lastSearchText", lastSearchText);
		setResult(RESULT_OK, resultIntent);
		super.onPause();
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig();
	}

	public final void performSearch() {
		String query = searchField.getText().toString();
		App.dialogs.hideKeyboard(this, searchField);
		ActionArgs args = App.getDialogHelper(this);
		ColorRangeTracker callback = new ColorRangeTracker(16, this);
		args.search(query, new SearchResultCallback((Activity) args.activity, callback, 0));
	}

	public final void readSearchExtras(Intent intent) {
		// Without extras, searchText keeps its earlier value, so a new intent with no extras
		// leaves the last query in place.
		if (intent != null && intent.getExtras() != null) {
			searchText = intent.getExtras().getString("searchText");
		}

		// A blank query turns autoFocus off, and nothing here sets it back to true, so later
		// resumes skip the runnable.
		if (StringUtils.isBlank(searchText)) {
			autoFocus = false;
		}
	}

}
