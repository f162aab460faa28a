/*
 * Spinner listener whose target is cast to a different type for each mode. Mode 0 moves the chord
 * panel's grip adapter to the selected position and updates the panel title. Mode 2 stores and
 * selects the chosen item. Mode 3 moves the scale activity's gallery only when a non-empty pattern
 * list exists. Mode 1 and all other modes treat target as a string array and store the chosen
 * entry as the songbook's chord page source.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import de.bravitro.droid.scale.ScaleActivity;

/**
 * A selection listener
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	/**
	 * Selects which of the four behaviours both callbacks run; it also fixes the runtime type that
	 * target must have.
	 */
	public final int mode;
	public final Object target;

	public SpinnerSelectionListener(int mode, Object target) {
		this.mode = mode;
		this.target = target;
	}

	private final void onSelectionCleared(AdapterView parent) {
	}

	private final void onSelectionReset(AdapterView parent) {
	}

	private final void onSpinnerIdle(AdapterView parent) {
	}

	private final void onSelectionSkipped(AdapterView parent) {
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		switch (mode) {
		
		case 0:
			ChordDisplayPanel panel = (ChordDisplayPanel) target;
			((GripAdapter) panel.fretboardAdapter).setSelectedPosition(position);
			panel.updateTitle();
			break;
			
		case 2:
			ItemChooser sha = (ItemChooser) target;
			sha.selected = (ChooserItem) sha.adapter.getItem(position);
			sha.select(sha.selected);
			break;
			
		case 3:
			ScaleActivity sa = (ScaleActivity) target;
			// A null model or empty pattern list leaves the gallery and tab view untouched.
			if ((sa.fretboardModel != null) && !((PatternList) sa.fretboardModel.items).isEmpty()) {
				sa.galleryAdapter.setSelectedPosition(position);
				sa.updateTabView();
			}
			break;
			
		default:
			final String source = ((String[]) target)[position];
			// The songbook is written and notified only when the source changes, so picking the
			// same entry again fires nothing.
			if (StringUtils.notEquals(source, AppModels.getSongbook().chordPageSource)) {
				SongbookSettings stv = AppModels.getSongbook();
				stv.chordPageSource = source;
				stv.notifyChanged(null);
			}
			break;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
		switch (mode) {

		case 0:
			break;
			
		case 2:
			ItemChooser sha = (ItemChooser) target;
			// select sees null while the old item is still stored; the field is cleared
			// afterwards.
			sha.select(null);
			sha.selected = null;
			break;
			
		default:
			break;
		}
	}
}
