/*
 * Shows a break screen with a countdown timer on the note layout, driven by intent extras,
 * event-bus messages and remote-control actions. The timer counts as running while its endTime is
 * above zero. startTimer and stopTimer check that value, so each acts, and posts its info message,
 * only on a real state change. loadIntent fills durationInSec and autoStart, and onAfterResume
 * applies them to the timer.
 */
package de.bravitro.droid.setlist;

import android.content.Intent;

import de.ralribex.model.Message;
import de.bravitro.droid.R;
import de.bravitro.droid.timer.TimerCC;

import unnamed.ActionDispatcher3;
import unnamed.RemoteControlListener;
import unnamed.RemoteControlTarget;
import unnamed.App;
import unnamed.CallbackAdapter2;
import unnamed.ChordLyricsAdapter;
import unnamed.MessageRunnable;
import unnamed.MessageType;
import unnamed.StringFormat2;
import org.greenrobot.eventbus.Subscribe;

public class BreakActivity extends NoteActivity implements RemoteControlTarget {

	public static final int defaultValue = 0;
	
	public TimerCC timer;
	public boolean autoStart;
	public int durationInSec;
	public RemoteControlListener listener;

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.timer;
	}

	public final void startTimer() {
		if (timer.endTime<=0) {
			timer.startCountdown();
			App.serviceDialogs.onMessage(MessageType.Info, getString(R.string.timer_started), true);
		}
	}
	
	public final void stopTimer() {
		if (timer.endTime>0) {
			timer.stopCountdown();
			App.serviceDialogs.onMessage(MessageType.Info, getString(R.string.timer_stopped), true);
		}
	}
	
	@Override
	public final void initContent() {
		initLayout(R.layout.breakview);
		
		timer = (TimerCC) findViewById(R.id.timerBreak);
		
		timer.setOnChangeListener(new CallbackAdapter2(3, this));
		timer.setStartStopListener(new ChordLyricsAdapter(8, this));
	}

	@Override
	public final void onAfterResume() {
		super.onAfterResume();
		
		// A duration of zero or less leaves the timer's countdown time untouched and skips auto
		// start.
		if (durationInSec>0) {
			// The long literal makes the multiplication run in long, so large second counts cannot
			// overflow int; for example, 90 seconds gives 90000 ms.
			timer.setCountdownTime(durationInSec*1000L);
			
			if (autoStart) {
				startTimer();
			}
		}
	}
	
	@Override
	public final boolean isRunning() {
		return timer.endTime>0;
	}
	
	@Subscribe
	public void onMessage(final Message m) {
		// Any other message type is ignored. Work goes through runOnUiThread because an EventBus
		// subscriber with the default mode runs on whichever thread posted the message.
		if (m != null && "setListStartSong".equals(m.type)) {
			runOnUiThread(new MessageRunnable(this, 0));
		} else if (m != null && "setListStopSong".equals(m.type)) {
			runOnUiThread(new MessageRunnable(this, 1));
		}
	}

	@Override
	public final void setRemoteControlListener(RemoteControlListener listenerA) {
		this.listener = listenerA;
	}

	@Override
	public final void onRemoteControl(int actionAndButton, int source) {
		// Only source 1 is handled. Action index 0 starts the timer, 1 stops it, and any other
		// index toggles it based on endTime.
		if (source == 1) {
			int action = StringFormat2.toActionIndex(actionAndButton);
			switch (action) {
				case 0:
					startTimer();
					break;
				case 1:
					stopTimer();
					break;
				default:
					if (timer.endTime>0) {
						stopTimer();
					} else {
						startTimer();
					}
			}
		}
	}
	
	@Override
	public final void loadIntent(Intent intent) {
		super.loadIntent(intent);
		
		if (intent!=null) {
			autoStart = intent.getBooleanExtra("autoStart",false);
			// A missing extra yields defaultValue, zero, which then switches auto start off below.
			durationInSec = intent.getIntExtra("durationInSec",defaultValue);

			if (durationInSec<=0) {
				// no auto start without a duration
				autoStart = false;
			}
		}
	}
	
}
