/*
 * Lets the scaled microsecond clock minus startTime equal the given value at the moment of reset.
 */
package unnamed;

public final class TimeTracker
{

    public long startTime;

    public double timeScale;

    public final void reset(final long value)
    {
        // nanoTime is cut to whole microseconds before scaling.
        this.startTime = (long) ((double) (System.nanoTime() / 1000L) * this.timeScale) - value;
    }
}
