package unnamed;

import android.view.View;

import de.bravitro.droid.metro.MetronomeView;

/**
 * The song writer's small metronome: its view, the tempo source (the song's tempo) and the
 * controller that ticks; a tap on the view starts or stops it.
 */
public final class MetronomePanel implements View.OnClickListener {

    public BaseActivity activity;
    public MetronomeView metronomeView;
    public TempoInfoAdapter tempoAdapter;
    public MetronomeController controller;

    @Override
    public void onClick(View v) {
        if (controller.running) {
            controller.stop();
        } else {
            controller.start();
        }
    }
}
