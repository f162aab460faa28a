/*
 * Lets the user check any subset of the twelve note names in a multiple-choice list and returns
 * the checked names to the caller. Names passed in the intent extra "noteNames" become note
 * numbers in selectedNotes. onAfterResume copies that set onto the list's check marks, and item
 * clicks keep the set in step with the list. The bottom action items clear the list, select all or
 * save, and saving reads the list's check marks rather than the set to build the returned
 * "noteNames" extra.
 */
package de.bravitro.droid.note;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;

import de.bravitro.droid.R;
import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.MenuBuilder2;
import unnamed.MultiModeArrayAdapter;
import unnamed.NoteNotation;
import unnamed.ResourceConfig;
import unnamed.StringUtils;

public class NoteSetActivity extends BaseActivity {
	/**
	 * After rows are checked or unchecked in bulk, notifyDataSetChanged is called on this adapter
	 * so the rows redraw.
	 */
	public MultiModeArrayAdapter adapter;

	/**
	 * Holds row indices 0 to 11. It is only created in initContent, so loadNoteNames and the click
	 * listener must not run before that.
	 */
	public HashSet<Integer> selectedNotes;

	public ListView noteList;

	/**
	 * Display names indexed by row, filled in initContent from NoteNotation.getNoteName; save
	 * picks the returned names from here by row index.
	 */
	public String[] noteNames;

	/**
	 * Only adds to the selection and never removes, so a second intent through onNewIntent merges
	 * with what is already selected. A null intent, missing extras or a missing "noteNames" entry
	 * leaves the set unchanged. The check marks change only later, in onAfterResume.
	 */
	public final void loadNoteNames(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			String[] names = (String[]) intent.getExtras()
					.getSerializable("noteNames");
			if (names != null) {
				for (String name : names) {
					selectedNotes.add(Integer.valueOf(NoteNotation.getNoteNumberOf(name)));
				}
			}
		}
	}

	@Override
	public final boolean accepts(int i) {
		switch (i) {
			case R.id.no_mediacontrol /* 2131296969 */:
				// Unchecks all twelve rows and empties the selection set.
				for (int row = 0; row < 12; row++) {
					this.noteList.setItemChecked(row, false);
				}
				selectedNotes.clear();
				this.adapter.notifyDataSetChanged();
				return true;
			case R.id.save /* 2131297757 */:
				Intent intent = new Intent();
				// Rows are scanned from 0 to 11, so the returned names keep row order whatever
				// order they were checked in.
				ArrayList arrayList = new ArrayList();
				for (int row = 0; row < 12; row++) {
					if (this.noteList.isItemChecked(row)) {
						arrayList.add(this.noteNames[row]);
					}
				}
				intent.putExtra("noteNames",
						StringUtils.collectionToStrings(arrayList));
				// Returns the checked names to the caller with RESULT_OK.
				finishWithResult(intent, Activity.RESULT_OK);
				return true;
			case R.id.select_all /* 2131298091 */:
				for (int row = 0; row < 12; row++) {
					this.noteList.setItemChecked(row, true);
					selectedNotes.add(Integer.valueOf(row));
				}
				this.adapter.notifyDataSetChanged();
				return true;
			default:
				return super.accepts(i);
		}
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.menuItemEditAlterations;
	}

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getIconResId() {
		return 2131231260;
	}

	@Override
	public final int getTitleResId() {
		return 2131822662;
	}

	@Override
	public final void initContent() {
		setContentView(2131493037);
		noteList = (ListView) findViewById(R.id.note_list);
		// The set is created before the click listener and loadNoteNames below can touch it.
		selectedNotes = new HashSet();
		noteNames = new String[12];
		for (int i = 0; i < 12; i++) {
			noteNames[i] = NoteNotation.getNoteName(i);
		}
		adapter = new MultiModeArrayAdapter(this, this, noteNames);
		noteList.setAdapter(adapter);
		noteList.setDividerHeight(App.settingsStore.getDimensionPixelSize(2131166343));
		// Multiple choice mode makes isItemChecked track each row on its own, which both the click
		// listener and save depend on.
		noteList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		noteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When this runs the list has already toggled the row, so its new check state
				// decides whether the row joins or leaves the set.
				if (noteList.isItemChecked(position)) {
					selectedNotes.add(Integer.valueOf(position));
				} else {
					selectedNotes.remove(Integer.valueOf(position));
				}
			}
		});
		// Runs last, once selectedNotes exists; the loaded names reach the check marks only when
		// onAfterResume runs.
		loadNoteNames(getIntent());
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig();
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menuBuilder) {
		menuBuilder.addItem(R.id.no_mediacontrol, null, 2131231168, ActionPlacement.BOTTOM, Boolean.TRUE);
		menuBuilder.addItem(R.id.select_all, null, 2131231309, ActionPlacement.BOTTOM, Boolean.TRUE);
		menuBuilder.addItem(R.id.save, 2131822155, 2131231146, ActionPlacement.BOTTOM, null);
		super.populateActionMenu(menuBuilder);
	}

	@Override
	public final void onAfterResume() {
		// Copies the selection set onto the list; rows checked by hand are kept in the set, so they
		// stay checked on every resume.
		for (int i = 0; i < 12; i++) {
			this.noteList.setItemChecked(i, this.selectedNotes.contains(Integer.valueOf(i)));
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadNoteNames(intent);
	}

	@Override
	public final void onRestoreInstanceState(Bundle bundle) {
	}
}
