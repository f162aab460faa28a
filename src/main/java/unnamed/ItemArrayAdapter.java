/*
 * Styles each row view that the base adapter builds: getView and getDropDownView both pass it
 * through style, which applies the subclass's icon, background and text colour only when the row
 * is a TextView. The three getters take no position, so every row of one adapter gets the same
 * look.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A list adapter whose rows, in the list and in the drop down, take an icon, a background colour
 * and a text colour from the subclass; null keeps the row's own.
 */
public abstract class ItemArrayAdapter extends ListAdapterBase<Object> {

    public ItemArrayAdapter(Context context, Integer layoutId, List items) {
        super(context, layoutId, items);
    }

    public abstract Drawable getItemDrawable();

    public abstract Integer getItemBackgroundColor();

    public abstract Integer getItemTextColor();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return style(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Builds the row through the base getView as well, so drop-down rows share the list rows'
        // layout and styling.
        return style(super.getView(position, convertView, parent));
    }

    private View style(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Drawable drawable = getItemDrawable();
            if (drawable != null) {
                // Puts the icon on the left at its intrinsic size; the null arguments clear any
                // top, right or bottom drawables the row had.
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            Integer background = getItemBackgroundColor();
            if (background != null) {
                textView.setBackgroundColor(background);
            }
            Integer textColor = getItemTextColor();
            if (textColor != null) {
                textView.setTextColor(textColor);
            }
        }
        return view;
    }
}
