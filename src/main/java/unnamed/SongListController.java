/*
 * Runs a screen in one of two modes chosen at construction. Mode 0 loads dated log entries for the
 * range in two date fields and keeps the ones that pass the screen settings' name and category
 * filters. It shows them as a selectable list or, when statistics are on, as a stacked chart or a
 * summed table. Any other mode filters the catalog's picking patterns through a PatternFilter fed
 * by seven ManagedSpinner filters and a field of articulation letters, and lists the matches in a
 * ListView. onContentCreated binds the views, accepts dispatches clicks, and onSetup redraws from
 * the fields. onResume and onPause act only in mode 1, and onResume must set the spinner models
 * before enableSpinners or resetSpinnerModels can run.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.ralribex.droid.chart.ChartCC;
import de.ralribex.droid.table.TableCC;
import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.ExpandButton;
import de.ralribex.droid.widget.ManagedSpinner;
import de.ralribex.droid.widget.spinner.MultiSelectSpinner;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/*
 * Mode 0 shows dated entries with a date range, filters and statistics,
 * any other mode shows the picking pattern filter. The view fields are
 * shared by both modes and hold different widgets.
 */
public final class SongListController extends FragmentBase implements SongListListener, ContentCreatedListener {
	
	/**
	 * In mode 0 this is the RecyclerView showing the entry list; in other modes it is the
	 * ManagedSpinner whose model is created with key 1 from the filter's alias.
	 */
	public ViewGroup typeSpinner;
	
	/**
	 * In mode 0 this is the DoubleClickState adapter that owns the visible entry list and its
	 * selected index; in other modes it is the ManagedSpinner whose model uses key 0 and starts at
	 * "*" when favorites are filtered.
	 */
	public Object categorySpinner;

	/**
	 * In mode 0 this is the ChartCC used for the stacked statistics; in other modes it is the
	 * ManagedSpinner whose model uses key 2 and the filter's description.
	 */
	public ViewGroup chartView;

	/**
	 * In mode 0 this is the TableCC for the summed statistics; in other modes it is the
	 * ManagedSpinner whose model uses key 3 and the filter's stringCount.
	 */
	public ViewGroup tableView;

	/**
	 * In mode 0 this is a MultiSelectSpinner over all entry names, checked against the hidden
	 * tags; in other modes it is the ManagedSpinner whose model uses key 4 and barType.
	 */
	public ThemedSpinner filterSpinnerA;
	
	/**
	 * In mode 0 this is a MultiSelectSpinner over all category display names, checked against the
	 * visible tags; in other modes it is the ManagedSpinner whose model uses key 5 and
	 * patternType.
	 */
	public ThemedSpinner filterSpinnerB;

    /**
     * In mode 0 this holds the start date as short-format text. In other modes it shows the match
     * count and also works as a reset button.
     */
    public TextView startDateView;

    /**
     * In mode 0 this is the end date TextView; in other modes it is the ManagedSpinner whose model
     * uses key 6 and the technique label, so each use casts it to the matching type.
     */
    public View endDateView;
	
	/**
	 * In mode 0 updateList replaces this with the raw list of log entries read for the date range,
	 * before any name or category filtering; in other modes it is the PickingPatternAdapter.
	 */
	public Object adapter;
	
	/**
	 * Fixed at construction. 0 selects the logbook layout and any other value selects the pattern
	 * filter layout, though onPause and onResume act only for 1.
	 */
	public final int mode;
	
	/**
	 * In mode 0 this is the ButtonCC whose icon follows the selected entry's tool; in other modes
	 * it is the EditText of articulation letters that toTypeList parses.
	 */
	public View actionView;

	/**
	 * Mode 0 holds the visible entries as an ArrayList of ItemMenuInfo here, and other modes hold
	 * a PatternFilter.
	 */
	public Object filterState;

	/**
	 * In mode 0 updateList stores here an ObjectContainer with the visible entries and their
	 * sorted names and categories, which onSetup reads for the chart and table; in other modes it
	 * is the pattern ListView.
	 */
	public Object dataSet;

	/**
	 * In mode 0 this starts null and getDisplayName fills it lazily as a HashMap from tool id to
	 * HelpEntry; resolveName needs it filled. In other modes it is the ExpandButton of the filter
	 * panel.
	 */
	public Object nameMap;

	/**
	 * Mode 0 only: it sorts the name and category option lists that updateList builds for the two
	 * filter spinners.
	 */
	public Object comparator;
	
	/**
	 * Told when the picked pattern changes (modes other than 0).
	 */
	public SelectionChangedListener onSelectionListener;

	/**
	 * Only the mode is kept here; no view is looked up until onContentCreated.
	 */
	public SongListController(BaseActivity host, int mode) {
		super(host);
		this.mode = mode;
	}
	
    /**
     * Binds the views for the current mode and gives them their initial data. Mode 0 ends by
     * calling updateList. Other modes leave the adapter empty until onResume fills it through
     * refreshAdapterSelection.
     */
    @Override
	public final void onContentCreated() {
		switch(mode) {
		case 0: {
			BaseActivity host = this.host;
            List<HelpEntry> tools = ToolCatalog.getAllTools();
		    ToolCatalog.loadAndSortTools(host, tools);
			// Sorts in mode 0 are alphanumeric, so "Song 2" comes before "Song 10".
			comparator = new AlphanumericComparator(true);
		
			typeSpinner = (RecyclerView) findView(R.id.category_spinner);
			// The adapter starts with an empty list; updateList swaps in the visible entries and
			// sets the selected index.
			DoubleClickState filterListAdapter = new DoubleClickState(host, new ArrayList<>());
	        
	        tools = ToolCatalog.getAllTools();
	        ToolCatalog.loadAndSortTools(host, tools);
			categorySpinner = filterListAdapter;
	        ((RecyclerView) typeSpinner).setAdapter(filterListAdapter);
	        ((RecyclerView) typeSpinner).addItemDecoration(new SectionDividerDecoration(App.settingsStore.getDrawable(R.drawable.spinner_item_divider), App.settingsStore.getDimension(R.dimen.spinner_item_divider_height)));
	        ((RecyclerView) typeSpinner).setLayoutManager(new LinearLayoutManager(host, RecyclerView.VERTICAL, false));
	        // The adapter's Timed gets a Target back to this controller with code 0; updateList
	        // gives the filter spinners codes 2 and 1.
	        filterListAdapter.timed = new Timed(this, new Target(this, 0));

			chartView = (ChartCC) findView(R.id.songListChartView);
			tableView = (TableCC) findView(R.id.songListTableView);
			filterSpinnerA = (MultiSelectSpinner) findView(R.id.songFilterSpinnerA);
			filterSpinnerB = (MultiSelectSpinner) findView(R.id.songFilterSpinnerB);
			startDateView = (TextView) findView(R.id.songList_dateStart);
			endDateView = (TextView) findView(R.id.songList_dateEnd);
			actionView = (ButtonCC) findView(R.id.songListStyleButton);

			// Each id registered here is one that the mode 0 branch of accepts handles.
			setTitleResource(R.id.songList_dateStart);
			setTitleResource(R.id.songList_dateEnd);
			setTitleResource(R.id.leftButton);
			setTitleResource(R.id.rightButton);
			setTitleResource(R.id.relativeBtn);
			setTitleResource(R.id.songListResetBtn);
			updateList();
			break;
		}
		default: {
			BaseActivity host = this.host;
			// The patterns are copied into a new list, and each gets its displayName from the
			// label store by its name key before any filtering.
			final LessonCatalog catalog = LessonCatalog.getPickingPatterns();
			final ArrayList<PickingPattern> patterns = new ArrayList<>(catalog.entries);
			for(final PickingPattern pattern : patterns) {
				pattern.displayName = App.labels.getLabel(pattern.getNameKey());
			}
			final AppContext2 userData = AppContext2.getInstance();
			// The favorites store is created on first use and kept on the app context, as the
			// pattern screen does.
			if(userData.primary == null) {
				userData.primary = new FavoritePatternStore(App.favoriteStore.storeHelper, 1);
			}
			// Favorites come back as pattern types, and each pattern's favorite flag is set by
			// whether its patternType is in that list.
			final List favorites = ((FavoritePatternStore) userData.primary).getFavorites(null);
			for(final PickingPattern pattern : patterns) {
				pattern.favorite = favorites.contains(pattern.patternType);
			}
			// The filter starts with every pattern in songs and no criteria set, so the first
			// count shows only the total.
			final PatternFilter state = new PatternFilter();
			state.songs = patterns;
			filterState = state;
			
			// The seven spinners get their models only in onResume, so silenceSpinners checks for
			// null models while the other spinner helpers assume they exist.
			categorySpinner = (ManagedSpinner) findView(R.id.difficultySpinner);
			typeSpinner = (ManagedSpinner) findView(R.id.minDifficultySpinner);
			chartView = (ManagedSpinner) findView(R.id.maxDifficultySpinner);
			tableView = (ManagedSpinner) findView(R.id.shiftSpinner);
			filterSpinnerA = (ManagedSpinner) findView(R.id.minGripSpinner);
			filterSpinnerB = (ManagedSpinner) findView(R.id.maxGripSpinner);
			endDateView = (ManagedSpinner) findView(R.id.instrumentSpinner);

			// The count label is also registered as a button below, and accepts treats it like the
			// reset button.
			startDateView = (TextView) findView(R.id.difficultyDashTW2);

			host.setupButton(R.id.songListResetBtn);
			
			// The panel starts expanded, so the first onSetup shows the filter details.
			nameMap = (ExpandButton) findView(R.id.filterPanelBtn);		
			((ExpandButton) nameMap).setExpanded(true);

			// search text of articulation letters
			actionView = (EditText) findView(2131297814);
			
			// The amount buttons append one articulation letter each, and the last id removes one;
			// all of them are dispatched in the default branch of accepts.
			host.setupButton(R.id.filterPanelBtn);
			host.setupButton(R.id.amountBtn0);
			host.setupButton(R.id.amountBtn1);
			host.setupButton(R.id.amountBtn2);
			host.setupButton(R.id.amountBtn3);
			host.setupButton(R.id.difficultyDashTW2);
			host.setupButton(2131296961);

			// An empty StateListDrawable replaces the list's default selector, and item clicks go
			// to ItemClickListener2 with code 13.
			dataSet = (ListView) findView(R.id.picking_pattern_list);
			((ListView) dataSet).setSelector(new StateListDrawable());
			((ListView) dataSet).setOnItemClickListener(new ItemClickListener2(13, this));
			// The adapter starts with no patterns and selectedPosition 0. onResume replaces both
			// from the filter and the saved pattern.
			final PickingPatternAdapter patternAdapter = new PickingPatternAdapter(host, R.layout.picking_pattern_adapter);
			patternAdapter.patterns = new ArrayList<>();
			patternAdapter.inflater = LayoutInflater.from(host);
			patternAdapter.selectedPosition = 0;
			// Both icons come from the same drawable, tinted with two different colors.
			patternAdapter.favoriteIcon = App.settingsStore.getTintedDrawable(2131231334, host.getResources().getColor(2131101410));
			patternAdapter.regularIcon = App.settingsStore.getTintedDrawable(2131231334, host.getResources().getColor(2131101395));
			adapter = patternAdapter;
            ((ListView) dataSet).setAdapter((PickingPatternAdapter) adapter);
            ((PickingPatternAdapter) adapter).listener = new ActionDispatcher2(27, this);
			break;
		}
		}
   }
	
	/**
	 * Counterpart of silenceSpinners. Unlike that method it does not check for null models, so
	 * onResume must set every model first. The listener is attached before the spinner is
	 * unsilenced.
	 */
	public void enableSpinners() {
		((ManagedSpinner) categorySpinner).getSpinnerModel().setListener(this);
		((ManagedSpinner) typeSpinner).getSpinnerModel().setListener(this);
		((ManagedSpinner) chartView).getSpinnerModel().setListener(this);
		((ManagedSpinner) tableView).getSpinnerModel().setListener(this);
		((ManagedSpinner) filterSpinnerA).getSpinnerModel().setListener(this);
		((ManagedSpinner) filterSpinnerB).getSpinnerModel().setListener(this);
		((ManagedSpinner) endDateView).getSpinnerModel().setListener(this);
		((ManagedSpinner) categorySpinner).setSilent(false);
		((ManagedSpinner) typeSpinner).setSilent(false);
		((ManagedSpinner) chartView).setSilent(false);
		((ManagedSpinner) tableView).setSilent(false);
		((ManagedSpinner) filterSpinnerA).setSilent(false);
		((ManagedSpinner) filterSpinnerB).setSilent(false);
		((ManagedSpinner) endDateView).setSilent(false);
	}

	/**
	 * Each spinner is silenced before its listener is detached, so clearing selections during a
	 * reset does not call back into this controller. Models are checked for null because this may
	 * run before onResume has set them.
	 */
	public void silenceSpinners() {
		// prevent auto update on select
		((ManagedSpinner) categorySpinner).setSilent(true);
		((ManagedSpinner) typeSpinner).setSilent(true);
		((ManagedSpinner) chartView).setSilent(true);
		((ManagedSpinner) tableView).setSilent(true);
		((ManagedSpinner) filterSpinnerA).setSilent(true);
		((ManagedSpinner) filterSpinnerB).setSilent(true);
		((ManagedSpinner) endDateView).setSilent(true);

		// silence the spinner models as well
		if(((ManagedSpinner) categorySpinner).getSpinnerModel() != null)
			((ManagedSpinner) categorySpinner).getSpinnerModel().setListener(null);
		if(((ManagedSpinner) typeSpinner).getSpinnerModel() != null)
			((ManagedSpinner) typeSpinner).getSpinnerModel().setListener(null);
		if(((ManagedSpinner) chartView).getSpinnerModel() != null)
			((ManagedSpinner) chartView).getSpinnerModel().setListener(null);
		if(((ManagedSpinner) tableView).getSpinnerModel() != null)
			((ManagedSpinner) tableView).getSpinnerModel().setListener(null);
		if(((ManagedSpinner) filterSpinnerA).getSpinnerModel() != null)
			((ManagedSpinner) filterSpinnerA).getSpinnerModel().setListener(null);
		if(((ManagedSpinner) filterSpinnerB).getSpinnerModel() != null)
			((ManagedSpinner) filterSpinnerB).getSpinnerModel().setListener(null);
		if(((ManagedSpinner) endDateView).getSpinnerModel() != null)
			((ManagedSpinner) endDateView).getSpinnerModel().setListener(null);
	}

	/**
	 * Each model is cast to PickingPatternsFilterController, so this needs the models from
	 * onResume. Every model recomputes its options first, and only then do the spinners reload
	 * their items from them.
	 */
	public void resetSpinnerModels() {
		((PickingPatternsFilterController) ((ManagedSpinner) categorySpinner).getSpinnerModel()).refreshOptions();
		((PickingPatternsFilterController) ((ManagedSpinner) typeSpinner).getSpinnerModel()).refreshOptions();
		((PickingPatternsFilterController) ((ManagedSpinner) chartView).getSpinnerModel()).refreshOptions();
		((PickingPatternsFilterController) ((ManagedSpinner) tableView).getSpinnerModel()).refreshOptions();
		((PickingPatternsFilterController) ((ManagedSpinner) filterSpinnerA).getSpinnerModel()).refreshOptions();
		((PickingPatternsFilterController) ((ManagedSpinner) filterSpinnerB).getSpinnerModel()).refreshOptions();
		((PickingPatternsFilterController) ((ManagedSpinner) endDateView).getSpinnerModel()).refreshOptions();
		
		((ManagedSpinner) categorySpinner).refreshItems();
		((ManagedSpinner) typeSpinner).refreshItems();
		((ManagedSpinner) chartView).refreshItems();
		((ManagedSpinner) tableView).refreshItems();
		((ManagedSpinner) filterSpinnerA).refreshItems();
		((ManagedSpinner) filterSpinnerB).refreshItems();
		((ManagedSpinner) endDateView).refreshItems();
	}
	
	/**
	 * Redraws the screen from the current state without reloading data. Other modes toggle the
	 * filter panel, update the count and related songs, and refresh the spinners. Mode 0 shows the
	 * list, or a chart or table built from the ObjectContainer that updateList left in dataSet.
	 */
	@Override
    public final void onSetup() {
	// Any mode other than 0 takes the pattern branch here, matching onContentCreated.
	if(mode != 0) {
		if(((ExpandButton) nameMap).expanded) {
			setViewVisibility(R.id.patternFilterDetailsCC, View.VISIBLE);
			setViewVisibility(R.id.filterPanelContentCC, View.VISIBLE);
		} else {
			setViewVisibility(R.id.patternFilterDetailsCC, View.GONE);
			setViewVisibility(R.id.filterPanelContentCC, View.GONE);
		}
		
		((ListView) dataSet).invalidate();
		
		// A negative selectedPosition is clamped to 0 before scrolling.
		final int cursor = Math.max(0, ((PickingPatternAdapter) adapter).selectedPosition);
		ListViewUtils.scrollToPosition((ListView) dataSet, cursor, false);
		
        // The filter counts as active if any criterion is set, including a non-empty articulation
        // list; patternType 0 means no type.
        final boolean isFiltered = ((PatternFilter) filterState).alias != null ||
			((PatternFilter) filterState).description != null ||
			((PatternFilter) filterState).barType != null ||
			((PatternFilter) filterState).patternType != 0 ||
			((PatternFilter) filterState).technique != null ||
			((PatternFilter) filterState).stringCount != null ||
			((PatternFilter) filterState).favorite != null ||
			NullSafeCollections.isNotEmpty(((PatternFilter) filterState).articulations);
        final List cached = ((PatternFilter) filterState).filteredPatterns;
        // Filtered counts use the cached match list when present, otherwise buildCache; for
        // example 12 matches out of 40 patterns give "12/40", while no active filter gives just
        // "40".
        final String amountText = isFiltered ? (cached != null ? cached : ((PatternFilter) filterState).buildCache()).size() + "/" + ((PatternFilter) filterState).songs.size() : String.valueOf(((PatternFilter) filterState).songs.size());
		
		startDateView.setText(amountText);
		
		((ManagedSpinner) categorySpinner).refresh();
		((ManagedSpinner) typeSpinner).refresh();
		((ManagedSpinner) chartView).refresh();
		((ManagedSpinner) tableView).refresh();
		((ManagedSpinner) filterSpinnerA).refresh();
		((ManagedSpinner) filterSpinnerB).refresh();
		((ManagedSpinner) endDateView).refresh();
		
		// show related songs
		final TextView songsTV = (TextView) findView(R.id.pickingPatternRelatedTW);
		// A technique with no entry in styleSongs gets an empty list here, so the label is hidden
		// both then and when no technique is picked.
		Technique technique = ((PatternFilter) filterState).technique;
		List<String> relatedSongs = technique != null ? (List<String>) FingerStyleCatalog.styleSongs.get(technique) : null;
		relatedSongs = technique != null && relatedSongs == null ? new ArrayList<String>() : relatedSongs;
		if(relatedSongs != null && !relatedSongs.isEmpty()) {
			songsTV.setText("\u266a " + TextUtils.join(", ", relatedSongs));
			songsTV.setVisibility(View.VISIBLE);
		} else
			songsTV.setVisibility(View.GONE);
	} else {
        // The filter details and the end date caption are shown only when the screen settings
        // enable filtering.
        findView(R.id.patternFilterDetailsCC).setVisibility(AppModels.getScreenSettings().filterEnabled ? View.VISIBLE : View.GONE);
		findView(R.id.endDateCaption).setVisibility(AppModels.getScreenSettings().filterEnabled ? View.VISIBLE : View.GONE);
		
		// hide views
		((RecyclerView) typeSpinner).setVisibility(View.GONE);
		((ChartCC) chartView).setVisibility(View.GONE);
		((TableCC) tableView).setVisibility(View.GONE);
			
		// All three widgets were hidden above, so exactly one of chart, table or list becomes
		// visible below.
		if(AppModels.getScreenSettings().showStatistics) {
			final ScreenTheme displayMode = AppModels.getScreenSettings().displayMode;
			// A null display mode falls back to the first enum value, whose ordinal 0 selects the
			// table in the default case.
			final int ordinal = (displayMode == null ? ScreenTheme.values()[0] : displayMode).ordinal();
			switch(ordinal) {
			// Categories are compared by resolved display name, because updateList fills
			// container.categories with resolveName results.
			case 1: {
				// one stack per category, one series per name
				((ChartCC) chartView).setVisibility(View.VISIBLE);
				final ObjectContainer container = (ObjectContainer) dataSet;
				final StackedChartData stackData = new StackedChartData();
				// With no names or no categories the chart still gets a new StackedChartData, but
				// with none of its arrays set.
				if(NullSafeCollections.isNotEmpty((ArrayList) container.categories) && NullSafeCollections.isNotEmpty((ArrayList) container.names)) {
					final int seriesCount = ((ArrayList) container.names).size();
					stackData.seriesNames = new String[seriesCount];
					stackData.seriesColors = new String[seriesCount];
					// One hue per series, with the palette's light flag set when the theme is not
					// dark.
					final int[] colors = ColorUtils2.generateHuePalette(seriesCount, !ThemeUtil.isDarkTheme());
					int i = 0;
					for(final String name : (ArrayList<String>) container.names) {
						stackData.seriesNames[i] = name;
						stackData.seriesColors[i] = ColorUtils2.toHexColor(colors[i]);
						i++;
					}
					final int groupCount = ((ArrayList) container.categories).size();
					stackData.labels = new String[groupCount];
					stackData.values = new Float[groupCount][seriesCount];
					int group = 0;
					for(final String category : (ArrayList<String>) container.categories) {
						stackData.labels[group] = category;
						int series = 0;
						for(final String name : (ArrayList<String>) container.names) {
							int total = 0;
							// Each cell scans every visible entry, so the work grows as groups
							// times series times entries.
							for(final ItemMenuInfo entry : (ArrayList<ItemMenuInfo>) container.entries) {
								final String displayName = ((SongListController) container.owner).resolveName(entry.category);
								if(ObjectUtil.equals(displayName, category) && ObjectUtil.equals(entry.name, name)) {
									total += entry.duration;
								}
							}
							// The summed durations are divided by 60 and rounded, so a total of
							// 150 becomes 3 because 2.5 rounds up.
							stackData.values[group][series] = (float) Math.round(total / 60.0F);
							series++;
						}
						group++;
					}
				}
				((ChartCC) chartView).setStackData(stackData);
			} break;
			// Same sums as case 1, but transposed: the names are the groups on the axis and the
			// categories become the colored series.
			case 2: {
				// one stack per name, one series per category
				((ChartCC) chartView).setVisibility(View.VISIBLE);
				final ObjectContainer container = (ObjectContainer) dataSet;
				final StackedChartData stackData = new StackedChartData();
				if(NullSafeCollections.isNotEmpty((ArrayList) container.names) && NullSafeCollections.isNotEmpty((ArrayList) container.categories)) {
					final int seriesCount = ((ArrayList) container.categories).size();
					stackData.seriesNames = new String[seriesCount];
					stackData.seriesColors = new String[seriesCount];
					final int[] colors = ColorUtils2.generateHuePalette(seriesCount, !ThemeUtil.isDarkTheme());
					int i = 0;
					for(final String category : (ArrayList<String>) container.categories) {
						stackData.seriesNames[i] = category;
						stackData.seriesColors[i] = ColorUtils2.toHexColor(colors[i]);
						i++;
					}
					final int groupCount = ((ArrayList) container.names).size();
					stackData.labels = new String[groupCount];
					stackData.values = new Float[groupCount][seriesCount];
					int group = 0;
					for(final String name : (ArrayList<String>) container.names) {
						stackData.labels[group] = name;
						int series = 0;
						for(final String category : (ArrayList<String>) container.categories) {
							int total = 0;
							for(final ItemMenuInfo entry : (ArrayList<ItemMenuInfo>) container.entries) {
								final String displayName = ((SongListController) container.owner).resolveName(entry.category);
								if(ObjectUtil.equals(displayName, category) && ObjectUtil.equals(entry.name, name)) {
									total += entry.duration;
								}
							}
							// A cell here holds the same value as the cell with its group and
							// series swapped in case 1.
							stackData.values[group][series] = (float) Math.round(total / 60.0F);
							series++;
						}
						group++;
					}
				}
				((ChartCC) chartView).setStackData(stackData);
			} break;
			// Ordinal 0 and any other value not handled above build the table of summed rows.
			default: {
				((TableCC) tableView).setVisibility(View.VISIBLE);
				final TableCC table = (TableCC) tableView;
				final String[] headers = {App.getString(2131823329), App.getString(2131822032), App.getString(2131821229), App.getString(2131823002)};
				// The text columns align left and the number columns align right.
				final int[] gravities = {Gravity.LEFT, Gravity.LEFT, Gravity.RIGHT, Gravity.RIGHT};
				// The relative widths of category, name, duration and status columns.
				final int[] weights = {5, 8, 3, 2};
				final ObjectContainer container = (ObjectContainer) dataSet;
				final ArrayList<LogbookRow> rows = new ArrayList<>();
				final AlphanumericComparator rowComparator = new AlphanumericComparator(true);
				// category -> name -> summed row
				final TreeMap<String, Map<String, LogbookRow>> rowMap = new TreeMap<>(rowComparator);
				for(final ItemMenuInfo entry : (ArrayList<ItemMenuInfo>) container.entries) {
					Map<String, LogbookRow> byName = rowMap.get(entry.category);
					if(byName == null) {
						byName = new TreeMap<>(rowComparator);
						rowMap.put(entry.category, byName);
					}
					LogbookRow row = byName.get(entry.name);
					if(row == null) {
						row = new LogbookRow();
						byName.put(entry.name, row);
					}
					// Durations of all entries with the same category and name are added together.
					// A non-zero status replaces the earlier one, so the last non-zero status in
					// list order wins.
					row.duration += entry.duration;
					if(entry.status != 0) {
						row.value = entry.status;
					}
				}
				for(final String category : rowMap.keySet()) {
					// A numeric category becomes a tool title here, or null when no tool has that
					// id.
					final String displayName = ((SongListController) container.owner).resolveName(category);
					final Map<String, LogbookRow> byName = rowMap.get(category);
					if(byName != null) {
						for(final Map.Entry<String, LogbookRow> rowEntry : byName.entrySet()) {
							final LogbookRow row = rowEntry.getValue();
							row.category = displayName;
							row.name = rowEntry.getKey();
							rows.add(row);
						}
					}
				}
				final String[][] cells = new String[rows.size()][4];
				int i = 0;
				for(final LogbookRow row : rows) {
					cells[i][0] = row.category;
					cells[i][1] = row.name;
					cells[i][2] = TimeUtils.formatDuration(row.duration);
					// Status 0 leaves the status cell empty.
					cells[i][3] = row.value != 0 ? FormatUtils.statusSymbol(row.value) : "";
					i++;
				}
				table.setTableData(headers, gravities, weights, cells);
			} break;
			}
		} else {
			((RecyclerView) typeSpinner).setVisibility(View.VISIBLE);
			// Without statistics the list is visible again, and the action button's icon follows
			// the selected entry.
			updateIcon();
		}
	}
    }
	
	/**
	 * Returns the start or end bound of the range, or null for an open bound. Null is also
	 * returned when filtering is off, when the field is blank, or when parseDate fails. A parsed
	 * start becomes the start of its day and an end the end of its day, so both bounds include
	 * whole days.
	 */
	public Date getDateFromField(final boolean start) {
		if(AppModels.getScreenSettings().filterEnabled) {
			final String sDate = ((TextView) (start ? startDateView : endDateView)).getText().toString();
			if(StringUtils.isNotBlank(sDate) && parseDate(sDate) != null) {
				final Date parsed = parseDate(sDate);
				return(start ? TimeUtils.startOfDay(parsed) : TimeUtils.endOfDay(parsed));
			}
		}
		return(null);
	}
	
	/**
	 * Moves the range by its own length in days. Nothing happens without a start date; an empty
	 * end counts as now.
	 */
	public void shiftDateRange(final boolean left) {
		Date startDate = getDateFromField(true);
		Date endDate = getDateFromField(false);

		if(startDate != null) {
			if(endDate == null) {
				endDate = new Date();
			}
			
			// The two dates are ordered here, so start and end fields that were entered the wrong
			// way round still shift correctly.
			final Date min = startDate.getTime() < endDate.getTime() ? startDate : endDate;
			final Date max = startDate.getTime() > endDate.getTime() ? startDate : endDate;
			
			if(TimeUtils.compareDates(min, max, 0L) <= 0) {
				// This rounds the gap between the two day starts to whole days, so a 23- or 25-hour
				// day still counts as one. For example, a start on day 1 and an end on day 7 give 6, so shifting
				// right gives days 7 to 13.
				int selectedRange = (int) Math.abs(Math.round((TimeUtils.startOfDay(min).getTime() - TimeUtils.startOfDay(max).getTime()) / (1000.0 * 60 * 60 * 24)));
				// A range within one day gives 0, which is raised to 1 so the shift still moves by
				// one day.
				selectedRange = selectedRange != 0 ? selectedRange : 1;
				// Shifting left moves both ends back by the same number of days that shifting
				// right moves them forward.
				int shiftRange = left ? -1 * selectedRange : selectedRange;
				startDate = TimeUtils.addDays(min, shiftRange);
				endDate = TimeUtils.addDays(max, shiftRange);

				final String start = TimeUtils.formatDate(startDate, LanguageUtils.getAppLocale());
				startDateView.setText(start);
				final String end = TimeUtils.formatDate(endDate, LanguageUtils.getAppLocale());
				((TextView) endDateView).setText(end);

				// updateList reads the new range back from the two fields just written.
				updateList();
			}
		}
	}
	
	/**
	 * Sets the range to end at the end of today and start at the start of today minus days; for
	 * example 7 covers today and the seven days before, eight calendar days in all.
	 */
	public void setRelativeRange(final int days) {
		final Date shiftedDate = new Date(); 
		final Date startDate = TimeUtils.startOfDay(shiftedDate);
		final Date _endDate = TimeUtils.endOfDay(shiftedDate);
		final Date _startDate = TimeUtils.addDays(startDate, -days);
		
		final String start2 = TimeUtils.formatDate(_startDate, LanguageUtils.getAppLocale());
		startDateView.setText(start2);
		final String end2 = TimeUtils.formatDate(_endDate, LanguageUtils.getAppLocale());
		((TextView) endDateView).setText(end2);
		
		updateList();
	}
	
	/**
	 * Handles a clicked action id for the current mode and returns false only for ids the mode
	 * does not handle.
	 */
	@Override
	public final boolean accepts(final int actionId) {
		boolean result = true;
		switch(mode) {
		case 0: {
			BaseActivity host = this.host;
			switch(actionId) {
			// The new entry starts dated now with no category or name, and the dialog's dismissal
			// reports back with code 0.
			case R.id.songListStyleEditButton: {
				final ItemMenuInfo entry = new ItemMenuInfo(new Date(), null, null);
				final DialogFragmentBase selectionDialog = App.dialogs.showSelectionDialog(host, entry, true);
                selectionDialog.setOnDismissListener(new SongListDismissListener(this, 0));
				break;
			}
			case R.id.leftButton:
				shiftDateRange(true);
				break;
			case R.id.songList_dateStart:
				showDatePicker(true);
				break;
			case R.id.songList_dateEnd:
				showDatePicker(false);
				break;
			case R.id.mi_remove:
			case R.id.mi_delete:
			case 2131296953: {
				// With a selected row the dialog offers two choices, DeleteClickListener codes 0
				// and 1, plus cancel. With no row selected it asks a single confirmation with code
				// 2.
				if(((DoubleClickState) categorySpinner).index >= 0) {
					final String message = host.getString(2131821157);
					final DeleteClickListener firstListener = new DeleteClickListener(this, 0);
					final DeleteClickListener secondListener = new DeleteClickListener(this, 1);
					final ConfirmDialog dialog = new ConfirmDialog(host, host.getString(2131822432));
					dialog.message = message;
					dialog.firstButtonTextId = 2131820686;
					dialog.firstButtonListener = firstListener;
					dialog.secondButtonTextId = 2131822665;
					dialog.secondButtonListener = secondListener;
					dialog.cancelVisible = true;
					dialog.setCancelButtonText(2131820873);
					dialog.show();
					break;
				}
				App.dialogs.showConfirm(host, 2131821158, new DeleteClickListener(this, 2));
				break;
			}
			// Uses the selected entry, or the first one when none is selected. Nothing opens when
			// the list is empty, and the dismissal reports code 1.
			case R.id.songsCopyButton: {
				final ItemMenuInfo selectedItem = getSelectedEntry();
				if(selectedItem != null) {
					final DialogFragmentBase selectionDialog2 = App.dialogs.showSelectionDialog(host, selectedItem, false);
					selectionDialog2.setOnDismissListener(new SongListDismissListener(this, 1));
				}
				break;
			}
			case R.id.rightButton:
				shiftDateRange(false);
				break;
			// Only an entry whose category is a numeric tool id opens a tool. If the entry also
			// has a name and the tool has an action, the stored item with that name is applied
			// first so the tool starts with its settings.
			case R.id.mi_play:
			case R.id.songListStyleButton: {
				final ItemMenuInfo selectedItem2 = getSelectedEntry();
				if(selectedItem2 != null && ItemMenuInfo.isNumber(selectedItem2.category)) {
					final int categoryId = ItemMenuInfo.toInt(selectedItem2.category);
					final HelpEntry entry2 = ToolCatalog.findToolById(categoryId);
					if(entry2 != null) {
						if(StringUtils.isNotBlank(selectedItem2.name) && entry2.action != null) {
							final StoreItem item = App.favoriteStore.storeHelper.findByName(selectedItem2.name, entry2.action.id);
							if(item != null) {
								AppModels.applyStoreItem(StoreGroup.fromId(item.uid), item);
							}
						}
						host.accepts(entry2.toolId);
					}
				}
				break;
			}
			// Clearing both date fields makes getDateFromField return null for both, so updateList
			// reads entries with no date bounds. The hidden and visible tag lists are cleared and
			// persisted too.
			case R.id.songListResetBtn: {
				startDateView.setText(null);
				((TextView) endDateView).setText(null);

				ScreenSettings model = AppModels.getScreenSettings();
				model.hiddenTags = null;
				model.persist(null);

				model = AppModels.getScreenSettings();
				model.visibleTags = null;
				model.persist(null);
				updateList();
				break;
			}
			// The five items carry the ids handled just below, so a pick comes back through
			// accepts.
			case R.id.relativeBtn: {
				final ArrayList<MenuItemInfo> items = new ArrayList<>();
				items.add(new MenuItemInfo(R.id.lastDays, Integer.valueOf(2131821145), null));
				items.add(new MenuItemInfo(R.id.oneWeekDate, Integer.valueOf(2131823459), null));
				items.add(new MenuItemInfo(R.id.oneMonthDate, Integer.valueOf(2131821419), null));
				items.add(new MenuItemInfo(2131297824, Integer.valueOf(2131823110), null));
				items.add(new MenuItemInfo(R.id.oneYearDate, Integer.valueOf(2131823479), null));
				new PopupMenuBuilder(host, findView(R.id.relativeBtn), items, true).show();
				break;
			}
			// Each relative range counts back from today by the given number of days; see
			// setRelativeRange.
			case 2131297824:
				setRelativeRange(90);
				break;
			case R.id.oneMonthDate:
				setRelativeRange(28);
				break;
			case R.id.lastDays:
				setRelativeRange(1);
				break;
			case R.id.oneWeekDate:
				setRelativeRange(7);
				break;
			case R.id.oneYearDate:
				setRelativeRange(365);
				break;
			default: {
				result = false;
			}
			}
			break;
		}
		default:
			switch(actionId) {
			// The shortened text is parsed again, and the cached matches are cleared, since
			// onSetup falls back to buildCache only when filteredPatterns is null. Then the list,
			// the spinner options and the screen are refreshed in that order.
			case 2131296961: {
				// remove the last articulation letter
				final String text = ((EditText) actionView).getText().toString();
				if(StringUtils.isNotBlank(text)) {
					final String shortened = ChordMerger.cutEnds(text, 1, 0);
					((EditText) actionView).setText(shortened);
					((PatternFilter) filterState).articulations = toTypeList(shortened);
					((PatternFilter) filterState).filteredPatterns = null;
					refreshAdapterSelection();
					resetSpinnerModels();
					onSetup();
				}
				break;
			}
			case R.id.filterPanelBtn:
				onSetup();
				break;
			// Each letter button appends one uppercase articulation letter that toTypeList
			// recognizes.
			case R.id.amountBtn3:
				appendFilterChar("A");
				break;
			case R.id.amountBtn1:
				appendFilterChar("I");
				break;
			case R.id.amountBtn2:
				appendFilterChar("M");
				break;
			case R.id.amountBtn0:
				appendFilterChar("P");
				break;
			// The reset button and the count label both clear every criterion and the letter
			// field.
			case R.id.songListResetBtn:
			case R.id.difficultyDashTW2:
				// Spinners are silenced first, so clearing each model's selection below does not
				// call back into this controller; enableSpinners at the end turns them back on.
				silenceSpinners();
		
				((PatternFilter) filterState).alias = null;
				((PatternFilter) filterState).description = null;
				((PatternFilter) filterState).barType = null;
				((PatternFilter) filterState).patternType = 0;
				((PatternFilter) filterState).technique = null;
				((PatternFilter) filterState).stringCount = null;
				((PatternFilter) filterState).favorite = null;
				((PatternFilter) filterState).articulations = null;
				((EditText) actionView).setText("");
			    ((ManagedSpinner) categorySpinner).getSpinnerModel().clearSelection();
			    ((ManagedSpinner) typeSpinner).getSpinnerModel().clearSelection();
			    ((ManagedSpinner) chartView).getSpinnerModel().clearSelection();
			    ((ManagedSpinner) tableView).getSpinnerModel().clearSelection();
			    ((ManagedSpinner) filterSpinnerA).getSpinnerModel().clearSelection();
			    ((ManagedSpinner) filterSpinnerB).getSpinnerModel().clearSelection();
			    ((ManagedSpinner) endDateView).getSpinnerModel().clearSelection();
			    resetSpinnerModels();
			    
				refreshAdapterSelection();
				resetSpinnerModels();
	
				onSetup();
				enableSpinners();
				break;
			default:
				result = false;
			}
			break;
		}
		return(result);
	}
	
	/**
	 * Mode 0: deletes by date each entry in filterState, the visible list after name and category
	 * filtering, not every entry in the range. An empty list leaves everything as it was and skips
	 * the reload.
	 */
	public void deleteAll() {
		App.logger.debug("handleDeleteAll: ");
		if(!CollectionUtil.isEmpty((ArrayList<ItemMenuInfo>) filterState)) {
    		for(ItemMenuInfo entry1 : (ArrayList<ItemMenuInfo>) filterState) {
    			App.favoriteStore.deleteLogbookEntry(entry1.date);
    		}
			updateList();
		}
	}
	
	/**
	 * Returns the selected entry, or the first entry when none is selected, or null when the list
	 * is empty.
	 */
	public ItemMenuInfo getSelectedEntry() {
	    DoubleClickState state = (DoubleClickState) this.categorySpinner;
	    ItemMenuInfo selectedItem = state.getSelectedItem();
		if(selectedItem == null && !CollectionUtil.isEmpty(state.list)) {
			return state.getItem(0);
		}
		return(selectedItem);
	}
	
	/**
	 * Builds the tool id map on first call and then resolves the item's category. updateList calls
	 * this before onSetup or any other use of resolveName.
	 */
	public String getDisplayName(final ItemMenuInfo item) {
		if(nameMap == null) {
			final List<HelpEntry> entries = ToolCatalog.getAllTools();
			ToolCatalog.loadAndSortTools(host, entries);
			nameMap = new HashMap<>(entries.size());
			for(final HelpEntry entry : (ArrayList<HelpEntry>) entries) {
				((HashMap) nameMap).put(entry.toolId, entry);
			}
		}
		return(resolveName(item.category));
	}

	/**
	 * A numeric category is looked up as a tool id and gives that tool's title, or null if no tool
	 * matches; any other category is returned unchanged, for example "Warmup" stays "Warmup".
	 */
	public String resolveName(final String category) {
		if(ItemMenuInfo.isNumber(category)) {
			final int id = ItemMenuInfo.toInt(category);
			final HelpEntry entry = (HelpEntry) ((HashMap) nameMap).get(id);
			return(entry != null ? entry.title : null);
		} else
			return(category);
	}
	
	/**
	 * The plus icon is the default for an empty list, a non-numeric category, or an unknown tool
	 * id.
	 */
	public void updateIcon() {
		final ItemMenuInfo selectedItem = getSelectedEntry();
		int iconId = R.drawable.ic_add;
		if(selectedItem != null && ItemMenuInfo.isNumber(selectedItem.category)) {
		    HelpEntry entry = ToolCatalog.findToolById(ItemMenuInfo.toInt(selectedItem.category));
			if(entry != null) {
				iconId = entry.iconRes;
			}
		}
		((ButtonCC) actionView).setIcon(iconId);
	}
	
	/**
	 * Mode 0: reloads entries for the current date range and rebuilds the visible list, the chart
	 * data and the filter spinner options. Then it either redraws the statistics or refreshes the
	 * list while keeping the previously selected entry.
	 */
	public void updateList() {
		App.logger.debug("updateList: ");
		// The selection is taken before the reload, so it can be found again by equality in the
		// new list.
		final ItemMenuInfo selectedItem = ((DoubleClickState) categorySpinner).getSelectedItem();

		final Date startDate = getDateFromField(true);
		final Date endDate = getDateFromField(false);
		
		// A null bound is passed on as an open end of the range.
		adapter = StoreDao.getLogEntries(App.favoriteStore.storeHelper.getDatabaseHelper(), startDate != null ? startDate.getTime() : null, endDate != null ? endDate.getTime() : null, false);
		
		filterState = new ArrayList<ItemMenuInfo>();
		final HashSet<String> rawNames = new HashSet<String>();
		final HashSet<String>  idNames = new HashSet<String>();
		for(final ItemMenuInfo entry : (ArrayList<ItemMenuInfo>) adapter) {
    		final String displayName = getDisplayName(entry);
    		// Entries with no display name or no name are left out of the list, the chart and the
    		// filter options alike.
    		if(StringUtils.isNotBlank(displayName) && StringUtils.isNotBlank(entry.name)) {
    			// When filtering is on, an entry is shown only if both its category display name
    			// and its name are visible.
    			final boolean isVisible = !AppModels.getScreenSettings().filterEnabled || (AppModels.getScreenSettings().isVisibleCategory(getDisplayName(entry)) && AppModels.getScreenSettings().isVisibleItem(entry.name));
    			
    			// Options are collected from every kept entry, hidden ones too, so a hidden value
    			// can still be checked again in its spinner.
    			idNames.add(displayName);
    			rawNames.add(entry.name);
    			if(isVisible)
    			    ((ArrayList<ItemMenuInfo>) filterState).add(entry);
    		}
    	}
		final List<String> names = new ArrayList<String>(rawNames);
		final List<String> categories = new ArrayList<String>(idNames);
		Collections.sort(names, (AlphanumericComparator) comparator);
		Collections.sort(categories, (AlphanumericComparator) comparator);
		
		final ArrayList<ItemMenuInfo> visibleEntries = (ArrayList<ItemMenuInfo>) filterState;
		// The chart and table data use only the visible entries, with their own sorted name and
		// category lists.
		final ObjectContainer container = new ObjectContainer(18, false);
		container.entries = visibleEntries;
		container.owner = this;
		final HashSet<String> containerNames = new HashSet<String>();
		final HashSet<String> containerCategories = new HashSet<String>();
		for(final ItemMenuInfo entry : visibleEntries) {
			containerCategories.add(((SongListController) container.owner).resolveName(entry.category));
			containerNames.add(entry.name);
		}
		container.names = new ArrayList<String>(containerNames);
		container.categories = new ArrayList<String>(containerCategories);
		final AlphanumericComparator containerComparator = new AlphanumericComparator(true);
		Collections.sort((ArrayList<String>) container.names, containerComparator);
		Collections.sort((ArrayList<String>) container.categories, containerComparator);
		
    	this.dataSet = container;

		if(AppModels.getScreenSettings().filterEnabled) {
			final String[] nameValues = ArrayUtil.toStringArray(names);
			// The names spinner is checked against hiddenTags and the categories spinner against
			// visibleTags, with Target codes 2 and 1.
			final Boolean[] checkedValues = ArrayUtil.toSelections(nameValues, AppModels.getScreenSettings().hiddenTags);
			final ArrayMultiSelectModel model = new ArrayMultiSelectModel();
			model.strings = nameValues;
			model.selections = checkedValues;
			((MultiSelectSpinner) filterSpinnerA).bind(model, new Target(this, 2));
			final String[] catValues = ArrayUtil.toStringArray(categories);
			final Boolean[] filterValues = ArrayUtil.toSelections(catValues, AppModels.getScreenSettings().visibleTags);
			final ArrayMultiSelectModel model2 = new ArrayMultiSelectModel();
			model2.strings = catValues;
			model2.selections = filterValues;
			((MultiSelectSpinner) filterSpinnerB).bind(model2, new Target(this, 1));
		}
		
		// With statistics on, the list adapter is not updated at all; onSetup draws the chart or
		// table from dataSet and the method returns.
		if(AppModels.getScreenSettings().showStatistics) {
			onSetup();
			return;
		}
		final DoubleClickState state = (DoubleClickState) categorySpinner;
		state.list = (ArrayList<ItemMenuInfo>) this.filterState;
		state.notifyDataSetChanged();
		int selectionIndex;
		// A previous selection that is no longer in the list gives index -1, meaning no selection;
		// when nothing was selected before, the last entry is selected.
		if(selectedItem != null) {
			selectionIndex = -1;
			int position = 0;
			for(final Object item : state.list) {
				if(ObjectUtil.equals(item, selectedItem)) {
					selectionIndex = position;
					break;
				}
				position++;
			}
		} else {
			selectionIndex = CollectionUtil.size(state.list) - 1;
		}
		// The old and new rows are both notified, so the old one redraws without its highlight.
		final int previousIndex = state.index;
		if(previousIndex >= 0) {
			state.notifyItemChanged(previousIndex);
		}
		state.index = selectionIndex;
		state.notifyItemChanged(selectionIndex);
	    ((RecyclerView) typeSpinner).scrollToPosition(CollectionUtil.size(((DoubleClickState) categorySpinner).list) - 1);
	}
	
	/**
	 * Saves the grip and technique filters to the pattern preferences, persisting after each
	 * change, and drops the shared picking pattern catalog instance.
	 */
	public void onPause() {
		if(mode != 1) return;

		final PatternPreferences prefs = AppModels.getPattern();
		prefs.gripId = ((PatternFilter) filterState).stringCount;
		prefs.persist(null);
		prefs.gripName = ((PatternFilter) filterState).barType;
		prefs.persist(null);
		prefs.techniqueType = ((PatternFilter) filterState).patternType;
		prefs.persist(null);

		if(LessonCatalog.patternsInstance != null) {
			LessonCatalog.patternsInstance = null;
		}
	}
	
	/**
	 * Restores the saved filters, rebuilds the articulation list from the text field, and gives
	 * each spinner a new model that starts at the current value. It then fills the list and
	 * selects the pattern saved in the preferences.
	 */
	public void onResume() {
		if(mode != 1) return;
		
		App.dialogs.hideKeyboard(host, (EditText) actionView);

		final PatternPreferences prefs = AppModels.getPattern();
		((PatternFilter) filterState).stringCount = prefs.gripId;
		// A saved grip id of -1 means no grip filter.
		if(((PatternFilter) filterState).stringCount != null && ((PatternFilter) filterState).stringCount.intValue() == -1) {
			((PatternFilter) filterState).stringCount = null;
		}
		((PatternFilter) filterState).filteredPatterns = null;
		((PatternFilter) filterState).barType = prefs.gripName;
		((PatternFilter) filterState).filteredPatterns = null;
		((PatternFilter) filterState).patternType = prefs.techniqueType;
		((PatternFilter) filterState).filteredPatterns = null;
		// The letter field keeps its text, so its articulations are parsed again here; each filter
		// change above also clears the cached matches.
		final String value1 = ((EditText) actionView).getText().toString();
		((PatternFilter) filterState).articulations = toTypeList(value1);
		((PatternFilter) filterState).filteredPatterns = null;

		((ManagedSpinner) categorySpinner).setSpinnerModel(new PickingPatternsFilterController(this, ((PatternFilter) filterState).favorite != null && ((PatternFilter) filterState).favorite ? "*" : null, 0));
		((ManagedSpinner) typeSpinner).setSpinnerModel(new PickingPatternsFilterController(this, ((PatternFilter) filterState).alias != null ? ((PatternFilter) filterState).alias : null, 1));
		((ManagedSpinner) chartView).setSpinnerModel(new PickingPatternsFilterController(this, ((PatternFilter) filterState).description, 2));
		((ManagedSpinner) tableView).setSpinnerModel(new PickingPatternsFilterController(this, ((PatternFilter) filterState).stringCount != null ? String.valueOf(((PatternFilter) filterState).stringCount) : null, 3));

		((ManagedSpinner) filterSpinnerA).setSpinnerModel(new PickingPatternsFilterController(this, ((PatternFilter) filterState).barType, 4));
		((ManagedSpinner) filterSpinnerB).setSpinnerModel(new PickingPatternsFilterController(this, ((PatternFilter) filterState).patternType != 0 ? FormatUtils.patternTypeName(((PatternFilter) filterState).patternType) : null, 5));
		((ManagedSpinner) endDateView).setSpinnerModel(new PickingPatternsFilterController(this, ((PatternFilter) filterState).technique != null ? ((PatternFilter) filterState).technique.label : null, 6));

		// The adapter gets the filtered patterns before the saved pattern is looked up in them.
		refreshAdapterSelection();
		final PatternType value2 = prefs.getPattern().getPickingPatternNameInternal();
		final PickingPattern pattern = LessonCatalog.getPickingPatterns().findPattern(value2);
		final PickingPatternAdapter patternAdapter = (PickingPatternAdapter) adapter;
		// The cursor stays -1 when the saved pattern is missing or filtered out, and that value is
		// passed on to the scroll.
		int cursor = -1;
		if(pattern != null) {
			cursor = patternAdapter.patterns.indexOf(pattern);
			if(cursor >= 0 && patternAdapter.selectedPosition != cursor) {
				patternAdapter.selectedPosition = cursor;
				patternAdapter.notifyDataSetChanged();
			}
		}
		ListViewUtils.scrollToPosition((ListView) dataSet, cursor, false);

		// The listeners are attached only now, after every model above exists and the selection
		// has been set.
		enableSpinners();
	}
	
	/**
	 * Replaces the adapter's patterns with a fresh buildCache result. The selected pattern is
	 * captured before the replacement and, when it is still among the matches, its new index
	 * becomes selectedPosition. When it is filtered out, selectedPosition keeps its old value.
	 */
	public void refreshAdapterSelection() {
		final PickingPattern pattern = ((PickingPatternAdapter) adapter).getSelectedItem();
		final PickingPatternAdapter patternAdapter = (PickingPatternAdapter) adapter;
		final List items = ((PatternFilter) filterState).buildCache();
		// keep the previously selected pattern selected in the new list
		final PickingPattern previous = patternAdapter.getSelectedItem();
		patternAdapter.patterns = items;
		if(previous != null) {
			final int index = items.indexOf(previous);
			if(index >= 0 && patternAdapter.selectedPosition != index) {
				patternAdapter.selectedPosition = index;
				patternAdapter.notifyDataSetChanged();
			}
		}
		// The adapter is notified even when the selection did not move, since its pattern list has
		// changed.
		patternAdapter.notifyDataSetChanged();
		if(pattern != null) {
			final PickingPatternAdapter currentAdapter = (PickingPatternAdapter) adapter;
		    final int cursor = currentAdapter.patterns.indexOf(pattern);
			if(cursor >= 0 && currentAdapter.selectedPosition != cursor) {
				currentAdapter.selectedPosition = cursor;
				currentAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Appends one letter to the field, for example "PI" plus "M" gives "PIM" and the list [P, I,
	 * M]. It then clears the cached matches and refreshes the list, the spinner options and the
	 * screen.
	 */
	public void appendFilterChar(final String text) {
		String currentFilter = ((EditText) actionView).getText() + text;
		((EditText) actionView).setText(currentFilter);
		((PatternFilter) filterState).articulations = toTypeList(currentFilter);
		((PatternFilter) filterState).filteredPatterns = null;
		refreshAdapterSelection();
		resetSpinnerModels();
		onSetup();
	}
	
	/**
	 * Maps each uppercase P, I, M or A to its Articulation in order, keeping repeats and skipping
	 * other characters, so "P-IP" gives [P, I, P]. Blank text, or text with none of these letters
	 * such as "pim", gives null, which the filter treats as no articulation criterion.
	 */
	public static ArrayList<Articulation> toTypeList(final String value2) {
		if(StringUtils.isNotBlank(value2)) {
			final ArrayList<Articulation> values = new ArrayList<Articulation>();
			for(int i=0;i<value2.length();i++) {
				final char t = value2.charAt(i);
				switch(t) {
					case 'P':
						values.add(Articulation.P);
					break;
					case 'I':
						values.add(Articulation.I);
					break;
					case 'M':
						values.add(Articulation.M);
					break;
					case 'A':
						values.add(Articulation.A);
					break;
				}
			}
			if(!values.isEmpty()) {
				return(values);
			}
		}
		return(null);
	}
	
	/**
	 * Parses in the short date style of the resources' configuration locale. Unparseable text is
	 * logged and yields null.
	 */
	public Date parseDate(String value1) {
		try {
			return DateFormat.getDateInstance(DateFormat.SHORT, host.getResources().getConfiguration().locale).parse(value1);
		} catch(ParseException exc) {
			App.logger.error("getDateEntered: no date: " + value1);
		}
		return null;
	}
	
	/**
	 * Opens a date-only picker on the chosen field's date, or on now when the field is empty or
	 * cannot be parsed. ChordDialogListener is told which field was picked.
	 */
	public void showDatePicker(final boolean isStart) {
		final String dateString = ((TextView) (isStart ? startDateView : endDateView)).getText().toString();
		final Date date = parseDate(dateString);
		Long timestamp = date != null ? (Long) date.getTime() : null;
		timestamp = timestamp == null ? new Date().getTime() : timestamp;
		final DateTimeDialog dialog = new DateTimeDialog(host, Integer.valueOf(2131821144));
		dialog.timeEnabled = false;
		dialog.timeMillis = timestamp;
		dialog.listener = new ChordDialogListener(this, isStart);
		dialog.show();
	}
}
