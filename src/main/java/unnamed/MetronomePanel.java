package unnamed;

import android.view.View;

import de.bravitro.droid.metro.MetronomeView;

/**
 * The song writer's small metronome: its view, the tempo source (the song's tempo and time
 * signature, the songbook's metronome options) and the controller that ticks; a tap on the view
 * starts or stops it. The writer's player shows it while the metronome is the chosen player.
 */
public final class MetronomePanel implements View.OnClickListener {

    public BaseActivity activity;
    public MetronomeView metronomeView;
    public TempoInfoAdapter tempoAdapter;
    public MetronomeController controller;

    @Override
    public void onClick(View v) {
        if (controller.running) {
            stop();
        } else {
            start();
        }
    }

    public boolean isRunning() {
        return controller.running;
    }

    /** Starts ticking with the current tempo and time signature. */
    public void start() {
        controller.start();
        refresh();
    }

    /** Stops a running metronome; a stopped one stays as it is. */
    public void stop() {
        if (controller.running) {
            controller.stop();
        }
        refresh();
    }

    /** Reads the tempo and time signature again. */
    public void loadSettings() {
        controller.loadSettings();
    }

    public void setShow(boolean show) {
        controller.visible = show;
        metronomeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void refresh() {
        metronomeView.invalidate();
    }
}
