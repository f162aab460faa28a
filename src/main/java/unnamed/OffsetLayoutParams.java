/*
 * Margin layout params carrying two extra int fields, offset and extraOffset, both starting at 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class OffsetLayoutParams extends ViewGroup.MarginLayoutParams {
    public int offset = 0;
    public int extraOffset;
    public OffsetLayoutParams(ViewGroup.LayoutParams other) {
        super(other);
    }
    /**
     * Copies offset from the source; extraOffset is not copied and starts at 0.
     */
    public OffsetLayoutParams(OffsetLayoutParams other) {
        super(other);
        this.offset = other.offset;
    }

    public OffsetLayoutParams(int width, int height) {
        super(width, height);
    }


    public OffsetLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }
}
