package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import de.ralribex.droid.widget.ChordTextView;
import de.bravitro.droid.video.VideoPlayerCC;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs one of several self-rescheduling jobs, picked by taskId, each casting payload to its own
 * type. Job 0 ticks a BeatTimer, job 1 steps a TimingController through song timing items, job 3
 * polls a video player for loop marks, and job 5 re-advertises an unconnected Wi-Fi P2P service.
 * Each job reposts itself on a handler, so it continues until a branch returns without posting.
 * Jobs 0 and 1 post at absolute uptimes accumulated from durations. Any other taskId does nothing.
 */
public final class TaskRunnable2 implements Runnable {
    public final int taskId;
    public Object payload;

	public TaskRunnable2(int taskId, Object payload) {
		super();
		this.taskId = taskId;
		this.payload = payload;
	}

	@Override
	public final void run() {
		switch (this.taskId) {
			case 0: {
				BeatTimer beatTimer = (BeatTimer)this.payload;
				ArrayList arrayList = beatTimer.listeners;
				TickEvent status = beatTimer.status;
				Handler handler = beatTimer.handler;
				// A missing handler or timing model logs an error and returns without reposting,
				// which ends the tick loop.
				if (handler == null) {
					App.logger.error("Error run timingTask: handler is null");
				} else if (beatTimer.timingModel == null) {
					App.logger.error("Error run timingTask: timingModel is null");
				} else {
					float f;
					status.getClass();
					// tickCount is incremented first, so the onStart branch below fires only if
					// the timer had set tickCount to -1 before the first run.
					++beatTimer.tickCount;
					++beatTimer.beat;
					// When isSTActive, beats wrap into bars, bars into loops, and the tempo
					// changes per loop; otherwise only the beat wraps.
					if (beatTimer.timingModel.isSTActive()) {
						// finishing is set on an earlier tick after the last allowed loop ends, so
						// this tick stops the timer instead of playing on.
						if (beatTimer.finishing) {
							beatTimer.stop();
							return;
						}
						if (beatTimer.beat >= beatTimer.timingModel.getBeatsPerBar()) {
							beatTimer.beat = 0;
							++beatTimer.bar;
						}
						// The duration is read after the wrap, so it belongs to the beat now
						// starting.
						f = beatTimer.timingModel.getDuration(beatTimer.beat, beatTimer.bpm);
						// Bars count from 1, so a loop ends once bar exceeds getSTBarsPerLoop.
						// With limitLoops set and loop already at getSTLoops, the timer is marked
						// finishing rather than starting another loop.
						if (beatTimer.bar > beatTimer.timingModel.getSTBarsPerLoop()) {
							if (beatTimer.limitLoops && beatTimer.loop >= beatTimer.timingModel.getSTLoops()) {
								beatTimer.finishing = true;
							} else {
								beatTimer.bar = 1;
								++beatTimer.loop;
								// Tempo steps by getSTBPMPerLoop each loop and is clamped to
								// 4..300: 290 + 20 gives 300, and 10 - 8 = 2 becomes 4.
								int n = beatTimer.bpm + beatTimer.timingModel.getSTBPMPerLoop();
								beatTimer.bpm = n;
								if (n > 300) {
									beatTimer.bpm = 300;
								} else if (n < 4) {
									beatTimer.bpm = 4;
								}
								// A loop count beyond getSTLoops stops the timer here even when
								// limitLoops is off.
								if (beatTimer.loop > beatTimer.timingModel.getSTLoops()) {
									beatTimer.stop();
									return;
								}
								// status is updated before onNextLoop so listeners see the new
								// loop, bar and tempo; the general update below overwrites it
								// later in the same run.
								beatTimer.status.update(beatTimer.tickCount, beatTimer.bpm, beatTimer.loop, beatTimer.bar, beatTimer.beat, (int)f);
								if (status != null) {
									Iterator iterator = arrayList.iterator();
									while (iterator.hasNext()) {
										TrackListener trackListener = (TrackListener)iterator.next();
										trackListener.onNextLoop(status);
									}
								} else {
									App.logger.error("callOnNextLoop: timingStatus is null");
								}
							}
						}
					} else {
						if (beatTimer.beat >= beatTimer.timingModel.getBeatsPerBar()) {
							beatTimer.beat = 0;
						}
						f = beatTimer.timingModel.getDuration(beatTimer.beat);
					}
					// nextTime accumulates durations, so each post targets an absolute uptime, and
					// lateness in one run does not shift later ticks.
					beatTimer.nextTime += (double)f;
					beatTimer.lastTickTime = SystemClock.uptimeMillis();
					// Zero beats per bar is treated as one, so the modulo below cannot divide by
					// zero.
					int n = beatTimer.timingModel.getBeatsPerBar();
					if (n == 0) {
						n = 1;
					}
					// Outside isSTActive the reported beat is tickCount modulo beats per bar, e.g.
					// tick 7 with 4 beats gives beat 3, and its duration is looked up for that
					// beat.
					int q = beatTimer.timingModel.isSTActive() ? beatTimer.beat : beatTimer.tickCount % n;
					int duration = beatTimer.timingModel.isSTActive() ? (int)f : (int)beatTimer.timingModel.getDuration(q);
					beatTimer.status.update(beatTimer.tickCount, beatTimer.bpm, beatTimer.loop, beatTimer.bar, q, duration);
					if (beatTimer.tickCount == 0) {
						if (status != null) {
							App.logger.info("Timer start: " + status);
							Iterator iterator2 = arrayList.iterator();
							while (iterator2.hasNext()) {
								TrackListener trackListener = (TrackListener)iterator2.next();
								trackListener.onStart(status);
							}
						} else {
							App.logger.error("callOnStart: timingStatus is null");
						}
					}
					// Listeners hear each tick before the next one is posted at nextTime.
					beatTimer.notifyTime(status);
					handler.postAtTime(this, (long)beatTimer.nextTime);
				}
				return;
			}
			case 1: {
				TimingController songTimer = (TimingController)this.payload;
				ViewDelegate2 timingStatus = songTimer.timingStatus;
				Handler handler = songTimer.handler;
				// A missing handler or timing item source logs an error and returns without
				// reposting, ending the sequence.
				if (handler == null) {
					App.logger.error("Error run timingTask: handler is null");
				} else if (songTimer.timingTag == null) {
					App.logger.error("Error run timingTask: timingModel is null");
				} else {
					// With resumePending the current item is kept and its duration is added to
					// endTime again; clearing the flag lets the next run advance.
					if (songTimer.resumePending) {
						songTimer.resumePending = false;
						songTimer.endTime += songTimer.timingDefinition.duration;
					} else {
						TimingModelItem timingModelItem = songTimer.timingTag.nextElement();
						// A null item ends the sequence: the timer stops, and if a fragment
						// listens, its metronome panel is stopped and its end and setup handlers
						// run, with no repost.
						if (timingModelItem == null) {
							songTimer.stop();
							PlayerFragment playerFragment = songTimer.timingListener;
							if (playerFragment != null) {
								App.logger.debug("onEnd: ");
								// The song's metronome is this fragment's metronome panel: a running
								// one is stopped and its display redrawn.
								playerFragment.metronomePanel.stop();
								playerFragment.onTimingEnd();
								playerFragment.onSetup();
							}
							return;
						}
						songTimer.timingDefinition = timingModelItem;
						timingStatus.target = songTimer.timingDefinition;
						songTimer.endTime += songTimer.timingDefinition.duration;
					}
					timingStatus.target = songTimer.timingDefinition;
					if (songTimer.timingListener != null) {
						App.logger.info("%s timingStatus %s ", SystemClock.uptimeMillis() - songTimer.startTime, timingStatus);
						PlayerFragment playerFragment = songTimer.timingListener;
						BaseActivity baseActivity = playerFragment.host;
						// All sounding notes are released before the item's chord plays; an item
						// name with no chord instance leaves the notes off.
						MidiPlayer playHelper = baseActivity.getLifecycleHelper();
						playHelper.releaseAllNotes();
						String itemName = ((TimingModelItem) timingStatus.target).item.name;
						ChordInstance chordInstance = playerFragment.songPanel.getChordInstance(itemName);
						if (chordInstance != null) {
							App.logger.debug("play: %s", chordInstance.getName());
							baseActivity.getLifecycleHelper().applySoundSettings(AppModels.soundSettings);
							baseActivity.getLifecycleHelper().updateNote(chordInstance, true, 63);
						} else {
							App.logger.debug("play: chordInstance is null: chordOff");
							baseActivity.getLifecycleHelper().releaseAllNotes();
						}
						SongEditorPanel timingHolder = playerFragment.editorPanel;
						timingHolder.getClass();
						SongBlockLineItem lineItem = ((TimingModelItem) timingStatus.target).item;
						// The chord views sit in the item's line layout (inside the block's layout).
						ViewGroup viewGroup = timingHolder.showcaseHolder.findLineLayout(lineItem.line);
						// The view stays null when the line layout is missing or no child's tag
						// refers to this item, which logs a warning and skips the animation.
						View view = null;
						if (viewGroup != null) {
							// The chord's view is matched by identity of its tag's lineItem, not by equals.
							for (int i = 0; i < viewGroup.getChildCount(); i++) {
								View child = viewGroup.getChildAt(i);
								if (child.getTag() instanceof SongBlockTag) {
									SongBlockTag songBlockTag = (SongBlockTag) child.getTag();
									if (songBlockTag.lineItem == lineItem) {
										view = child;
										break;
									}
								}
							}
						}
						if (view == null) {
							App.logger.warn("View not found for: " + lineItem);
						}
						if (view instanceof ChordTextView) {
							ChordTextView chordView = (ChordTextView) view;
							if (chordView.progressAnimator != null) {
								// A running progress animation is ended first, so the previous
								// chord's bar jumps to its end before the new one runs linearly
								// from 0 to 100 over the item's duration.
								chordView.progressAnimator.end();
								chordView.progressAnimator = null;
							}
							chordView.progress = 0;
							chordView.progressAnimator = ObjectAnimator.ofInt(chordView, "progress", new int[]{0, 100});
							chordView.progressAnimator.setInterpolator(new LinearInterpolator());
							chordView.progressAnimator.setDuration(((TimingModelItem) timingStatus.target).duration);
							chordView.progressAnimator.start();
							// Auto-scroll waits until 3000 ms have passed since lastUserScroll,
							// and scrolledParent makes it act once per line parent rather than on
							// every chord.
							if (timingHolder.scrollView != null && view.getParent() instanceof View && SystemClock.uptimeMillis() - timingHolder.lastUserScroll >= 3000L) {
								View parent = (View) view.getParent();
								scrollToView:
								if (parent != timingHolder.scrolledParent) {
									timingHolder.scrolledParent = parent;
									Rect rect = new Rect();
									parent.getDrawingRect(rect);
									try {
										timingHolder.scrollView.offsetDescendantRectToMyCoords(parent, rect);
									} catch (IllegalArgumentException e) {
										// the parent is not a descendant of the scroll view
										break scrollToView;
									}
									int scrollY = timingHolder.scrollView.getScrollY();
									int n2 = timingHolder.scrollView.getHeight();
									int top = rect.top;
									int bottom = rect.bottom;
									// The rect is in scroll-content coordinates: e.g. with scrollY
									// 500 and height 900 the limit is 1100, so a line whose bottom
									// is 1150 scrolls to its top minus its own height, never below
									// 0.
									boolean aboveTop = top < scrollY;
									boolean belowLimit = bottom > n2 * 2 / 3 + scrollY;
									if (aboveTop || belowLimit) {
										n2 = Math.max(0, top - parent.getHeight());
										if (n2 != scrollY) {
											timingHolder.scrollView.smoothScrollTo(0, n2);
										}
									}
								}
							}
						} else {
							App.logger.warn("play: unexpected or no view: " + lineItem);
						}
					} else {
						App.logger.error("callOnTime: timingStatus or timingListener  is null");
					}
					// The next step is posted at the accumulated endTime, an absolute uptime.
					handler.postAtTime(this, songTimer.endTime);
				}
				return;
			}
			case 3: {
				VideoPlayerCC videoPlayerCC = (VideoPlayerCC)this.payload;
				// The next poll is posted before any checks, so it repeats every second whatever
				// the branches below do.
				videoPlayerCC.handler.postAtTime(this, SystemClock.uptimeMillis() + 1000L);
				if (videoPlayerCC.markStart != null || videoPlayerCC.markEnd != null) {
					if (videoPlayerCC.videoView.isPlaying()) {
						int n = videoPlayerCC.videoView.getCurrentPosition();
						// Looping needs both marks set: once playback passes markEnd it seeks back
						// to markStart, and with pendingStart and a listener the listener scrolls
						// to that time.
						if (videoPlayerCC.markStart != null && videoPlayerCC.markEnd != null && n > videoPlayerCC.markEnd.intValue()) {
							videoPlayerCC.seekTo(videoPlayerCC.markStart);
							int markStart = videoPlayerCC.markStart;
							if (videoPlayerCC.pendingStart && videoPlayerCC.positionListener != null) {
								ActivityHolder activityHolder = (ActivityHolder)videoPlayerCC.positionListener;
								activityHolder.scrollToTime(markStart);
							}
						}
					}
				}
				videoPlayerCC.refresh();
				return;
			}
			case 5: {
				// The job acts only while serviceRunning is set and the state is not connected;
				// otherwise it returns without reposting, ending the cycle.
				if (((WifiP2pServiceController)this.payload).serviceRunning) {
					WifiP2pController wifiP2pController = (WifiP2pServiceController)this.payload;
					if (!wifiP2pController.state.isConnected()) {
						WifiP2pService wifiP2pService = wifiP2pController.p2p;
						WifiP2pAction action = new WifiP2pAction("Re-advertise idle leader service");
						WifiP2pManager wifiP2pManager = wifiP2pService.manager;
						// Without a manager or local service the action succeeds directly;
						// otherwise the local service is removed first, and the result goes to a
						// ServiceRequestCallback that holds the service info and action.
						if (wifiP2pManager != null && wifiP2pService.localService != null) {
							App.logger.info("WifiP2pC readvertiseLocalService");
							WifiP2pDnsSdServiceInfo serviceInfo = wifiP2pService.localService.getServiceInfo();
							ServiceRequestCallback callback = new ServiceRequestCallback(wifiP2pService, serviceInfo, action, 13);
							wifiP2pManager.removeLocalService(wifiP2pService.channel, serviceInfo, new WifiP2pListener(callback, callback));
						} else {
							action.onSuccess();
						}
						((WifiP2pServiceController)this.payload).discoverPeers();
						((WifiP2pServiceController)this.payload).serverHandler.postDelayed(this, 25000L);
					}
				}
				return;
			}
		}
	}
}
