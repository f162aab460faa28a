/*
 * Tap-tempo input. Each click after the first records the time since the previous tap, averages up
 * to the last ten intervals and sends the resulting beats per minute to tempoView. The first tap
 * only starts timing, lights the indicator and shows a hint once. Every tap re-arms a 4200 ms
 * DelayedExecutor carrying ConfirmAction(13, this). reset, called from start and onStop, clears
 * the timing state, cancels the timer and dims the indicator.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

public final class TapTempoController extends PendingAction implements View.OnClickListener, ScreenLifecycleListener {
  public DelayedExecutor beatTimer;
  public BaseActivity context;
  public Tracker tempoView;

  public View indicatorView;
  public long lastTapTime;
  public ArrayList tapIntervals;
  public boolean hintShown;

  @Override
  public void onClick(View v) {
    BaseActivity context = this.context;
    // Cancelling the old timer first keeps a pending timeout from firing during the measurement.
    if(beatTimer != null) {
      beatTimer.cancelled = true;
      beatTimer = null;
    }

    if(lastTapTime == 0L) {
      lastTapTime = System.currentTimeMillis();

      setIndicatorActive(true);

      if(!hintShown) {
        hintShown = true;
        App.dialogs.getClass();
        AppNavigator.showToast(context, MessageType.Info, R.string.tap_tempo_detail);
      }
    }
    else {
      long now = System.currentTimeMillis();
      long interval = (now - lastTapTime);
      ArrayList intervals = tapIntervals;
      // The window holds at most ten intervals, so the oldest is dropped before adding.
      if(intervals.size() == 10) {
        intervals.remove(0);
      }
      intervals.add(Long.valueOf(interval));

      long cumulativeInterval = 0;
      for(Object i : intervals) {
        long l = (Long) i;
        cumulativeInterval += l;
      }
      cumulativeInterval /= intervals.size();

      // Ratio of the running average to the newest interval: an average of 500 ms against a new
      // 1000 ms gives 0.5, which is outside 0.6..1.4, so the window restarts with 1000 alone.
      float deviation = Math.abs(1f * cumulativeInterval / interval);
      App.logger.log("deviation " + deviation);
      // A tap far off the running average starts a new measurement
      if(deviation < 0.6 || deviation > 1.4) {
        intervals.clear();
        intervals.add(Long.valueOf(interval));
      }
      else {
        interval = cumulativeInterval;
      }

      lastTapTime = now;

      // Guards the division below when two taps land in the same millisecond.
      if(interval == 0) {
        interval = 1;
      }
      int beatRate = (60000 / (int)interval);
      // Clamps the rate to 15..300 bpm: 150 ms gives 300, 5000 ms gives 15, and 500 ms gives 60000
      // / 500 = 120.
      if(interval < 200) {
        beatRate = 300;
      }
      else if(interval > 4000) {
        beatRate = 15;
      }
      tempoView.setTempo(beatRate);
    }

    if(beatTimer != null) {
      beatTimer.cancelled = true;
      beatTimer = null;
    }
    beatTimer = new DelayedExecutor(4200L, context, new ConfirmAction(13, this));
    beatTimer.start();
  }

  public final void setIndicatorActive(boolean active) {
    View view = indicatorView;
    if(active) {
      int themeColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorCompletion);
      view.setBackgroundColor(themeColor);
    }
    else {
      int themeColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorScroll);
      view.setBackgroundColor(themeColor);
      Drawable drawable = App.settingsStore.getAttrDrawable(R.attr.editPadScrollbarThumb);
      view.setBackground(drawable);
    }
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onStop() {
    reset();
  }

  // The 4.2 s timer after the last tap (ConfirmAction 13) ends the measurement.
  @Override
  public void start() {
    reset();
  }

  public final void reset() {
    lastTapTime = 0L;
    tapIntervals.clear();
    App.dialogs.getClass();
    DialogUtil.cancelCurrentToast();
    if(beatTimer != null) {
      beatTimer.cancelled = true;
      beatTimer = null;
    }
    setIndicatorActive(false);
  }
}
