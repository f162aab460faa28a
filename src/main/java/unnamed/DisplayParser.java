package unnamed;

/**
 * Label of the display options bar (kind 1): the option number as text.
 */
public final class DisplayParser implements LabelProvider {

    public final int kind;

    public DisplayParser(int kind) {
        this.kind = kind;
    }

    @Override
    public String getLabel(int value) {
        return String.valueOf(value);
    }
}
