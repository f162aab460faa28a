/*
 * Column adapter that makes one padded TextView per column. When viewType is 0 the view is a blank
 * placeholder; otherwise it is a bold 18sp label built from a string resource formatted with the
 * column number.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

public final class HeaderSpinnerAdapter extends ColumnLayoutAdapter {
  public final int viewType;
  
  public HeaderSpinnerAdapter(final Context context, final Layout2 layout, final int type) {
    super(context, layout);
    viewType = type;
  }
  
  @Override
  public final TextView createColumnView(final int number) {
    switch (viewType) {
      case 0: {
        final TextView textView = new TextView(context);
        textView.setText(" ");
        textView.setPadding(20, 40, 20, 40);
        return textView;
      }
      default: {
        final TextView textView = new TextView(context);
        final Context context = this.context;
        textView.setText(context.getResources().getString(2131821153, new Object[] { number }));
        textView.setPadding(20, 40, 20, 40);
        // Style 1 is Typeface.BOLD, applied on top of the view's current typeface.
        textView.setTypeface(textView.getTypeface(), 1);
        textView.setTextSize(18.0f);
        return textView;
      }
    }
  }
}
