package unnamed;

/**
 * The data of a stacked column chart: one row (column of the chart) per label, stacked from one
 * value per series; each series has a name for the legend and a colour (hex).
 */
public class StackedChartData implements java.io.Serializable {
    /** the name of each row */
    public String[] labels;
    /** the name of each series */
    public String[] seriesNames;
    /** the colour of each series, like "#ff0000" */
    public String[] seriesColors;
    /** values[row][series] */
    public Float[][] values;

    public String[] getLabels() {
        return labels;
    }

    public void setLabels(final String[] labels) {
        this.labels = labels;
    }

    public void setLegendNames(final String[] names) {
        this.seriesNames = names;
    }

    public void setColors(final String[] colors) {
        this.seriesColors = colors;
    }

    public void setValues(final Float[][] values) {
        this.values = values;
    }
}
