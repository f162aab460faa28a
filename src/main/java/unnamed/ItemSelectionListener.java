/*
 * Routes an item selection from an adapter view to one of four screens, picked by the kind number
 * given at construction. Each branch casts the stored target to its own type and passes on the
 * selected position, so kind and target must match.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.scale.ScaleFavoriteActivity;

/**
 * Item selection listener whose reaction depends on the kind of its target.
 */
public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
	/**
	 * Kind 0 expects a BeatEditorFragment, 1 a BaseFretboardActivity, 2 a ColorPickerDialog and
	 * any other value a ScaleFavoriteActivity; a mismatched pair throws ClassCastException on the
	 * first selection.
	 */
	public final int kind;
	public final Object target;

	public ItemSelectionListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0:
				((BeatEditorFragment) target).fretboardAdapter.setSelectedPosition(i);
				return;
			case 1: {
				BaseFretboardActivity baseFretboardActivity = (BaseFretboardActivity) target;
				// Selections are ignored while the data source is null or empty, and the grip
				// adapter is updated only when the selected view is a FretboardView.
				if (baseFretboardActivity.getDataSource() != null && ((ChordCollection) baseFretboardActivity.getDataSource()).size() > 0) {
					App.logger.debug("onItemSelected: " + i);
					if (view instanceof FretboardView) {
						view.setSelected(true);
						((GripAdapter) baseFretboardActivity.fretboardView.getAdapter()).setSelectedPosition(i);
						App.logger.debug("onGripSelected: " + i);
					}
				}
				return;
			}
			case 2: {
				ColorPickerDialog colorPickerDialog = (ColorPickerDialog) target;
				// Position 0 is skipped, so the first preset never changes the picker; for
				// position 2, presetLabels[2] is parsed as a color and set as the initial color.
				if (i > 0 && ArrayUtil.isValidIndex(i, colorPickerDialog.presetLabels)) {
					int c = ColorUtils2.parseColor(colorPickerDialog.presetLabels[i]);
					colorPickerDialog.colorPicker.setInitialColor(c);
				}
				return;
			}
			default:
				((ScaleFavoriteActivity) target).selectScale(i);
				return;
		}
	}

	/**
	 * Clearing the selection leaves every target unchanged.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}
