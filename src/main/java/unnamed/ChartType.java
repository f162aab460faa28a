package unnamed;

/** The kind of chart the chart screen draws; its name is passed as the "type" extra. */
public enum ChartType {
    Line,
    Stack
}
