/*
 * Playback listener with two roles chosen by mode, whose untyped fields hold different objects in
 * each role. Mode 0 shows beats on a FretboardPracticeView, plays the fret pitches of the note at
 * each tick, and forwards events to a delegate listener. Any other mode drives a TabView: it
 * switches view modes and, on each tick, animates the x offset across the tab items up to the next
 * structure item, with accept applying each animated value. setModel and rebuildTabModel act on
 * the mode 0 instance and fill in the delegate's tab model, info list and cursor.
 */
package unnamed;

import android.view.View;

import de.ralribex.chords.practice.model.MultiNote;
import de.ralribex.chords.practice.model.TimingModel;
import de.ralribex.droid.widget.Animator;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.tab.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for tab playing.
 * <p>
 * Implements also the animation mode
 */
public final class TabPlaybackListener implements PlaybackListener, FloatCallback {
    /**
     * 0 selects the fretboard role; any other value selects the tab role.
     */
    public final int mode;

    /**
     * A FretboardView in mode 0 and a TabView otherwise.
     */
    public View tabView;

    /**
     * A FretboardPracticeView in mode 0; in the tab role, the CircularCursor over the tab items
     * that rebuildTabModel sets.
     */
    public Object fretboardListener;

    /**
     * In mode 0, the PracticeModelListener that setModel registers on the model; in the tab role,
     * the Animator that is started and stopped.
     */
    public Object animator;

    /**
     * The PracticeModel in mode 0, and the TabModel built from it in the tab role.
     */
    public Object songModel;

    /**
     * The tab-role listener in mode 0; in the tab role, the ArrayList of TabItemInfo for structure
     * items.
     */
    public Object delegate;

    /**
     * Creates the listener for the given mode.
     */
    public TabPlaybackListener(int mode) {
        this.mode = mode;
    }

    private void ignoreEvent(TickEvent playbackEvent) {
    }

    @Override
    public final void onPrepare(TickEvent playbackEvent) {
        switch (mode) {
            case 0:
                ((TabPlaybackListener) delegate).onPrepare(playbackEvent);
                break;

            default:
                // The tab role enters Playing view mode and clears the play offset and start
                // position before any ticks arrive.
                App.logger.debug("onPrepare");
                ((TabView) tabView).setViewMode(ViewMode.Playing);
                ((TabView) tabView).setXPosPlayOffset(0);
                ((TabView) tabView).setStartPos(null);
                break;
        }

    }

    @Override
    public final void onTime(TickEvent playbackEvent) {
        switch (mode) {
            case 0:
                ((FretboardPracticeView) fretboardListener).

                        showBeat(playbackEvent);
                ((FretboardView) tabView).invalidate();
                ((TabPlaybackListener) delegate).onTime(playbackEvent);

                final int b = playbackEvent.tickCount;
                // play notes on fretboard
                if (songModel != null) {
                    // - get the MultiNote
                    MultiNote multiNote = ((PracticeModel) songModel).getMultiNoteAt(b);
                    if (multiNote != null && multiNote.hasGrips()) {
                        // There is one grip per string index, and pitch i comes from
                        // tuning.getPitch(i, grips[i]). For example, grips {0, 2} yield
                        // getPitch(0, 0) and getPitch(1, 2).
                        int[] grips = multiNote.getGrips();
                        Tuning tuning = ((PracticeModel) songModel).tuning;
                        int length = grips != null ? grips.length : 0;
                        int[] n = new int[length];
                        for (int i = 0; i < length; i++) {
                            n[i] = tuning.getPitch(i, grips[i]);
                        }
                        NoteValue noteValue = multiNote.getNoteValue();
                        TimingModel timingModel = ((PracticeModel) songModel).timingModel;
                        // The duration is truncated to int and is 0 when there is no timing model,
                        // so 437.8 becomes 437.
                        int noteDuration = (int) (timingModel != null ? timingModel.getDuration(noteValue) : 0.0F);
                        App.metronome.
                                playTones(AppContext.getInstance().instrument, noteDuration, 0, false, n);
                    }
                }

                break;

            default:
                App.logger.debug("onTime");
                int startPos = -1;
                if (playbackEvent != null) {
                    // In this role, delegate holds the structure-item info list that the mode 0
                    // instance's rebuildTabModel filled.
                    ArrayList<TabItemInfo> list = (ArrayList<TabItemInfo>) delegate;
                    TabItemInfo result = CollectionUtil.get(playbackEvent.tickCount, list);
                    if (result != null) {
                        startPos = result.index;
                    }
                }
                // A missing event, or no info for the tick, leaves startPos at -1, and then
                // nothing is animated.
                if (startPos >= 0) {
                    ((TabView) tabView).setStartPos(startPos);

                    // === ANIMATE TO ===
                    // - move the cursor to the start position
                    // - ignore all none playing items
                    // - and collect the width of the tabitems
                    ((CircularCursor) fretboardListener).advance(startPos);

                    // - add the tab item that is currently at the start position
                    float tabItemWidth = ((TabItemBase) ((CircularCursor) fretboardListener).takeNext())

                            .

                                    getWeight();

                    // The cursor index keeps the walk inside the item list. Items not available in
                    // Playing mode are skipped, and the first enabled item ends the walk without
                    // adding its weight.
                    while (((CircularCursor) fretboardListener).index >= 0
                            && ((CircularCursor) fretboardListener).index < ((List) ((CircularCursor) fretboardListener).data).size()) {
                        TabItemBase tabItem = (TabItemBase) ((CircularCursor) fretboardListener).takeNext();
                        // only use playing items
                        if (!tabItem.isAvailable(ViewMode.Playing)) {
                            continue;
                        }
                        // stop at the next structure item
                        if (tabItem.type.enabled) {
                            break;
                        }
                        // - update width
                        tabItemWidth += tabItem.getWeight();
                    }

                    // == ANIMATE  ==
                    float offset = -1.0f * tabItemWidth;
                    // Example: a start weight of 2, a skipped item, a playing item of 1.5 and then
                    // a structure item give 3.5. With an x unit of 10, the animation starts at
                    // -35.
                    float start = ((TabView) tabView).getXUnit() * offset;
                    ((Animator) animator).start(playbackEvent.duration, start);
                }
                break;
        }

    }

    @Override
    public final void onStop(TickEvent playbackEvent) {
        switch (mode) {
            case 0:
                ((FretboardPracticeView) fretboardListener).showBeat(null);
                ((FretboardView) tabView).invalidate();
                ((TabPlaybackListener) delegate).onStop(playbackEvent);
                // Runs after the delegate's onStop and ends any metronome tones started in onTime.
                App.metronome.stopAll();
                break;

            default:
                App.logger.debug("onStop");
                ((TabView) tabView).setViewMode(ViewMode.Normal);
                ((Animator) animator).stop();
                break;
        }

    }

    @Override
    public void accept(float value) {
        // Acts only once a tab view is set. Each animated value moves the play offset and forces a
        // redraw.
        if (tabView != null) {
            ((TabView) tabView).setXPosPlayOffset(value);
            ((TabView) tabView).invalidate();
        }
    }

    /**
     * @param practiceModel PracticeModel
     */
    public void setModel(PracticeModel practiceModel) {
        // == CLEANUP ==
        PracticeModelListener guitarFretboardListener = (PracticeModelListener) animator;
        // The listener is removed from the old model before the new model is stored, so it is not
        // left registered on both models.
        if (songModel != null) {
            ((PracticeModel) songModel).listeners.remove(guitarFretboardListener);
            if (((PracticeModel) songModel).timingModel != null) {
                ((PracticeModel) songModel).timingModel.removePropertyChangeListener(guitarFretboardListener);
            }
        }
        // == REGISTER ==

        songModel = practiceModel;
        if (fretboardListener != null) {
            // update fretboard listener with new size model
            FretboardPracticeView fretboardView = (FretboardPracticeView) fretboardListener;
            fretboardView.practiceModel = practiceModel;
            // The fret range comes from minGrip and the length of the grip matrix's first row.
            // When there is no matrix, both fall back to 1. practiceModel must be non-null
            // whenever a fretboard view is set.
            fretboardView.startFret = practiceModel.gripMatrix() == null ? null : practiceModel.minGrip;
            fretboardView.maxFret = practiceModel.gripMatrix() == null ? null : practiceModel.gripMatrix()[0].length;
            if (fretboardView.startFret == null) {
                fretboardView.startFret = 1;
            }
            if (fretboardView.maxFret == null) {
                fretboardView.maxFret = 1;
            }
        }
        // The tab model is rebuilt from the new songModel before the listener is registered on it.
        rebuildTabModel();
        if (songModel != null) {
            ((PracticeModel) songModel).listeners.add(guitarFretboardListener);
            if (((PracticeModel) songModel).timingModel != null) {
                ((PracticeModel) songModel).timingModel.addPropertyChangeListener(guitarFretboardListener);
            }
        }

    }

    /**
     * Creates a new tab model
     */
    public void rebuildTabModel() {
        // create the tab model and
        // set it to the view
        TabModel tabModel = TabStaffBuilder.createSourceStaff((PracticeModel) songModel);
        ((TabPlaybackListener) delegate).songModel = tabModel;
        ((TabView) ((TabPlaybackListener) delegate).tabView).

                setTabModel(tabModel);
        // collect the indexes of the
        // tabitems that are structures and add
        // them to the tab items info list
        ((TabPlaybackListener) delegate).delegate = new ArrayList<TabItemInfo>();
        int index = 0;
        for (TabItemBase tabItem : ((TabModel) ((TabPlaybackListener) delegate).songModel).items) {
            // Records the position of each structure item. For example, items [A enabled, B, C, D
            // enabled] give infos with indexes 0 and 3.
            if (tabItem.type.enabled) {
                TabItemInfo info = new TabItemInfo();
                info.index = index;
                ((ArrayList<TabItemInfo>) ((TabPlaybackListener) delegate).delegate).add(info);
            }
            // Every item is counted, so the stored indexes match positions in the model's item
            // list.
            index++;
        }
        ((TabPlaybackListener) delegate).fretboardListener = new CircularCursor(tabModel.items, false);
    }

    @Override
    public final void onNextLoop(TickEvent playbackEvent) {
        switch (mode) {
            case 0:
                // Mode 0 ignores loop restarts, and the tab role only logs them.
                break;

            default:
                App.logger.debug("onNextLoop");
                break;
        }

    }

    @Override
    public final void onStart(TickEvent playbackEvent) {
        switch (mode) {
            // The fretboard role shows the event's beat, redraws, and then forwards the event; the
            // tab role only logs it.
            case 0:
                ((FretboardPracticeView) fretboardListener).showBeat(playbackEvent);
                ((FretboardView) tabView).invalidate();
                ((TabPlaybackListener) delegate).onStart(playbackEvent);
                break;

            default:
                App.logger.debug("onStart");
                break;
        }

    }

}
