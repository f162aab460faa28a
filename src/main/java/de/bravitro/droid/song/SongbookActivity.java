/*
 * Songbook screen built on StoreActivity, supplying its title, icon, activity id, help descriptor
 * and menu id.
 */
package de.bravitro.droid.song;

import de.ralribex.droid.ActivityDescriptor;
import de.bravitro.droid.R;
import de.bravitro.droid.store.StoreActivity;

public class SongbookActivity extends StoreActivity {

	@Override
	public int getTitleId() {
		return R.string.songbook;
	}

	@Override
	public int getIconId() {
		return R.drawable.im_songbook;
	}

	@Override
	public int getActivityId() {
		return 51700;
	}

	@Override
	protected ActivityDescriptor getDescriptor() {
		return new ActivityDescriptor(
				R.string.songbook,
				R.string.songbookHelp,
				getActivityId());
	}

	@Override
	public int getSecondaryId() {
		// The secondary id is the same as the menu id, R.id.songbook.
		return getMenuId();
	}

	@Override
	public int getMenuId() {
		return R.id.songbook;
	}

}
