/*
 * Builds each list row as a horizontal LinearLayout of TextView cells, one per column of the table
 * layout info, with widths split from the parent's width by column weights. Subclasses supply each
 * cell through getCellView, and cellFactory supplies the row background by position. Both
 * cellFactory and a ColorTable layoutInfo must be set before the first getView.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class TableRowAdapter extends ArrayAdapter
{
    public Layout2 layoutInfo;

    public DrawableProvider cellFactory;

    public TableRowAdapter(Context context, Layout2 layout, ArrayList list)
    {
        // No layout resource is given because getView builds every row itself.
        super(context, -1, list);
        layoutInfo = layout;
    }
    
    public final Resources getResources2()
    {
        Context c = super.getContext();
        Resources r = c.getResources();
        return r;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent)
    {
        // The row width is the list's current width, which can be 0 before layout and then makes
        // every cell 0 wide.
        int parentWidth = parent.getWidth();
        
        // A new row is built on every call, and convertView is not reused.
        LinearLayout cellRow = new LinearLayout(super.getContext());
        AbsListView.LayoutParams rowParams =
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        cellRow.setLayoutParams(rowParams);

        cellRow.setGravity(Gravity.CENTER_VERTICAL);

        // The item is fetched only to detect a bad position; the failure is logged and the row is
        // still built.
        try {
            getItem(pos);
        }
        catch (IndexOutOfBoundsException e) {
            String position =
                    Strings2.newBuilderWith(pos, "No row date available for row with index ", ". Caught Exception: ")
                            .append(e.getMessage()).toString();
            Log.w("", position);
        }
        Drawable background = cellFactory.getDrawable(pos);

        cellRow.setBackground(background);
        for (int i = 0; i < ((ColorTable) layoutInfo).columnCount; i++)
        {
            TextView cellContent = getCellView(pos, i);

            ColorTable tableLayoutInfo = (ColorTable) layoutInfo;
            HashMap<Integer, Integer> weight = (HashMap<Integer, Integer>) tableLayoutInfo.columnWeights;

            // Columns without a weight count as 1. Example: 3 columns with weights {0:2} and a
            // parent of 400 px give a total of 4 and a unit of 100, so the widths are 200, 100 and
            // 100. Integer division drops remainder pixels, so 401 px still gives a unit of 100.
            Integer weightCount = 0;
            for (int j = 0; j < tableLayoutInfo.columnCount; j++)
            {
                Integer myweight = weight.get(j);
                if (myweight == null) {
                    myweight = 1;
                }
                weightCount += myweight;
            }
            int weightUnit = parentWidth/weightCount;
            Integer weightCell = weight.get(i);
            if (weightCell == null) {
                weightCell = 1;
            }
            int widthCell = weightCell*weightUnit;

            LinearLayout.LayoutParams cellLayoutParams =
                    new LinearLayout.LayoutParams(widthCell, LinearLayout.LayoutParams.WRAP_CONTENT);
            cellContent.setLayoutParams(cellLayoutParams);

            cellRow.addView(cellContent);
        }

        return cellRow;
    }

    /**
     * Returns the view for one cell; it is called once per column for each row built.
     */
    public abstract TextView getCellView(int rowNumber, int cellNumber);
}
