/*
 * Builds one bold, single-line TextView per column of a column layout. The label and gravity for
 * column i come from two parallel arrays, padding is fixed, and text size and color come from the
 * app settings and the current theme.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public final class ChoiceTextAdapter extends ColumnLayoutAdapter {
    public final int paddingBottom;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;
    public final String[] labels;
    public final int[] gravities;

    /**
     * strArr holds labels by column index and iArr holds optional gravities by the same index; the
     * padding values are pixels, since setPadding takes pixels.
     */
    public ChoiceTextAdapter(Context context, String[] strArr, int[] iArr) {
        super(context, new WeightedColumnConfig());
        this.labels = strArr;
        this.paddingLeft = 20;
        this.paddingTop = 30;
        this.paddingRight = 20;
        this.paddingBottom = 30;
        this.gravities = iArr;
    }

    @Override
    public final TextView createColumnView(int i) {
        TextView textView = new TextView(this.context);
        String[] strArr = this.labels;
        // A column past the end of labels gets a styled view with no text instead of an index
        // error.
        if (i < strArr.length) {
            textView.setText(strArr[i]);
        }
        textView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        // The size is applied as raw pixels, so the settings dimension is used without any further
        // scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.settingsStore.getDimension(R.dimen.chooserTextSize));
        textView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.appContext, R.attr.theme_active));
        textView.setSingleLine();
        int[] iArr = this.gravities;
        // A non-null gravities array is indexed without a bounds check, so it needs an entry for
        // every column asked for; a null array puts every column at left gravity.
        if (iArr != null) {
            i = iArr[i];
        } else {
            i = Gravity.LEFT;
        }
        textView.setGravity(i);
        // Together with setSingleLine, this cuts a long label with a trailing ellipsis instead of
        // wrapping it.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
