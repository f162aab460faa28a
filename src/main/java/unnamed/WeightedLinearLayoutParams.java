/*
 * LinearLayout.LayoutParams with one extra float, customWeight; each constructor only forwards to
 * the matching superclass constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * {@link LinearLayout.LayoutParams} carrying an additional float value.
 */
public final class WeightedLinearLayoutParams extends LinearLayout.LayoutParams {
    /**
     * Starts at 0 from every constructor, including the copying one, which does not carry it over
     * from its source.
     */
    public float customWeight;

    public WeightedLinearLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightedLinearLayoutParams(int width, int height) {
        super(width, height);
    }

    public WeightedLinearLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
