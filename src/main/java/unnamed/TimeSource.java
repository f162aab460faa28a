/*
 * Abstract nanosecond clock with one shared system-clock instance.
 */
package unnamed;

public abstract class TimeSource {

    public static final SystemClockSource CLOCK = new SystemClockSource();

    public abstract long getNanos();

}
