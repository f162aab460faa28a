package unnamed;

import com.anychart.AnyChartView;

/**
 * AnyChart's chart view running one line of chart script: dropped once the view is closed,
 * evaluated in its web view once the page is ready, buffered until then. It stood in
 * ActionRunnable2 as kind 0, where the compiler had merged it; nothing in the app posts it. It
 * needs the chart view's obfuscated state fields, so this file stays out of the build (README).
 */
public final class AnyChartScriptRunnable implements Runnable {
    public final Object target;
    public final Object argument;

    public AnyChartScriptRunnable(Object a, Object b) {
        this.target = a;
        this.argument = b;
    }

    @Override
    public final void run() {
        AnyChartView chartView = (AnyChartView) target;
        String script = (String) this.argument;
        // Once j is set the script is dropped; while k is unset it is buffered in o
        // instead of being evaluated.
        if (chartView.j) {
            return;
        }
        if (chartView.k) {
            chartView.h_2.evaluateJavascript(script, null);
            return;
        }
        chartView.o.append(script);
    }
}
