/*
 * Hosts the song analyzer screen. A SongAnalyzerController does the analysis and owns the views,
 * while the activity supplies lifecycle hooks, intent data and menu handling. onPrepareWindow
 * builds the controller with its chord action handler and reads the intent. initContent then binds
 * the layout's status line, HTML view, mode button and result list to the controller, and
 * onAfterResume runs the analysis when song text was passed in. In select mode the screen acts as
 * a picker that returns the chosen chord progression to its caller through OK or cancel.
 */
package de.bravitro.droid.song.analyze;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.ListView;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.R;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.Accessibility;
import unnamed.ActionHandler;
import unnamed.ActionPlacement;
import unnamed.AnalyzerActionListener;
import unnamed.App;
import unnamed.AppContext;
import unnamed.BackoffPolicy;
import unnamed.BaseActivity;
import unnamed.ButtonToggleModel;
import unnamed.ChordActionHandler;
import unnamed.ChordProgressionDesc;
import unnamed.ChordStatistics;
import unnamed.CollectionUtil;
import unnamed.ColorUtil;
import unnamed.DataChangeObserver;
import unnamed.LinkClickHandler;
import unnamed.LinkMovementHelper;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.MenuCondition;
import unnamed.ModeSelector;
import unnamed.ResourceConfig;
import unnamed.SettingsItem;
import unnamed.SongAnalyzerController;
import unnamed.SongAnalyzerListAdapter;
import unnamed.SongHtmlRenderer;
import unnamed.StringUtils;
import unnamed.TextFormatter;
import unnamed.ThemeDrawables;
import unnamed.ThemeUtil;
import unnamed.ViewActionHandler;
import unnamed.WordQuery;
import unnamed.ArrayUtil;

public class SongAnalyzerActivity extends BaseActivity {

	public SongAnalyzerController analyzer;
	/**
	 * songText, chordName and selectMode are set only by readIntent, from the launching intent or
	 * the newest one.
	 */
	public String songText;
	public String chordName;
	public boolean selectMode;

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig(
			"https://docs.example/song-analyzer/song-analyzer-overview/",
				R.string.songAnalyzerTitle,
				53700);
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.menu_song_analyzer;
	}

	@Override
	public final int getForcedOrientation() {
		return R.id.menu_song_analyzer;
	}

	@Override
	public final int getHelpId() {
		return 53700;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_ai;
	}

	@Override
	public final int getTitleResId() {
		return R.string.songAnalyzerTitle;
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.songanalyzer);
		// The controller must already exist, so this relies on onPrepareWindow having run first;
		// the controller's host activity is used to look up every view.
		SongAnalyzerController analyzer = this.analyzer;
		BaseActivity activity = analyzer.host;

		// Status line, colored depending on the theme
		analyzer.statusView = (TextView) activity.findViewById(2131298285);
		// The status text colour mixes a theme colour, chosen by dark or light theme, with the
		// normal text colour.
		int colorAttr = ThemeUtil.isDarkTheme() ? R.attr.circleOfFifthView_CircleOfFifthView : R.attr.appIconColor;
		analyzer.statusView.setTextColor(ColorUtil.mix(
				ThemeDrawables.getThemeColor(App.settingsStore.context, colorAttr),
				App.settingsStore.getTextColor()));
		analyzer.statusView.setOnClickListener(new AnalyzerActionListener(analyzer, 0));

		// Scrollable HTML output with clickable links
		(analyzer.htmlView = (HtmlTextView) activity.findViewById(2131298284))
				.setMovementMethod(new ScrollingMovementMethod());
		analyzer.htmlView.setLinkTextColor(App.settingsStore.getLinkColor());
		// Link clicks in the rendered HTML go to a LinkClickHandler bound to the controller.
		LinkMovementHelper.attach(analyzer.htmlView).linkClickListener = new LinkClickHandler(analyzer);

		Accessibility.setDescription(analyzer.modeButton = (ButtonCC) activity.findViewById(2131298076),
				activity.getString(2131822653));
		analyzer.modeButton.setToggleModel(new ButtonToggleModel(9, analyzer));

		// Result list, initially empty
		analyzer.listView = (ListView) activity.findViewById(R.id.listView);
		List emptyList;
		// The adapter starts with one shared empty list for both visible and all items, and an
		// observer bound to the controller is registered below for changes to its data.
		SongAnalyzerListAdapter adapter = new SongAnalyzerListAdapter(activity, null,
				emptyList = CollectionUtil.EMPTY);
		adapter.activity = activity;
		adapter.visibleItems = emptyList;
		adapter.allItems = emptyList;
		adapter.itemIcon = App.settingsStore.getTintedDrawableFromAttr(2131231240, R.attr.circleOfFifthView_CircleOfFifthView);
		analyzer.resultAdapter = adapter;
		adapter.registerDataSetObserver(new DataChangeObserver(6, analyzer));
		analyzer.listView.setAdapter(analyzer.resultAdapter);

		(analyzer.actionView = activity.findViewById(2131298229)).setOnClickListener(activity);
		addLifecycleListener(this.analyzer);
	}

	@Override
	public final void onAfterResume() {
		// Update the selectMode
		if (analyzer.resultAdapter != null) {
			// The select mode read from the intent reaches the adapter only here, once the adapter
			// exists.
			analyzer.resultAdapter.selectMode = selectMode;
		}

		// Update chord progression
		if (StringUtils.isNotBlank(songText)) {
			// Analysis runs again on every resume while song text is present, together with the
			// optional chord name.
			analyzer.analyze(chordName, songText);
		}
	}

	@Override
	public final void onPrepareWindow() {
		analyzer = new SongAnalyzerController(this);
		ChordActionHandler chordActionHandler = new ChordActionHandler();
		ModeSelector modeSelector = new ModeSelector();
		// The chord action handler chains four parts: an extended mode selector, chord statistics,
		// a backoff policy and an HTML renderer built with the current tuning.
		modeSelector.setExtended(true);
		chordActionHandler.primary = modeSelector;
		ChordStatistics chordStatistics = new ChordStatistics();
		chordActionHandler.secondary = chordStatistics;
		chordActionHandler.tertiary = new BackoffPolicy(16);
		chordActionHandler.quaternary = (new SongHtmlRenderer(
				AppContext.getInstance().getTuning()));
		chordStatistics.reset();
		analyzer.setChordActionHandler(chordActionHandler);
		// The intent is read as soon as the controller exists, so later hooks see its values.
		readIntent(getIntent());
	}

	/**
	 * Saved instance state is ignored, so the fields hold only what readIntent set.
	 */
	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		// Empty. Do not restore anything
	}

	/**
	 * Read intent information
	 * 
	 * @param intent The intent to interpret
	 */
	public final void readIntent(Intent intent) {
		// Set defaults
		selectMode = false;
		// Resetting first means an intent without extras clears values left from an earlier
		// intent.
		chordName = null;
		songText = null;

		if (intent != null && intent.getExtras() != null) {
			// Intent transmitted
			Bundle b = intent.getExtras();
			selectMode = b.getBoolean("selectMode", false);
			chordName = b.getString("name");
			songText = b.getString("songText");
		}
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menuBuilder) {
		// Select mode shows only cancel and OK. Otherwise the five analyzer actions appear only
		// while no song text was given, so a screen opened with song text outside select mode adds
		// none of its own.
		if (selectMode) {
			menuBuilder.addAction(
				R.id.menu_cancel,
					R.string.cancel,
					null,
					ActionPlacement.BOTTOM,
					new SettingsItem(9, this));
			menuBuilder.addAction(
				R.id.menu_ok,
					null,
					R.drawable.ic_quick_select,
					ActionPlacement.BOTTOM,
					new ActionHandler(11, this));
		} else if (StringUtils.isBlank(songText)) {
			AnalyzerActionListener analyzerListener = new AnalyzerActionListener(analyzer, 2);
			menuBuilder.addItem(new MenuItemInfo(2131297807, null,
					Integer.valueOf(2131231264), ActionPlacement.BOTTOM));
			MenuItemInfo listenedItem = new MenuItemInfo(2131298243, null,
					Integer.valueOf(2131231324), ActionPlacement.BOTTOM);
			menuBuilder.addItem(listenedItem);
			// Only this item gets an activator condition, tied to the analyzer listener.
			listenedItem.setActivator(new MenuCondition(1, analyzerListener));
			menuBuilder.addItem(new MenuItemInfo(2131297090, null,
					Integer.valueOf(2131231183), ActionPlacement.BOTTOM));
			menuBuilder.addItem(new MenuItemInfo(2131298054, null,
					Integer.valueOf(2131231308), ActionPlacement.BOTTOM));
			menuBuilder.addItem(new MenuItemInfo(2131298101, null,
					Integer.valueOf(2131231199), ActionPlacement.BOTTOM));
		}
		super.populateActionMenu(menuBuilder);
	}

	@Override
	public final boolean accepts(int id) {
		// The controller gets the first chance at every id; only the ids it leaves unhandled reach
		// the cases below.
		if (analyzer.accepts(id)) {
			return true;
		}

		switch (id) {
		case R.id.menu_ok:
			// Read from List
			if (analyzer.resultAdapter != null && analyzer.resultAdapter.hasSelection()) {
				Intent intent = new Intent();

				SongAnalyzerController s = analyzer;
				WordQuery wordQuery = null;
				if (s.resultAdapter != null && s.resultAdapter.hasSelection()) {
					wordQuery = (WordQuery) s.resultAdapter.getSelectedItem();
				}
				ChordProgressionDesc chordProgressionDesc = null;
				if (wordQuery != null) {
					String[] chordSequence = wordQuery.words;
					// A progression is built only when the selected query has at least one chord
					// word.
					if (ArrayUtil.isNotEmpty(chordSequence)) {
						if (wordQuery.filter != null) {
							TextFormatter.formatScale(wordQuery
									.filter.getDescriptor());
						}
						chordProgressionDesc = new ChordProgressionDesc();
						chordProgressionDesc.chords = chordSequence;
					}
				}
				if (chordProgressionDesc != null) {
					// The same description goes under both chordProgressionDesc and return, along
					// with the song's display name.
					intent.putExtra("chordProgressionDesc",
							chordProgressionDesc);
					intent.putExtra("name",
							analyzer.song.getDisplayName());
					intent.putExtra("return",
							chordProgressionDesc);
					finishWithResult(intent, Activity.RESULT_OK);
				} else {
					App.logger.warn(
							"handleOk: Cannot create ChordProgressionDesc");
				}
			}

			return true;

		case R.id.menu_cancel:
			// Cancel
			finishWithResult(null, Activity.RESULT_CANCELED);
			return true;

		default:
			return super.accepts(id);
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		// The new intent's extras replace the current fields, which onAfterResume then uses.
		super.onNewIntent(intent);

		// Handle new Intent
		readIntent(intent);
	}

	@Override
	public final void updateUI() {
		super.updateUI();
		analyzer.updateUI();
	}
}
