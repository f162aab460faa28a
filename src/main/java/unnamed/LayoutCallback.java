package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import de.ralribex.droid.chart.ChartCC;

public final class LayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final Object target;

    public LayoutCallback(int kind, Object target) {
       this.kind = kind;
       this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        // Kind 3 (the chart view laid out) is the app's; the other kinds were the AppCompat popups'
        // layout listeners, now in PopupLayoutListener.
        switch (kind) {
            case 3:
                ChartCC chartCC = (ChartCC) target;
                // Removed before updating the chart so the update's own layout pass does not call
                // back in.
                chartCC.chartView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ChartCC.updateChart(chartCC);
                break;
        }
    }
}
