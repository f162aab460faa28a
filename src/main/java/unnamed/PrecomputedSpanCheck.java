/*
 * Pool slot accepting only text that is already precomputed, as platform PrecomputedText or as
 * PrecomputedTextWrapper; the pool size passes straight to PoolSlot.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedSpanCheck extends PoolSlot {

    public PrecomputedSpanCheck( final int maxPoolSize )
    {
        super( maxPoolSize );
    }


    /**
     * Whether the text is already precomputed
     */
    @Override
    public final boolean accepts( final CharSequence text )
    {
        return (text instanceof PrecomputedText) || (text instanceof PrecomputedTextWrapper);
    }
}
