/*
 * Menu and state hooks for the video search screen. accepts appends the text for the chosen search
 * option to the search box and moves the cursor to the end; get reports whether a video is
 * selected.
 */
package unnamed;

import de.bravitro.droid.R;

import de.bravitro.droid.youtube.YouTubeSearchActivity;

import java.util.List;

public final class YouTubeSearchActions implements PositionFilter, BooleanSupplier {

	public final YouTubeSearchActivity activity;

	public YouTubeSearchActions(YouTubeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accepts(int itemId) {
		List list = YouTubeSearchActivity.lastVideos;
		switch (itemId) {
		
			// Suchbegriff ergänzen
		case R.id.menuitem_searchOptions_lokal:
		case R.id.menuitem_searchOptions_english:
		case R.id.menuitem_searchOptions_live:
		case R.id.menuitem_searchOptions_guitar:
		case R.id.menuitem_searchOptions_no_shorts:
		case R.id.menuitem_searchOptions_theory:
		case R.id.menuitem_searchOptions_drums:
		case R.id.menuitem_searchOptions_sampleshuffle:
		case R.id.menuitem_searchOptions_jazz:
			
			// For a listed option id, search text "blues" and a returned name "live" give "blues
			// live" with the cursor after the last character. Returning true marks the item as
			// handled; every other id returns false.
			String extend = StringUtils.getResourceName(activity, itemId);
			String searchText = activity.searchEditText.getText().toString() + " " + extend;
			activity.searchEditText.setText(searchText);
			activity.searchEditText.setSelection(searchText.length());
			return true;
		}

		return false;
	}
	
	@Override
	public boolean get() {
		return activity.selectedVideo != null;
	}

}
