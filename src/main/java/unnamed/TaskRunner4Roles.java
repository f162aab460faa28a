package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import de.ralribex.spotify.player.SpotifyPlayerCC;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.chord.analyser.ChordAnalyserActivity;
import de.bravitro.droid.metro.MetronomeView;
import de.bravitro.droid.midi.recording.MidiRecorderCC;
import de.bravitro.droid.notepad.VisualizerView;
import de.bravitro.droid.timer.TimerActivity;
import de.bravitro.droid.timer.TimerCC;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The tasks of TaskRunner4 that no caller in the program builds (a kind picks the task and fixes
 * target's type, as there): a fixed-interval ticker's loop (1), a pager's automatic advance (6)
 * and a toggle drawable's refresh (9). They stood in TaskRunner4 and need classes nothing in the
 * tree defines (IntervalRunner, PagerView, ToggleDrawable), so this file stays out of the build
 * (README).
 */
public final class TaskRunner4Roles implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner4Roles(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                IntervalRunner runner = (IntervalRunner) this.target;
                try {
                    runner.running = true;
                    runner.nextTime = System.currentTimeMillis();
                    IntervalRunner.tick(runner);
                    do {
                        IntervalRunner.tick(runner);
                        // nextTime advances by a fixed interval from the previous target rather
                        // than from now, so a late wake shortens the next wait instead of letting
                        // drift build up. tick runs twice on the first pass.
                        long wait = (runner.nextTime += (long) runner.interval) - System.currentTimeMillis();
                        if (wait > 0L) {
                            Thread.sleep(wait);
                        }
                    } while (runner.running);
                } catch (InterruptedException e) {
                    runner.stop();
                } catch (Exception e) {
                    App.logger.logException(e);
                    runner.stop();
                }
                return;
            }
            case 6: {
                PagerView pager = (PagerView) this.target;
                PagerView.advance(pager);
                pager.scheduleNext();
                return;
            }
            default: { // 9
                ToggleDrawable drawable = (ToggleDrawable) this.target;
                drawable.update(true);
                drawable.invalidateSelf();
                return;
            }
        }
    }
}
