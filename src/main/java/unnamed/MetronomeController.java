/*
 * Controls a metronome display from a MetronomeModel. loadSettings copies beat unit, time
 * signature, tempo and swing into the view's TempoCalculator, and copies the loop settings into
 * fields here. start reloads them, resets the beat and bar counters and posts tickRunnable on a
 * Handler bound to the constructing thread's Looper; stop removes it, silences the active note and
 * redraws the beat. updateTexts and updateSpeedText render counters, tempo and elapsed or expected
 * time into optional TextViews, and onResume reloads the model.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import de.bravitro.droid.metro.MetronomeView;

public final class MetronomeController implements ScreenLifecycleListener {
    public MetronomeModel model;
    public final BaseActivity context;
    public final View toggle;
    public final MetronomeView mView;

    public final Handler handler;

    public final TextView speedTextView;
    public TextView barTextView;
    public TextView timeTextView;
    public final TempoCalculator tempoCalculator;
    public final TickRunnable tickRunnable;

    public boolean running;
    public boolean visible;
    public long startTime;
    public long lastTime;
    public long nextTime;
    public int beatIndex;
    public int bpm;
    public boolean speedMode;
    public int beatCounter;
    public int barCounter;
    public int barBeat;
    public int barCount;
    public int beatsPerBar;
    public int accentCount;
    public int beatIntervalMs;

    public MetronomeController(BaseActivity activity, MetronomeView view, TextView textView, View toggleView) {
        this(activity, view, new MetronomeModel(), textView, toggleView);
    }

    public MetronomeController(BaseActivity activity, MetronomeView view, MetronomeModel model, TextView textView, View toggleView) {
        this.speedMode = false;
        this.model = model;
        this.context = activity;
        // Without a toggle view, the metronome view itself is shown and hidden, so
        // updateVisibility never sees a null toggle.
        this.toggle = toggleView == null ? view : toggleView;
        this.mView = view;
        this.speedTextView = textView;
        // Ticks run on the thread that built this controller, and that thread must have a Looper.
        this.handler = new Handler(Looper.myLooper());
        this.visible = true;
        this.tempoCalculator = view.getBarVisual();
        this.tickRunnable = new TickRunnable(9, this, this.context, false);
    }

    public void start() {

        this.loadSettings();
        this.running = true;
        // beatIndex -1 sits before the first beat; the counters restart at beat 0 of bar 1.
        this.beatIndex = -1;
        this.bpm = this.tempoCalculator.bpm;
        // A non-positive tempo becomes 60, so the division below never divides by zero; the
        // interval truncates, so 70 bpm gives 857 ms.
        if (this.bpm <= 0) {
            this.bpm = 60;
        }
        this.beatIntervalMs = 60000 / this.bpm;
        this.beatCounter = 0;
        this.barCounter = 1;
        this.barBeat = 0;
        // Removing any pending tick first means a restart while running leaves one tick queued,
        // not two.
        this.handler.removeCallbacks(this.tickRunnable);
        // The times share the post's 5 ms offset, so startTime matches the time the first tick is
        // due.
        long now = SystemClock.uptimeMillis() + 5 ;
        this.startTime = now;
        this.lastTime = now;
        this.nextTime = now;
        this.handler.postDelayed(this.tickRunnable, 5);
    }

    public void stop() {

        // Only a running metronome records its stop time. The texts refresh after running is
        // cleared, so the bar text empties and the speed text takes its idle form.
        if (this.running) {
            this.running = false;
            this.lastTime = SystemClock.uptimeMillis();
            updateTexts();
            this.updateSpeedText();
        }
        // These steps run even when the metronome is already stopped.
        this.handler.removeCallbacks(this.tickRunnable);
        App.metronome.stopActiveNote(App.metronome.getSynth());
        DialogUtil.cancelCurrentToast();

        this.mView.setFlashView(this.model.isFlashEnabled());
        this.mView.updateBeat(this.tempoCalculator, this.beatIndex, this.running);

    }

    public void updateTexts() {
        String content;
        if (this.barTextView != null) {
            if (this.running) {
                content = String.valueOf(this.beatCounter);
            } else {
                content = "";
            }
            this.barTextView.setText(content);
        }
        if (this.timeTextView != null) {
            // Seconds round to the nearest whole value: 1499 ms shows 1 and 1500 ms shows 2.
            float elapsed = (float) (this.lastTime - this.startTime);

            int seconds = Math.round(elapsed / 1000.0F);
            App.logger.debug("updateBarAndTime: " + elapsed);

            String formatted = TimeUtils.formatMinutesSeconds(seconds);
            this.timeTextView.setText(formatted);
        }
    }

    public void updateVisibility() {
        if (this.visible) {
            this.toggle.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
        } else {
            this.toggle.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }
        this.updateSpeedText();
        mView.invalidate();
    }

    public String updateSpeedText() {
        // The text stays empty when stopped outside speed mode, which clears the view.
        String text = "";
        if (this.speedTextView != null) {
            // Running form: bar counter over barCount, then beat in bar over beatsPerBar between
            // two fixed symbol characters, then bpm and a unit string from resources.
            if (this.running) {
                StringBuilder sb = new StringBuilder();
                ChordMerger.appendResourceString(this.context, 2131821750, sb, " ");
                sb.append(this.barCounter);
                sb.append("/");
                sb.append(this.barCount);
                sb.append("   ");
                sb.append("\ud834\udd06 ");
                sb.append(this.barBeat);
                sb.append("/");
                sb.append(this.beatsPerBar);
                sb.append(" \ud834\udd07");
                sb.append("   ");
                sb.append(this.bpm);
                sb.append(" ");
                sb.append(this.context.getString(2131820844));
                text = sb.toString();
            } else if (this.speedMode) {
                float totalMillis = 0.0F;
                TempoCalculator tempoCalculator2 = this.tempoCalculator;
                // Tempo starts one step below the base and rises by accentCount per loop of
                // beatsPerBar bars. For example, at 100 bpm with step 10, factor 1, 4 beats a bar,
                // 2 bars a loop and 2 loops, the loops run at 100 and 110 bpm, giving 4800 + about
                // 4364 ms, shown as 9 seconds.
                int res = tempoCalculator2.bpm - this.accentCount;
                for (int k = 0; k < this.barCount; k++) {
                    res += this.accentCount;
                    totalMillis += 60000.0F / res * tempoCalculator2.factor * this.beatsPerBar * tempoCalculator2.beats;
                }
                text = TimeUtils.formatMinutesSeconds((int) (totalMillis / 1000.0f));
            }
            this.speedTextView.setText(text);
            return text;
        }
        App.logger.error("Error updateSpeed: shouldn't be used without speedTV");
        return text;
    }

    @Override
    public void onResume() {
        loadSettings();
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Silences the active note on the shared App.metronome synth.
     */
    @Override
    public void onPause() {
        App.metronome.stopActiveNote(App.metronome.getSynth());
    }

    public void loadSettings() {
        this.tempoCalculator.setBeatUnit(this.model.getBeatUnit());
        this.tempoCalculator.setBarType(this.model.getTimeSignature());
        int modelBpm = this.model.getTempo();
        TempoCalculator tempoCalculator2 = this.tempoCalculator;
        // A non-positive model tempo falls back to 60, matching start.
        if (modelBpm <= 0) {
            modelBpm = 60;
        }
        tempoCalculator2.bpm = modelBpm;
        this.tempoCalculator.swing = this.model.isSwingEnabled() ? 1 : 0;
        int numerator = this.model.getBeatsPerBar();
        this.speedMode = this.model.isSpeedMode();
        MetronomeModel tempSource = this.model;
        // barCount is the number of loops the speed-mode estimate runs, and the bar total in the
        // running display.
        this.barCount = tempSource.settings.stateLevel;
        // "Bars per loop": TickRunnable counts the bars of a loop against it
        this.beatsPerBar = tempSource.settings.stateBeepLevel;
        this.accentCount = tempSource.settings.volumeStep;
        this.mView.setFlashView(this.model.isFlashEnabled());
    }
}
