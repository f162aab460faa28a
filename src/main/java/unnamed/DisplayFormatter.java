package unnamed;

/**
 * The range of the display options bar (kind 16): 0 to 2, starting at the songbook's value.
 */
public final class DisplayFormatter implements Range {

    public final int kind;

    public DisplayFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getSize() {
        return 2;
    }

    @Override
    public int getStart() {
        return AppModels.getSongbook().displayOptions;
    }

    @Override
    public int getEnd() {
        return 0;
    }
}
