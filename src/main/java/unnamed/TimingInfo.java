package unnamed;

import java.io.Serializable;

/** A point in a played piece: the time in milliseconds and the bar and beat it falls on */
public final class TimingInfo implements Serializable {
    public long time;
    public int bar;
    public int beat;
}
