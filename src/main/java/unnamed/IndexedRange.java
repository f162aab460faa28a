package unnamed;

/**
 * The range of the song tempo picker (kind 1): 15 to 300 beats per minute, as the metronome's,
 * starting at the song's tempo.
 */
public final class IndexedRange implements Range {

    public final int value;

    public final int kind;

    public IndexedRange(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public int getSize() {
        return 300;
    }

    @Override
    public int getStart() {
        return value;
    }

    @Override
    public int getEnd() {
        return 15;
    }
}
