/*
 * Wraps a TableView in a LinearLayout. onFinishInflate loads the table layout and applies theme
 * colours, and setTableData fills in the header, column weights and rows. The Refreshable
 * lifecycle hooks do nothing except refresh, which redraws the table.
 */
package de.ralribex.droid.table;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.codecrafters.tableview.TableView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ShowcaseAdapterHolder;
import unnamed.StringTableDataAdapter;
import unnamed.BaseActivity;
import unnamed.Refreshable;
import unnamed.WeightedColumnConfig;
import unnamed.ChoiceTextAdapter;
import unnamed.App;
import unnamed.ThemeDrawables;

public class TableCC extends LinearLayout implements Refreshable {

    public final BaseActivity activity;
    public TableView table;

    public TableCC(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The context must be a BaseActivity, or this cast throws; onFinishInflate also relies on
        // it being an Activity.
        this.activity = (BaseActivity)context;
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // inflate the layout into this view
        ((Activity) this.getContext()).getLayoutInflater().inflate(R.layout.table, this);

        this.table = this.findViewById(R.id.showcase_tableview);
        this.table.setBackgroundColor(App.settingsStore.getDefaultColor());
        this.table.setHeaderBackgroundColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.color_background_playerButtons));
        
        final int odd = App.settingsStore.getDefaultColor();
        final int even = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorDivider);
        // Data rows get their backgrounds from the default colour and the theme divider colour.
        this.table.setDataRowBackgroundProvider(new ShowcaseAdapterHolder(even, odd));
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void refresh() {
        this.table.invalidate();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public final void setTableData(final String[] header, final int[] gravities,
            final int[] weight, final Object[] data) {
        // set a header adapter
        this.table.setColumnCount(header.length);
        
        // make titles    
        ChoiceTextAdapter headerAdapter = new ChoiceTextAdapter(activity, header, gravities);
        this.table.setHeaderAdapter(headerAdapter);
        
        // sets adjustment of columns to weight        
        WeightedColumnConfig columnModel = new WeightedColumnConfig();
        columnModel.columnCount = header.length;
        // Weights are keyed by column index, so {1, 2} gives column 0 weight 1 and column 1 weight
        // 2. A null array leaves the model's defaults.
        if(weight != null) {
            for(int idx = 0; idx < weight.length; idx++) {
                columnModel.columnWeights.put(idx, weight[idx]);
            }
        }
        this.table.setColumnModel(columnModel);

        // load the rows into the table data adapter
        if(data != null) {
            String[][] dataTyped = new String[data.length][];
            for(int rowIdx = 0; rowIdx < data.length; rowIdx++ ) {
                // Each row must be a String[], or the cast throws.
                dataTyped[rowIdx] =   (String[])data[rowIdx];
            }            
            List<String[]> dataList = Arrays.asList(dataTyped);
            // The adapter receives a resizable ArrayList copy rather than the fixed-size list that
            // Arrays.asList returns.
            ArrayList<String[]> dataWrapper = new ArrayList<String[]>(dataList);
            
            // The data adapter gets its own new WeightedColumnConfig, separate from the weighted
            // one set on the table.
            WeightedColumnConfig columnModel2 = new WeightedColumnConfig();
            final StringTableDataAdapter dataAdapter = new StringTableDataAdapter(this.activity, columnModel2, dataWrapper);
            dataAdapter.paddingLeft = 20;
            dataAdapter.paddingTop = 15;
            dataAdapter.paddingRight = 20;
            dataAdapter.paddingBottom = 15;
            // The same gravity array sets alignment inside the data cells as in the header cells.
            dataAdapter.gravities = gravities; // inside the cell
            
            this.table.setDataAdapter(dataAdapter);               
        }
    }
}
