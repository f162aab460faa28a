// Stand-in for AnyChart's AnyChartView (com.anychart, AnyChart-Android), which no Maven registry
// serves. The real view draws charts with AnyChart's JavaScript library in a WebView; that script
// is not part of this build, so this view collects the script lines the app sends it (through
// APIlib), holds the chart it is given and shows a note that the chart cannot be drawn.
// Written from this app's callers; only what they call.
package com.anychart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AnyChartView extends FrameLayout {

    private String licenceKey;
    private Object chart;
    private final TextView note;
    private final StringBuilder script = new StringBuilder();

    public AnyChartView(Context context) {
        this(context, null);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        note = new TextView(context);
        note.setGravity(Gravity.CENTER);
        addView(note, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // As AnyChart does, the newest view takes the script lines.
        APIlib.getInstance().setActiveView(this);
    }

    /** One line of the chart script, kept in the order given. */
    void addScriptLine(String line) {
        script.append(line).append('\n');
    }

    public void setLicenceKey(String key) {
        this.licenceKey = key;
    }

    /** The chart to show (the app's chart script object). */
    public void setChart(Object chart) {
        this.chart = chart;
        note.setText(chart == null ? "" : "Chart not available");
    }

}
