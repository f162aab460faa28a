package de.bravitro.droid.chord;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import de.ralribex.core.ChordSelection;
import de.ralribex.core.ChordVariations;
import de.ralribex.core.NoteNames;
import de.ralribex.core.app.AppContext;
import de.ralribex.core.util.StringUtil;
import de.ralribex.droid.AppUtil;
import unnamed.HelpInfo;
import de.ralribex.droid.ui.ChordAdapter;
import de.bravitro.droid.R;

/**
 * UI to choose a chord
 */
public class ChooseChordActivity extends ChordBaseActivity implements
		AdapterView.OnItemClickListener {

	private ChordAdapter bassAdapter;
	private GridView bassGrid;
	private EditText searchField;
	private boolean searchVisible;

	private ChordAdapter toneAdapter;
	private GridView toneGrid = null;
	private ChordAdapter variationAdapter;
	private GridView variationGrid = null;
	CharSequence filterText = null;

	/**
	 * Built once and cached; callers set variationAdapter to null to force a rebuild after the
	 * favorites or the chord mode change. Mode 1 and the default both come from ChordVariations
	 * with a different flag, mode 2 from the stored favorites.
	 */
	final ChordAdapter getVariationAdapter() {
		if (variationAdapter == null) {
			String[] variations = null;
			switch (AppContext.getSettings().getChordMode()) {
			case 1:
				variations = ChordVariations.getVariations(true, AppContext.getSettings().getTuning()
						.getStringCount());
				break;
			case 2:
				String s = AppContext.getSettings().getFavorites();
				// do not use the last string separator char
				variations = StringUtil.split(s.substring(0, s.length() - 1), ';');
				break;
			default:
				variations = ChordVariations.getVariations(false, AppContext.getSettings()
						.getTuning().getStringCount());
			}
			variationAdapter = new ChordAdapter(this, R.id.variation,
					variations);
		}
		return variationAdapter;
	}

	/**
	 * @see ChordBaseActivity#refresh()
	 */
	@Override
	public void refresh() {
		super.refresh();
		ChordSelection chord = AppContext.getSettings().getChordSelection();
		toneGrid.setSelection(chord.getTone());
		toneAdapter.select(chord.getTone());

		// Set other favorites
		variationGrid.setAdapter(getVariationAdapter());
		variationAdapter.selectItem(chord.getVariation());
		variationGrid.setSelection(variationAdapter.getSelected());

		if (chord.hasBass()) {
			bassGrid.setSelection(chord.getBass());
			bassAdapter.select(chord.getBass());
		} else {
			// Without a bass the grid scrolls back to the start and nothing is selected (-1).
			bassGrid.setSelection(0);
			bassAdapter.select(-1);
		}

		// update the favorites
		variationGrid.invalidate();
	}

	/**
	 * @see ChordBaseActivity#onMenuItemSelected(int)
	 */
	@Override
	public boolean onMenuItemSelected(final int item) {

		switch (item) {
		// --- Favorites
		case R.id.addToFavorite: {
			// Add this favorite to the internal favorites list
			CharSequence c = filterText;
			if (c == null) {
				c = AppContext.getSettings().getChordSelection().getVariation();
			}
			if (AppContext.getSettings().addFavorite(c.toString())) {
				// refresh the grid adapter
				variationAdapter = null;
				variationGrid.setAdapter(getVariationAdapter());
				AppUtil.toaster.show(this, getString(R.string.addedToFavorite)
						+ ": " + c);
			}
			return true;
		}
		case R.id.removeFromFavorite: {
			// Remove this favorite from the internal favorites list
			CharSequence c = filterText;
			if (c == null) {
				c = AppContext.getSettings().getChordSelection().getVariation();
			}
			if (AppContext.getSettings().removeFavorite(c.toString())) {
				// refresh the grid adapter
				variationAdapter = null;
				ChordAdapter a = getVariationAdapter();
				variationGrid.setAdapter(a);
				variationGrid.invalidateViews();
				AppUtil.toaster.show(this,
						getString(R.string.removedFromFavorite)
								+ ": " + c);
			}
			return true;
		}
		case R.id.search: {
			// hide or show the filter text edit
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (searchField.getVisibility() == View.VISIBLE) {
				searchVisible = false;
				// Clearing the text also clears the filter through the text watcher before the
				// field is hidden.
				searchField.setText("");
				searchField.setVisibility(View.GONE);

				mgr.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
			} else {
				searchVisible = true;
				searchField.setVisibility(View.VISIBLE);
				searchField.requestFocus();

				mgr.showSoftInput(searchField,
						InputMethodManager.SHOW_IMPLICIT);
			}
			return true;
		}
		default:
			return super.onMenuItemSelected(item);
		}

	}

	@Override
	protected HelpInfo getHelp() {
		return new HelpInfo(R.string.chooseChord, R.string.chooseChordHelp);
	}

	@Override
	public int getMenuId() {
		return R.id.chooseChord;
	}

	/**
	 * @see ChordBaseActivity#getTitleId()
	 */
	@Override
	public int getTitleId() {
		return R.string.chooseChord;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return onMenuItemSelected(item.getItemId());
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.choose_chord);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		searchField = (EditText) findViewById(R.id.text);
		searchField.setVisibility(View.GONE);
		searchField.addTextChangedListener(new SearchTextWatcher(this));

		// Tone
		toneGrid = (GridView) findViewById(R.id.tone);
		toneAdapter = new ChordAdapter(this, R.id.tone, NoteNames.getNames());
		toneGrid.setAdapter(toneAdapter);

		// Variation
		variationGrid = (GridView) findViewById(R.id.variation);
		variationGrid.setAdapter(getVariationAdapter());
		variationGrid.setTextFilterEnabled(true);
		registerForContextMenu(variationGrid);

		// Bass
		bassGrid = (GridView) findViewById(R.id.bass);
		bassAdapter = new ChordAdapter(this, R.id.bass, NoteNames.getNames());
		bassGrid.setAdapter(bassAdapter);

		toneGrid.setOnItemClickListener(this);
		variationGrid.setOnItemClickListener(this);
		variationGrid.setOnItemLongClickListener(new VariationLongClickListener(this));
		bassGrid.setOnItemClickListener(this);

		// register the click listener on the container-views
		addClickListener(R.id.chordDetail);
		addClickListener(R.id.chordOverview);
		addClickListener(R.id.close);
		addClickListener(R.id.settingsCapo);
		addClickListener(R.id.settingsChordSort);
		addClickListener(R.id.search);
		addClickListener(R.id.settingsChordTypeFilter);

		refresh();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if (v.getId() == R.id.variation) {
			// check the position
			if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
				// A long press selects the item under the finger first, so the favorite commands
				// act on it.
				if (info.position >= 0 && variationAdapter.getSelected() != info.position) {
					// Just remember the variation
					variationAdapter.select(info.position);
					variationGrid.invalidate();
				}
			}

			// check selected items to offer favorite commands
			if (variationAdapter.getSelected() >= 0) {

				// the favorites list itself offers no adding
				if (AppContext.getSettings().getChordMode() != 2) {
					menu.add(Menu.NONE,
							R.id.addToFavorite, Menu.NONE,
							R.string.addToFavorite).setIcon(
							R.drawable.im_add);
				}

				// Position 0 serves as the "no variation" choice (see onItemClick), so it cannot
				// be removed.
				if (variationAdapter.getSelected() != 0) {
					menu.add(Menu.NONE,
							R.id.removeFromFavorite, Menu.NONE,
							R.string.removeFromFavorite).setIcon(
							R.drawable.im_delete);
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Define favorites
		menu.add(Menu.NONE, R.id.settingsChordFavorites, Menu.NONE, R.string.defineFavorites).setIcon(R.drawable.im_heart);
		menu.add(Menu.NONE, R.id.addToFavorite, Menu.NONE, R.string.addToFavorite).setIcon(R.drawable.im_add);
		menu.add(Menu.NONE, R.id.removeFromFavorite, Menu.NONE, R.string.removeFromFavorite).setIcon(R.drawable.im_delete);

		return true;
	}

	/**
	 * Updates the selection of the clicked grid and sets the resulting chord globally.
	 * 
	 * @see AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// update the data
		if (parent == toneGrid) {
			// just set selected
			toneAdapter.select(position);
			// refresh grid
			toneGrid.invalidateViews();
			// deselect bass
			bassAdapter.select(-1);
			bassGrid.invalidateViews();
		} else if (parent == variationGrid) {

			// if already selected
			if (variationAdapter.getSelected() == position) {
				// deselect
				variationAdapter.select(0);
			} else {
				// select
				variationAdapter.select(position);
			}

			// we do not refresh the whole grid but just update the new selection
		} else if (parent == bassGrid) {
			if (bassAdapter.getSelected() == position) {
				// deselect
				bassAdapter.select(-1);
			} else {
				// select just this
				bassAdapter.select(position);
			}
			// refresh grid
			bassGrid.invalidateViews();
		}

		// mark the text of the clicked item
		((TextView) v).setSelected(true);

		// Update the global chord for global chord functions
		int tone = toneAdapter.getSelected();
		String variation = (String) variationAdapter.getSelectedItem();
		int bass = bassAdapter.getSelected();
		try {
			// create & set the chord
			ChordSelection c = new ChordSelection(tone, variation, bass);
			AppContext.getSettings().setChordSelection(c);
		} catch (Exception ex) {
			AppUtil.logger.error(ex);
		}

		// update the global chord related ui
		updateChordUi();
	}

	@Override
	protected void onResume() {
		// Forces the variations to be rebuilt, since the chord mode or favorites may have changed
		// in another screen.
		variationAdapter = null;
		// check intent extras for customizations
		if (getIntent().hasExtra("justChooseChord")) {
			// just select chord
			findViewById(R.id.chordDetail).setVisibility(View.GONE);
			findViewById(R.id.chordOverview).setVisibility(View.GONE);
			findViewById(R.id.settingsCapo).setVisibility(View.GONE);
			// check for chord & voicing
			if (getIntent().hasExtra("justChooseChordAndVoicing")) {
				enableGallery();
			} else {
				// remove gallery sort
				findViewById(R.id.settingsChordSort).setVisibility(View.GONE);
				findViewById(R.id.fretboardGallery).setVisibility(View.GONE);
			}
		} else {
			// Enable gallery... if supported
			enableGallery();
			// no close button
			findViewById(R.id.close).setVisibility(View.GONE);
		}

		// Filter
		if (searchVisible) {
			searchField.setVisibility(View.VISIBLE);
			String s = searchField.getText().toString();
			if (StringUtil.isNotEmpty(s)) {
				// here we use the filter
				getVariationAdapter().getFilter().filter(s);
			}
		} else {
			searchField.setVisibility(View.GONE);
			searchField.setText("");
		}

		super.onResume();
	}

}
