package unnamed;

/**
 * Small shared helper objects, one kind a use: 12 the metronome's tempo range (15 to 300 beats
 * per minute, starting at the stored tempo), 13 an always enabled menu item that keeps its own
 * visibility. The other kinds (9, 10, 19, 20, 21) are shared instances that their holders only
 * keep.
 */
public final class ArrayPool implements Range, MenuActivator {

    public final int kind;

    public ArrayPool(int kind) {
        this.kind = kind;
    }

    @Override
    public int getSize() {
        return 300;
    }

    @Override
    public int getStart() {
        return AppModels.getMetronome().backlightTimeout;
    }

    @Override
    public int getEnd() {
        return 15;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Boolean isVisible() {
        return null;
    }
}
