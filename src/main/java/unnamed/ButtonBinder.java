/*
 * Wires a seek bar to a value range, a label provider and a ViewActionHandler built around the
 * given ProgressListener. When a tap view is supplied, that view also drives a TapTempoController,
 * which feeds the same seek bar and listener through a Tracker. The controller is kept in
 * clickHandler so onPause can stop it; onResume and onDestroy do nothing.
 */
package unnamed;

import android.view.View;

import de.ralribex.droid.widget.SeekBarCC;

import java.util.ArrayList;

public final class ButtonBinder implements ScreenLifecycleListener {

    /// Optional tap view; may be null.
    public final View V;

    /**
     * Set only when a tap view was passed; otherwise it stays null.
     */
    public TapTempoController clickHandler;

    public final SeekBarCC SM;

    public ButtonBinder(final BaseActivity activity, final SeekBarCC seekBar, final View v, final Range TICKS_VALUES, final LabelProvider providerCC, final ProgressListener setter) {
        this.V = v;
        this.SM = seekBar;

        // A null seek bar throws NullPointerException with this message before anything is bound.
        java.util.Objects.requireNonNull(seekBar, "seekBarCC must not be null");
        seekBar.bind(TICKS_VALUES, providerCC, new ViewActionHandler(16, setter));

        if (v != null) {
            Tracker tapTempoTempoView = new Tracker(
                    8,
                    seekBar,
                    setter,
                    false
            );

            TapTempoController tapTempoController = new TapTempoController();
            tapTempoController.context = activity;
            tapTempoController.indicatorView = v;
            tapTempoController.tempoView = tapTempoTempoView;
            // The controller starts with an empty interval list of initial capacity 10.
            tapTempoController.tapIntervals = new ArrayList<>(10);

            v.setOnClickListener(tapTempoController);

            ViewUtils.updateTooltip(v, false);

            clickHandler = tapTempoController;
        }
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onPause() {
        // A null V means no controller was created, so this guard keeps onPause from calling
        // onStop on a null clickHandler.
        if (V != null) {
            clickHandler.onStop();
        }
    }

}
