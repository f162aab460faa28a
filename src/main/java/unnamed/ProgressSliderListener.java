/*
 * Relays one seek bar's progress into a DualSliderView: kind 0 drives firstValue, and any other
 * kind drives secondValue. The listener is called only when the progress differs from the stored
 * value, and before that value is stored.
 */
package unnamed;

import android.widget.SeekBar;

public final class ProgressSliderListener extends SeekBarAdapter {

  public final int kind;

  public final DualSliderView owner;

  public ProgressSliderListener(DualSliderView owner, int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
    switch (kind) {

      case 0:
        DualSliderListener listener = owner.listener;
        // Comparing with the stored value skips repeat callbacks for the same progress. The value
        // is stored even when no listener is set.
        if (listener != null && owner.firstValue != progress) {
          listener.onFirstValueChanged(progress);
        }
        owner.firstValue = progress;
        return;
      default:
        listener = owner.listener;
        if (listener != null && owner.secondValue != progress) {
          listener.onSecondValueChanged(progress);
        }
        owner.secondValue = progress;
        return;

    }

  }

}
