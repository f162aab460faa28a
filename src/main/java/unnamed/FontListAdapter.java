/*
 * List adapter that shows one checkable row per label, each drawn in the font it names. Rows are
 * inflated once and then reused, and the first inflated row's typeface is remembered as the
 * default for position 0. labels and fontNames are read at the same position, so fontNames must be
 * at least as long as labels.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

public final class FontListAdapter extends BaseAdapter {
    public Context context;
    public Typeface defaultTypeface;
    public String[] fontNames;
    public LayoutInflater inflater;
    public String[] labels;

    @Override
    public final int getCount() {
        return this.labels.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.labels[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        Typeface typeface;
        if (view == null) {
            CheckedTextView inflate = (CheckedTextView) this.inflater.inflate(2131492962, null);
            inflate.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.settingsStore.getDimension(2131165355));
            view = inflate;
            // Captured only from the first row ever inflated, before any setTypeface call reaches
            // it, so it holds the layout's own typeface.
            if (this.defaultTypeface == null) {
                this.defaultTypeface = inflate.getTypeface();
            }
        }
        String fontName = this.fontNames[position];
        CheckedTextView checkedTextView = (CheckedTextView) view;
        checkedTextView.setText(this.labels[position]);
        // A null font name means monospace; position 0 uses the remembered default; other names
        // load an asset under font/ with a .ttf suffix, e.g. "serif" reads font/serif.ttf.
        if (fontName != null) {
            if (position == 0) {
                typeface = this.defaultTypeface;
            } else {
                Context context = this.context;
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), "font/" + fontName + ".ttf");
                } catch (RuntimeException e) {
                    // no file for this font name: the default typeface
                    typeface = Typeface.DEFAULT;
                }
            }
            checkedTextView.setTypeface(typeface);
        } else {
            checkedTextView.setTypeface(Typeface.MONOSPACE);
        }
        return checkedTextView;
    }
}
