package unnamed;

/**
 * Where a running beat timer stands on a tick: the tick count since the start (0 first), the
 * tempo, loop and bar (speed trainer), the beat within the bar and the beat's length in
 * milliseconds. The timer reuses one instance and updates it on every tick.
 */
public final class TickEvent {

    public int tickCount = -1;
    public int bpm;
    public int loop;
    public int bar;
    public int beatIndex;
    public int duration;

    public void update(int tickCount, int bpm, int loop, int bar, int beatIndex, int duration) {
        this.tickCount = tickCount;
        this.bpm = bpm;
        this.loop = loop;
        this.bar = bar;
        this.beatIndex = beatIndex;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "TickEvent{tick " + tickCount + ", " + bpm + " bpm, loop " + loop + ", bar " + bar
                + ", beat " + beatIndex + ", " + duration + " ms}";
    }
}
