package unnamed;

/**
 * The range of the line break mode bar (kind 15) or of the display options bar (kind 16): 0 to 2,
 * starting at the songbook's value.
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
        return kind == 16 ? AppModels.getSongbook().displayOptions : AppModels.getSongbook().lineBreakMode;
    }

    @Override
    public int getEnd() {
        return 0;
    }
}
