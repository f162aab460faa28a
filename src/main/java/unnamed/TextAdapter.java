/*
 * Adapter whose mode, fixed at construction, decides both the item views and the count. Mode 0
 * builds bare text views, and other modes build padded text formatted from position and margin
 * values. Mode 1 reports a fixed count.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;

public final class TextAdapter extends Adapter2 {
    public final int mode;

    public TextAdapter(Context context, ChordSelector chordSelector, ArrayList subGroups, int mode) {
        super(context, chordSelector, subGroups);
        this.mode = mode;
    }

    @Override
    public final TextView createItemView(int position, int marginValue) {
        switch(mode) {
            default: {
                TextView textView = new TextView(getContext());
                // The resource string is formatted with the margin value as first argument and the
                // position as second.
                textView.setText(getContext2().getString(2131821151, marginValue, position));
                textView.setPadding(20, 10, 20, 10);
                textView.setTextSize(16.0F);
                return textView;
            }
            case 0:
                return new TextView(getContext());
        }
    }

    @Override
    public int getCount() {
        switch (mode) {
            case 1:
                // Mode 1 always reports 50 items, whatever the sub group list holds.
                return 50;
            default:
                return super.getCount();
        }
    }
}
