package unnamed;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * What the auto scroller worked out for the song on screen: the song text and its line count, the
 * scroll breaks (&lt;x_sccrd_sbr&gt;, seconds to pause at a line) and time markers
 * (&lt;x_sccrd_stm&gt;, the time a line should be reached), pixel and time per line, the delays
 * before the first and after the last line, and the duration of every scrolled line. AutoScroller
 * fills it in prepareScroll.
 */
public final class ScrollData {

    /** &lt;x_sccrd_sbr 5&gt;: a pause of 5 seconds at this line */
    public static final Pattern scrollBreakPattern = Pattern.compile("<x_sccrd_sbr[^0-9>]*(\\d+)");

    /** &lt;x_sccrd_stm 1:30&gt;: this line is reached at 1:30 */
    public static final Pattern scrollTimePattern = Pattern.compile("<x_sccrd_stm[^0-9>]*(\\d+(?::\\d+)?)");

    public Song song;
    public String songContent;
    public String scrollText;
    public boolean autoScroll = true;
    public Float scrollSpeed;
    public SpeedFactor playbackSpeed;

    /** height of the visible area and of the whole song view, in pixels */
    public int viewHeight;
    public int scrollHeight;

    /** line -> seconds of pause */
    public final TreeMap<Integer, Integer> scrollBreaks = new TreeMap<>();
    /** line -> seconds from the start at which the line is reached */
    public final TreeMap<Integer, Integer> scrollTimes = new TreeMap<>();

    /** milliseconds each scrolled line takes, in order */
    public final ArrayList<Float> lineDurations = new ArrayList<>();
    /** start of each scrolled line in milliseconds */
    public final ArrayList<Float> lineStarts = new ArrayList<>();

    public int lineCount;
    public int linesToScroll;
    public float pixelsPerLine;
    public float millisPerLine;
    public float millisMin = 100000.0f;

    /** milliseconds before the first and after the last scrolled line */
    public long introDelay;
    public long lineDelay;
    public long endDelay;
    public int scrollSeconds;

    /** the song's scroll delay, when it had to be reduced to fit the time markers */
    public Integer correctedDelay;

    /** notes on corrected directives, kept while they are logged */
    public StringBuilder scrollLog;

    /** Seconds to wait before scrolling starts: the corrected delay or the song's own. */
    public int getScrollDelay() {
        if (correctedDelay != null) {
            return correctedDelay.intValue();
        }
        return song != null ? song.getScrollDelay() : 0;
    }

    /** The song's duration in seconds, null when the song has none. */
    public Integer getDuration() {
        if (song == null) {
            return null;
        }
        int seconds = TimeUtils.parseSecondsSilent(song.getTagValue(ChordProTag.CHORD_PRO_DURATION));
        return seconds > 0 ? Integer.valueOf(seconds) : null;
    }

    /** Duration of a scrolled line in milliseconds; lines without one take millisPerLine. */
    public float getLineDuration(int line) {
        return line >= 0 && line < lineDurations.size() ? lineDurations.get(line) : millisPerLine;
    }

    /** Appends the next line's duration; its start follows from the ones before. */
    public void addLineDuration(float millis) {
        float start = lineStarts.isEmpty() ? introDelay
                : lineStarts.get(lineStarts.size() - 1) + lineDurations.get(lineDurations.size() - 1);
        lineStarts.add(start);
        lineDurations.add(millis);
        millisMin = Math.min(millisMin, millis);
    }

    /** A time of the song as it passes at the current playback speed (half speed: twice as long). */
    public float scaleByPlaybackSpeed(float millis) {
        float factor = playbackSpeed == null ? 1.0f : playbackSpeed.factor;
        return factor > 0 ? millis / factor : millis;
    }

    public float scaleByPlaybackSpeed(long millis) {
        return scaleByPlaybackSpeed((float) millis);
    }

    public float scaleByPlaybackSpeed(int value) {
        return scaleByPlaybackSpeed((float) value);
    }

    /** Keeps a note on a corrected directive for the log. */
    public void log(String format, Object... args) {
        if (scrollLog == null) {
            scrollLog = new StringBuilder();
        }
        scrollLog.append(String.format(Locale.US, format, args)).append('\n');
    }
}
