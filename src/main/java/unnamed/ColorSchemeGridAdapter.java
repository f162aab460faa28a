package unnamed;

import de.bravitro.droid.R;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.bravitro.droid.settings.ColorSchemeActivity;

import java.util.HashMap;

/**
 * Grid adapter for browsing color schemes.
 * Each cell displays a colored row preview of a scheme.
 * Rows are built once and cached by position.
 */
public final class ColorSchemeGridAdapter extends BaseAdapter {

    // The activity the views are created in
    public ColorSchemeActivity activity;
    // Padding in pixels
    public int cellPadding;
    // Size of each color cell
    public int cellSize;
    // Height of each row
    public int rowHeight;
    // Currently selected scheme index
    public int selectedIndex;
    // Rows built so far, by position
    public HashMap cachedViews;

    @Override
    public final int getCount() {
        // The grid always has 48 schemes.
        return 48;
    }

    @Override
    public final Object getItem(final int position) {
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
    	 final int i=cellPadding;
        final ColorSchemeActivity am = activity;
        // Check cache first
        View row = (View)cachedViews.get(position);
        if (row == null) {
            // Build row
            row= new LinearLayout(am);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            ((LinearLayout)row).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout)row).setGravity(Gravity.CENTER);
            row.setClickable(false);
            row.setFocusable(false);
            // Rows never take clicks or focus; selection is shown only through the background
            // colour.
            row.setSelected(false);
            // children never take focus
            ((LinearLayout) row).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ((LinearLayout) row).setPadding(i/2, i, i/2, i);
            // For each color create an image that is drawn with
            // the color.
            for (int j=0;j<7;j++){
            	ImageView cell =  new ImageView(am);
                cell.setLayoutParams(new LinearLayout.LayoutParams
                		(cellSize, cellSize));
                cell.setPadding(i/2, i/2, i/2, i/2);
                int color = App.settingsStore.getFillColorAt(position,j+1);

               // The first cell of scheme 0 uses the theme color instead of a stored one.
               if(position==0&&j==0) {
                   color = App.settingsStore.getThemeColor(App.settingsStore.context,R.attr.themeHighlight);
               }
            	cell.setImageDrawable(App.settingsStore.getTintedDrawable(2131230861, color));
                cell.setBackgroundColor(App.settingsStore.context.getColor(android.R.color.transparent));
                cell.setClickable(false);
                row.setFocusable(false);
                ((LinearLayout)row).addView(cell);
            }
            cachedViews.put(position, row);
        }
        if(position==selectedIndex){
        	row.setBackgroundColor(App.settingsStore.getThemeColor(App.settingsStore.context,R.attr.themeBackground));
        }else{
        	row.setBackgroundColor(App.settingsStore.getThemeColor(App.settingsStore.context,R.attr.themeBackgroundRounded));
        }
        return row;
    }
}
