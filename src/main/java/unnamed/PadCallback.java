package unnamed;

/**
 * Callback of the chord pad (kind 0: its player has completed a playback, the pad's views are
 * set up again).
 */
public final class PadCallback implements Runnable {

    public final ChordPadFragment pad;
    public final int kind;

    public PadCallback(ChordPadFragment pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public void run() {
        pad.onSetup();
    }
}
