package unnamed;

/**
 * A line series of a chart (AnyChart's cartesian line): name is the script variable it is bound to.
 */
public final class LineSeries {

    public String name;

    /**
     * The series' settings for its hovered state, bound to a new script variable.
     */
    public ChartDataSet getSettings() {
        ChartDataSet settings = new ChartDataSet();
        settings.target = "stateSettings" + ++ScriptObject.instanceCounter;
        Adapter2.getInstance().runScript(Utils.appendAll(new StringBuilder(), (String) settings.target, " = ", name, ".hovered();"));
        return settings;
    }
}
