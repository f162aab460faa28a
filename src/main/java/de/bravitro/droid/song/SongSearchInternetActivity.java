/*
 * Lets the user run a web search for songs in a WebView and turn a found page into the current
 * song. startSearch builds a Google query from the search field and settings. PageParserClient
 * follows every page load, injects a script that hands the page's HTML back through the HtmlClient
 * bridge, and asks SiteParser for pre or textarea blocks. The first non-empty result sets parsed
 * and opens a dialog from showParsedSongs, which can create the song or mail a problem report. On
 * non-Google pages, a ten-second timeout asks whether to report a page where nothing was found.
 */
package de.bravitro.droid.song;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import de.ralribex.chords.Store;
import de.ralribex.chords.SongbookItem;
import de.ralribex.chords.core.ChordsRegistry;
import de.ralribex.chords.song.Song;
import unnamed.StoreGroup;
import de.ralribex.chords.util.CollectionUtils;
import de.ralribex.chords.util.SiteParser;
import de.ralribex.chords.util.TextUtil;
import de.ralribex.droid.ActivityDescriptor;
import de.ralribex.droid.AppContext;
import unnamed.BaseActivity;
import de.ralribex.droid.dialog.MessageDialog;
import de.ralribex.droid.util.TimeoutTask;
import de.bravitro.droid.R;
import de.bravitro.droid.settings.gui.songbook.SearchSettings;

import java.util.Iterator;
import java.util.List;

import org.apache.a.b.a_2;
import unnamed.StringUtils;
import unnamed.CollectionUtil;

public class SongSearchInternetActivity extends BaseActivity {

	public class PageParserClient extends WebViewClient implements
			WebView.PictureListener {

		private SiteParser.Site site;

		private String parseScript;

		/**
		 * Reset on each page start; once true, further injections and bridge results are ignored
		 * and the timeout is cancelled.
		 */
		private boolean parsed = false;

		/**
		 * At most one pending timeout per page; cancelTimeoutTask cancels and clears it so that a
		 * new one can start.
		 */
		private TimeoutTask timeoutTask;

		private void cancelTimeoutTask() {
			if (timeoutTask != null) {
				timeoutTask.cancel(true);
				timeoutTask = null;
			}
		}

		/**
		 * An empty or null list leaves parsed false, so later redraws inject the script again.
		 */
		private void parseSongs(List<String> preList, String htmlCode) {
			if (CollectionUtil.isNotEmpty(preList)) {
				parsed = true;
				String title = a_2
						.a(SiteParser.parseSite(site, htmlCode));
				showParsedSongs(currentUrl, title, preList);
			}
		}

		/**
		 * Injects parseScript into the current page until it has been parsed; Google result pages
		 * are never injected.
		 */
		private void reloadPage() {
			if (!parsed && site != SiteParser.Site.google)
				webView.loadUrl(parseScript);
		}

		/**
		 * Called whenever the page draws new content, so pages that fill in late are retried.
		 */
		@Override
		public void onNewPicture(WebView view, Picture picture) {
			reloadPage();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			AppContext.log.info("onPageFinished: " + url);
			if (parsed) {
				cancelTimeoutTask();
				return;
			}
			// The timeout starts on the first finished load of a non-Google page; later
			// onPageFinished calls see a non-null task and start no second one.
			if (SiteParser.detectSite(url) != SiteParser.Site.google
					&& timeoutTask == null) {
				timeoutTask = new TimeoutTask(SongSearchInternetActivity.this,
						10000L) {

					@Override
					protected void onPostExecute(Void result) {
						// Runs after 10000 ms; if nothing has been parsed by then, it offers to
						// report the page by mail.
						if (!parsed)
							try {
								cancelTimeoutTask();
								AppContext.dialogs
										.showQuestion(
												SongSearchInternetActivity.this,
												R.string.questionNoSongFound,
												new View.OnClickListener() {

													@Override
													public void onClick(
															View view) {
														reportProblem(url, null);
													}
												});
							} catch (Exception e) {
								AppContext.log.error(e);
							}
					}

				};
				timeoutTask.start();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Every navigation resets the site, the script and the parsed state, and drops any
			// pending timeout.
			currentUrl = url;
			super.onPageStarted(view, url, favicon);

			site = SiteParser.detectSite(url);
			// The script sends the whole html element's markup to the bridge registered as
			// HtmlClient in onInit; chordie pages use the textarea parser instead of the pre
			// parser.
			parseScript = "javascript:window.HtmlClient.parsePres('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');";
			if (site == SiteParser.Site.chordie) {
				parseScript = "javascript:window.HtmlClient.parseTextareas('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');";
			}
			parsed = false;

			cancelTimeoutTask();
		}

		// The bridge runs on a WebView thread: the flag and the dialog are handled on the UI thread.
		@JavascriptInterface
		public void parsePres(final String htmlCode) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!parsed)
						parseSongs(SiteParser.parsePres(htmlCode), htmlCode);
				}
			});
		}

		@JavascriptInterface
		public void parseTextareas(final String htmlCode) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!parsed)
						parseSongs(SiteParser.parseTextareas(htmlCode), htmlCode);
				}
			});
		}

	}

	private EditText searchField;

	private WebView webView;

	private String lastQuery;

	private String currentUrl;

	private PageParserClient pageParser;

	private void clearSearch() {
		searchField.requestFocus();
		searchField.setText("");
		AppContext.dialogs.showKeyboard(this, searchField);
	}

	private void startSearch() {
		try {
			String query = getSearchText();
			if (StringUtils.hasText(query)) {
				AppContext.dialogs.hideKeyboard(this, searchField);

				String contentTypeStr = getResources().getStringArray(
						R.array.songContentType)[ChordsRegistry.getSettings()
						.getContentTypeIndex()];

				// Only spaces inside the query become plus signs. For a content type C and the
				// query let it be, the URL ends in q=C let+it+be. A chord page index above zero
				// appends " site:" and that page; index 0 adds no site filter.
				String queryString = "https://www.google.com/search?q="
						+ contentTypeStr + " " + query.replace(" ", "+");

				if (ChordsRegistry.getSettings().getChordPageIndex() > 0) {
					String chordPageStr = getResources().getStringArray(
							R.array.chordPage)[ChordsRegistry.getSettings()
							.getChordPageIndex()];
					queryString = queryString + " site:" + chordPageStr;
				}

				webView.loadUrl(queryString);
			} else {
				AppContext.log.debug("Blank search text");
			}
		} catch (Exception e) {
			AppContext.log.error(e);
		}
	}

	private String getSearchText() {
		return searchField.getText().toString();
	}

	private void reportProblem(String url, String songText) {
		String newLine = StringUtils.newLine();

		// The body holds the url, the query, a blank line and the problem label; song text, when
		// given, follows after four more line breaks.
		String mailBody = url + newLine + getSearchText() + newLine + newLine
				+ getString(R.string.problemDescription) + ":" + newLine;

		if (songText != null) {
			mailBody += newLine + newLine + newLine + newLine + songText;
		}

		String emailAdr = getString(R.string.mailAddressSupport);
		String emailSubject = getString(R.string.errorReport) + " "
				+ getString(R.string.songbook) + " " + getString(R.string.search)
				+ " " + AppContext.appInfo.getVersion();
		AppContext.dialogs.sendEmail(this, emailAdr,
				emailSubject, mailBody);

	}

	private void showParsedSongs(final String url, final String title,
			List<String> preList) {
		// Each block is unescaped, stripped of tags and ended with a newline. The title, when
		// known, is shown above the text but is not part of songText.
		if (!preList.isEmpty()) {
			String text = "";
			for (Iterator<String> iterator = preList.iterator(); iterator
					.hasNext();) {
				String preString = (String) iterator.next();
				text = text
						+ SiteParser.stripTags(SiteParser.unescape(preString))
						+ "\n";
			}
			String message = text;
			if (title != null)
				message = title + "\n\n" + text;

			MessageDialog messageDlg = new MessageDialog(this, R.string.info);
			messageDlg.setMessage(message);
			messageDlg.setDismissible(true);
			messageDlg.setFullScreen(true);
			messageDlg.setShowTitle(false);

			final String songText = text;
			messageDlg.setPositiveButton(R.string.show, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Store store = ChordsRegistry.getModel().getStore();
					List<SongbookItem> songbookEntries = AppContext.getSongbookManager()
							.getSongs(store);
					// A SongLoader is constructed for the store's songs before the static
					// createSong call; the instance itself is not kept.
					new SongLoader(SongSearchInternetActivity.this, store,
							songbookEntries);

					Song song = SongLoader.createSong(songText);
					// An empty song title falls back to the page title.
					if (song.isTitleEmpty() && title != null)
						song.setTitle(title);

					ChordsRegistry.getSettings().setCurrentSong(song);

					messageDlg.dismiss();
					finishWithResult();
				}
			});
			messageDlg.setNegativeButton(R.string.problem,
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							reportProblem(url, songText);
						}
					}, null);
			messageDlg.setCancelButton(R.string.cancel);
			messageDlg.show();

			AppContext.log.debug(text);
		} else {
			AppContext.log.debug("No pre tag");
		}
	}

	@Override
	protected boolean handleBack() {
		// Back moves through the WebView history first and leaves the activity only when there is
		// no history.
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.handleBack();
	}

	@Override
	public int getTitleResId() {
		return R.string.songSearchInternet;
	}

	@Override
	public int getIconResId() {
		return R.drawable.im_songbook;
	}

	@Override
	public int getHelpId() {
		return 51703;
	}

	@Override
	public boolean onActionItemSelected(int menuItemId) {
		switch (menuItemId) {
		case R.id.search:
			startSearch();
			return true;
		case R.id.delete:
			clearSearch();
			return true;
		case R.id.searchSettings:
			AppContext.dialogs.showDialog(this, new SearchSettings(this));
			return true;
		}
		return super.onActionItemSelected(menuItemId);
	}

	@Override
	protected void onInit() {
		setContentView(R.layout.song_search_internet);
		actionBar.setHomeEnabled(true);

		searchField = (EditText) findViewById(R.id.editText);

		searchField.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// IME action "done" or a key-down event on the "enter" button
				if (event != null
						&& event.getAction() == EditorInfo.IME_ACTION_DONE
						|| event != null
						&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
						&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
					startSearch();
					return true;
				}
				return false;
			}
		});

		webView = (WebView) findViewById(R.id.webView);
		// Alerts, confirms and prompts are cancelled and reported as handled, so page scripts
		// never open dialogs.
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				result.cancel();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result) {
				result.cancel();
				return true;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url,
					String message, String defaultValue,
					final JsPromptResult result) {
				result.cancel();
				return true;
			}
		});
		// JavaScript must be enabled for the injected javascript: URLs and the bridge calls to
		// work.
		webView.getSettings().setJavaScriptEnabled(true);
		// One PageParserClient serves as the bridge, the page client and the picture listener, so
		// all three share its parsed flag and timeout.
		pageParser = new PageParserClient();
		webView.addJavascriptInterface(pageParser, "HtmlClient");
		webView.setWebViewClient(pageParser);
		webView.setPictureListener(pageParser);

		registerAction(R.id.delete);
		registerAction(R.id.search);
		registerAction(R.id.searchSettings);
	}

	@Override
	protected void onRestore() {
		// Prefers the query from this session, then the last search history entry, then the
		// default search.
		String query = lastQuery;
		if (query == null)
			query = ChordsRegistry.getSettings().getSearchHistory()
					.getLast();
		if (query == null)
			query = ChordsRegistry.getSettings().getDefaultSearch();
		searchField.setText(query);
	}

	@Override
	protected void onPause() {
		// Cancelling here stops the timeout question from appearing after the activity is paused.
		pageParser.cancelTimeoutTask();

		lastQuery = getSearchText();
		ChordsRegistry.getSettings().setLastSearch(lastQuery);
		super.onPause();
	}

	@Override
	protected boolean hasSearchBar() {
		return true;
	}

	@Override
	public StoreGroup getStoreGroup() {
		return StoreGroup.NO_STORE_GROUP;
	}

	@Override
	protected ActivityDescriptor getDescriptor() {
		return new ActivityDescriptor(
				R.string.songSearchInternet,
				R.string.songSearchInternetHelp,
				getActivityId());
	}

	@Override
	public int getSecondaryId() {
		return 0;
	}

	@Override
	public int getCurrentMenuItemId() {
		return R.id.songSearchInternet;
	}

}
