package unnamed;

/**
 * Label of the zoom bar (kind 6): the zoom in percent, 120 reads "120%".
 */
public final class ZoomFormatter implements LabelProvider {

    public final int kind;

    public ZoomFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public String getLabel(int value) {
        return value + "%";
    }
}
