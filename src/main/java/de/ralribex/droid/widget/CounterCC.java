package de.ralribex.droid.widget;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.App;
import unnamed.AutoScrollController;
import unnamed.ScrollCounterListener;
import unnamed.ClickHandler;
import unnamed.DispatchRunnable;
import unnamed.PageListener;
import unnamed.Refreshable;
import unnamed.TimeUtils;

/**
 * a counter field that counts down in seconds and has a finish and start callback
 * 
 */
public class CounterCC extends FrameLayout implements Refreshable, Runnable {

	/**
	 * the main handler
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * the runnable to handle the dispatching
	 */
	public final DispatchRunnable tickRunnable = new DispatchRunnable(5, this);

	/**
	 * the counter icon
	 */
	public final Drawable counterIcon = App.settingsStore.getTintedDrawableFromAttr(2131231274, R.attr.themeHighlight);

	/**
	 * the listener for callbacks
	 */
	public PageListener counterListener;

	/**
	 * the progress bar
	 */
	public ProgressBar progressBar;

	/**
	 * the subview drawable for an empty field
	 */
	public ImageView iconView;

	/**
	 * the subview counter if running
	 */
	public TextView counterTextView;

	/**
	 * when the counter has been stopped
	 */
	public boolean stopped;

	/**
	 * when the counter stops itself at the end of the duration
	 */
	public boolean finishEarly;

	/**
	 * start offset from uptime
	 */
	public long startTime;

	/**
	 * duration in seconds
	 */
	public int durationSeconds;

	/**
	 * the start value
	 */
	public int startValue;

	/**
	 * the current value that can be positive or negative
	 */
	public int currentValue;

	/**
	 * the elapsed time value in seconds
	 */
	public int elapsedSeconds;

	/**
	 * when true the value is shown formatted as time
	 */
	public boolean countUp;

	/**
	 * when true the progress bar is shown while running
	 */
	public boolean counterVisible;

	/**
	 * constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public CounterCC(
			Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * refresh the view
	 * 
	 */
	@Override
	public final void refresh() {

		// evaluate boolean for performance
		boolean running = isRunning();

		// update progress bar
		progressBar.setVisibility(running && counterVisible ? View.VISIBLE : View.GONE);

		// set textbox visibility and the image
		if (running) {
			// Negative values are formatted from their absolute value and get a leading minus, so
			// -65 shows as a negative time.
			String text = countUp ? TimeUtils.formatTime(Math.abs(currentValue)) : String.valueOf(currentValue);
			if (countUp && currentValue < 0) {
				text = "-" + text;
			}
			counterTextView.setText(text);
			counterTextView.setVisibility(View.VISIBLE);
			iconView.setVisibility(View.GONE);
		} else {
			iconView.setImageDrawable(counterIcon);
			iconView.setVisibility(View.VISIBLE);
			counterTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * is this view running
	 * 
	 * @return true when is running
	 * 
	 */
	public final boolean isRunning() {
		// A zero start time means not started or stopped, and stop resets it to zero.
		return startTime > 0 && !stopped;
	}

	/**
	 * start the counter
	 * 
	 */
	public final void start() {

		// notify the listener
		if (counterListener != null) {
			ScrollCounterListener dispatcher = (ScrollCounterListener) counterListener;
			App.logger.log("onStart");
			AutoScrollController scrollController = dispatcher.controller;
			if (scrollController != null) {
				scrollController.notifyState(1, 4);
			}
		}

		// check for valid duration
		if (durationSeconds <= 0) {
			// The listener above is already notified even when the start is refused here.
			App.logger.log("CounterCC not prepared for start");
			return;
		}

		// set start
		stopped = false;
		elapsedSeconds = 0;
		currentValue = startValue;
		startTime = SystemClock.uptimeMillis();

		// post to main thread and immediately refresh
		handler.post(tickRunnable);
		// The first tick runs after one second; the dispatch runnable refreshes right away.
		handler.postDelayed(this, 1000);
		if (counterListener != null) {
			counterListener.onStarted(durationSeconds);
		}
	}

	/**
	 * stop the counter
	 * 
	 */
	public final void stop() {

		// set immediate state back
		handler.removeCallbacks(this);
		// Stopping sets the start time to zero, so isRunning turns false and pending ticks return
		// early.
		stopped = false;
		startTime = 0;

		// post to main thread
		handler.post(tickRunnable);
	}

	@Override
	public final void onResume() {
		// Activating or deactivating always resets the counter.
		stop();
	}

	@Override
	public final void onPause() {
		stop();
	}

	@Override
	public final void onDestroy() {
	}

	/**
	 * postprocessing on the views created in inflater
	 * 
	 */
	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();

		// inflate the inner layout
		((Activity) getContext()).getLayoutInflater().inflate(2131492936, this);

		// square size
		int size = getResources().getDimensionPixelSize(2131165279);
		// The size is read in pixels and is used as both width and height.
		setLayoutParams(new FrameLayout.LayoutParams(size, size));

		// bind the views
		progressBar = (ProgressBar) findViewById(R.id.counter_progress_bar);
		iconView = (ImageView) findViewById(R.id.counter_image_view);
		counterTextView = (TextView) findViewById(R.id.counter_text_view);
		setOnClickListener(new ClickHandler(12, this));
	}

	/**
	 * update the counter values and schedule the next tick
	 * 
	 */
	@Override
	public final void run() {

		// end when not running
		if (!isRunning()) {
			return;
		}

		// calculate values
		final long timeNow = SystemClock.uptimeMillis();
		// Elapsed time is rounded to whole seconds, so 1499 ms counts as 1 and 1500 ms as 2.
		elapsedSeconds = (int) Math.round((timeNow - startTime) * 0.001);
		currentValue = (startValue + -1 * elapsedSeconds);

		// calculate if finished
		long timeLeft = startTime + durationSeconds * 1000L - timeNow;
		// Within 100 ms of the end it counts as finished to absorb timer jitter; without
		// finishEarly it keeps counting into negatives.
		if (finishEarly && timeLeft <= 100L) {

			// stop the timer
			stop();

			// notify about finished
			if (counterListener != null) {
				counterListener.onFinished();
			}

		} else {

			// repost to main thread and immediately refresh
			long delay = timeLeft > 0 ? Math.min(1000, timeLeft) : 1000;
			handler.postDelayed(this, delay);
			handler.post(tickRunnable);
		}
	}

	/**
	 * the listener for callbacks
	 * 
	 * @param listener
	 * 
	 */
	public void setCounterListener(PageListener listener) {
		this.counterListener = listener;
	}
}
