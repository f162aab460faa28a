/*
 * Provides a panel for looking up related words, such as rhymes or meanings, or words that match a
 * pattern. onFinishInflate inflates the layout and wires up the fields, spinner and buttons.
 * search checks the input and runs a WordSearchTask inside a ProgressTask with the shared
 * searchRequest. updateUI renders searchRequest.result as HTML grouped by hit count. The chosen
 * search type is stored in the LyricsPad settings and is read back only when a type source is set.
 * lastResult remembers the last rendered result, so the language hint is not shown twice for it.
 */
package de.bravitro.droid.word;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ralribex.droid.edit.EditActivity;
import de.ralribex.droid.widget.Handlebar;
import de.ralribex.droid.widget.HistoryEditText;
import de.ralribex.droid.widget.ManagedSpinner;
import de.bravitro.droid.R;

import java.util.Iterator;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.App;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.WebViewDialog;
import unnamed.CallbackAdapter;
import unnamed.NullSafeCollections;
import unnamed.ConfirmAction;
import unnamed.DialogCallback;
import unnamed.DigestAlgorithm;
import unnamed.EditActivityCallback;
import unnamed.EditorActionHandler;
import unnamed.EditorSettings;
import unnamed.HtmlBuilder;
import unnamed.HtmlUtil;
import unnamed.LinkMovementHelper;
import unnamed.LyricsPadSettings;
import unnamed.MessageType;
import unnamed.PositionFilter;
import unnamed.PreferenceKey;
import unnamed.ProgressTask;
import unnamed.Refreshable;
import unnamed.SpinnerModelFactory;
import unnamed.StringUtils;
import unnamed.TextSelectionCallback;
import unnamed.WordFinderTypeSource;
import unnamed.WordSearchListener;
import unnamed.WordSearchResult;
import unnamed.WordSearchRequest;
import unnamed.WordSearchTask;
import unnamed.WordSearchType;
import unnamed.WordSelectionListener;

public class WordFinderCC extends LinearLayout implements Refreshable, PositionFilter {

	public static final int DEFAULT_TYPE = 0;

	public final BaseActivity activity;

	public final WordSearchRequest searchRequest;

	public WordSearchListener searchListener;

	public WordSelectionListener wordSelectionListener;

	public WordFinderTypeSource typeSource;

	public ManagedSpinner typeSpinner;

	public EditText patternField;

	public HistoryEditText searchField;

	public WordSearchResult lastResult;

	public HtmlTextView resultView;

	public View resultContainer;

	public Handlebar handlebar;

	public WordFinderCC(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The view must be inflated inside a BaseActivity; any other context makes this cast
		// throw.
		this.activity = (BaseActivity) context;

		// One request object is kept for the view's lifetime; it is handed to every
		// WordSearchTask, and updateUI renders its result field.
		WordSearchRequest request = new WordSearchRequest();
		request.activity = this.activity;
		request.algorithm = new DigestAlgorithm(3);
		this.searchRequest = request;
	}

	private String getPattern() {
		return patternField.getText().toString().trim();
	}

	private String getSearchText() {
		return searchField.getText().toString().trim();
	}

	/**
	 * The type defaults to Rhymes. Without a type source the stored setting is ignored, and a null
	 * stored value also falls back to Rhymes.
	 */
	private WordSearchType getWordFinderType() {
		WordSearchType res = WordSearchType.Rhymes;
		if (typeSource != null) {
			LyricsPadSettings wfs = AppModels.getLyricsPad();
			res = wfs.lineWrap == null ? res : wfs.lineWrap;
		}
		return WordSearchType.fromOrdinal((res.ordinal()));
	}

	@Override
	public final void updateUI() {
		WordSearchType type = getWordFinderType();
		TextView typeLabel = searchField;
		if (type == WordSearchType.WordsByPattern) {
			typeLabel.setHint(R.string.text_enterWordsByPattern);
			patternField.setVisibility(View.VISIBLE);
		} else {
			typeLabel.setHint(R.string.text_enterWords);
			patternField.setVisibility(View.GONE);
		}

		/*
		 * Search result presentation
		 */
		WordSearchResult searchResult = searchRequest.result;
		boolean resultFound = searchResult != null;
		if (resultFound) {
			HtmlBuilder sb = new HtmlBuilder(5, (byte) 0);
			// An empty result shows a no-results line. The language hint is offered only for a
			// result not yet rendered, and only when the two language settings differ.
			if (searchResult.wordsByKey.isEmpty()) {
				sb.appendLine(activity.getString(R.string.word_finder_no_rhymes));
				if (lastResult != searchResult) {
					EditorSettings appStore = AppModels.appStore;
					if (!appStore.getLanguageCode().equals(appStore.getLanguage())) {
						WebViewDialog.showHint(activity, PreferenceKey.LANGUAGE_WORD_FINDER_SUPPORT);
					}
				}
			} else {
				// Groups follow the order of keys, and keys whose list is empty are skipped. For
				// keys 3 and 2 the text is "3", the rhymes label, a colon and the words, then two
				// breaks, then the same for 2.
				for (Iterator<Integer> it = searchResult.keys
				    .iterator(); it.hasNext();) {
					int hits = it.next();
					List<String> list = searchResult.wordsByKey
					    .get(Integer.valueOf(hits));
					if (NullSafeCollections.isNotEmpty(list)) {
						if (((StringBuilder) sb.data).length() > 0) {
							sb.appendBreak();
							sb.appendBreak();
						}
						sb.append2(hits);
						sb.appendRaw(" ");
						sb.appendRaw(activity.getString(
						    R.string.word_finder_rhymes));
						sb.appendLine(":");
						// Words are separated by ", ", and each one is formatted with the target
						// "scwrd:" followed by the word.
						int i = 0;
						for (Iterator<String> iterator1 = list
						    .iterator(); iterator1.hasNext(); i++) {
							String word = iterator1.next();
							if (i > 0) {
								sb.appendRaw(", ");
							}
							sb.appendFormatted("scwrd:" + word, word);
						}

					}
				}
				sb.appendBreak();
				sb.appendBreak();
				sb.appendLine("Powered by Datamuse");
			}
			// lastResult is recorded after rendering, so a later refresh of the same result skips
			// the language hint.
			lastResult = searchResult;
			String text = ((StringBuilder) sb.data).toString();
			HtmlUtil.setHtml(resultView, text);
		}

		/*
		 * Show result
		 */
		if (resultFound) {
			resultContainer.setVisibility(View.VISIBLE);
			handlebar.setVisibility(View.VISIBLE);
		} else {
			resultContainer.setVisibility(View.GONE);
			handlebar.setVisibility(View.GONE);
		}

		handlebar.updateVisibility();
	}

	@Override
	public final boolean accepts(int actionId) {
		switch (actionId) {
		case R.id.rhymeSearchButton:
			search();
			return true;
		}
		return false;
	}

	public final void search() {
		// Proceed only if available
		if (!App.sensorHelper.checkNetworkConnected(true)) {
			return;
		}

		// Search options
		WordSearchType type;
		String searchText;
		String pattern;
		try {
			type = getWordFinderType();

			/*
			 * Search text with multiple words
			 */
			searchText = getSearchText();
			// Any whitespace asks for confirmation, except for Meaning searches, which accept
			// several words; the search waits for the answer, whose yes searches the first word.
			if (!StringUtils.isNullOrEmpty(searchText)) {
				// Only the first whitespace matters. For Meaning it ends the scan and the search
				// goes on; for "blue sky" with Rhymes, the space at index 4 opens the confirm
				// dialog and the call returns without searching.
				int len = searchText.length();
				for (int i = 0; i < len; i++) {
					if (Character.isWhitespace(searchText.charAt(i))) {
						if (type != WordSearchType.Meaning) {
							App.dialogs.showConfirm(activity,
							    R.string.searchSpaces,
							    new DialogCallback(4, this));
							return;
						}
						break;
					}
				}
			}
			pattern = getPattern();
			// A non-blank search text is enough for every type. For WordsByPattern a non-blank
			// pattern alone also qualifies, so an empty text with the pattern "b?t" still
			// searches.
			if (StringUtils.isNotBlank(
			    searchText)
			    || (getWordFinderType() == WordSearchType.WordsByPattern
			        && (StringUtils.isNotBlank(searchText)
			            || StringUtils.isNotBlank(
			                pattern)))) {
				searchField.addToHistory(searchText);
				App.dialogs.hideKeyboard(activity, searchField);
				/*
				 * Search
				 */
				try {
					// A failure while starting the task is only logged, so the selection restore
					// and refresh below still run.
					new ProgressTask(searchRequest.activity,
					    Integer.valueOf(2131823473), Integer.valueOf(2131821721),
					    new WordSearchTask(searchRequest, searchText, type, pattern)).execute();
				} catch (Exception ex) {
					App.logger.error(ex);
				}

				// Saves the editor's selection, ends any open action mode and clears it, then
				// selects the saved range again in the editor text.
				if (searchListener != null) {
					// The listener must be an EditActivityCallback, or this cast throws.
					EditActivity editActivity = ((EditActivityCallback) searchListener).editActivity;
					editActivity.getSelectionCallback().saveSelection();
					TextSelectionCallback callback = editActivity.getSelectionCallback();
					ActionMode actionMode = callback.actionMode;
					if (actionMode != null) {
						actionMode.finish();
						callback.actionMode = null;
					}
					TextSelectionCallback selection = editActivity.getSelectionCallback();
					selection.editActivity.editText.setSelection(selection.selectionStart,
					    selection.selectionEnd);
				}
				// This refresh runs right away and renders whatever searchRequest.result holds at
				// this point.
				updateUI();
			} else {
				App.dialogs.showToast(activity, MessageType.Info,
				    R.string.text_enterWords);
			}
		} catch (Exception e) {
			App.logger.error(e);
		}
	}

	/**
	 * The chosen type is stored only when a type source is set, and a search and refresh follow
	 * either way. Without a source, getWordFinderType keeps returning Rhymes whatever was
	 * selected.
	 */
	public final void selectWordFinderType(WordSearchType selectedType) {
		if (typeSource != null) {
			int selected = selectedType.ordinal();
			App.logger.debug("onSelection: " + selected);
			LyricsPadSettings wfs = AppModels.getLyricsPad();
			wfs.lineWrap = WordSearchType.fromOrdinal(selected);
			wfs.save(null);
		}

		search();

		updateUI();
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onPause() {
		// Saves the history entries that search adds to the field.
		searchField.saveHistory();
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();

		((Activity) getContext()).getLayoutInflater().inflate(
		    R.layout.view_rhyme_finder,
		    this);

		this.setOrientation(VERTICAL);

		resultContainer = findViewById(R.id.rhymeLayout);
		resultView = (HtmlTextView) findViewById(R.id.rhymeResultView);
		resultView.setMovementMethod(new ScrollingMovementMethod());
		LinkMovementHelper.attach(resultView).linkClickListener = new CallbackAdapter(16, this);

		// The handlebar drags the result container, using a quarter of the screen height, the
		// bottom toolbar height and a third of the screen height. For a 2000 px screen these are
		// 500 and 666.
		int min = App.sensorHelper.getScreenHeightPx() / 4;
		handlebar = (Handlebar) findViewById(R.id.rhymeHandlebar);
		handlebar.prepareDragAnimation(resultContainer, "rymCC", true, min,
		    App.settingsStore.getDimensionPixelSize(R.dimen.bottomToolbarHeight),
		    App.sensorHelper.getScreenHeightPx() / 3);

		View closeButton = findViewById(R.id.rhymeCloseButton);
		closeButton.setOnClickListener(activity);

		searchField = (HistoryEditText) findViewById(R.id.rhymeSearchTextField);
		// Both text fields use the same editor action handler, so the keyboard action key in
		// either field goes through ConfirmAction.
		searchField.setOnEditorActionListener(
		    new EditorActionHandler(1, new ConfirmAction(17, this)));

		patternField = (EditText) findViewById(R.id.rhymePatternTextField);
		patternField.setOnEditorActionListener(
		    new EditorActionHandler(1, new ConfirmAction(17, this)));

		typeSpinner = (ManagedSpinner) findViewById(R.id.rhymeTypeSpinner);
		typeSpinner.setSpinnerModel(new SpinnerModelFactory(11, this));
		typeSpinner.setSilent(false);

		// Clicks on the search button go to the host activity; this view's accepts handles only
		// that button's id.
		View searchButton = findViewById(R.id.rhymeSearchButton);
		searchButton.setOnClickListener(activity);
	}

	public void setSearchListener(WordSearchListener searchListener) {
		this.searchListener = searchListener;
	}

	/**
	 * onFinishInflate must have run first, because searchField is bound there.
	 */
	public void setText(String text) {
		searchField.setText(text);
	}

	public void setWordFinderTypeSelectionSource(WordFinderTypeSource typeSource) {
		this.typeSource = typeSource;
	}

	public void setWordSelectionListener(WordSelectionListener wordSelectionListener) {
		this.wordSelectionListener = wordSelectionListener;
	}

}
