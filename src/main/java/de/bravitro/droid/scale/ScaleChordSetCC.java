/*
 * Custom LinearLayout that shows an editable list of chord names in a grid, optionally followed by
 * a reset entry and a "+" entry. chordNames holds the chosen chords. refreshChordList builds the
 * displayed labels from it, recomputes normalizedTones and, when told to, pushes names and tones
 * into each registered chord fragment's model. Grid clicks open the chooser, clear all chords, or
 * open a popup for one chord whose actions return through accepts. onFinishInflate creates
 * chordGrid, so it must run before refresh or refreshChordList.
 */
package de.bravitro.droid.scale;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.NullSafeCollections;
import unnamed.PopupMenuBuilder;
import unnamed.PositionFilter;
import unnamed.ChordChooser;
import unnamed.ChordPicker;
import unnamed.MenuItemInfo;
import unnamed.BaseActivity;
import unnamed.Refreshable;
import unnamed.ActionPlacement;
import unnamed.ArrayUtil;
import unnamed.ChordAdapter;
import unnamed.ModeLookup;
import unnamed.AbstractChordFragment;
import unnamed.NotificationSettings;
import unnamed.App;

/**
 * This class is responsible for rendering and handling the scale chord set.
 */
public class ScaleChordSetCC extends LinearLayout implements Refreshable,
		PositionFilter, AdapterView.OnItemClickListener {

	/**
	 * When true, a "+" entry ends the grid. The constructor sets it to true.
	 */
	public boolean addButton;
	public ChordAdapter chordAdapter;
	public final ArrayList<AbstractChordFragment> chordViews;

	/**
	 * Only the user's chords, never the reset or "+" entries. It may be sorted and is the list
	 * bound to the adapter.
	 */
	public final ArrayList<String> chordNames;
	public final BaseActivity activity;
	public boolean resetButton;
	public boolean sortChords;
	public ChordChooser chordChooseHandler;
	public ChordPicker chordChooseListener;
	/**
	 * Tags collected from chordNames on each refreshChordList and handed to chord fragments as
	 * their indices.
	 */
	public int[] normalizedTones;
	/**
	 * Set by the last chord click in the grid. The remove action in accepts deletes this name.
	 */
	public String selectedChordName;
	/**
	 * Set only when resetButton is on. onItemClick compares clicked labels against it.
	 */
	public String resetLabel;
	public GridView chordGrid;

	public ScaleChordSetCC(final Context context, final AttributeSet set) {
		super(context, set);
		// The context must be a BaseActivity, otherwise this cast throws ClassCastException.
		activity = (BaseActivity) context;
		chordNames = new ArrayList<>();
		chordViews = new ArrayList<>();
		addButton = true;
	}

	/**
	 * Created lazily, so the chooser keeps whatever listener was set at its first use.
	 */
	private ChordChooser getChordChooseHandler() {
		if (chordChooseHandler == null) {
			chordChooseHandler = new ChordChooser(activity, chordChooseListener);
		}
		return chordChooseHandler;
	}

	private void getNormalizedTonesForChords() {
		normalizedTones = ArrayUtil.toIntArray(ModeLookup.collectTags(chordNames));
	}

	@Override
	public final void refresh() {
		chordGrid.invalidateViews();
	}

	/**
	 * The chooser gets the first chance at every id, and only the ids it declines are handled
	 * here. Unknown ids return false.
	 */
	@Override
	public final boolean accepts(final int resId) {

		if (getChordChooseHandler().accepts(resId)) {
			return true;
		}

		switch (resId) {
			case 2131296353:
			case 2131296365:
				showChordChooser();
			break;
			// Removes the chord chosen in onItemClick, rebuilds the grid and refreshes the
			// activity. A name not in the list leaves it unchanged.
			case 2131297923:
				chordNames.remove(selectedChordName);
				App.logger.debug("Remove chordName: " + selectedChordName);
				refreshChordList(false);
				activity.updateUI();
			break;
			default:
				return false;
		}
		return true;
	}

	/**
	 * Replaces the chord names and refreshes the chord list.
	 */
	public final void applyChordNames(final boolean updateChordModels,
			final String[] chords) {
		chordNames.clear();
		NullSafeCollections.addAll(this.chordNames, chords);

		// Sorts by natural String order before the list is displayed.
		if (sortChords) {
			Collections.sort(chordNames);
		}

		refreshChordList(updateChordModels);
	}

	/**
	 * Builds the labels from a copy so the extra entries never enter chordNames. Chords A and B
	 * with both buttons on give A, B, the reset label, then +. With no chords only + is shown,
	 * because the reset entry needs at least one chord.
	 */
	public final void refreshChordList(final boolean updateChordModels) {
		final List<String> chordNamesAndButtons = new ArrayList<>(
				chordNames);
		if (resetButton) {
			resetLabel = activity
					.getString(2131822540);
			if (!chordNamesAndButtons.isEmpty()) {
				chordNamesAndButtons.add(resetLabel);
			}
		}
		if (addButton) {
			chordNamesAndButtons.add("+");
		}

		getNormalizedTonesForChords();

		// Fragments are updated only when updateChordModels is false, which is what setChordNames
		// and the remove and reset paths pass.
		if (!updateChordModels) {
			// Iterating a copy keeps the loop unaffected if chordViews changes during updateScales
			// or onSetup.
			final ArrayList<AbstractChordFragment> chordViewsCopy = new ArrayList<>(
					chordViews);

			for (final AbstractChordFragment scv : chordViewsCopy) {
				final int[] positionFilter = normalizedTones;
				// Each fragment receives the names from its own chord set control, together with
				// this view's tones.
				final String[] newChords = scv.chordSetControl.getChordNames();
				final NotificationSettings chordModel = scv.getChordModel();
				chordModel.values = newChords;
				chordModel.indices = positionFilter;
				scv.updateScales();
				scv.onSetup();
			}

		}

		// A new adapter is built on every refresh, with this view as its position filter and the
		// full label list.
		chordAdapter = new ChordAdapter(this, this.activity,
				ArrayUtil.toStringArray(chordNamesAndButtons));
		chordGrid.setAdapter(chordAdapter);

		// Enable bind of view models
		chordAdapter.bind(chordGrid, chordNames);

	}

	@Override
	public final void onPause() {
		// Only the chooser needs resetting, and it exists only after it has been used.
		if (chordChooseHandler != null) {
			chordChooseHandler.reset();
		}
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onDestroy() {
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		final LayoutInflater inflater = ((Activity) getContext())
				.getLayoutInflater();
		inflater.inflate(2131493157, this);

		chordGrid = (GridView) findViewById(2131297274);
		chordGrid.setOnItemClickListener(this);
	}

	/**
	 * Items are told apart by their text: "+" opens the chooser, the reset label clears all
	 * chords, and any other text is taken as a chord name.
	 */
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		chordGrid.setSelection(position);
		chordGrid.invalidateViews();

		if (view instanceof TextView) {
			final String label = ((TextView) view).getText().toString();
			if ("+".equals(label)) {
				showChordChooser();
			} else if(label.equals(resetLabel)) {
				chordNames.clear();

				refreshChordList(false);
				activity.updateUI();
			} else  {
				selectedChordName = label;

				final List<MenuItemInfo> models = new ArrayList<>();
				models.add(new MenuItemInfo(2131296353,
						2131820628, 2131231115,
						ActionPlacement.BOTTOM));
				models.add(new MenuItemInfo(2131297923,
						2131822508, 2131231167,
						ActionPlacement.BOTTOM));

				final PopupMenuBuilder popupMenuBuilder = new PopupMenuBuilder(
						activity, view, models, false);
				// The two popup ids match the add and remove cases in accepts.
				popupMenuBuilder.listener = this;
				popupMenuBuilder.show();

			}
		}

	}

	/**
	 * @param addButton
	 *            If true an add button will placed as last chords item.
	 */
	public void setAddButton(final boolean addButton) {
		this.addButton = addButton;
	}

	/**
	 * Sets the chord choose listener.
	 */
	public void setChordChooseListener(final ChordPicker chordChooseListener) {
		this.chordChooseListener = chordChooseListener;
	}

	/**
	 * Sets the chord names.
	 */
	public void setChordNames(final String[] chordNames) {
		applyChordNames(false, chordNames);
	}

	/**
	 * @param resetButton
	 *            If true a reset button is added when chords are present.
	 */
	public void setResetButton(final boolean resetButton) {
		this.resetButton = resetButton;
	}

	public void setSort(final boolean sortChords) {
		this.sortChords = sortChords;
	}

	/**
	 * Anchors the chooser on the activity view with the add action's id, or on this view if there
	 * is none. The insert index is one past the selected item, or the item count when nothing is
	 * selected; with item 2 selected it is 3.
	 */
	public final void showChordChooser() {
		View anchor = activity.findViewById(2131296353);
		if (anchor == null) {
			anchor = this;
		}

		int index = chordAdapter.selectedPosition;
		if (index >= 0) {
			index++;
		} else {
			index = chordAdapter.getCount();
		}

		final ChordChooser chooseHandler = getChordChooseHandler();
		chooseHandler.showPopupMenu(anchor, index, false, false);
	}

	/**
	 * Built from chordNames only, so the reset and "+" entries are never included.
	 */
	public String[] getChordNames() {
		return ArrayUtil.toStringArray(chordNames);
	}
}
