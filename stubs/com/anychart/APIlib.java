// Stand-in for AnyChart's APIlib (com.anychart, AnyChart-Android), which no Maven registry serves:
// the app's chart code sends each line of its chart script here, and it goes on to the chart view
// that is active (the view last made). Written from this app's callers; only what they call.
package com.anychart;

public final class APIlib {

    private static volatile APIlib instance;

    private AnyChartView activeView;

    public static APIlib getInstance() {
        if (instance == null) {
            synchronized (APIlib.class) {
                if (instance == null) {
                    instance = new APIlib();
                }
            }
        }
        return instance;
    }

    /** The view that receives the script lines from now on. */
    public void setActiveView(AnyChartView view) {
        activeView = view;
    }

    /** Hands one script line to the active view; without a view it is dropped. */
    public void addJSLine(String line) {
        if (activeView != null) {
            activeView.addScriptLine(line);
        }
    }
}
