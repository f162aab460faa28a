/*
 * Seek bar dialog whose progress sets the songbook's text padding. It clamps the value, saves it
 * and refreshes the song view. Typing a progress number is turned off.
 */
package unnamed;

import de.ralribex.droid.widget.SeekBarCC;
import de.bravitro.droid.song.SongActivity;

public final class ProgressSettingDialog extends BeatPickerController {

    public SongActivity songActivity;
    public int maxValue;

    public ProgressSettingDialog(BaseActivity dialogContext, Integer num, Range r, LabelProvider labelProvider, SeekBarHandler l, int... iArr) {
        super(dialogContext, num, r, labelProvider, l, iArr);
    }

	@Override
	public final void setupSeekBar(SeekBarCC seekBar) {
		super.setupSeekBar(seekBar);
		seekBar.setAllowProgressNumberInput(false);
	}

    @Override
    public final void setProgress(int i) {
        progress = i;
		SongbookSettings s = AppModels.getSongbook();
		// The padding is clamped to 0..20, so -3 becomes 0 and 25 becomes 20, while progress keeps
		// the raw value.
		s.textPadding = Math.min(Math.max(i, 0), 20);
        s.save(null);
        // songActivity must be assigned before the first setProgress call, or this line throws
        // NullPointerException.
        songActivity.refreshContent();
    }
}
