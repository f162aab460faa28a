/*
 * Edits a list of scale representation strings. The list arrives as a String array extra under
 * "scaleRepresentations", each entry is shown as a description built by TextFormatter, and the
 * edited array goes back under the same key when OK is chosen. `representations` keeps the raw
 * strings and the adapter keeps the descriptions, both in the same order, so one selected position
 * indexes both. Menu actions add an entry through a popup, delete the selection, reset to empty or
 * finish.
 */
package de.bravitro.droid.scale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;

import de.bravitro.droid.R;
import unnamed.ActionArgs;
import unnamed.DispatchTask;
import unnamed.ScaleSetAction;
import unnamed.ActionPlacement;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.CollectionUtil;
import unnamed.NullSafeCollections;
import unnamed.App;
import unnamed.ListItemClickListener;
import unnamed.ListAdapterBase;
import unnamed.MenuBuilder2;
import unnamed.ResourceConfig;
import unnamed.StringUtils;
import unnamed.TextFormatter;

public class ScaleSetActivity extends BaseActivity {
	public static final int DEFAULT_VALUE;
	/**
	 * View of the add menu item, found in initContent; the add popup is anchored to it.
	 */
	public View anchorView;
	/**
	 * Raw strings, index-aligned with the adapter's descriptions; this list is what the OK action
	 * returns.
	 */
	public ArrayList<String> representations;
	public ListView listView;
	public ListAdapterBase adapter;

	static {
		DEFAULT_VALUE = 0;
	}

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getTitleResId() {
		return 2131821807;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.scalesetItem;
	}

	@Override
	public final int getIconResId() {
		return 2131231302;
	}

	@Override
	public final boolean accepts(int action) {
		switch (action) {
		case R.id.addItem:
			// Relies on anchorView, so initContent must have run before the add action can be
			// handled.
			ActionArgs.showPopup(this, new DispatchTask(0, new ScaleSetAction(this, 0), this), anchorView, null);
			return true;
		case R.id.delItem:
			if (adapter.hasSelection()) {
				// The raw entry is removed by position only when that index is valid for the raw
				// list.
				int position = adapter.selectedPosition;
				if (NullSafeCollections.isValidIndex(position, representations)) {
					representations.remove(position);
				}
				// The description is removed from the adapter on its own so the two lists stay
				// aligned; updateUI then refreshes the screen.
				adapter.removeItem((String) adapter.getSelectedItem());
				updateUI();
			}
			return true;
		case R.id.resetItem:
			// Resetting replaces both lists with empty ones, because setScaleRepresentations
			// builds a new raw list and a new adapter.
			setScaleRepresentations(StringUtils.EMPTY_ARRAY);
			updateUI();
			return true;
		case R.id.okItem:
			Intent intent = new Intent();
			intent.putExtra("scaleRepresentations",
					ArrayUtil.toStringArray(representations));
			finishWithResult(intent, RESULT_OK);
			return true;
		default:
			return super.accepts(action);
		}
	}

	@Override
	public final void initContent() {
		setContentView(2131493164);

		anchorView = findViewById(R.id.addItem);

		// listview
		listView = (ListView) findViewById(R.id.scsListView);
		listView.setDividerHeight(App.settingsStore
				.dimenToPx(2131166343));

		Intent intent = getIntent();
		// If extras exist but hold no such key, the current list is left as it is and updateUI is
		// not called.
		if (intent != null && intent.getExtras() != null) {
			Serializable ser = intent.getExtras().getSerializable(
					"scaleRepresentations");
			if (ser != null) {
				// The cast assumes the extra is a String array.
				setScaleRepresentations((String[]) ser);
			}
		} else {
			setScaleRepresentations(StringUtils.EMPTY_ARRAY);
			updateUI();
		}
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menu) {
		menu.addItem(R.id.resetItem, null,
				2131231296, ActionPlacement.BOTTOM, true);
		// Delete and OK get ScaleSetAction click handlers with codes 1 and 2; add and reset get no
		// handler here.
		menu.addItem(R.id.delItem, null, 2131231167, ActionPlacement.BOTTOM, null).setOnClick(
				new ScaleSetAction(this, 1));
		menu.addItem(R.id.addItem, null, 2131231115,
				ActionPlacement.BOTTOM, null);
		menu.addItem(R.id.okItem, null, 2131231146, ActionPlacement.BOTTOM, null)
				.setOnClick(new ScaleSetAction(this, 2));

		// Base menu items are added after these four.
		super.populateActionMenu(menu);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Applies the same loading rules as initContent when the activity receives a new intent.
		if (intent.getExtras() != null) {
			Serializable ser = intent.getExtras().getSerializable(
					"scaleRepresentations");
			if (ser != null) {
				setScaleRepresentations((String[]) ser);
			}
		} else {
			setScaleRepresentations(StringUtils.EMPTY_ARRAY);
			updateUI();
		}
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		// nothing to restore
	}

	public final void setScaleRepresentations(String[] scaleRepresentations) {
		// Keeps the raw strings next to the descriptions built below.
		this.representations = CollectionUtil
				.toArrayList(scaleRepresentations);

		// Descriptions are added in input order, which keeps each index in step with
		// `representations`.
		ArrayList<String> list = new ArrayList<String>();
		for (String scaleRepresentation : scaleRepresentations) {
			String description = TextFormatter.describe(scaleRepresentation);
			list.add(description);
		}

		// A new adapter is built on every call, so any earlier selection is dropped.
		adapter = new ListAdapterBase(this,
				2131493025, list);
		adapter.itemHeight = 19;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(9, this));
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig(2131821807, 2131821808,
				59999, null);
	}

}
