package unnamed;

import java.util.Locale;

/**
 * Label of the song footer's scroll speed bar. The bar holds the speed in tenths (see the
 * footer's speed listener), so 15 reads "1.5".
 */
public final class ProgressFormatter implements LabelProvider {

    /** which label the caller asks for; the song footer's speed bar is the only one (16) */
    public final int kind;

    public ProgressFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public String getLabel(int value) {
        return String.format(Locale.US, "%.1f", value / 10.0F);
    }
}
