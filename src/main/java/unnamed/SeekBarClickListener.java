package unnamed;

import android.view.View;

import de.ralribex.droid.widget.SeekBarCC;

/**
 * The taps of a seek bar widget: kind 0 (its header) opens the number input, kind 1 (its minus
 * button) steps one down, not below the start of its range. The plus button is
 * ActionClickListener3 kind 19.
 */
public final class SeekBarClickListener implements View.OnClickListener {

    public final SeekBarCC owner;

    public final int kind;

    public SeekBarClickListener(SeekBarCC owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SeekBarCC seekBar = owner;
        if (kind == 0) {
            seekBar.showNumberInputDialog();
            return;
        }
        int progress = seekBar.getProgress();
        if (progress > seekBar.model.getEnd()) {
            seekBar.setProgress(progress - 1);
        }
    }
}
