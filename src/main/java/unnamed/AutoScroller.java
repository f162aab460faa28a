/*
 * Runs automatic scrolling of the song web view as a Runnable that posts itself again on a Handler
 * for each tick. setScrolling(true) cancels pending callbacks, marks startPending and posts the
 * first tick. That tick calls prepareScroll, which turns the song text, its scroll breaks and
 * scroll time markers, the view heights and the player speed into one duration per line in
 * scrollData. Later ticks scroll by the pixels owed for the elapsed time, track the line at the
 * top of the view, send MIDI for lines that carry it, schedule the end-of-song runnable and
 * refresh the time text. Scrolling state lives in shared fields that setScrolling, onPageLoaded
 * and run all reset or read, so a restart must go through setScrolling or startPending.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.ralribex.droid.widget.DroidWebView;
import de.bravitro.droid.song.SongActivity;

import java.util.Objects;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Scrolls the web view automatically.
 */
public final class AutoScroller implements Runnable, ScreenLifecycleListener, Handler.Callback {

    /**
     * State management
     */
    public boolean startPending, progressVisible;
    /**
     * Handler that run() posts itself to for each tick; setScrolling removes this runnable, the
     * delayed start and the end-of-song runnable from it before anything is scheduled again.
     */
    public Handler handler;
    public SongActivity songActivity;
    public DroidWebView webView;
    public ProgressBar progressBar;
    public TextView timeText;
    /**
     * run() only checks endOfSongListener for null; lineListener supplies the activity whose song
     * lines and MIDI controller are used when the top line changes.
     */
    public ActivityHolder endOfSongListener, lineListener;
    /**
     * delayRunnable is created once when the end of the scroll is reached, and null means it has
     * not been scheduled yet; restartRunnable is posted at a delayed start and when scrolling
     * stops while progress is shown.
     */
    public ScrollRunnable restartRunnable, delayRunnable;
    public DelayedScrollRunnable delayedScrollRunnable;
    /**
     * Milliseconds between ticks, set on each start from millisMin divided by pixelsPerLine; for
     * example 1000 and 50 give 20 ms.
     */
    public int tickDelay;

    /**
     * Scroll data
     */
    public ScrollData scrollData;
    public Song song;

    /**
     * State of a work-in-progress scroll.
     */
    public boolean scrolling;
    /**
     * Uptime of the previous tick, used to measure how long the last frame took.
     */
    public long frameTimestamp;
    public long lastUpdateTime;
    /**
     * Fraction of a pixel carried to the next tick, because scrollBy only takes whole pixels.
     */
    public float scrollRemainder;
    /**
     * startTime is moved back by the time already covered when a scroll resumes mid-song and is
     * only used in debug logs; scrollStartTimeMillis marks when the end-of-song runnable was
     * scheduled; lineStartTime marks when the current line was reached.
     */
    public long startTime, scrollStartTimeMillis, lineStartTime;

    /**
     * Copied from scrollData.introDelay by prepareScroll; a value above zero delays the first
     * scroll when the view is still at the top.
     */
    public long delayMillis;

    /**
     * Line infos during scrolling
     */
    public int currentLine;
    /**
     * Scroll position when the current line was reached, so a tick can subtract what was already
     * scrolled within that line.
     */
    public float lastScrollY;

    @Override
    public final void onPause() {
        // Pausing stops the scroll and removes all pending callbacks.
        setScrolling(false);
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onStop() {
        setScrolling(false);
    }

    /**
     * Shows the progress bar only while progressVisible is set, and the time text while either
     * progressVisible or scrolling is set.
     */
    public final void updateProgressView() {
        final TextView progressText = timeText;
        boolean darkTheme = AppModels.getSongbook().darkMode;
        // Progress bar / Time text
        if (progressVisible) {
            progressBar.setBackground(DrawableFactory.createOutlinedDrawable(1, darkTheme));
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        // With nothing to show, the time text is hidden and cleared so an old time does not
        // reappear later.
        if (!progressVisible && !scrolling) {
            progressText.setVisibility(View.GONE);
            progressText.setText("");
        } else {
            progressText.setTextColor(App.settingsStore.getTextColor(darkTheme));
            // When the progress bar is shown it carries the outline, so the time text gets no
            // background of its own.
            Drawable d = progressVisible ? null : DrawableFactory.createOutlinedDrawable(0, darkTheme);
            progressText.setBackground(d);
            progressText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only message code 0 is handled and only logged; returning false for other codes lets the
     * Handler's own handleMessage deal with them.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                App.logger.debug("what == 0");
                break;
            default:
                return false;
        }
        return true;
    }

    public final void setScrolling(final boolean _scrolling) {

        final ScrollData sd = scrollData;
        final View anchor = webView;
        App.logger.debug("scroll: " + _scrolling);
        scrolling = _scrolling;
        // All pending work is cancelled first, so a call while already scrolling does not start a
        // second chain of ticks.
        handler.removeCallbacks(this);
        if (delayedScrollRunnable == null)
            delayedScrollRunnable = new DelayedScrollRunnable(this);
        delayedScrollRunnable.delayMillis = 0;
        handler.removeCallbacks(delayedScrollRunnable);
        handler.removeCallbacks(delayRunnable);
        // Cleared so the end-of-song runnable can be scheduled again after a restart.
        delayRunnable = null;

        // Scroll or stop scrolling
        if (_scrolling) {
            // Prepares here so the resume offset below and the duration check use current data;
            // its result is ignored, because run() prepares again while startPending is set.
            prepareScroll();
            // Auto scroll without a song duration falls back to 210 seconds in prepareScroll, so
            // the user is offered an action to set a time.
            if (sd.autoScroll && sd.getDuration() == null) {
                App.dialogs
                        .showSnackbar(anchor, songActivity.getString(R.string.button_what_to_do),
                                songActivity.getString(R.string.lbl_time), new ScrollClickListener(this, 1));
            }
            startPending = true;
            startTime = lastUpdateTime = SystemClock.uptimeMillis();
            // Check if scrolling is continued
            if (anchor.getScrollY() > 1) {
                final int scrollY = anchor.getScrollY();
                final float y = scrollY;
                // Check if we know the scroll times
                final int sto = (int) (y / sd.pixelsPerLine);
                float fIdx = 0;
                // Without a duration for the current line no offset is applied and the time counts
                // from now.
                if (NullSafeCollections.hasIndex(sto, sd.lineDurations)) {
                    if (scrollY > 1) fIdx += (float) sd.introDelay;
                    for (int i = 0; i < sto; i++) {
                        fIdx += sd.lineDurations.get(i);
                    }
                    float pixExtra = y;
                    // Leaves only the pixels scrolled into the current line, as a fraction of one
                    // line.
                    if (sto > 0) pixExtra -= sd.pixelsPerLine * sto;
                    // Set partial line duration
                    fIdx += sd.getLineDuration(sto) * pixExtra / sd.pixelsPerLine;
                }
                final long extraTime = (long) fIdx;
                startTime -= extraTime;
            }
            // Forces the first tick to register a line change.
            currentLine = -1;
            // Keep the scrollbar visible while scrolling
            anchor.setScrollbarFadingEnabled(false);
            // The first tick runs from the handler's queue after this method returns, and it does
            // the preparation because startPending is set.
            handler.postDelayed(this, 0L);
        } else {
            // Let the scrollbar fade again
            anchor.setScrollbarFadingEnabled(true);
            // Hides the progress bar in the update below; run() also posts restartRunnable when it
            // sees progressVisible still set.
            progressVisible = false;
        }
        updateProgressView();
    }

    /**
     * The song's scroll settings changed (auto scroll, speed): a running scroll starts again from
     * the current position with the new settings; otherwise only the progress views are updated.
     */
    public final void update() {
        if (scrolling) {
            setScrolling(true);
        } else {
            updateProgressView();
        }
    }

    /**
     * The song page was loaded again: a running scroll redoes its preparation on the next tick,
     * with the new layout.
     */
    public final void onPageLoaded() {
        if (scrolling) {
            // Setting startPending makes the next tick call prepareScroll, which rebuilds the data
            // when the view or scroll height changed; removing the callback first keeps a single
            // chain of ticks.
            startPending = true;
            handler.removeCallbacks(this);
            handler.post(this);
        }
    }

    /**
     * Rebuilds scrollData only when the view has a size, a song is set and a scroll input differs
     * from the cached one; otherwise the earlier data is reused. Returns true only when the
     * content is taller than the view, so at least one line must scroll; it then resets
     * delayMillis and the pixel remainder and shows a pending scroll log once.
     */
    public final boolean prepareScroll() {

        final ScrollData sd = scrollData;
        final DroidWebView anchor = webView;
        final Song song = this.song;
        final PlaybackController controls = songActivity.playbackController;

        // Playback speed of the active player
        SpeedFactor playbackSpeed;
        // The speed comes from the first active player in the order audio, video, YouTube, and is
        // x1 when none is active.
        if (controls.audioPlayer.audioPlayer.getVisibility() == View.VISIBLE) {
            playbackSpeed = controls.audioPlayer.audioPlayer.getPlaybackSpeed();
        } else if (controls.videoPlayer.isShown()) {
            playbackSpeed = controls.videoPlayer.player.getPlaybackSpeed();
        } else if (controls.youTubePlayer.isActive()) {
            playbackSpeed = controls.youTubePlayer.playbackSpeed;
        } else {
            playbackSpeed = SpeedFactor.x1;
        }

        final int h = anchor.getHeight();
        final int scrollHeight = anchor.getViewScrollHeight();
        sd.song = song;
        // Initialize, check configuration
        if (h > 0 && scrollHeight > 0 && song != null
                && (sd.songContent != song.chordProText || sd.autoScroll != song.isAutoScroll()
                || !Objects.equals(sd.scrollSpeed, song.getScrollSpeed()) || sd.playbackSpeed != playbackSpeed
                || sd.viewHeight != h || sd.scrollHeight != scrollHeight)) {
            sd.scrollBreaks.clear();
            sd.scrollTimes.clear();
            sd.lineDurations.clear();
            sd.lineStarts.clear();
            sd.autoScroll = true;
            sd.introDelay = 0L;
            sd.endDelay = 0L;
            sd.scrollLog = null;
            sd.pixelsPerLine = 0.0F;
            sd.lineCount = 0;
            sd.linesToScroll = 0;
            sd.scrollSpeed = null;
            sd.correctedDelay = null;
            sd.millisPerLine = 0.0F;
            sd.millisMin = 100000.0F;
            sd.scrollText = null;
            sd.playbackSpeed = playbackSpeed;
            sd.viewHeight = h;
            sd.scrollHeight = scrollHeight;
            sd.autoScroll = song.isAutoScroll();
            sd.scrollSpeed = song.getScrollSpeed();

            final String content = sd.song.chordProText;
            sd.songContent = content;
            if (content != null) {
                // Ignored markup is removed and the text is split at TextSplitter.separator; only
                // the first part is scrolled, and missing text becomes an empty string.
                List parts = TextSplitter.split(TextSplitter.separator, TextSplitter.ignoredPattern.matcher(content).replaceAll(""));
                if (NullSafeCollections.isNotEmpty(parts)) {
                    sd.scrollText = (String) parts.get(0);
                }
            }
            if (sd.scrollText == null) sd.scrollText = "";

            // Calculate to scroll pixel of full song
            final String[] songLines = SongHtmlRenderer.splitLines(sd.scrollText);
            // Each rendered line counts as one scroll line; lineCount at that point is the key
            // under which a break or time marker on that line is stored.
            for (String s : songLines) {
                // <x_sccrd_sbr> scroll break
                if (s.contains("<x_sccrd_sbr")) {
                    Integer breakSeconds = null;
                    try {
                        final Matcher m = ScrollData.scrollBreakPattern.matcher(s);
                        if (m.find()) {
                            // The break length in seconds is the first group of
                            // scrollBreakPattern; a missing match or a number that fails to parse
                            // is logged and becomes 1 second.
                            breakSeconds = Integer.parseInt(m.group(1));
                        }
                    } catch (final Exception e) {
                        // Invalid values are reported below
                    }
                    if (breakSeconds == null) {
                        AppLog.getInstance().error("Error in x_sccrd_sbr directive: " + s);
                        breakSeconds = 1;
                    }
                    sd.scrollBreaks.put(sd.lineCount, breakSeconds);
                }
                // <x_sccrd_stm> scroll time marker
                else if (s.contains("<x_sccrd_stm")) {
                    Integer timeSeconds = null;
                    try {
                        final Matcher m = ScrollData.scrollTimePattern.matcher(s);
                        if (m.find()) {
                            // A time marker that fails to parse becomes 0, which the time-indexed
                            // pass below marks invalid because it is not later than the previous
                            // time.
                            timeSeconds = TimeUtils.parseMinutesSeconds(m.group(1));
                        }
                    } catch (final Exception e) {
                        // Invalid values are reported below
                    }
                    if (timeSeconds == null) {
                        AppLog.getInstance().error("Error in x_sccrd_stm directive: " + s);
                        timeSeconds = 0;
                    }
                    sd.scrollTimes.put(sd.lineCount, timeSeconds);
                }
                sd.lineCount++;
            }

            // Get scroll data
            if (sd.lineCount > 0) {
                // Every line gets the same height, at least one pixel; with scrollHeight 3000, 60
                // lines and a view of 800 px this gives 50 px per line and ceil(2200 / 50) = 44
                // lines to scroll.
                final float pixPerLineFloat = Math.max(sd.scrollHeight * 1.0f / sd.lineCount, 1);
                sd.pixelsPerLine = pixPerLineFloat;
                sd.linesToScroll = (int) Math.ceil((sd.scrollHeight - sd.viewHeight) / pixPerLineFloat);
                final int delay = sd.getScrollDelay();
                Integer duration = sd.getDuration();
                if (duration == null)
                    duration = 210;

                // A negative scroll delay asks for delays computed automatically below, and counts
                // as 0 when limiting breaks.
                int minDelay = delay < 0 ? 0 : delay;

                // Linear scrolling
                if (sd.scrollTimes.isEmpty()) {
                    // Limit max. value to the end of the song
                    int tempSec = duration - minDelay;

                    int totalMilliSeconds = 0;
                    for (Map.Entry<Integer, Integer> curr : sd.scrollBreaks.entrySet()) {
                        if (totalMilliSeconds + curr.getValue() >= tempSec) {
                            Integer val = tempSec - totalMilliSeconds - 1;
                            sd.log("Scroll break at line %d is too long (%d). Reduced to %s", curr.getKey(), curr.getValue(), val);
                            curr.setValue(val);
                        }
                        totalMilliSeconds += curr.getValue();
                    }
                }
                // Time indexed scrolling
                else {
                    int tempSec;
                    int pLine = 0;
                    int prevMax = 0;

                    // Add an extra scroll time for the last line
                    final int lastLineIndex = sd.lineCount - 1;
                    // A marker at the last line with the full duration closes the final section at
                    // the end of the song.
                    if (sd.scrollTimes.get(lastLineIndex) == null) {
                        sd.scrollTimes.put(lastLineIndex, duration);
                    }

                    for (Map.Entry<Integer, Integer> curr : sd.scrollTimes.entrySet()) {
                        int currentTimeLine = curr.getKey();
                        int currentTimeSec = curr.getValue();

                        if (prevMax == 0 && minDelay > currentTimeSec) {
                            sd.correctedDelay = currentTimeSec - (int) (currentTimeLine * 100L / 1000L);
                            sd.log("Scroll delay was too large (%d) and has been corrected: %d", minDelay, sd.correctedDelay);
                            minDelay = sd.correctedDelay;
                        }

                        // A marker not later than the previous valid one is set to -1 and skipped
                        // by the later passes.
                        if (currentTimeSec <= prevMax) {
                            sd.log("Scroll time at line %d was %d and <= last time %d", curr.getKey(), curr.getValue(), prevMax);
                            curr.setValue(-1);
                            currentTimeSec = -1;
                        } else if (currentTimeSec >= duration) {
                            // A marker at or after the duration is clamped to one second before
                            // it, except on the last line, which may equal the duration.
                            if (currentTimeLine < lastLineIndex) {
                                sd.log("Scroll time at line %d was %d and is >= than duration %d", curr.getKey(), curr.getValue(), duration);
                                tempSec = duration - 1;
                                curr.setValue(tempSec);
                                currentTimeSec = tempSec;
                            }
                        }

                        // For each valid marker, breaks after the previous marker line and before
                        // this one are shortened so they fit inside the time of this section,
                        // which for the first section starts after the delay.
                        if (currentTimeSec > 0) {
                            int maxTime;
                            if (prevMax == 0) {
                                maxTime = currentTimeSec - minDelay;
                            } else {
                                maxTime = currentTimeSec - prevMax;
                            }
                            int prevTotal = 0;

                            for (Map.Entry<Integer, Integer> b : sd.scrollBreaks.entrySet()) {
                                Integer linebr = b.getKey();
                                if (linebr > pLine) {
                                    if (linebr < currentTimeLine) {
                                        if (prevTotal + b.getValue() >= maxTime) {
                                            tempSec = maxTime - prevTotal - 1;
                                            sd.log("Scroll break at line %d is too long (%d). Reduced to %s", b.getKey(), b.getValue(), tempSec);
                                            b.setValue(tempSec);
                                        }
                                        prevTotal += b.getValue();
                                    }
                                }
                            }

                            prevMax = currentTimeSec;
                            pLine = currentTimeLine;
                        }
                    }
                }

                // Show log before processing starts
                if (sd.scrollLog != null) {
                    AppLog.getInstance().info("Scroll results:");
                    AppLog.getInstance().info(StringFormat2.prefix(sd.getScrollDelay(), "Scroll delay: "));

                    int prevBreak = 0;

                    for (Map.Entry<Integer, Integer> t : sd.scrollTimes.entrySet()) {
                        int currentTimeLine = t.getKey();
                        int currentTimeSec = t.getValue();

                        for (Map.Entry<Integer, Integer> b : sd.scrollBreaks.entrySet()) {
                            Integer linebr = b.getKey();
                            if (linebr > prevBreak) {
                                if (linebr < currentTimeLine) {
                                    AppLog.getInstance().info("Line %d has scroll break %d", b.getKey(), b.getValue());
                                }
                            }
                        }

                        prevBreak = currentTimeLine;

                        AppLog.getInstance().info("Line %d has scroll time %d", t.getKey(), currentTimeSec);
                    }
                }

                // Transform pauses int calculation time
                if (sd.linesToScroll > 0) {
                    int additionalPauseSeconds = 0;
                    // Only breaks on lines that actually scroll are taken off the scroll time.
                    for (int line = 0; line < sd.linesToScroll; line++) {
                        Integer pauseValue = sd.scrollBreaks.get(line);
                        if (pauseValue != null) {
                            additionalPauseSeconds += pauseValue;
                        }
                    }

                    // Linear scroll time (seconds)
                    Integer totalDuration = sd.getDuration();
                    // Scroll time is the duration minus those breaks, at least one second, then
                    // scaled for the playback speed.
                    sd.scrollSeconds = Math.max(1, (totalDuration != null ? totalDuration : 210) - additionalPauseSeconds);
                    sd.scrollSeconds = (int) sd.scaleByPlaybackSpeed(sd.scrollSeconds);

                    if (sd.getScrollDelay() < 0) {
                        // Compute sensitive delays automatically
                        // Intro
                        float introLines = sd.viewHeight / 3 / sd.pixelsPerLine;
                        float offset = introLines / (sd.linesToScroll + introLines);
                        sd.introDelay = (long) Math.min(offset * sd.scrollSeconds * 1000.0F, sd.scrollSeconds * 333);

                        // Total delay
                        sd.lineDelay = (long) sd.scaleByPlaybackSpeed(10000.0F);
                        // The pause after the end is at least as long as the intro.
                        sd.lineDelay = Math.max(sd.lineDelay, sd.introDelay);

                        // Outro
                        sd.endDelay = Math.min(sd.introDelay + sd.lineDelay, sd.scrollSeconds * 333L);
                    } else {
                        // Intro
                        sd.introDelay = (long) sd.scaleByPlaybackSpeed(sd.getScrollDelay() * 1000L);

                        // Total delay
                        sd.lineDelay = (long) sd.scaleByPlaybackSpeed(Math.min(10000L, ((sd.scrollSeconds * 1000L) - sd.introDelay) / 5L));

                        // Outro
                        sd.endDelay = sd.introDelay + sd.lineDelay;
                    }

                    // Distribute to lines
                    if (!sd.scrollTimes.isEmpty()) {
                        // Each valid marker closes a section from startLine to its line, and the
                        // lines in it share the section time equally after breaks and delays are
                        // taken off.
                        int startLine = 0;
                        int lastTime = 0;
                        for (Map.Entry<Integer, Integer> scrollTimesEntry : sd.scrollTimes.entrySet()) {
                            int currentTimeSec = scrollTimesEntry.getValue();
                            int currentTimeLine = scrollTimesEntry.getKey();
                            if (currentTimeSec <= 0) {
                                AppLog.getInstance().debug("calcMillisWithTimes: Ignore invalid time (%s) at line %d", currentTimeSec, currentTimeLine);
                                continue;
                            }

                            // Both ends of the section are counted, and lines past linesToScroll
                            // are not.
                            int linesPerSection = Math.min(currentTimeLine, sd.linesToScroll) - startLine + 1;
                            int sectionBreakSeconds = 0;

                            // Take additional breaks into account
                            for (int line = startLine; line < currentTimeLine; line++) {
                                Integer pause = sd.scrollBreaks.get(line);
                                if (pause != null) {
                                    sectionBreakSeconds += pause;
                                }
                            }
                            // Section time in seconds is the time since the previous marker minus
                            // breaks in the section, scaled for the playback speed.
                            int sectionSeconds = (int) sd.scaleByPlaybackSpeed(currentTimeSec - lastTime - sectionBreakSeconds);
                            float millis;

                            int sectionStart = 0;

                            // The first section gives up the intro delay, and a section ending
                            // exactly at the song duration gives up the end delay beyond the
                            // intro.
                            if (startLine == 0) {
                                // First delay
                                sectionStart = (int) sd.introDelay;
                            } else {
                                Integer songDuration = sd.getDuration();
                                if (currentTimeSec == (songDuration != null ? songDuration : 210)) {
                                    // Last delay
                                    sectionStart = (int) (sd.endDelay - sd.introDelay);
                                }
                            }

                            sd.millisPerLine = Math.max(100L, (sectionSeconds * 1000L - sectionStart) / linesPerSection);
                            for (int currentLine = startLine; currentLine <= currentTimeLine; currentLine++) {
                                Integer pause = sd.scrollBreaks.get(currentLine);
                                millis = sd.millisPerLine;
                                if (pause != null) {
                                    // A line with a break lasts its share plus the break, scaled
                                    // to milliseconds.
                                    sd.addLineDuration(sd.scaleByPlaybackSpeed(pause * 1000L) + millis);
                                } else {
                                    sd.addLineDuration(millis);
                                }
                            }
                            // Once a section reaches the last line that scrolls, the later markers
                            // are not needed.
                            if (currentTimeLine >= sd.linesToScroll) {
                                AppLog.getInstance().debug("calcMillisWithTimes: linesToScroll (%s) reached at timeLine %d", sd.linesToScroll, currentTimeLine);
                                break;
                            }
                            startLine = currentTimeLine + 1;
                            lastTime = currentTimeSec;
                        }
                    } else {
                        if (sd.autoScroll) {
                            // Auto scroll spreads the scroll time, minus the end delay, evenly
                            // over the lines; 200 s, an end delay of 34000 ms and 44 lines give
                            // 3772 ms per line, at least 100 ms.
                            sd.millisPerLine = Math.max(100L, (sd.scrollSeconds * 1000L - sd.endDelay) / sd.linesToScroll);
                        } else {
                            float speed = 5;
                            if (sd.song != null && sd.song.getScrollSpeed() != null) {
                                speed = sd.song.getScrollSpeed();
                            }
                            // Pixel per millisecond
                            // speed 20 = 100% -> 1f
                            float ppmf = speed / 20f;
                            // Speed 20 means one pixel per millisecond, so speed 10 with 50 px per
                            // line gives 0.5 px/ms and 100 ms per line; the default speed is 5.
                            sd.millisPerLine = sd.pixelsPerLine / ppmf;
                            sd.millisPerLine = Math.max(100, sd.millisPerLine);
                        }
                        // Distribute to lines
                        for (int currentLine = 0; currentLine <= sd.lineCount; currentLine++) {
                            Integer pauseValue = sd.scrollBreaks.get(currentLine);
                            float millis = sd.millisPerLine;
                            if (pauseValue != null) {
                                sd.addLineDuration(sd.scaleByPlaybackSpeed(pauseValue * 1000L) + millis);
                            } else {
                                sd.addLineDuration(millis);
                            }
                        }
                    }
                }
            }
        }
        if (sd.linesToScroll > 0) {
            // Calculate result
            delayMillis = sd.introDelay;
            scrollRemainder = 0;
            if (sd.scrollLog != null) {
                String logString = null;
                if (sd.scrollLog != null) {
                    logString = sd.scrollLog.toString();
                }
                App.dialogs.showSnackbar(anchor, songActivity.getString(R.string.pref_scroll_sensitivity), songActivity.getString(R.string.song_scroll_log), new ActionClickListener(23, this, logString));
                // Cleared so the same log is offered only once.
                sd.scrollLog = null;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void run() {
        // Each tick copies the shared fields into locals before using them.
        final ScrollRunnable sr = restartRunnable;
        final View anchor = webView;
        final Handler handler = this.handler;
        final ScrollData sd = scrollData;

        if (scrolling) {

            // The first tick after a start prepares the data; if nothing needs to scroll, all
            // flags are cleared and no further tick is posted.
            if (startPending) {
                if (!prepareScroll()) {
                    scrolling = startPending = progressVisible = false;
                    return;
                }
                App.logger.debug("Scroll: started");
                startPending = false;
                lineStartTime = frameTimestamp = SystemClock.uptimeMillis();
                lastScrollY = 0;
                currentLine = -1;
                scrollRemainder = 0f;
                progressVisible = true;
                // Calculate duration
                float scrollDur = 0;
                // Total time of the scrolled lines, used only for the log line.
                for (int line = 0; line < sd.linesToScroll; line++) {
                    scrollDur += sd.lineDurations.get(line);
                }

                tickDelay = (int) (sd.millisMin / sd.pixelsPerLine);

                String format = "ScrollSec %s" + StringUtils.getLineSeparator()
                        + "ScrollMillisLine %s" + StringUtils.getLineSeparator()
                        + "ScrollMillisMin %s" + StringUtils.getLineSeparator();

                String res = String.format(format, TimeUtils.formatMinutesSeconds((int) (scrollDur / 1000.0F)),
                        Float.valueOf(sd.millisPerLine), Float.valueOf(sd.millisMin));

                App.logger.info(res);
                // check if we should start with a delay
                if (anchor.getScrollY() <= 1 && (delayMillis > 0)) {
                    App.logger.debug("Scroll: delayStarted");
                    long delay = delayMillis;

                    if (delayedScrollRunnable == null)
                        delayedScrollRunnable = new DelayedScrollRunnable(this);
                    delayedScrollRunnable.delayMillis = delay;
                    handler.post(delayedScrollRunnable);
                    handler.post(sr);
                    // Set one tick before the delay ends, so the first real frame is measured as
                    // about one tickDelay instead of the whole delay.
                    frameTimestamp = (SystemClock.uptimeMillis() + delayMillis) - tickDelay;
                    // Schedule the next update
                    handler.postDelayed(this, delayMillis);
                    return;
                }
            }

            final float y = anchor.getScrollY();
            // Index of the line at the top of the view.
            final int sto = (int) (y / sd.pixelsPerLine);

            if (endOfSongListener != null) {
                // Reaching the last line to scroll, or the bottom of the view, schedules
                // delayRunnable once, after the end pause plus one line.
                if (sto == sd.linesToScroll || !anchor.canScrollVertically(1)) {
                    if (delayRunnable == null) {
                        delayRunnable = new ScrollRunnable(this, 0);
                        // Store the start time
                        scrollStartTimeMillis = SystemClock.uptimeMillis();

                        // Schedule
                        long delay = sd.lineDelay + (long) sd.millisPerLine;
                        handler.postDelayed(delayRunnable, delay);
                    }
                }
            }

            if (lineListener != null) {
                // currentLine follows the top line only here, so without a lineListener it stays
                // -1 and each tick scrolls by frame time.
                if (sto != currentLine) {

                    if (App.logger.isDebugEnabled()) {
                        long now = SystemClock.uptimeMillis();
                        long seconds = (now - startTime) / 1000L;
                        long timeTotal = SystemClock.uptimeMillis() - lineStartTime;

                        App.logger.debug("Scroll: line %s needed %s ms total %d", sto, timeTotal, seconds);
                    }

                    // Line has changed
                    currentLine = sto;
                    lineStartTime = SystemClock.uptimeMillis();
                    lastScrollY = y;

                    // Send MIDI content of the reached line
                    SongActivity activity = lineListener.activity;
                    // A reached line tagged as MIDI has its text parsed into commands and sent
                    // through the activity's MIDI controller when there is one.
                    SongLine line = NullSafeCollections.hasIndex(sto, activity.song.songLineInfos) ? activity.song.songLineInfos.get(sto) : null;
                    if (line != null && line.tag == ChordProTag.CHORD_PRO_X_MIDI) {
                        String[] midiLines = new String[1];
                        String midiContent = line.text;
                        midiLines[0] = midiContent;
                        App.logger.debug(Strings2.concat("onLineScrolled MIDI: ", midiContent));
                        List midiMessages = MidiDeviceNames.parseCommands(CollectionUtil.listOf(midiLines));
                        ResultHolder midiConnection = activity.midiController;
                        if (midiConnection != null && midiConnection.sendMidiCommands(midiMessages)) {
                            App.logger.info(Strings2.concat("Send midiContent: ", midiContent));
                        }
                    }
                }
            }

            final long timeStamp = SystemClock.uptimeMillis();
            final long frameDuration = timeStamp - frameTimestamp;
            frameTimestamp = timeStamp;
            long scrollSeconds;
            float pixelsToScroll = sd.pixelsPerLine;
            if (sd.autoScroll) {
                float dur = sd.getLineDuration(sto);

                // Within the same line the target is computed from the time since the line began,
                // minus what was already scrolled, so uneven ticks do not drift; with 50 px per
                // line, a 2000 ms line, 400 ms elapsed and 6 px already scrolled, 4 px are
                // scrolled.
                if (sto == currentLine) {
                    final float expectedDur = (timeStamp - lineStartTime);
                    pixelsToScroll *= expectedDur;
                    pixelsToScroll /= dur;
                    final float currentScrollY = y;
                    pixelsToScroll -= (currentScrollY - lastScrollY);
                } else {
                    pixelsToScroll *= frameDuration;
                    pixelsToScroll /= dur;
                }

                pixelsToScroll += scrollRemainder;
                final int pixI = (int) pixelsToScroll;
                // The fraction is kept, so 2.7 px scrolls 2 and carries 0.7 to the next tick.
                scrollRemainder = pixelsToScroll - pixI;

                if (pixI != 0 && anchor.canScrollVertically(1))
                    anchor.scrollBy(0, pixI);
            } else {
                // Without auto scroll the pixels follow only the length of the last frame and the
                // line's duration.
                pixelsToScroll *= frameDuration;
                pixelsToScroll /= sd.getLineDuration(sto);
                pixelsToScroll += scrollRemainder;
                final int scrollY = (int) pixelsToScroll;
                scrollRemainder = pixelsToScroll - scrollY;

                if (scrollY != 0 && anchor.canScrollVertically(1))
                    anchor.scrollBy(0, scrollY);
            }
            long currTime = SystemClock.uptimeMillis();

            // The time text changes at most once a second.
            if ((currTime - lastUpdateTime) > 1000L) {
                lastUpdateTime = currTime;
                // Start times are built once per data set: introDelay first, then each line's
                // duration added in turn.
                if (sd.lineStarts.isEmpty()) {
                    float sum = sd.introDelay;
                    for (float d : sd.lineDurations) {
                        sd.lineStarts.add(sum);
                        sum += d;
                    }
                    sd.lineStarts.add(sum);
                }
                float additionalMilliseconds = 0;
                if (NullSafeCollections.hasIndex(sto, sd.lineStarts)) {
                    additionalMilliseconds = sd.lineStarts.get(sto);
                }
                // Time shown is the start of the current line plus the time since it began, or
                // since the end runnable was scheduled once that has happened.
                long timeToAdd = delayRunnable != null ? scrollStartTimeMillis : lineStartTime;
                scrollSeconds = (currTime - timeToAdd + (long) additionalMilliseconds) / 1000L;
                final String timeString = TimeUtils.formatMinutesSeconds((int) scrollSeconds);
                timeText.setText(timeString);
            }

            // Schedule the next update
            handler.postDelayed(this, tickDelay);
            return;
        }
        // After scrolling stops, a shown progress state is cleared and restartRunnable is posted
        // once.
        if (progressVisible) {
            progressVisible = false;
            handler.post(sr);
        }
    }
}
