/*
 * Stores the four values as final fields; alignment resolution and equality each read only some of
 * them.
 */
package unnamed;

import androidx.gridlayout.widget.GridLayout;

// Spec of a grid row or column: its span, alignment and weight.
public final class GridSpec {

    /**
     * Undefined start, span size 1, undefined alignment and zero weight, so resolveAlignment falls
     * back to START or BASELINE.
     */
    public static final GridSpec DEFAULT_SPEC = GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.UNDEFINED_ALIGNMENT, 0f);

    public final boolean startDefined;
    public final IntSpan span;
    public final GridAlignment alignment;
    public final float weight;

    public GridSpec(boolean startDefined, IntSpan span, GridAlignment alignment, float weight) {
        this.startDefined = startDefined;
        this.span = span;
        this.alignment = alignment;
        this.weight = weight;
    }

    // The set alignment, else a default chosen by weight and direction
    public final GridAlignment resolveAlignment(boolean leading) {
        // Example: an undefined alignment with weight 0 gives START when leading and BASELINE
        // otherwise, and any nonzero weight gives FILL.
        return (alignment == GridLayout.UNDEFINED_ALIGNMENT)
                ? (weight == 0) ? (leading ? GridLayout.START : GridLayout.BASELINE) : GridLayout.FILL
                : alignment;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof GridSpec)) {
            return false;
        }
        GridSpec spec = (GridSpec) that;
        // startDefined and weight are ignored, so specs that differ only in those are equal;
        // hashCode uses the same two fields to stay consistent.
        return alignment.equals(spec.alignment) && span.equals(spec.span);
    }

    @Override
    public final int hashCode() {
        return 31 * span.hashCode() + alignment.hashCode();
    }
}
