package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter showing a list of texts with the text size (sp) and the left and right padding
 * (px) its owner sets (the note wheels of the custom tuning screen).
 */
public final class PaddedTextStyle extends WheelTextAdapter {

    public int textSize;

    public int paddingLeft;

    public int paddingRight;

    public PaddedTextStyle(Context context, String[] items) {
        super(context, items);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = super.getItem(index, convertView, parent);
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (textSize > 0) {
                text.setTextSize(textSize);
            }
            text.setPadding(paddingLeft, text.getPaddingTop(), paddingRight, text.getPaddingBottom());
        }
        return view;
    }
}
