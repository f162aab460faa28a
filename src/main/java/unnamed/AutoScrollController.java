/*
 * Scrolls a view down at a steady speed so its content passes in a set number of seconds, using a
 * main-thread Handler that reposts this Runnable every frame. initScroll measures the view and
 * derives the speed, the start delay and the frame interval. start or applyScroll(true) then arms
 * the loop, and run moves the view each frame. An optional counter widget shows the delay or
 * elapsed time, and a state listener hears each start and stop.
 */
package unnamed;

import de.bravitro.droid.R;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import de.ralribex.droid.widget.CounterCC;

/**
 * A controller for automatical scrolling. This class manages a runnable to
 * run in fix time and thus running the scroll at a fix speed if wanted.
 */
public final class AutoScrollController extends FragmentBase implements Runnable {
 public float pixelsPerMilli;
 public float distance;
 public ViewScroller scrollInfo;
 public int durationSec;
 public long startDelayMillis;
 public boolean reverse;
 public boolean running;
 /**
  * Fraction of a pixel left over from the last frame, added to the next frame's movement so that
  * slow speeds still scroll.
  */
 public float fractionRemainder;
 public int frameDelayMillis;
 public long lastFrameTime;
 public boolean paused;
 public ActionDispatcher3 stateListener;
 public final Handler handler = new Handler(Looper.getMainLooper());
 public boolean startPending;
 public CounterCC counterView;
 public ScrollCounterListener forwardListener;
 public ScrollCounterListener reverseListener;

 public AutoScrollController(BaseActivity baseActivity) {
  super(baseActivity);
 }

 /**
  * Needs initScroll to have wrapped a view with content height above zero and a positive duration.
  */
 public final boolean canScroll() {
  return scrollInfo != null && scrollInfo.getContentHeight() > 0.0f && durationSec > 0;
 }

 public final boolean isActive() {
  CounterCC countdown = counterView;
  return (countdown != null && countdown.isRunning()) || (!paused && running);
 }

 public final void setupCounter() {
  CounterCC countdown = counterView;
  if (countdown != null) {
   if (countdown.isRunning()) {
    return;
   }
   if (reverse) {
    // Counts up, hidden, from the duration minus the start delay in whole seconds; 60 s with a
    // 10000 ms delay starts at 50.
    int round = durationSec - Math.round(startDelayMillis * 0.001f);
    CounterCC countdown3 = counterView;
    if (reverseListener == null) {
     reverseListener = new ScrollCounterListener(this, 1);
    }
    countdown3.setCounterListener(reverseListener);
    CounterCC countdown4 = counterView;
    countdown4.stop();
    countdown4.startValue = round;
    countdown4.durationSeconds = round;
    countdown4.finishEarly = false;
    countdown4.counterVisible = false;
    countdown4.countUp = true;
    return;
   }
   // The other mode shows a visible countdown of the start delay, so 10000 ms gives 10.
   int delaySeconds = Math.round(startDelayMillis * 0.001f);
   CounterCC countdown5 = counterView;
   if (forwardListener == null) {
    forwardListener = new ScrollCounterListener(this, 0);
   }
   countdown5.setCounterListener(forwardListener);
   CounterCC countdown6 = counterView;
   countdown6.stop();
   countdown6.startValue = delaySeconds;
   countdown6.durationSeconds = delaySeconds;
   countdown6.finishEarly = true;
   countdown6.counterVisible = true;
   countdown6.countUp = false;
  }
 }

 public final void applyScroll(boolean enabled) {
  CounterCC countdown = counterView;
  if (countdown != null) {
   countdown.stop();
  }
  paused = false;
  // Dropping queued frames first keeps repeated calls from running two loops at once.
  handler.removeCallbacks(this);
  if (enabled && canScroll() && distance > 0.0f) {
   // The mode without a delay is chosen when the view is already scrolled away from the top or no
   // start delay is set.
   reverse = scrollInfo.canScrollUp() || startDelayMillis <= 0L;
   running = true;
   startPending = true;
   handler.postDelayed(this, 0L);
   CounterCC countdown2 = counterView;
   if (countdown2 != null && !countdown2.isRunning()) {
    setupCounter();
    counterView.setVisibility(View.VISIBLE);
    counterView.start();
   }
  } else {
   running = false;
  }
  ActionDispatcher3 autoScrollStateListener = stateListener;
  if (autoScrollStateListener != null) {
   // Reports 1 whenever enabled is passed, even if scrolling could not start, and 2 otherwise.
   autoScrollStateListener.onRemoteControl(enabled ? 1 : 2, 4);
  }
 }

 /**
  * Tells the state listener, when one is set, that scrolling changed state (1 started, 2
  * stopped); source 4 is the auto scroll.
  */
 public final void notifyState(int state, int source) {
  ActionDispatcher3 autoScrollStateListener = stateListener;
  if (autoScrollStateListener != null) {
   autoScrollStateListener.onRemoteControl(state, source);
  }
 }

 @Override
 public final void onPause() {
  // Stops the loop and the counter so that frames stop posting once the host pauses or stops.
  applyScroll(false);
 }

 @Override
 public final void onStop() {
  applyScroll(false);
 }

 @Override
 public final void run() {
  if (running) {
   if (startPending) {
    // If the view can no longer scroll, returning without reposting ends the loop.
    if (canScroll()) {
     App.logger.debug("Scroll: started");
     lastFrameTime = SystemClock.uptimeMillis();
     startPending = false;
     fractionRemainder = 0.0f;
     if (!scrollInfo.canScrollUp() && startDelayMillis > 0) {
      App.logger.debug("Scroll: delayStarted");
      CounterCC countdown = counterView;
      if (countdown != null && countdown.isRunning()) {
       // Backdates the frame clock so that when the delayed run fires, elapsed is about one frame
       // rather than the whole delay, and the view does not jump.
       lastFrameTime = (SystemClock.uptimeMillis() + startDelayMillis)
           - frameDelayMillis;
       App.logger.debug("Scroll: startDelayMillis: " + startDelayMillis);
       handler.postDelayed(this, startDelayMillis);
       return;
      }
     }
    } else {
     return;
    }
   }
   if (!paused) {
    if (scrollInfo.getScrollOffset() < distance) {
     long uptimeMillis = SystemClock.uptimeMillis();
     long elapsed = uptimeMillis - lastFrameTime;
     lastFrameTime = uptimeMillis;
     // At 0.03 px/ms over 20 ms the delta is 0.6, so nothing moves and 0.6 is kept; the next frame
     // gives 1.2, moving 1 pixel and keeping 0.2.
     float delta = (elapsed * this.pixelsPerMilli) + this.fractionRemainder;
     int pixels = (int) delta;
     this.fractionRemainder = delta - pixels;
     if (pixels != 0) {
      scrollInfo.scrollVertically(pixels);
     }
    } else {
     App.logger.debug("autoScroll: scroll end reached");
    }
   }
   // Reposts even at the end or while paused, so the loop keeps polling until applyScroll(false)
   // removes it.
   handler.postDelayed(this, frameDelayMillis);
  }
 }

 public final void start() {
  if (!canScroll()) {
   BaseActivity baseActivity = host;
   DialogUtil.show(
       baseActivity,
       baseActivity.getStringWithArg(R.string.msg_no_scroll, baseActivity.getString(R.string.player_title)),
       false,
       MessageType.Info);
  } else {
   applyScroll(true);
  }
 }

 public final void initScroll(View view, int duration) {
  scrollInfo = ViewScroller.wrap(view);
  durationSec = duration;
  lastFrameTime = 0L;
  fractionRemainder = 0.0f;
  running = false;
  startPending = false;
  boolean scrollable = canScroll();
  if (scrollable) {
   float contentHeight = scrollInfo.getContentHeight();
   float visibleHeight = scrollInfo.getVisibleHeight();
   distance = contentHeight - visibleHeight;
   long millisPerSecond = 1000L;
   // Time one visible page takes at the rate that sends the whole content past in durationSec.
   // Half of it becomes the start delay, and the speed covers the distance in the remaining time.
   // With 60 s, content 3000 and visible 1000, the page takes 20000 ms, the delay is 10000 ms, and
   // 2000 / 40000 gives 0.05 px/ms, which is 1 pixel per 20 ms frame.
   long pageMillis = (long) (((durationSec * 1000.0f) * visibleHeight) / contentHeight);
   startDelayMillis = pageMillis / 2;
   pixelsPerMilli = distance / ((millisPerSecond * durationSec) - pageMillis);
   frameDelayMillis = 20;
   // Content that fits the view leaves nothing to scroll, so the counter is hidden.
   if (distance <= 0.0f) {
    scrollable = false;
   }
  }
  CounterCC countdown = counterView;
  if (scrollable) {
   if (countdown != null) {
    setupCounter();
    counterView.setVisibility(View.VISIBLE);
    return;
   }
  } else if (countdown != null) {
   countdown.setVisibility(View.GONE);
  }
 }
}
