/*
 * PDF viewer for set-list items that adds an auto-scroll controller, set-list navigation by touch
 * and keys, and remote start/stop control. The set-list controller comes from App.prefsHelper when
 * the window is prepared and on each resume, and is wired to the PDF view. onPause posts the
 * current scale and center, detaches the controller, releases the tracker and stops auto scroll.
 * Remote actions start, stop or toggle the scroller and report the resulting state to the listener
 * with source 4.
 */
package de.bravitro.droid.setlist;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import de.ralribex.droid.widget.CounterCC;
import de.bravitro.droid.R;
import de.bravitro.droid.pdf.PDFActivity;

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
import unnamed.SetListPdfTask;
import unnamed.SetListFileUtils;
import unnamed.StringFormat2;
import unnamed.ThemeUtil;
import unnamed.CompositeTouchListener;

public class SetListPDFActivity extends PDFActivity implements RemoteControlTarget, SetListHost {

	public static final int defaultValue = 0;
	
	public final Tracker logger = new Tracker(12, "braviTroSLPDF");

	public RemoteControlListener listener;

	public SetListController noteSet;

	public CompositeTouchListener touchListener;

	public AutoScrollController player;

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.setListPdf;
	}

	@Override
	public final void initContent() {
		super.initContent();

		// Built after super.initContent, because it looks up the slider view in the base layout.
		player = new AutoScrollController(this);
		player.counterView = (CounterCC) player.findView(R.id.slider);
		player.stateListener = new ActionDispatcher3(17, this);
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
		// Paired with the release in onPause.
		logger.acquire(this);
		
		noteSet = App.prefsHelper;
		
		if (noteSet!=null) {
			noteSet.start(this, pdfView, true);
			
			View mainView = pdfView;
			SetListController controller = noteSet;
			// The composite listener is created only on the first resume. Later resumes reuse it,
			// so the controller is not registered twice.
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
		// Running means started and not paused. It is read from the scroller's two flags, not from
		// isActive.
		return !player.paused && player.running;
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
		// Scale and center are posted only when a source is loaded. The center x is truncated to
		// int and omitted when there is no center.
		if (contentSource != null) {
			App.logger.debug("scale: %.2f", pdfView.getScale());
			App.logger.debug("scale center: " + pdfView.getCenter());

			ExtraValuesMap extras = new ExtraValuesMap();
			extras.putValue(51810, contentSourceString);
			extras.putValue(51812, pdfView.getScale());
			if (pdfView.getCenter() != null) {
				extras.putValue(51813, (int) pdfView.getCenter().x);
			}

			ThemeUtil.post(extras);
		}

		if (noteSet != null) {
			// The touch listener is detached before noteSet is cleared, so the PDF view stops
			// forwarding to the controller.
			pdfView.setOnTouchListener(null);
			noteSet.setActivity(this);
			noteSet = null;
		}
		logger.release();

		if (player != null) {
			// Pausing always stops auto scroll and sends the listener action 2, matching what a
			// remote stop reports.
			player.applyScroll(false);
			if (listener != null) {
				listener.onRemoteControl(2, 4);
			}
		}

		super.onPause();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (noteSet!=null) {
			noteSet.onTouch(pdfView, event);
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
		// Sources other than 1 and 4 are ignored. Index 0 starts the scroller, 1 stops it, and any
		// other index flips its state.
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
							// The state is checked after applyScroll, so the listener gets 1 when
							// the scroller ends up active and 2 when it ends up stopped.
							listener.onRemoteControl(!player.isActive()?2:1, 4);
						}
					}
			}
		}
	}
	
	@Override
	public final int getLayoutRes() {
		return R.layout.pdfviewbase;
	}
	
	@Override
	public final void applyScale() {
		super.applyScale();
		
		// Queues a follow-up task on the main handler once the base scale has been applied.
		runOnMainHandler(new SetListPdfTask(this, 0));
	}

	@Override
	public final String resolvePath(String path) {
		return SetListFileUtils.getDisplayName(this, path);
	}
	
	@Override
	public final void updateTitle() {
		if (noteSet != null) {
			setTitle(noteSet.getTitle());
		}
	}

}
