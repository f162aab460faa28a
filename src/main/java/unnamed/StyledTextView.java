/*
 * Text view that applies a text appearance and then, when a theme flag allows it, also applies a
 * line height taken from that style.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class StyledTextView extends CompatTextView {

    public StyledTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public final void setTextAppearance(
        Context context,
        int resid
    ) {
        super.setTextAppearance(context, resid);
        // true is passed as the fallback, so when the theme does not set the flag the line height
        // is still applied.
        if (
            ThemeUtil.resolveBoolean(
                context.getTheme(),
                2130969989,
                true
            )
        ) {
            TypedArray attributes =
                context.getTheme().obtainStyledAttributes(
                    resid,
                    StyleableArrays.TEXT_APPEARANCE
                );
            Context context2 = getContext();
            // -1 means no value was found; it is also the default passed to the reader, so a
            // negative result means the attribute was absent.
            int i = -1;
            // the first of the two attribute indices that yields a value wins
            for (int index : new int[] { 2, 4 }) {
                if (i >= 0) {
                    break;
                }
                i =
                    ResourceReader.readDimensionPixelSize(
                        context2,
                        attributes,
                        index,
                        -1
                    );
            }
            // Recycled once both lookups are done; the pixel size is already held in i.
            attributes.recycle();
            // The line height changes only when a non-negative size was found; otherwise the
            // current line height stays.
            if (i >= 0) {
                setLineHeight(i);
            }
        }
    }
}
