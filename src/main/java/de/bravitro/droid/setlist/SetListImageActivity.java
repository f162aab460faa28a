/*
 * Image viewer for set-list items that adds an auto-scroll controller, set-list navigation by
 * touch and keys, and remote start/stop control. The set-list controller comes from
 * App.prefsHelper when the window is prepared and on each resume, and is wired to the image view.
 * onPause saves the current scale and center, detaches the controller, releases the tracker and
 * stops auto scroll. Remote actions start, stop or toggle the scroller, then report its new state
 * to the listener with source 4.
 */
package de.bravitro.droid.setlist;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import de.ralribex.droid.widget.CounterCC;
import de.bravitro.droid.R;
import de.bravitro.droid.image.ImageActivity;

import unnamed.ActionDispatcher3;
import unnamed.RemoteControlListener;
import unnamed.RemoteControlTarget;
import unnamed.App;
import unnamed.Tracker;
import unnamed.AppModels;
import unnamed.AutoScrollController;
import unnamed.ExtraValuesMap;
import unnamed.ResourceConfig;
import unnamed.SetListController;
import unnamed.SetListHost;
import unnamed.SetListImageTask;
import unnamed.SetListFileUtils;
import unnamed.StringFormat2;
import unnamed.ThemeUtil;
import unnamed.CompositeTouchListener;

public class SetListImageActivity extends ImageActivity implements RemoteControlTarget, SetListHost  {

	public static final int defaultValue = 0;
	
	public final Tracker logger = new Tracker(12, "braviTroSLImage");

	public RemoteControlListener listener;

	public SetListController noteSet;

	public CompositeTouchListener touchListener;

	public AutoScrollController player;

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.setListImage;
	}

	@Override
	public final void initContent() {
		super.initContent();

		// Created after super.initContent, so the slider view it looks up already exists in the
		// base layout.
		player = new AutoScrollController(this);
		player.counterView = (CounterCC) player.findView(R.id.slider);
		player.stateListener = new ActionDispatcher3(14, this);
		addLifecycleListener(player);
	}

	@Override
	public final void onPrepareWindow() {
		noteSet = App.prefsHelper;
		if (noteSet!=null) {
			noteSet.onAttachActivity(this);
		} else {
			pendingTransition = 1;
		}
	}

	@Override
	public final void onAfterResume() {
		// Acquired on every resume and released on every pause.
		logger.acquire(this);
		
		noteSet = App.prefsHelper;
		
		if (noteSet!=null) {
			noteSet.start(this, scaleImageView, true);
			
			View mainView = scaleImageView;
			SetListController controller = noteSet;
			// The composite listener is built once and reused on later resumes, so the controller
			// is never added to it twice.
			if (touchListener==null) {
				touchListener = new CompositeTouchListener();
				touchListener.addTouchListener(controller);
			}
			mainView.setOnTouchListener(touchListener);
		}
		
		if (AppModels.getSetList().fullScreen) {
			navigationController.setFullscreen(true);
		}
	}
	
	@Override
	public final boolean isRunning() {
		return player.isActive();
	}
	
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		if (noteSet!=null) {
			
			// forward to set list item controller
			if (noteSet.eventDispatcher.handleKeyEvent(noteSet.currentActivity, event)) {
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public final void onPause() {
		// View state is posted only when a source is loaded. The center x is cast to int and left
		// out when there is no center.
		if (contentSource!=null) {
			App.logger.debug("scale: %.2f", scaleImageView.getScale());
			App.logger.debug("scale center: " + scaleImageView.getCenter());

			ExtraValuesMap extras = new ExtraValuesMap();
			extras.putValue(51810,contentSourceString);
			extras.putValue(51812,scaleImageView.getScale());
			if (scaleImageView.getCenter()!=null) {
				extras.putValue(51813,(int)scaleImageView.getCenter().x);
			}

			ThemeUtil.post(extras);
		}

		if (noteSet!=null) {
			// The touch listener is removed before noteSet is cleared, so the view no longer
			// forwards events to the controller.
			scaleImageView.setOnTouchListener(null);
			noteSet.setActivity(this);
			noteSet = null;
		}
		logger.release();
		
		if (player!=null) {
			// Auto scroll is always stopped on pause, and the listener gets action 2, the same
			// report a remote stop sends.
			player.applyScroll(false);
			if (listener!=null) {
				listener.onRemoteControl(2, 4);
			}
		}
		
		super.onPause();
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (noteSet!=null) {
			noteSet.onTouch(scaleImageView, event);
		}
		return true;
	}

	/**
	 * Set listener for the action dispatcher
	 * 
	 * @param listenerA the controlling listener 
	 */
	@Override
	public final void setRemoteControlListener(RemoteControlListener listenerA) {
		this.listener = listenerA;
	}
	
	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig("https://music-docs.example/docs/set-list/set-list-overview/", R.string.setlist, 59999);
	}

	@Override
	public final void onRemoteControl(int actionAndButton, int source) {
		// Only sources 1 and 4 are handled. Action index 0 starts the scroller, 1 stops it, and
		// any other index toggles it.
		if (source==1 || source==4) {
			int action = StringFormat2.toActionIndex(actionAndButton);
			switch (action) {
				case 0:
					if (player!=null) {
						player.start();
						if (listener!=null) {
							listener.onRemoteControl(1, 4);
						}
					}
					break;
				case 1:
					if (player!=null) {
						player.applyScroll(false);
						if (listener!=null) {
							listener.onRemoteControl(2, 4);
						}
					}
					break;
				default:
					if (player!=null) {
						player.applyScroll(!player.isActive());
						if (listener!=null) {
							// isActive is read after the toggle, so the report shows the new
							// state. For example, if the scroller was active, applyScroll(false)
							// stops it and 2 is sent.
							listener.onRemoteControl(!player.isActive()?2:1, 4);
						}
					}
			}
		}
	}

	@Override
	public final int getContentLayout() {
		return R.layout.activity_image_slider;
	}
	
	@Override
	public final void applyScale() {
		super.applyScale();
		
		// After the base scaling, a follow-up task is queued on the main handler.
		runOnMainHandler(new SetListImageTask(this, 0));
	}

	@Override
	public final String resolveSource(String source) {
		return SetListFileUtils.getDisplayName(this, source);
	}
	
	@Override
	public final void updateTitle() {
		if (noteSet != null) {
			setTitle(noteSet.getTitle());
		}
	}

}
