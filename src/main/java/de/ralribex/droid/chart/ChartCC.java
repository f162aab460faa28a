/*
 * Custom layout that turns either stacked column data or line data into an AnyChart chart by
 * generating JavaScript statements and running them through Adapter2. The owning activity stores
 * data in the public fields. The static updateChart takes the stacked path whenever stackData is
 * set, otherwise the line path when both header and data are present, and does nothing when
 * neither is available. Both paths build a ChartDataSet of JsonMap rows, map the value field vN to
 * the N-th series, configure each series by script, and then hand the builder to chartView and
 * request a redraw. Script variable names take a suffix from the shared
 * ScriptObject.instanceCounter, which is incremented before each use, so every new name differs
 * from earlier ones.
 */
package de.ralribex.droid.chart;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.anychart.AnyChartView;

import java.util.ArrayList;
import java.util.Locale;

import de.ralribex.droid.R;

import unnamed.Adapter2;
import unnamed.BaseActivity;
import unnamed.CartesianChartBuilder;
import unnamed.ChartDataSet;
import unnamed.ScriptObject;
import unnamed.JsonMap;
import unnamed.LayoutCallback;
import unnamed.LineSeries;
import unnamed.Refreshable;
import unnamed.StackedChartData;
import unnamed.ThemeDrawables;
import unnamed.TextUtil;
import unnamed.TooltipScriptBuilder;
import unnamed.App;
import unnamed.ColorUtils2;

public class ChartCC extends LinearLayout implements Refreshable
{
	public final BaseActivity	activity;

	public AnyChartView			chartView;

	public String[]				header;

	public Float[][]			data;

	public StackedChartData		stackData;

	public ChartCC(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// The cast requires this view to be created inside a BaseActivity; any other context
		// throws ClassCastException.
		activity = (BaseActivity) context;
	}

	/**
	 * Once this is set, updateChart always takes the stacked path, even if header and data are
	 * also filled.
	 */
	public void setStackData(StackedChartData stackData)
	{
		this.stackData = stackData;
	}

	public static void updateChart(ChartCC chart)
	{
		if (chart.stackData != null)
		{
			final CartesianChartBuilder stackChart = chart.getStackChart();
			StackedChartData dataStack = chart.stackData;

			// When values is null no columns are added, but the configured empty column chart is
			// still shown below.
			if (dataStack.values != null)
			{
				ArrayList<JsonMap> data = new ArrayList<>();
				for (int i = 0; i < dataStack.values.length; i++)
				{
					// Each label names one row of values; labels must be at least as long as
					// values.
					data.add(new JsonMap(dataStack.labels[i], dataStack.values[i]));
				}

				ChartDataSet dataSet = ChartDataSet.create();
				dataSet.setData(data);
				// column data to stack chart
				for (int i = 0; i < dataStack.seriesNames.length; i++)
				{
					// Series i reads field v(i+1) of every row, so the first column uses v1 and
					// the third uses v3.
					final ScriptObject columnData = dataSet.mapAs("{ x: 'x', value: 'v" + (i + 1) + "' }");
					String columnExpression = String.format(Locale.US, stackChart.target + ".column(%s)", columnData.target);
					// The column is kept in a script variable so that the following name and color
					// calls can target it.
					String columnVariableName = "column" + ++ScriptObject.instanceCounter;
					Adapter2.getInstance().runScript(columnVariableName + " = " + columnExpression + ";");
					final String columnLabel = dataStack.seriesNames[i];
					Adapter2.getInstance().runScript(String.format(Locale.US, columnVariableName + ".name(%s);", ScriptObject.formatJsonOrQuoted(columnLabel)));

					// When colors are set there is one for every series.
					if (dataStack.seriesColors != null)
					{
						final String columnColor = dataStack.seriesColors[i];
						Adapter2.getInstance().runScript(String.format(Locale.US, columnVariableName + ".color(%s);", ScriptObject.formatJsonOrQuoted(columnColor)));
					}
				}
			}

			// Invalidate plus requestLayout make the view redraw and re-measure with the new
			// chart.
			chart.chartView.setChart(stackChart);
			chart.chartView.invalidate();
			chart.chartView.requestLayout();
		}
		else
		{
			if (chart.header != null && chart.data != null)
			{
				final String[] header = chart.header;
				final Float[][] data = chart.data;

				final CartesianChartBuilder lineChart = new CartesianChartBuilder("anychart.line()");

				// hides the credits
				lineChart.createCredits().disable();

				// convert the float array rows to json data
				ArrayList<JsonMap> jsonData = new ArrayList<>();
				for (int i = 0; i < data.length; i++)
				{
					// Line rows are labelled by position: the first row gets x label "1", the
					// second "2", and so on.
					jsonData.add(new JsonMap(String.valueOf(i + 1), data[i]));
				}

				final ChartDataSet dataSet = ChartDataSet.create();
				dataSet.setData(jsonData);

				// map the data into columns
				for (int i = 0; i < header.length; i++)
				{
					final ScriptObject lineData = dataSet.mapAs("{ x: 'x', value: 'v" + (i + 1) + "' }");
					String lineVariableName = String.format(Locale.US, lineChart.target + ".line(%s)", lineData.target);
					final LineSeries lineSeries = new LineSeries();
					lineSeries.name = "line" + ++ScriptObject.instanceCounter;
					Adapter2.getInstance().runScript(lineSeries.name + " = " + lineVariableName + ";");

					final String lineLabel = header[i];
					Adapter2.getInstance().runScript(String.format(Locale.US, lineSeries.name + ".name(%s);", ScriptObject.formatJsonOrQuoted(lineLabel)));

					int colorStrokeResId = -1;
					// Colors count from the last series: it gets light02, the one before it
					// light04, then light06 and light08. With five headers, i=0 gives 5, matches
					// no case and keeps -1, while i=4 gives 1 and picks light02.
					switch (header.length - i)
					{
						case 1:
							colorStrokeResId = R.attr.light02;
							break;
						case 2:
							colorStrokeResId = R.attr.light04;
							break;
						case 3:
							colorStrokeResId = R.attr.light06;
							break;
						case 4:
							colorStrokeResId = R.attr.light08;
							break;
					}
					// Only a theme attribute chosen above is resolved, through the app-wide
					// settings context, into a hex string; otherwise null is passed to color().
					final String lineColor = colorStrokeResId > 0 ? ColorUtils2.toHexColor(ThemeDrawables.getThemeColor(App.settingsStore.context, colorStrokeResId)) : null;
					Adapter2.getInstance().runScript(String.format(Locale.US, lineSeries.name + ".color(%s);", ScriptObject.formatJsonOrQuoted(lineColor)));

					// configure the visuals of the series
					final ScriptObject markers = lineSeries.getSettings().markers();
					Adapter2.getInstance().runScript(String.format(Locale.US, markers.target + ".enabled(%s);", true));
					final ScriptObject lineMarker = lineSeries.getSettings().markers();
					Adapter2.getInstance().runScript(String.format(Locale.US, lineMarker.target + ".type(%s);", "\"circle\""));
					Adapter2.getInstance().runScript(String.format(Locale.US, lineMarker.target + ".size(%s);", 4d));

					// The per-series tooltip sits to the left of the point, anchored at its
					// left-center and shifted by 5 on both axes.
					final ScriptObject lineTooltip = new TooltipScriptBuilder(lineSeries.name + ".tooltip()");
					Adapter2.getInstance().runScript(String.format(Locale.US, lineTooltip.target + ".position(%s);", ScriptObject.formatJsonOrQuoted("left")));
					Adapter2.getInstance().runScript(String.format(Locale.US, lineTooltip.target + ".anchor(%s);", "\"left-center\""));
					Adapter2.getInstance().runScript(String.format(Locale.US, lineTooltip.target + ".offsetX(%s);", 5d));
					Adapter2.getInstance().runScript(String.format(Locale.US, lineTooltip.target + ".offsetY(%s);", 5d));
				}

				// The full row list is also passed to the chart's data() call, and the result is
				// kept in a fresh view variable.
				String dataExpression = String.format(Locale.US, lineChart.target + ".data(%s)", ScriptObject.describeList(jsonData));
				String viewVariableName = "view" + ++ScriptObject.instanceCounter;
				Adapter2.getInstance().runScript(viewVariableName + " = " + dataExpression + ";");
				lineChart.enableAnimation();

				// turn on chart tooltip
				TooltipScriptBuilder tooltip = new TooltipScriptBuilder(lineChart.target + ".tooltip()");
				tooltip.setPositionModePoint();
				lineChart.createLegend().enable();
				lineChart.createLegend().setFontSize();

				chart.chartView.setChart(lineChart);
				chart.chartView.invalidate();
				chart.chartView.requestLayout();
			}
		}
	}

	/**
	 * Builds the column chart shell that updateChart then fills with series: credits hidden,
	 * animation on, point-mode tooltip and legend, a y-scale in value stack mode so columns pile
	 * on top of each other, a y-axis titled from the bmp string, and axis labels formatted as the
	 * plain value.
	 */
	private CartesianChartBuilder getStackChart()
	{
		final CartesianChartBuilder stackBar = new CartesianChartBuilder("anychart.column()");

		// hides the credits
		stackBar.createCredits().disable();
		// Animated; the tooltip and scale settings are sent after this call.
		stackBar.enableAnimation();

		// turn on chart tooltip
		final TooltipScriptBuilder tooltip = new TooltipScriptBuilder(stackBar.target + ".tooltip()");
		tooltip.setPositionModePoint();
		stackBar.createLegend().enable();
		stackBar.createLegend().setFontSize();

		// configure the chart
		String yScale = stackBar.target + ".yScale()";
		// The y-scale is stored in its own variable so stackMode can be called on it.
		String linear = "linear" + ++ScriptObject.instanceCounter;
		Adapter2.getInstance().runScript(linear + " = " + yScale + ";");
		Adapter2.getInstance().runScript(String.format(Locale.US, linear + ".stackMode(%s);", "\"value\""));

		final String units = activity.getString(R.string.bmp);
		final ScriptObject settings = stackBar.createLinearYAxis();
		Adapter2.getInstance().runScript(String.format(Locale.US, settings.target + ".title(%s);", ScriptObject.formatJsonOrQuoted(units)));

		// configure the labels of the series
		final ScriptObject labels = stackBar.createLinearYAxis();
		String labelsExpression = labels.target + ".labels()";
		String labelsVariable = "labelsFactory" + ++ScriptObject.instanceCounter;
		Adapter2.getInstance().runScript(labelsVariable + " = " + labelsExpression + ";");
		Adapter2.getInstance().runScript(String.format(Locale.US, labelsVariable + ".format(%s);", ScriptObject.formatJsonOrQuoted("{%Value}")));
		return stackBar;
	}

	@Override
	public final void refresh()
	{
		// Only redraws the current chart; it does not rebuild it from header, data or stackData.
		chartView.invalidate();
	}

	@Override
	public final void onFinishInflate()
	{
		super.onFinishInflate();

		((Activity) getContext()).getLayoutInflater().inflate(R.layout.view_chart_cc, this);

		chartView = (AnyChartView) findViewById(R.id.chart_view);
		chartView.setLicenceKey("YOUR_ANYCHART_LICENCE_KEY");
		// Registers a LayoutCallback with this view on the chart view's global layout events.
		chartView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutCallback(3, this));
	}

	@Override
	public final void onStart()
	{
		// noop
	}

	@Override
	public final void onStop()
	{
		// noop
	}

	@Override
	public final void onDestroy()
	{
		// noop
	}
}
