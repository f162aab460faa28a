/*
 * Lets the user search the web for a song, shows the results in a WebView and turns a parsed song
 * page into song text that can be returned or loaded as a Song. A query from the search field goes
 * through buildSearchUrl into the search WebView, where SongSearchWebClient is the page client and
 * the JavaScript object "HtmlClient"; parsed pages come back through onSongParsed, which cleans
 * and merges the texts into songText and posts a UI refresh. updateUI picks one of three views
 * from songText and songRendered: rendered song, parse-result panel, or search page.
 * clearSongState must run before each new load so that stale text, the built Song and its cached
 * HTML are dropped.
 */
package de.bravitro.droid.song.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongColorSet;
import de.ralribex.chords.song.model.SongbookMode;
import de.ralribex.droid.bookmark.BookmarksActivity;
import de.ralribex.droid.widget.HistoryEditText;
import de.ralribex.net.bookmark.model.Bookmark;
import de.ralribex.net.bookmark.model.Bookmarks;
import de.bravitro.droid.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.SongHtmlRenderer;
import unnamed.SongPrintExporter;
import unnamed.SearchInternetListener;
import unnamed.AppContext;
import unnamed.SearchActionListener;
import unnamed.ThemeUtil;
import unnamed.PageSettings;
import unnamed.NullSafeCollections;
import unnamed.CallbackAdapter;
import unnamed.ResourceConfig;
import unnamed.EditorActionHandler;
import unnamed.SongbookSettings;
import unnamed.UrlUtils;
import unnamed.FileUtils;
import unnamed.CollectionUtil;
import unnamed.SongSearchWebClient;
import unnamed.ModeSelector;
import unnamed.MultiBuffer;
import unnamed.BookmarkDialog;
import unnamed.SpinnerSelectionListener;
import unnamed.AppModels;
import unnamed.MenuItemInfo;
import unnamed.Song;
import unnamed.Utils;
import unnamed.BaseActivity;
import unnamed.SongLine;
import unnamed.Tuning;
import unnamed.ActionPlacement;
import unnamed.SearchTextWatcher;
import unnamed.BackgroundTask;
import unnamed.HtmlEscape;
import unnamed.ObjectUtil;
import unnamed.LogSink;
import unnamed.ActionSheet;
import unnamed.AppNavigator;
import unnamed.ResultRequest;
import unnamed.DialogUtil;
import unnamed.BlockingWebViewClient;
import unnamed.AppUtils;
import unnamed.StoreGroup;
import unnamed.DelayedExecutor;
import unnamed.MessageType;
import unnamed.ClickListener;
import unnamed.StringUtils;
import unnamed.BookmarkRecord;
import unnamed.SongItem;
import unnamed.WebViewHelper;
import unnamed.FormatUtils;
import unnamed.SilentWebChromeClient;
import de.ralribex.droid.widget.DroidWebView;
import unnamed.CallbackAdapter2;
import unnamed.ActivityHelper;
import unnamed.RadioGroupCheckListener;
import unnamed.MenuBuilder2;
import unnamed.Strings2;
import unnamed.App;
import unnamed.TabJsonUtils;
import unnamed.SongSearchSelectionCallback;
import unnamed.ThemeDrawables;

public class SongSearchInternetActivity extends BaseActivity {

	public static final int DEFAULT_ID = 0;

	/**
	 * Set on every resume; the next updateUI consumes it once to focus the search field, select
	 * its text and show the keyboard, then resets it.
	 */
	public boolean focusSearchText;

	/**
	 * When true, onAfterResume skips restoring the search text and the pending input for one
	 * resume; it is reset to false on every resume.
	 */
	public boolean ignoreResume;

	/**
	 * Set by a speech result or by shared plain text; onAfterResume clears it and starts the
	 * search after a 500 ms delay.
	 */
	public boolean searchOnResume;

	/**
	 * Takes priority over the songbook's saved search text on resume; onPause overwrites it with
	 * the field's current text.
	 */
	public String initialSearchText;

	/**
	 * Song text built by onSongParsed; null means no song, and any non-null value switches
	 * updateUI into the song view.
	 */
	public String songText;

	/**
	 * Built lazily from songText by buildSong, either when rendering or when the song is accepted;
	 * clearSongState drops it together with its cached HTML.
	 */
	public Song song;

	/**
	 * Name reported by the parsed page; buildSong uses it as a fallback song name, and the plain
	 * renderer puts it above the text.
	 */
	public String songName;

	public HistoryEditText searchTextField;

	public DroidWebView webView;

	public SongSearchWebClient webClient;

	public RadioGroup engineRadioGroup;

	public Spinner siteSpinner;

	public boolean parsing;

	/**
	 * Address of the page the song came from; the report mail uses it, or webClient.siteId when it
	 * is null.
	 */
	public String songUrl;

	/**
	 * Parses songText into a Song and renders song pages; initContent recreates it with the tuning
	 * current at that time.
	 */
	public SongHtmlRenderer songRepository;

	public View hintPanel;

	public View toolPanel;

	/**
	 * Second WebView that shows the rendered song, kept apart from the search page so that the
	 * search page and its history stay intact.
	 */
	public WebView songWebView;

	/**
	 * Shown instead of the search page while songRendered is true and no song text exists yet.
	 */
	public View parseResultView;

	/**
	 * Separates the first focus gain after creation or onPause, which checks the clipboard, from
	 * later focus gains, which only resync the engine and site controls.
	 */
	public boolean windowFocused;

	/**
	 * URL from clipboard that may interest the user.
	 */
	public String pendingUrl;

	public TextView pendingUrlText;

	public View pendingUrlView;

	/**
	 * URL the user has already used or dismissed — not shown again.
	 */
	public String acceptedUrl;

	public View bottomBar;

	public EditText searchInput;

	/**
	 * Pending text to apply to the search input in onAfterResume.
	 */
	public String pendingInputText;

	/**
	 * Select mode: the song text is returned as result.
	 */
	public boolean selectMode;

	/**
	 * Holds the html argument of onSongParsed; the send action passes it to sendReportMail, which
	 * attaches it as a web page file.
	 */
	public String pageUrl;

	/**
	 * True while a page is being turned into a song view; with no song text, updateUI then shows
	 * the parse-result panel and hides the search WebView.
	 */
	public boolean songRendered;

	/** An incomplete song page was reloaded once; no second reload follows. */
	public boolean reloadTried;

	/**
	 * One instance is shared by both web views and is created only once, even when initContent
	 * runs again.
	 */
	public SilentWebChromeClient chromeClient;

	/**
	 * Only the first recognition result is used; it becomes the search text, and searchOnResume
	 * makes onAfterResume start the search after a delay. The super call runs for every request
	 * code.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		if (ActivityHelper.isValidResult(1320, requestCode, resultCode, resultData,
				RecognizerIntent.EXTRA_RESULTS)) {
			ArrayList<String> speechText = resultData.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (NullSafeCollections.isNotEmpty(speechText)) {
				initialSearchText = speechText.get(0);
				App.logger.debug("onActivityResult: SPEECH_TO_TEXT" + initialSearchText);
				searchTextField.requestFocus();
				searchTextField.setText(initialSearchText);
				searchOnResume = true;
			}
		}

		super.onActivityResult(requestCode, resultCode, resultData);
	}

	/**
	 * Parses songText and fills gaps in this order: name from the page, then name from artist and
	 * title, then key from the chord set. It then writes the normalized text back into songText,
	 * so later sending or returning uses that form. It returns null when songText is blank.
	 */
	public final Song buildSong() {
		if (StringUtils.isNotBlank(songText)) {
			Song song = songRepository.parseSong(songText);
			if (!StringUtils.isNotBlank(song.name)) {
				// fallback: song name from parsed page
				if (songName != null) {
					song.setName(songName, true);
					// "Artist - Title" gives artist "Artist" and title "Title"; "A - B - C" splits
					// into three parts and only A and B are used.
					String[] name = songName.split(" - ");
					if (name.length >= 2) {
						song.setTagValue("artist", name[0]);
						song.setTagValue("title", name[1]);
					}
				}
			}
			if (!StringUtils.isNotBlank(song.name)) {
				// fallback: song name from artist and title
				String title = song.composeTitle();
				if (StringUtils.isNotBlank(title)) {
					song.setName(title, true);
				}
			}
			// The key is guessed only when the song has none and chords were found; ModeSelector
			// names the key from the chord names, and a blank answer leaves the key unset.
			if (!song.hasKey() && NullSafeCollections.isNotEmpty(song.chordInstances)) {
				// identify key from set of provided chords
				ModeSelector modeSelector = new ModeSelector();
				String chordSet = modeSelector.findName(TabJsonUtils.getNames(song.getChordSet()));
				if (StringUtils.isNotBlank(chordSet)) {
					song.setKey(chordSet);
				}
			}
			// Rebuilding here makes the name, tags and key set above part of the text stored back
			// in songText.
			song.rebuildChordProText();
			songText = song.chordProText;
			return song;
		}
		return null;
	}

	/**
	 * songRendered is set and the UI refreshed before the load starts, so the search page is
	 * already hidden behind the parse-result panel while the page loads.
	 */
	public final void renderHidden(String url) {
		App.logger.info(Strings2.concat("Background parse found no song, rendering hidden in WebView: ", url));
		songRendered = true;
		updateUI();
		webView.loadUrl(url);
	}

	/**
	 * Composes the query as engine base + the content-type word + space + encoded search text,
	 * then adds site operators when the engine type supports them. Example: engine "bing", content
	 * word "Chords", text "let it be" gives the Bing base followed by "Chords let+it+be", plus the
	 * fixed exclusions.
	 */
	public final String buildSearchUrl(String inputUrl) {

		String[] searchEngines = getResources().getStringArray(R.array.searchEngines);
		// songbookContentType is the same index that selectCurrentEngine checks in the radio
		// group, so the chosen radio button becomes the first query word.
		String searchEngine = searchEngines[AppModels.getSongbook().songbookContentType];

		StringBuilder hrefStr = new StringBuilder();

		// use any search engine
		String engineId = AppModels.getSongbook().searchEngine;
		String baseUrl;
		if (StringUtils.isNotBlank(engineId)) {
			// Engine ids match case-insensitively; a blank or unknown id falls back to Google.
			if (engineId.equalsIgnoreCase("ecosia")) {
				baseUrl = "https://www.ecosia.org/search?q=";
			} else if (engineId.equalsIgnoreCase("duckduckgo")) {
				baseUrl = "https://duckduckgo.com/?q=";
			} else if (engineId.equalsIgnoreCase("qwant")) {
				baseUrl = "https://www.qwant.com/?t=web&q=";
			} else if (engineId.equalsIgnoreCase("bing")) {
				baseUrl = "https://www.bing.com/search?q=";
			} else if (engineId.equalsIgnoreCase("yandex")) {
				baseUrl = "https://yandex.ru/search/?text=";
			} else if (engineId.equalsIgnoreCase("baidu")) {
				baseUrl = "https://www.baidu.com/s?ie=utf-8&wd=";
			} else {
				// google
				baseUrl = "https://www.google.com/search?udm=14&q=";
			}
		} else {
			// google
			baseUrl = "https://www.google.com/search?udm=14&q=";
		}
		Strings2.append3(hrefStr, baseUrl, searchEngine, " ");

		// e.g. replace blanks with search engine delimiter
		String searchInputEncoded = inputUrl.replace("&", "%26").replace("#", "%23").replace(" ", "+");

		hrefStr.append(searchInputEncoded);

		String encodedUrl = hrefStr.toString();
		// For the "TAB" content type, the global search suffix is appended only when the
		// indexOfIgnoreCase check finds no "guitar" match.
		if (searchEngine.equalsIgnoreCase("TAB")) {
			String searchSuffix = AppContext.getInstance().searchSuffix;
			if (StringUtils.indexOfIgnoreCase(0, searchSuffix, "guitar") < 0) {
				encodedUrl = Strings2.join(encodedUrl, " ", searchSuffix);
			}
		}

		// The engine type is read from the finished URL and decides whether any site operator is
		// added; for other engines the plain query is kept.
		int engineType = UrlUtils.identifySearchEngine(encodedUrl);

		// A chosen site ("-" means all sites) restricts the query with " site:" and takes
		// precedence; the exclusion list applies only when no site is chosen.
		if (StringUtils.isNotBlank(AppModels.getSongbook().searchSite)
				&& !"-".equals(AppModels.getSongbook().searchSite)) {
			// first site
			if (UrlUtils.isSupportedEngineType(engineType)) {
				encodedUrl = FormatUtils.builderOf(encodedUrl, " site:")
						.append(AppModels.getSongbook().searchSite
								.replaceFirst("www\\.", ""))
						.toString();
			}
		} else if (StringUtils.isNotBlank(AppModels.getSongbook().excludedSites)) {
			// blacklist other sites
			if (UrlUtils.isSupportedEngineType(engineType)) {

				SongbookSettings settings = AppModels.getSongbook();
				String customDomains = settings.excludedSites;
				String[] blackList = StringUtils.isBlank(customDomains) ? StringUtils.EMPTY_ARRAY
						: StringUtils.splitByChar(customDomains, ';');

				for (final String b : blackList) {
					encodedUrl = FormatUtils.builderOf(encodedUrl, " -site:")
							.append(b.replaceFirst("www\\.", ""))
							.toString();
				}
			}
		}

		// blacklist
		if (UrlUtils.isSupportedEngineType(engineType)) {
			encodedUrl = encodedUrl + " -site:chordu.com -site:youtube.com";
		}

		return encodedUrl;
	}

	/**
	 * Returns the bottom input trimmed, or "" when it is blank.
	 */
	public final String getInputText() {
		return hasInputText() ? searchInput.getText().toString().trim() : "";
	}

	/**
	 * Unlike getInputText, the text is returned untrimmed; blank content gives "".
	 */
	public final String getSearchText() {
		Editable searchTextEditable = searchTextField.getText();
		if (searchTextEditable != null
				&& StringUtils.isNotBlank(searchTextEditable.toString())) {
			return searchTextEditable.toString();
		}
		return "";
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.navigation_songsearch;
	}

	@Override
	public final int getHelpId() {
		return 51707;
	}

	@Override
	public final int getIconResId() {
		return 2131231324;
	}

	@Override
	public final StoreGroup getStoreGroup() {
		return StoreGroup.NO_STORE_GROUP;
	}

	@Override
	public final int getTitleResId() {
		return R.string.nav_songSearch;
	}

	/**
	 * Checks only for null; onSongParsed stores null for blank text, so a non-null value means
	 * usable text.
	 */
	public final boolean hasSongText() {
		return songText != null;
	}

	public final boolean hasInputText() {
		Editable inputTextEditable = searchInput.getText();
		if (inputTextEditable != null
				&& StringUtils.isNotBlank(inputTextEditable.toString())) {
			return true;
		}
		return false;
	}

	/**
	 * Loads the bottom-bar text as an address; with no text, an info dialog is shown instead.
	 */
	public final void searchFromInput() {
		if (hasInputText()) {
			loadSearchUrl(getInputText());
			return;
		}
		DialogUtil.show(this, getString(2131821289), false, MessageType.Info);
	}

	/**
	 * Resets the web client's search state first, in the same way as closeDrawerIfOpen, so that
	 * stale timers and candidates stop even when the network check then aborts. Focused bottom
	 * input with text is treated as an address; otherwise the search text is stored in history,
	 * turned into a URL, copied into the bottom bar and loaded. Exceptions are only logged.
	 */
	public final void performSearch() {
		// stop a running search and reset its state
		webClient.clearTimers();
		webClient.autoSearching = false;
		DelayedExecutor retryTimer = webClient.retryTimer;
		if (retryTimer != null) {
			// Each timer is marked cancelled and detached, so a new search starts with no leftover
			// timer.
			retryTimer.cancelled = true;
			webClient.retryTimer = null;
		}
		DelayedExecutor loadTimer = webClient.searchTimer;
		if (loadTimer != null) {
			loadTimer.cancelled = true;
			webClient.searchTimer = null;
		}
		webClient.currentUrl = null;
		webClient.tryCount = 0;
		webClient.lastLoadedUrl = null;
		webClient.pageHtml = null;
		songUrl = null;
		pageUrl = null;
		if (!App.sensorHelper.checkNetworkConnected(true)) {
			return;
		}
		if (searchInput.hasFocus() && hasInputText()) {
			searchFromInput();
			return;
		}
		try {
			String searchText = getSearchText();
			if (StringUtils.isNotBlank(searchText)) {
				searchTextField.addToHistory(searchText);
				AppNavigator.hideKeyboard(this, searchTextField);
				String url = buildSearchUrl(searchText);
				setInputText(url);
				webView.loadUrl(url);
				// With showParseResult on, songRendered makes updateUI show the parse-result panel
				// instead of the result page.
				songRendered = AppModels.getSongbook().showParseResult;
				updateUI();
				return;
			}
			DialogUtil.show(this, getString(2131821302), false, MessageType.Info);
		} catch (Exception e) {
			App.logger.error(e);
		}
	}

	@Override
	public final void handleBack() {
		finishSelf();
	}

	/**
	 * Reads the select flag, search text and URL extras, then handles external calls: a VIEW
	 * intent supplies its data URI, and a SEND intent supplies the first whitespace token starting
	 * with "http". Shared text without such a token becomes the trimmed search text and triggers a
	 * search on resume. A found URL replaces any "url" extra in pendingInputText, and
	 * onAfterResume loads it.
	 */
	public final void handleIntent(Intent intent) {
		if (intent != null) {
			selectMode = intent.getBooleanExtra("selectMode", false);
			if (intent.hasExtra("searchText")) {
				initialSearchText = intent.getStringExtra("searchText");
			}
			if (intent.hasExtra("url")) {
				pendingInputText = intent.getStringExtra("url");
			}

			// handle call from external app
			String url = null;
			String action = intent.getAction();
			if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
				url = intent.getData().toString();
			} else if (Intent.ACTION_SEND.equals(action)) {
				// handle shared text or URL from other apps
				String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
				if (StringUtils.isNotBlank(sharedText)) {
					// try to extract URL from shared text
					String[] words = sharedText.split("\\s+");
					for (String word : words) {
						if (StringUtils.startsWithIgnoreCase(word, "http")) {
							url = word;
							break;
						}
					}
					// use text as search query if no URL found
					if (url == null && StringUtils.isNotBlank(sharedText)) {
						initialSearchText = sharedText.trim();
						searchOnResume = true;
					}
				}
			}
			if (StringUtils.startsWithIgnoreCase(url, "http")) {
				App.logger.info(Strings2.concat("Url from external intent: ", url));
				pendingInputText = url;
			}
		}
	}

	/**
	 * Every action except actionUse first dismisses the clipboard offer and records it as
	 * accepted, so it is not offered again. Every handled id returns true, including the cases
	 * that break out of the switch; unknown ids go to super.
	 */
	@Override
	public final boolean accepts(int itemId) {
		if (itemId != R.id.actionUse) {
			clearPendingUrl();
		}
		switch (itemId) {
			case R.id.actionBookmark: {
				// Reads the stored "SongSearch" bookmark set or starts an empty one; the new
				// bookmark holds the current input address and, when folders exist, the first one.
				BookmarkRecord record = (BookmarkRecord) App.favoriteStore.storeHelper.findByName("SongSearch", 30L);
				Bookmarks bookmarks;
				if (record != null) {
					bookmarks = record.getBookmarks();
				} else {
					bookmarks = new Bookmarks();
				}
				Bookmark bookmark = new Bookmark();
				bookmark.setUrl(getInputText());
				if (bookmarks.hasFolder()) {
					bookmark.setFolder(bookmarks.getFolderSet().first());
				}
				new BookmarkDialog(this, bookmark, bookmarks.getFolders(), new CallbackAdapter(bookmarks)).show();
				return true;
			}
			case R.id.actionBookmarkSelect: {
				AppNavigator.hideKeyboard(this, searchTextField);
				SearchInternetListener callback = new SearchInternetListener(this, 4);
				Intent intent = new Intent();
				intent.setClass(this, BookmarksActivity.class);
				intent.putExtra("name", "SongSearch");
				// The result handler is registered under request code 1025 before the activity
				// starts, so the returned "url" extra reaches the listener.
				registerActivityResultHandler(new ResultRequest(1025, "url", new CallbackAdapter2(17, callback)), 1025);
				startActivityForResult(intent, 1025);
				return true;
			}
			case R.id.actionClearSearch:
				clearSongState();
				// Goes back in the search page only while the client's keepTrying flag is set,
				// then redraws the search view.
				if (webClient.keepTrying && webView.canGoBack()) {
					webView.goBack();
				}
				updateUI();
				return true;
			case R.id.actionUseClose:
				clearPendingUrl();
				return true;
			case R.id.actionUse:
				if (pendingUrl != null) {
					// The used address is remembered as accepted, so onWindowFocusChanged does not
					// offer it again.
					acceptedUrl = pendingUrl;
					pendingUrl = null;
					setInputText(acceptedUrl);
					loadSearchUrl(acceptedUrl);
				}
				break;
			case R.id.actionClearSongText:
				if (hasSongText()) {
					clearSongState();
					updateUI();
					return true;
				}
				break;
			case R.id.actionInputText:
				searchTextField.requestFocus();
				searchTextField.setText("");
				AppNavigator.showKeyboard(this, searchTextField);
				return true;
			case R.id.actionSend:
				sendReportMail(pageUrl);
				return true;
			case R.id.actionSearch:
				// load the url entered in the input line
				searchFromInput();
				return true;
			case R.id.actionPrevious:
				// load other url from search results
				clearSongState();
				if (webClient.hasMoreCandidates()) {
					webClient.autoSearching = true;
					webClient.candidateIndex = 0;
					webClient.lastLoadedUrl = null;
					webClient.pageHtml = null;
					SongSearchInternetActivity activity = webClient.activity;
					activity.songRendered = true;
					activity.updateUI();
					webClient.tryNextCandidate();
				}
				updateUI();
				return true;
			// In select mode, the text is returned as the activity result. Otherwise, a Song is
			// built when none exists yet, handed to AppModels and the activity finishes; no song
			// text or a failed build only logs a warning.
			case R.id.actionNavigateWorship:
				if (hasSongText()) {
					if (selectMode) {
						Intent data = new Intent();
						data.putExtra("searchText", getSearchText());

						// Texts over 100000 characters are cut to that length before going into
						// the intent. The log buffer is first enlarged so the warning can hold the
						// full text: the size is max(current, 200000) clamped to 10000..1000000,
						// so 50000 gives 200000 and 2000000 gives 1000000.
						if (StringUtils.lengthOrZero(songText) > 100000) {
							// enlarge the log buffer
							LogSink logger = App.logger;
							int maxSize = Math.max(logger.bufferSize, 200000);
							if (maxSize < 10000) {
								maxSize = 10000;
							}
							if (maxSize > 1000000) {
								maxSize = 1000000;
							}
							logger.bufferSize = maxSize;
							logger.buffer.ensureCapacity(maxSize);
							logger.secondaryBuffer.ensureCapacity(logger.bufferSize / 2);
							logger.update();
							App.logger.warn("Songtext was too long and has been reduced: "
									+ songText);
							// limit size of text attached to intent
							songText = songText.substring(0, 100000);
						}

						data.putExtra("songText", songText);
						data.putExtra("return", songText);
						this.finishWithResult(data, Activity.RESULT_OK);
						return true;
					}
					if (song == null) {
						// create song delayed to avoid senseless build actions
						// in other use cases
						song = buildSong();
					}
					if (song == null) {
						App.logger.warn("No Song could be created from song text");
						return true;
					}
					AppModels.loadStoreItem(new SongItem(song));
					finishSelf();
					return true;
				}
				App.logger.warn("No SongText found");
				return true;
			case 2131297922:
				// Drops the current song and loads the bottom-bar text.
				clearSongState();
				searchFromInput();
				return true;
			case R.id.actionNavigateSongbook:
				performSearch();
				return true;
			case R.id.actionRendererPreferences:
				AppNavigator.showInstanceDialog(this, new ActionSheet(this, 10));
				return true;
			case 2131298310:
				App.dialogs.startVoiceSearch(this);
				return true;
			case R.id.actionNavigateNote:
				// Opens the editor under request code 1399 with an empty note; the
				// SearchInternetListener method reference receives the editor result.
				App.dialogs.openEditor(this, 1399, getString(R.string.title_note_internet_search), "",
						"menu_notepad", new SearchInternetListener(this, 5)::onResult);
				return true;
			default:
				return super.accepts(itemId);
		}
		return true;
	}

	/**
	 * Body order: hint, four line breaks, search text, song URL or site id, device info, at most
	 * the first 50000 log characters, then the song text when present. When page HTML is given, it
	 * is written to a cache temp file and attached as text/plain; any failure in that branch is
	 * only logged, and no mail without attachment is sent.
	 */
	public final void sendReportMail(String webpageHtml) {

		String c = StringUtils.getLineSeparator();

		String title = getString(R.string.title_send);

		String subject = getString(R.string.branding_name)
				+ " " + getString(R.string.title_chord_app_search)
				+ " " + getString(R.string.version) + " V13.13 (13131)";

		StringBuilder body = new StringBuilder();

		body.append(getString(R.string.mail_hintSendResponse));

		body.append(c).append(c).append(c).append(c);

		body.append(getSearchText()).append(c);

		body.append((songUrl == null) ? webClient.siteId : songUrl).append(c);

		body.append("--------------------------------").append(c);
		body.append(AppUtils.getDeviceInfo());
		body.append(c).append("--------------------------------").append(c);
		body.append(StringUtils.substringRange(App.logger.buffer.toString(),
				0, 50000));

		if (songText != null) {
			body.append(c).append(c).append(c).append(c);
			body.append(songText);
		}

		if (webpageHtml != null) {
			try {
				File cacheFile = FileUtils.createCacheTempFile(this, "webpage", ".html");
				FileUtils.writeText(cacheFile, webpageHtml);
				App.dialogs.sendEmailWithAttachment(this, title, subject, body.toString(),
						cacheFile, "text/plain");
			} catch (Exception e) {
				App.logger.error(e, "Problems to send mail");
			}
		} else {
			App.dialogs.sendEmail(this, title, subject, body.toString());
		}
	}

	/**
	 * Views are bound after setContentView. The web client must exist before it is registered both
	 * as page client and as "HtmlClient". Both text fields share one watcher. Engine radio buttons
	 * are built in array order, so a button's index matches songbookContentType. The intent is
	 * read last; its values take effect in onAfterResume.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void initContent() {
		setContentView(R.layout.activity_song_search_internet);

		Tuning tuning = AppContext.getInstance().getTuning();
		songRepository = new SongHtmlRenderer(tuning);

		displayOptions.setEnabled(true);

		webView = (DroidWebView) findViewById(R.id.webView);
		if (chromeClient == null) {
			chromeClient = new SilentWebChromeClient();
		}
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webClient = new SongSearchWebClient(this);
		webView.addJavascriptInterface(webClient, "HtmlClient");

		webView.setWebViewClient(webClient);

		// popup for selected content
		SongSearchSelectionCallback selectionCallback = new SongSearchSelectionCallback();
		selectionCallback.activity = this;
		selectionCallback.helper = webClient;
		selectionCallback.webView = webView;
		webView.addJavascriptInterface(selectionCallback, "actionModeCallbackSongSearch");
		webView.setActionModeCallback(selectionCallback);

		songWebView = (WebView) findViewById(R.id.songWebView);
		if (chromeClient == null) {
			chromeClient = new SilentWebChromeClient();
		}
		songWebView.setWebChromeClient(chromeClient);
		songWebView.setWebViewClient(new BlockingWebViewClient(1));
		songWebView.setVisibility(View.GONE);

		parseResultView = findViewById(R.id.searchResult);

		SearchTextWatcher textWatcher = new SearchTextWatcher(14, this);

		// search tool panel and search input field
		toolPanel = findViewById(R.id.searchTool);
		searchTextField = (HistoryEditText) findViewById(R.id.editSearchText);
		searchTextField.addTextChangedListener(textWatcher);
		searchTextField.setOnEditorActionListener(new EditorActionHandler(1,
				new SearchActionListener(this, 3)));

		hintPanel = findViewById(R.id.panelHint);
		engineRadioGroup = (RadioGroup) findViewById(R.id.engineRadioGroup);
		String[] searchEngines = getResources().getStringArray(R.array.searchEngines);
		int color = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.theme_text_color);
		for (String engine : searchEngines) {
			RadioButton rb = new RadioButton(this);
			// Buttons built in code get generated ids because RadioGroup.check and
			// getCheckedRadioButtonId work by id.
			rb.setId(View.generateViewId());
			rb.setText(engine);
			rb.setTextColor(color);
			rb.setButtonTintList(ColorStateList.valueOf(color));
			engineRadioGroup.addView(rb, new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT));
		}
		// The saved engine is checked before the change listener is attached, so this initial
		// selection does not fire the listener.
		selectCurrentEngine();
		engineRadioGroup.setOnCheckedChangeListener(new RadioGroupCheckListener(1, this));

		siteSpinner = (Spinner) findViewById(R.id.siteSpinner);
		String[] siteArray = getResources().getStringArray(R.array.siteArray);
		String[] siteDisplay = new String[siteArray.length];
		for (int i = 0; i < siteArray.length; i++) {
			siteDisplay[i] = "-".equals(siteArray[i]) ? getString(2131820686)
					: siteArray[i].replaceFirst("www\\.", "");
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_textsize, siteDisplay);
		adapter.setDropDownViewResource(R.layout.spinner_item_popup);
		siteSpinner.setAdapter(adapter);
		// The string may contain "-" = All domains
		String initialValue = AppModels.getSongbook().searchSite;
		int initialIndex = 0;
		for (int i = 0; i < siteArray.length; i++) {
			if (siteArray[i].equals(initialValue)) {
				initialIndex = i;
				break;
			}
		}
		siteSpinner.setSelection(initialIndex);
		siteSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(4, siteArray));

		// Pending URL from clipboard
		pendingUrlView = findViewById(R.id.actionUse);
		pendingUrlText = (TextView) findViewById(R.id.textPendingUrl);
		setupButton(R.id.actionUse);
		setupButton(R.id.actionUseClose);

		// input panel at bottom
		bottomBar = findViewById(R.id.layoutInput);
		searchInput = ((EditText) findViewById(R.id.editSearchInput));
		searchInput.addTextChangedListener(textWatcher);
		setupButton(R.id.actionBookmark);
		setupButton(R.id.actionBookmarkSelect);
		setupButton(R.id.actionInputText);
		setupButton(2131298310);
		setupButton(R.id.actionSearch);
		setupButton(R.id.actionNavigateSongbook);
		setupButton(R.id.actionRendererPreferences);

		handleIntent(getIntent());
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menu) {
		super.populateActionMenu(menu);
		// Several menu items share these two listener instances as their onClick handlers; the
		// item added with the checkable ClickListener also uses songTextCondition.
		SearchInternetListener songTextCondition = new SearchInternetListener(this, 0);
		SearchInternetListener searchCondition = new SearchInternetListener(this, 1);
		menu.addItem(R.id.actionBookmarkSelect, null, 2131231142, ActionPlacement.TOP, Boolean.TRUE);
		menu.addItem(R.id.actionRendererPreferences, null, 2131231313, ActionPlacement.BOTTOM, Boolean.TRUE)
				.setOnClick(searchCondition);
		menu.addItem(R.id.actionClearSongText, null, 2131231156, ActionPlacement.BOTTOM, Boolean.TRUE)
				.setOnClick(songTextCondition);
		menu.addItem(2131297922, null, 2131231340, ActionPlacement.BOTTOM, Boolean.TRUE);
		MenuItemInfo item = menu.addItem(2131297877, null, 2131231283, ActionPlacement.BOTTOM, Boolean.TRUE);
		item.checkable = new ClickListener(10, this);
		item.setOnClick(songTextCondition);
		menu.addItem(R.id.actionSend, 2131822537, null, ActionPlacement.BOTTOM, null)
				.setOnClick(new SearchInternetListener(this, 2));
		menu.addItem(R.id.actionNavigateSongbook, R.string.version, 2131231308, ActionPlacement.BOTTOM, null)
				.setOnClick(searchCondition);
		menu.addItem(R.id.actionNavigateNote, R.string.title_note_internet_search, null, ActionPlacement.BOTTOM, null)
				.setOnClick(searchCondition);
		menu.addItem(R.id.actionPrevious, null, 2131231128, ActionPlacement.BOTTOM, null)
				.setOnClick(new SearchInternetListener(this, 3));
		menu.addItem(R.id.actionNavigateWorship, null, 2131231146, ActionPlacement.BOTTOM, null)
				.setOnClick(songTextCondition);
	}

	/**
	 * Drops any shown song, then lets the web client try the address as a song page; when it
	 * declines, the address is loaded in the search page.
	 */
	public final void loadSearchUrl(String inputUrl) {
		clearSongState();
		if (!webClient.loadSongUrl(inputUrl)) {
			webView.loadUrl(inputUrl);
		}
		updateUI();
	}

	/**
	 * Clamps the saved index to the available buttons, for example type 7 with five buttons gives
	 * index 4. An empty group yields index 0 and a null child, which returns early. No check call
	 * is made when that button is already selected.
	 */
	public final void selectCurrentEngine() {
		// sync engineRadioGroup selection with application preference
		int savedIndex = Math.max(0,
				Math.min(AppModels.getSongbook().songbookContentType, engineRadioGroup.getChildCount() - 1));
		View engineView = engineRadioGroup.getChildAt(savedIndex);
		if (engineView == null ||
				engineView.getId() == engineRadioGroup.getCheckedRadioButtonId()) {
			return;
		}
		engineRadioGroup.check(engineView.getId());
	}

	/**
	 * Uses the same SearchActionListener refresh path as onSongParsed, so the view switches back
	 * to the search results.
	 */
	public final void leaveSongView() {
		// leave song view and show search result
		songRendered = false;
		ActivityHelper.runOnUiThreadSafely(this, new SearchActionListener(this, 2));
	}

	/**
	 * Stops any running search, then unwinds one level per back press: song text is cleared (going
	 * back only under keepTrying), then the parse-result view is left, then the search page
	 * history is used. Only when none applies does super decide.
	 */
	@Override
	public final boolean closeDrawerIfOpen() {
		clearPendingUrl();

		// stop a running search
		webClient.clearTimers();
		webClient.autoSearching = false;
		DelayedExecutor retryTimer = webClient.retryTimer;
		if (retryTimer != null) {
			retryTimer.cancelled = true;
			webClient.retryTimer = null;
		}
		DelayedExecutor loadTimer = webClient.searchTimer;
		if (loadTimer != null) {
			loadTimer.cancelled = true;
			webClient.searchTimer = null;
		}

		if (hasSongText()) {
			// allow exit of song view before finish activity
			clearSongState();
			if (webClient.keepTrying && webView.canGoBack()) {
				webView.goBack();
			}
			updateUI();
			return true;
		} else if (songRendered) {
			// allow exit of transformed song view
			// and show search result
			leaveSongView();
			return true;
		} else if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.closeDrawerIfOpen();
	}

	/**
	 * A dismissed address is stored as accepted, so the clipboard check does not offer it again.
	 */
	public final void clearPendingUrl() {
		if (pendingUrl != null) {
			acceptedUrl = pendingUrl;
			pendingUrl = null;
			pendingUrlView.setVisibility(View.GONE);
		}
	}

	/**
	 * Addresses that UrlUtils treats as blank become an empty field, so hasInputText is false and
	 * updateUI shows the info page.
	 */
	public final void setInputText(String inputText) {
		if( UrlUtils.isBlankUrl(inputText)) {
			inputText = "";
		}
		searchInput.setText(inputText);
	}

	/**
	 * Search text priority: initialSearchText, then the songbook's saved text, then the current
	 * song's display name; "Songbook help" is cleared. A pending address is shown and loaded
	 * through BackgroundTask after 500 ms. searchOnResume and focusSearchText are handled even
	 * when ignoreResume skipped the rest.
	 */
	@Override
	public final void onAfterResume() {
		if (!ignoreResume) {
			if (searchTextField != null) {
				String searchText = initialSearchText == null ? AppModels.getSongbook().searchText
						: initialSearchText;
				if (StringUtils.isBlank(searchText)) {
					searchText = AppModels.getSongbook().song.getDisplayName();
				}
				if ("Songbook help".equalsIgnoreCase(searchText)) {
					searchText = "";
				}
				searchTextField.setText(searchText);
			}
			if (pendingInputText != null) {
				searchInput.setText(pendingInputText);
				String url = pendingInputText;
				pendingInputText = null;
				// postpone and trigger load
				DelayedExecutor.runDelayed(500L, this, new BackgroundTask(4, this, url));
			}
		}
		ignoreResume = false;
		focusSearchText = true;
		if (searchOnResume) {
			searchOnResume = false;
			DelayedExecutor.runDelayed(500L, this, new SearchActionListener(this, 3));
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Timers stop while paused; the current search text goes into both initialSearchText and the
	 * songbook so the next resume restores it.
	 */
	@Override
	public final void onPause() {
		windowFocused = false;
		webClient.clearTimers();
		initialSearchText = getSearchText();
		AppModels.getSongbook().searchText = initialSearchText;
		searchTextField.saveHistory();
		super.onPause();
	}

	@Override
	public final void onPrepareWindow() {
		displayOptions.fixed = true;
	}

	/**
	 * Only the name and the text are restored; the Song object and its HTML are rebuilt lazily by
	 * the next updateUI.
	 */
	@Override
	public final void onRestoreInstanceState(final Bundle savedInstanceState) {
		try {
			songName = savedInstanceState.getString("songName");
			songText = savedInstanceState.getString("songText");
		} catch (Exception e) {
			App.logger.error(e);
		}
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		try {
			outState.putString("songName", songName);
			outState.putString("songText", songText);
		} catch (Exception e) {
			App.logger.error(e);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * On the first focus gain after creation or pause, a clipboard text is offered when it starts
	 * with "http", differs from the accepted address and from the current input, and its engine
	 * type is neither 31 nor a page type. Later focus gains only resync the engine radio and the
	 * site spinner with the settings.
	 */
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (!windowFocused) {
				windowFocused = true;
				pendingUrl = null;
				String clipUrl = App.vibrator.getClipboardHelper().getText();
				if (!StringUtils.isBlank(clipUrl)) {
					clipUrl = clipUrl.trim();
					if (StringUtils.startsWithIgnoreCase(clipUrl, "http")
							&& !ObjectUtil.equalsNullSafe(clipUrl, acceptedUrl)
							&& !ObjectUtil.equalsNullSafe(clipUrl, getInputText())) {
					final int engineType = UrlUtils.identifySearchEngine(clipUrl);
					if (engineType != 31
							&& !UrlUtils.isPageType(engineType)) {
						pendingUrl = clipUrl;
						pendingUrlText.setText(getString(R.string.startupUrl) + ": "
								+ UrlUtils.stripProtocolAndWww(pendingUrl));
					}
					}
				}
				updateUI();
			} else {
				selectCurrentEngine();
				String[] sites = getResources().getStringArray(R.array.siteArray);
				String initialValue = AppModels.getSongbook().searchSite;
				int siteIndex = 0;
				for (int i = 0; i < sites.length; i++) {
					if (sites[i].equals(initialValue)) {
						siteIndex = i;
						break;
					}
				}
				if (siteSpinner.getSelectedItemPosition() != siteIndex) {
					siteSpinner.setSelection(siteIndex);
				}
			}
		}
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig(R.string.nav_songSearch, R.string.title_song_search,
				51707, null);
	}

	/**
	 * Resyncs the engine and site controls, hides the panels, then shows one state. With song
	 * text, the song view is shown, built either by the song renderer or as a plain page. With
	 * songRendered, the parse-result panel is shown. Otherwise the search page is shown, with the
	 * info page when no address is entered and the bottom bar per showInputBar.
	 */
	@Override
	public final void updateUI() {
		selectCurrentEngine();
		String[] siteArray = getResources().getStringArray(R.array.siteArray);
		String initialValue = AppModels.getSongbook().searchSite;
		int siteIndex = 0;
		for (int i = 0; i < siteArray.length; i++) {
			if (siteArray[i].equals(initialValue)) {
				siteIndex = i;
				break;
			}
		}
		if (siteSpinner.getSelectedItemPosition() != siteIndex) {
			siteSpinner.setSelection(siteIndex);
		}

		bottomBar.setVisibility(View.GONE);
		toolPanel.setVisibility(View.GONE);
		hintPanel.setVisibility(View.GONE);
		// The clipboard offer is visible only while an address is pending and no song is shown.
		pendingUrlView.setVisibility(pendingUrl != null && !hasSongText() ? View.VISIBLE : View.GONE);

		if (hasSongText()) {
			setTitle(R.string.actionAccept);

			// hide the search webview while the song is shown
			webView.setVisibility(View.INVISIBLE);
			parseResultView.setVisibility(View.GONE);
			if (songText != null) {

				String html;
				if (AppModels.getSongbook().useSongRenderer) {
					if (song == null) {
						// create song delayed to avoid senseless build actions
						// in other use cases
						song = buildSong();
					}

					// optional
					if (song != null) {
						// Rendered HTML is cached on the Song, so repeated updateUI calls skip
						// rendering until clearSongState drops the Song.
						html = song.cachedCapoText;
						if (html == null) {
							PageSettings pageSettings = SongPrintExporter.createPageSettings(song);
							// ensure default renderer
							pageSettings.songbookMode = SongbookMode.Default;
							// ensure complete html page
							pageSettings.fullPage = true;
							html = songRepository.renderSongPage(song, pageSettings);
							song.cachedCapoText = html;
						}
						WebViewHelper.loadHtml(songWebView, html);
					}
				} else {
					// Without the song renderer, the page name and a blank line are put above the
					// raw text before it is wrapped into a themed page.
					String songTextWithName = songName == null ? songText : songName + "\n\n" + songText;
					App.logger.debug("Songtext prepared: ");
					App.logger.debug(songTextWithName);

					AppTheme theme = ThemeUtil.isLightTheme() ? AppTheme.ThemeLight : AppTheme.ThemeDark;
					html = MultiBuffer.buildPage(songTextWithName,
							3, SongColorSet.createSongColor(theme, null),
							null);

					WebViewHelper.loadHtml(songWebView, html);
				}
			}

			// The fade-in over 1000 ms runs only when the song view goes from GONE to shown, not
			// on each refresh.
			if (songWebView.getVisibility() == View.GONE) {
				songWebView.setAlpha(0.0f);
				songWebView.setVisibility(View.VISIBLE);
				songWebView.animate().alpha(1f).setDuration(1000);
			}
		} else {
			if (songRendered) {
				setTitle(R.string.nav_songSearch);
				songWebView.setVisibility(View.GONE);
				webView.setVisibility(View.INVISIBLE);
				parseResultView.setVisibility(View.VISIBLE);
				toolPanel.setVisibility(View.VISIBLE);
				hintPanel.setVisibility(View.VISIBLE);
			} else {
				setTitle(R.string.nav_songSearch);
				songWebView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);

				// show info page as long as no url is entered
				if (!hasInputText()) {
					String infoText = buildInfoHtml(getResourceConfig());

					AppTheme theme = ThemeUtil.isLightTheme() ? AppTheme.ThemeLight : AppTheme.ThemeDark;
					String html = MultiBuffer.buildPage(infoText,
							1, SongColorSet.createSongColor(theme, null),
							null);

					WebViewHelper.loadHtml(webView, html);
				}

				toolPanel.setVisibility(View.VISIBLE);
				hintPanel.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(AppModels.getSongbook().showInputBar ? View.VISIBLE
						: View.GONE);
			}
		}
		if (focusSearchText) {
			focusSearchText = false;
			searchTextField.requestFocus();
			searchTextField.selectAll();
			AppNavigator.showKeyboard(this, searchTextField);
		}
		super.updateUI();
	}

	/**
	 * Leaves songUrl and pageUrl untouched, so a report can still refer to the last parsed page.
	 */
	public final void clearSongState() {
		songName = songText = null;
		song = null;
		songRendered = false;
	}

	/**
	 * Stores url, html and name, then cleans the text parts, removes repeated and contained parts,
	 * and appends the capo, key and name tags. The result becomes songText, or null when it is
	 * blank. The UI refresh is posted through runOnUiThreadSafely rather than done directly.
	 */
	public final void onSongParsed(String url, String html, String name, ArrayList<String> texts, String capo,
			String key) {
		ArrayList<String> reduced = texts;
		App.logger.info(Utils.newBuilder("Song parsed: name=", name, ", capo=", capo, ", key=").append(key)
				.append(", url=").append(url).toString());
		songUrl = url;
		pageUrl = html;
		parsing = false;
		songName = name;
		App.logger.debug("Prepare song text");
		StringBuilder builder = new StringBuilder();
		if (App.logger.isDebugEnabled()) {
			App.logger.debug("Found song text(s)");
			int i = 1;
			for (String text : texts) {
				App.logger.debug("Text found " + i + ": " + text);
				i++;
			}
		}
		App.logger.debug("Cleanup texts: br to ln, escape tags, trim right spaces");
		// The caller's list is emptied and refilled in place: "&nbsp;" becomes a space, trailing
		// spaces are trimmed, br becomes a newline and tags are escaped. Blank parts are dropped.
		ArrayList<String> rawTexts = new ArrayList<>(texts);
		texts.clear();
		for (String text : rawTexts) {
			if (StringUtils.isNotBlank(text)) {
				String cleaned = HtmlEscape.escapeTags(HtmlEscape.brToNewline(
						StringUtils.trimRight(text != null ? text.replaceAll("&nbsp;", " ") : null)));
				texts.add(cleaned);
				if (StringUtils.notEquals(text, cleaned)) {
					App.logger.debug(Strings2.concat("Text cleaned up: ", cleaned));
				}
				continue;
			}
			App.logger.debug("Text was blank list item");
		}
		if (texts.size() > 1) {
			App.logger.trace("Multiple song texts parts detected: " + texts.size());
			// remove directly repeated texts
			ArrayList<String> unique;
			if (CollectionUtil.isEmpty(texts)) {
				unique = reduced;
			} else {
				unique = new ArrayList<>(texts.size());
				String previous = null;
				// Removes only directly repeated parts: [A, A, B, A] becomes [A, B, A].
				for (String text : texts) {
					if (text != null && !text.equals(previous)) {
						unique.add(text);
					}
					previous = text;
				}
			}
			if (unique.size() < texts.size()) {
				int i = 1;
				for (String text : texts) {
					App.logger.info("Song text " + i + ":");
					App.logger.info(text);
					i++;
				}
				App.logger.trace("Duplicates removed");
				texts.clear();
				texts.addAll(unique);
			}
		}
		if (texts.size() > 1) {
			App.logger.trace("Still multiple song texts parts detected: " + texts.size());
			App.logger.trace("Try to remove contained elements");
			if (!CollectionUtil.isEmpty(texts)) {
				reduced = new ArrayList<>(texts.size());
				ArrayList<String> others = new ArrayList<>(texts);
				// A part is dropped when another distinct element contains it: ["verse", "verse
				// chorus"] keeps only "verse chorus". Of two equal but distinct strings, the first
				// is kept because the second finds it already in reduced.
				outer: for (String text : texts) {
					for (String other : others) {
						if (text != other && other.contains(text)
								&& (!other.equals(text) || reduced.contains(text))) {
							continue outer;
						}
					}
					reduced.add(text);
				}
			}
			if (reduced.size() < texts.size()) {
				App.logger.trace("Contained elements removed to " + reduced.size());
				texts.clear();
				texts.addAll(reduced);
			}
		}
		for (String text : texts) {
			builder.append(text);
			builder.append("\n");
		}
		// Capo, key and page name each go on their own line as tags built by SongLine.formatTag,
		// after the text parts.
		if (capo != null) {
			builder.append("\n");
			builder.append(SongLine.formatTag("capo", capo));
		}
		if (key != null) {
			builder.append("\n");
			builder.append(SongLine.formatTag("key", key));
		}
		if (name != null) {
			builder.append("\n");
			builder.append(SongLine.formatTag("x_sccrd_n", name));
		}
		String text = builder.toString();
		// An all-blank result becomes null, so hasSongText stays false and the search view
		// remains.
		if (!StringUtils.isNotBlank(text)) {
			text = null;
		}
		songText = text;
		if (text == null) {
			App.logger.trace(Strings2.concat("Song parsed but text is blank, ignored: url=", url));
		}
		ActivityHelper.runOnUiThreadSafely(this, new SearchActionListener(this, 2));
	}
}
