package unnamed;

/**
 * The range of the line break mode bar (kind 15): 0 to 2, starting at the songbook's value.
 */
public final class LineBreakFormatter implements Range {

    public final int kind;

    public LineBreakFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getSize() {
        return 2;
    }

    @Override
    public int getStart() {
        return AppModels.getSongbook().lineBreakMode;
    }

    @Override
    public int getEnd() {
        return 0;
    }
}
