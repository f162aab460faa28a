/*
 * Feeds FileItem rows to an Android list, with a checkable or a plain row layout chosen once at
 * construction. getView reuses row views through a FileRowViewHolder, shows each item's name and
 * parent path, and styles the first row differently from the rest. When checkable, checkedItems
 * holds the checked state by position and getView applies it to the title.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class FileWrapAdapter extends ArrayAdapter {
    
    /**
     * Fixed at construction. It picks both the layout passed to ArrayAdapter and the one inflated
     * in getView.
     */
    public final boolean checkable;
    public List items;
    /**
     * Check state keyed by row position. It is read only when the adapter is checkable.
     */
    public final SparseBooleanArray checkedItems;
    public final LayoutInflater inflater;
    public final int subtitleColor;
    public boolean showSubtitle;

    public FileWrapAdapter(BaseActivity activity, List list, boolean b) {
        super(activity, b ? 2131493029 : 2131493027, list);
        showSubtitle = true;
        items = list;
        // A null list is replaced by an empty one and logged, so getCount and containsType never
        // work on null.
        if (list == null) {
            items = new ArrayList();
            App.logger.warn("fileWraps was null");
        }
        checkable = b;
        checkedItems = new SparseBooleanArray();
        inflater = LayoutInflater.from(activity);
        subtitleColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView);
    }

    /**
     * Empties the held list itself and then redraws the rows.
     */
    @Override
    public final void clear() {
        items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Matches the exact runtime class only, so a subclass of clazz does not count. Null entries
     * are skipped.
     */
    public final boolean containsType(final Class clazz) {
        List fileWraps = this.items;
        if (NullSafeCollections.isNotEmpty(fileWraps)) {
            for (FileItem fileWrap : (List<FileItem>) fileWraps) {
                if (fileWrap != null && fileWrap.getClass().equals(clazz)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public final View getView(final int n, View inflate, final ViewGroup viewGroup) {
        FileRowViewHolder tag;
        // The views are found and given their text size and weight only when a row is first
        // inflated. Reused rows take the holder from their tag.
        if (inflate == null) {
            int layoutId;
            if (checkable) {
                layoutId = 2131493029;
            }
            else {
                layoutId = 2131493027;
            }
            inflate = inflater.inflate(layoutId, null);
            tag = new FileRowViewHolder();
            tag.titleView = (TextView)inflate.findViewById(android.R.id.text1);
            tag.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            tag.titleView.setTypeface(null, Typeface.BOLD);
            tag.titleView.setTextColor(subtitleColor);
            tag.subtitleView = (TextView)inflate.findViewById(android.R.id.text2);
            tag.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            tag.subtitleView.setTypeface(null, Typeface.NORMAL);
            tag.subtitleView.setTextColor(subtitleColor);
            inflate.setTag(tag);
        }
        else {
            tag = (FileRowViewHolder)inflate.getTag();
        }
        final FileItem fileWrap = (FileItem)this.getItem(n);
        tag.titleView.setText(fileWrap.getName());
        tag.subtitleView.setText(fileWrap.getParentPath());
        // Hides the parent path line entirely when showSubtitle is false, rather than leaving an
        // empty gap.
        byte visibility;
        if (showSubtitle) {
            visibility = View.VISIBLE;
        }
        else {
            visibility = View.GONE;
        }
        tag.subtitleView.setVisibility(visibility);
        // Row 0 gets the plain background and list text color. Every other row gets the rounded
        // background and the other theme color. Both branches set all three values, so reused rows
        // never keep the previous row's look.
        if (n == 0) {
            inflate.setBackgroundColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackground));
            tag.subtitleView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.listItemTextColor));
            tag.titleView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.listItemTextColor));
        }
        else {
            inflate.setBackgroundColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackgroundRounded));
            tag.subtitleView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
            tag.titleView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
        }
        // The title view is looked up as a CheckedTextView by its id and given this position's
        // stored check state, which defaults to false.
        if (checkable) {
            ((CheckedTextView)tag.titleView.findViewById(android.R.id.text1)).setChecked(checkedItems.get(n));
        }
        return inflate;
    }
}
