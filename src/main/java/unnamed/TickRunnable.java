package unnamed;

import android.content.Context;
import android.os.SystemClock;

/**
 * The beat of the metronome display (MetronomeController, kind 9): on each beat it moves the beat
 * in the bar on, counts beats and bars, shows them, and posts itself for the next beat at an
 * absolute time so that late ticks do not add up. A bar is counted when the beat comes round to
 * the bar's first beat, as the service's ticker (TaskRunner4 kind 18) counts it: barBeat is the bar
 * of the loop, barCounter the loop. In speed-training mode the tempo rises by the step
 * (accentCount) after every loop of beatsPerBar bars, and the run ends after barCount loops.
 */
public final class TickRunnable implements Runnable {

    public final int kind;
    public final MetronomeController controller;
    public final Context context;
    public final boolean once;

    public TickRunnable(int kind, MetronomeController controller, Context context, boolean once) {
        this.kind = kind;
        this.controller = controller;
        this.context = context;
        this.once = once;
    }

    @Override
    public void run() {
        MetronomeController c = controller;
        if (!c.running) {
            return;
        }
        int beats = Math.max(1, c.tempoCalculator.beats);
        c.beatIndex = (c.beatIndex + 1) % beats;
        c.beatCounter++;
        int barsPerLoop = Math.max(1, c.beatsPerBar);
        if (c.beatIndex == 0 && ++c.barBeat > barsPerLoop) {
            c.barBeat = 1;
            c.barCounter++;
            if (c.speedMode) {
                if (c.barCount > 0 && c.barCounter > c.barCount) {
                    // the screen's own stop also sets its Start/Stop item back to Start
                    if (context instanceof de.bravitro.droid.metro.MetronomeActivity) {
                        ((de.bravitro.droid.metro.MetronomeActivity) context).stopMetronome();
                    } else {
                        c.stop();
                    }
                    return;
                }
                c.bpm = Math.max(4, Math.min(300, c.bpm + c.accentCount));
            }
        }
        c.beatIntervalMs = Math.max(1, Math.round(60000.0f / Math.max(1, c.bpm) * c.tempoCalculator.factor));
        c.lastTime = SystemClock.uptimeMillis();
        c.mView.updateBeat(c.tempoCalculator, c.beatIndex, true);
        c.updateTexts();
        if (c.speedTextView != null) {
            c.updateSpeedText();
        }
        if (!once) {
            c.nextTime += c.beatIntervalMs;
            c.handler.postAtTime(this, c.nextTime);
        }
    }
}
