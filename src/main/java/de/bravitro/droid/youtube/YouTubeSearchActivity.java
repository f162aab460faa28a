/*
 * Lets the user search for YouTube videos and returns the chosen one to the calling activity.
 * initContent wires the list adapter, a search helper that pairs the activity with the adapter,
 * and the search field's buttons. search() reads the field and hands the query to the helper. The
 * apply action packs selectedVideo into the result intent. Two static fields cache the last query
 * and its results across instances: onPause writes them, and onAfterResume restores the list when
 * the same query comes back. A speech recognition result is copied into the search field.
 */
package de.bravitro.droid.youtube;

import de.bravitro.droid.R;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.ListView;

import de.ralribex.chords.util.JsonUtil;
import de.ralribex.chords.video.model.Video;
import de.ralribex.droid.widget.HistoryEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionPlacement;
import unnamed.ActivityHelper;
import unnamed.App;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.CloudVideoAdapter;
import unnamed.NullSafeCollections;
import unnamed.DialogUtil;
import unnamed.EditorActionHandler;
import unnamed.ListViewUtils;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.MessageType;
import unnamed.ObjectUtil;
import unnamed.PopupMenuBuilder;
import unnamed.ResourceConfig;
import unnamed.ConfirmAction;
import unnamed.ShowcaseAdapterHolder;
import unnamed.StringUtils;
import unnamed.ActionClickListener3;
import unnamed.YouTubeSearchActions;
import unnamed.ViewDelegate2;

public class YouTubeSearchActivity extends BaseActivity {

	public ListView listView;
	public String searchText;
	public HistoryEditText searchEditText;
	public ShowcaseAdapterHolder searchHelper;
	public CloudVideoAdapter adapter;
	/**
	 * This field and lastVideos are shared by every instance and outlive the activity. Only
	 * onPause writes them and only onAfterResume reads them.
	 */
	public static String lastSearchText;
	public static List lastVideos;

	/**
	 * Each search() clears this, and the apply action returns a result only while it is non-null.
	 */
	public Video selectedVideo;

	// Helper

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getTitleResId() {
		return R.string.youtubeSearch;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.menu_youTubeSearch;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_youtube_icon;
	}

	@Override
	public final boolean accepts(int itemId) {
		switch (itemId) {
		// This cancel id is the same one added to the action menu in populateActionMenu; the
		// activity finishes through finishSelf.
		case 2131296651:
			finishSelf();
			break;
		case R.id.menu_search:
			search();
			break;
		// The recognized speech comes back in onActivityResult.
		case R.id.buttonSpeechToText:
			App.dialogs.startVoiceSearch(this);
			break;
		case R.id.menu_clear:
			searchEditText.requestFocus();
			// After clearing, the field regains focus and the keyboard opens so the user can type
			// a new query right away.
			searchEditText.setText("");
			App.dialogs.showKeyboard(this, searchEditText);
			break;
		case R.id.menu_apply: {
			if (selectedVideo == null) {
				// With nothing selected, the activity shows an info message and stays open.
				DialogUtil.show(this, getString(R.string.selectVideo), false, MessageType.Info);
			}
			else {
				Intent returnIntent = new Intent();
				// The video is returned twice: as JSON, and as separate title and id extras. The
				// id is also repeated under "return".
				String videoYouTube = JsonUtil.videoToJson(selectedVideo);
				returnIntent.putExtra("videoYouTube", videoYouTube);
				returnIntent.putExtra("youTubeVideoTitle", selectedVideo.getTitle());
				returnIntent.putExtra("youTubeVideoId", selectedVideo.getVideoId());
				returnIntent.putExtra("return", selectedVideo.getVideoId());
				finishWithResult(returnIntent, RESULT_OK);
			}
			break;
		}
		case R.id.menu_searchSpecial: {
			// Builds the popup of search tips anchored at the tips button; YouTubeSearchActions
			// handles the clicks on its items.
			List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
			list.add(new MenuItemInfo(2131296307, R.string.youTubeTipp1, null, ActionPlacement.BOTTOM));
			list.add(new MenuItemInfo(2131296908, R.string.youTubeTipp2, null, ActionPlacement.BOTTOM));
			list.add(new MenuItemInfo(2131297411, R.string.youTubeTipp3, null, ActionPlacement.BOTTOM));
			list.add(new MenuItemInfo(2131297462, R.string.youTubeTipp4, null, ActionPlacement.BOTTOM));
			list.add(new MenuItemInfo(2131297487, R.string.youTubeTipp5, null, ActionPlacement.BOTTOM));
			list.add(new MenuItemInfo(2131297756, R.string.youTubeTipp6, null, ActionPlacement.BOTTOM));
			list.add(new MenuItemInfo(2131298274, R.string.youTubeTipp7, null, ActionPlacement.BOTTOM));
			list.add(new MenuItemInfo(2131298499, 2131820547, null, ActionPlacement.BOTTOM));
			list.add(new MenuItemInfo(2131298665, R.string.youTubeTipp8, null, ActionPlacement.BOTTOM));

			PopupMenuBuilder builder = new PopupMenuBuilder(this, findViewById(R.id.menu_searchSpecial), list, false);
			builder.listener = new YouTubeSearchActions(this);
			builder.show();
			break;
		}
		default:
			return super.accepts(itemId);
		}

		return true;
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.fragment_youtube_search);

		activityInfo.hasVideo = true;

		CloudVideoAdapter videoAdapter = new CloudVideoAdapter(this, R.layout.listitem_youtube);
		// folderIcon holds the list the adapter displays. It starts empty here, is replaced by the
		// cached list in onAfterResume and is saved in onPause.
		videoAdapter.folderIcon = new ArrayList<>();
		videoAdapter.inflater = LayoutInflater.from(this);
		videoAdapter.selectedIndex = new ActionClickListener3(26, videoAdapter, this);
		adapter = videoAdapter;
		videoAdapter.fileIcon = this;

		// search(text) goes through this helper, which knows both this activity (primary) and the
		// adapter (secondary).
		ShowcaseAdapterHolder helper = new ShowcaseAdapterHolder(16, false);
		helper.primary = this;
		searchHelper = helper;
		helper.secondary = videoAdapter;

		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);

		searchEditText = (HistoryEditText) findViewById(R.id.searchText);
		searchEditText.setOnEditorActionListener(new EditorActionHandler(1, new ConfirmAction(20, this)));

		setupButton(R.id.menu_searchSpecial);
		setupButton(R.id.menu_search);
		setupButton(R.id.buttonSpeechToText);
		setupButton(R.id.menu_clear);

		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			// When the intent has extras but no "searchText", the value becomes "" instead of
			// null, so onAfterResume does not fall back to the song name.
			this.searchText = intent.getExtras().getString("searchText", "");
			searchEditText.setText(searchText);
		}
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menu) {
		super.populateActionMenu(menu);
		menu.addItem(2131296651, R.string.cancel, null, ActionPlacement.BOTTOM, null);
		menu.addItem(R.id.menu_apply, R.string.apply, null, ActionPlacement.BOTTOM, null).setActivator(new ViewDelegate2(1, new YouTubeSearchActions(this)));
	}

	@Override
	public final void onAfterResume() {
		// Without search text, the current song's display name is used as the default query.
		String search = searchText != null ? searchText : AppModels.getSongbook().song.getDisplayName();
		searchEditText.setText(search);
		// The cached list is reused only when the query matches the last one and the list is
		// non-empty. For example, leaving with the query "intro" and returning with "intro" shows
		// the old results without a new search.
		if (ObjectUtil.equals(search, lastSearchText) && NullSafeCollections.isNotEmpty(lastVideos)) {
			adapter.folderIcon = lastVideos;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result must match request code 1320 and carry the recognizer's results extra.
		if (ActivityHelper.isValidResult(1320, requestCode, resultCode, data, "android.speech.extra.RESULTS")) {
			ArrayList<String> result = data.getStringArrayListExtra("android.speech.extra.RESULTS");
			if (NullSafeCollections.isNotEmpty(result)) {
				// Only the first recognition candidate, the top match, is used.
				searchText = result.get(0);
				App.logger.debug("onActivityResult: " + ((((((((((((((("SPEECH_TO_TEXT" + ""))))))))))))))) + searchText);
				searchEditText.requestFocus();
				searchEditText.setText(searchText);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Unlike initContent, this assumes a non-null intent and checks only its extras.
		if (intent.getExtras() != null) {
			this.searchText = intent.getExtras().getString("searchText", "");
			searchEditText.setText(searchText);
		}
	}

	@Override
	public final void onPause() {
		// The cache is saved here for the next instance, and the field's input history is
		// persisted before the base class pauses.
		lastSearchText = searchText;
		lastVideos = (List) adapter.folderIcon;
		searchEditText.saveHistory();
		super.onPause();
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig();
	}

	// Intern

	public final void search() {
		try {
			// Any earlier selection is dropped, so apply cannot return a video from an older
			// result list.
			selectedVideo = null;

			// The list scrolls back to the top for the new results.
			ListViewUtils.scrollToPosition(listView, 0, true);
			searchText = searchEditText.getText().toString();
			// A blank query only shows an alert: no search runs and nothing is added to the
			// history.
			if (StringUtils.isNotBlank(searchText)) {
				App.dialogs.hideKeyboard(this, searchEditText);
				searchHelper.search(searchText);
				searchEditText.addToHistory(searchText);
				updateUI();
			}
			else {
				DialogUtil.show(this, getString(R.string.emptySearchAlert), false, MessageType.Info);
			}
		}
		catch (Exception e) {
			App.logger.error(e);
		}
	}
}
