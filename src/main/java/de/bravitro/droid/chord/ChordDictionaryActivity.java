/*
 * Chord dictionary screen that lists the names of all visible chord variations with a search
 * field, and opens the detail screen or custom-chord creation for the selected name. initContent
 * loads the variations into a name-keyed map, feeds the map's keys into the PatternList behind the
 * adapter, and wires list clicks and the search watcher. accepts maps the adapter's selected name
 * back to its variation through the same map, so the list and the map must share keys.
 */
package de.bravitro.droid.chord;

import de.bravitro.droid.R;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ListView;

import de.ralribex.chords.model.Variation;

import java.util.ArrayList;
import java.util.TreeMap;

import unnamed.ActionPlacement;
import unnamed.ActionRunnable2;
import unnamed.App;
import unnamed.AppContext;
import unnamed.BaseActivity;
import unnamed.CallbackAdapter2;
import unnamed.ChordDef;
import unnamed.ChordDictionaryAdapter;
import unnamed.ChordVariations;
import unnamed.ItemClickListener2;
import unnamed.OutputPrefixTypeProto;
import unnamed.MenuBuilder2;
import unnamed.PatternList;
import unnamed.ProFeature;
import unnamed.ResourceConfig;
import unnamed.SearchTextWatcher;
import unnamed.StoreFileHandler;

public class ChordDictionaryActivity extends BaseActivity {
	public static final int defaultIndex = 0;

	public EditText searchEditText;
	public ListView chordListView;
	public ChordDictionaryAdapter chordAdapter;
	public PatternList chordNameList;
	public OutputPrefixTypeProto chordFilter;

	public TreeMap variationMap;

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getForcedOrientation() {
		return 2131296711;
	}

	@Override
	public final int getTitleResId() {
		return 2131820936;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return 2131296711;
	}

	
	@Override
	public final boolean accepts(int aActionId) {

		switch (aActionId) {
			case 2131296710:
				// No selection, or a name missing from the map, gives null; the action is then
				// only logged as a warning but still reported as handled.
				Variation cv2 = chordAdapter.getSelectedItem() == null ? null : (Variation) variationMap.get(chordAdapter
					.getSelectedItem());
			if (cv2 != null) {
				// The chord is put into the shared context before the chord screen is opened.
				AppContext.getInstance().setChord(new ChordDef(0, cv2, cv2.getName()));
				App.dialogs.openChords(this);
				return true;
			}

			App.logger
					.warn("Error handleChordDetail: variation is null: "
							+ chordAdapter.getSelectedItem());
			return true;

			case 2131296953:
				// search
				searchEditText.requestFocus();
				searchEditText.setText("");
				App.dialogs.showKeyboard(ChordDictionaryActivity.this,
						searchEditText);
				return true;

			case 2131296384:
				final Variation v = chordAdapter.getSelectedItem() == null ? null : (Variation) variationMap.get(chordAdapter
					.getSelectedItem());
			if (v != null) {
				// The runnable gets the variation and runs only through the purchase check for the
				// custom-chord feature; a null variation is logged and the action still counts as
				// handled.
				App.dialogs.runIfPurchased(ChordDictionaryActivity.this,
						ProFeature.CUSTOM_CHORD,
						new ActionRunnable2(6, this, v));
			} else {
				App.logger
						.error("Error handleAddCustomChord: variation is null");
			}
			return true;

		default:
			return super.accepts(aActionId);
		}
	}

	@Override
	public final void initContent() {
		setContentView(2131492917);

		// Keys are variation names, so a later variation with the same name replaces the earlier
		// one.
		variationMap = (TreeMap) new StoreFileHandler(2).construct();

		for (Variation variation : (ArrayList<Variation>) ChordVariations.getVisibleVariations()) {
			variationMap.put(variation.getName(), variation);
		}

		chordFilter = new OutputPrefixTypeProto(6);
		chordNameList = new PatternList(chordFilter);
		// The adapter holds names only, in the map's key order; accepts turns a selected name back
		// into its variation.
		chordNameList.addAll(variationMap.keySet());

		chordAdapter = new ChordDictionaryAdapter(this,
				2131493020, chordNameList);
		// These fields are set before setAdapter, so they are in place when the list first asks
		// the adapter for views.
		chordAdapter.activity = this;

		chordAdapter.inflater = LayoutInflater.from(this);
		// Selected and unselected rows use the same drawable, one colored with a fixed color
		// resource, the other tinted from the theme attribute.
		chordAdapter.selectedIcon = App.settingsStore.getColoredDrawable(
				2131231334,
				getResources().getColor(2131101410));
		chordAdapter.notSelectedIcon = App.settingsStore.getTintedDrawableFromAttr(
				2131231334,
				R.attr.themeIconTint);

		chordListView = (ListView) findViewById(2131297478);
		chordListView.setAdapter(chordAdapter);

		chordListView.setOnItemClickListener(new ItemClickListener2(5, this));

		searchEditText = (EditText) findViewById(2131297096);
		
		searchEditText.addTextChangedListener(new SearchTextWatcher(1, this));

		setupButton(2131296953);
	}

	
	@Override
	public final void populateActionMenu(MenuBuilder2 aMenuBuilder) {

		aMenuBuilder.addItem(2131296384,
				2131820643,
				2131231148, ActionPlacement.BOTTOM,
				null).setOnClick(new CallbackAdapter2(8, this));

		// This entry gets no click callback here; its id is handled in accepts.
		aMenuBuilder.addItem(2131296710,
				2131821178,
				2131231169, ActionPlacement.BOTTOM,
				null);
		super.populateActionMenu(aMenuBuilder);
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig("https://app-docs.example/docs/chords/chord-dictionary/",
				2131820936, getHelpId());
	}

	@Override
	public final int getIconResId() {
		return 2131231171;
	}

}
