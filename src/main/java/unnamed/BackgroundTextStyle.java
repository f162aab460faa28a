/*
 * Styles grid items that are not selected with a fixed background drawable and text colour; the
 * selected item keeps the parent adapter's styling.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * 背景色を持つテキスト
 */
public final class BackgroundTextStyle extends GridItemAdapter {
    public GradientDrawable background;

    public int textColor;

    public String label;

    @Override
    public final void applyItemStyle(TextView textView, int index) {
        // The selected cell defers to the superclass and returns early, so the custom background
        // and colour never overwrite its styling.
        if (index == selectedPosition) {
            super.applyItemStyle(textView, index);
            return;
        }

        textView.setBackground(background);

        textView.setTextColor(textColor);
    }

    public BackgroundTextStyle(int selectedIndex, int fontSize, Context context, Object[] labels) {
        super(selectedIndex, fontSize, context, labels);
    }
}
