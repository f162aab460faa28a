/*
 * Lists files for a local song search. Tapping a row selects it, opens that file through the
 * settings when it exists, and then finishes with a result, whether or not a file was opened.
 */
package de.bravitro.droid.song;

import android.view.View;
import android.widget.AdapterView;

import de.ralribex.chords.core.ChordsRegistry;
import de.ralribex.droid.ActivityDescriptor;
import de.bravitro.droid.R;

import java.io.File;

public class SongSearchLocalActivity extends SongListActivity {

	public SongSearchLocalActivity() {
		super(1);
	}

	@Override
	public int getTitleId() {
		return R.string.songSearchLocal;
	}

	@Override
	public int getActivityId() {
		return 51704;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		listView.setSelection(position);
		File file = fileAdapter.getItem(position);
		// A null or missing file is skipped, but the activity still finishes below.
		if (file != null && file.exists())
			ChordsRegistry.getSettings().openFile(
					file.getAbsolutePath());

		finishWithResult();
	}
	
	@Override
	protected ActivityDescriptor getDescriptor() {
		return new ActivityDescriptor(R.string.songSearchLocal,
				R.string.songSearchLocalHelp,
				getActivityId());
	}
	
	@Override
	public int getMenuId() {
		return R.id.songSearchLocal;
	}
	
}
