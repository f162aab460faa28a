package unnamed;

import java.util.Locale;

/**
 * Each instance binds a script variable to the result of an expression and later addresses it by
 * that name.
 */
public final class CartesianChartBuilder extends ChartBase {

	public CartesianChartBuilder(String buildExpr) {
		// The shared counter is incremented before use, so every chart, axis and legend gets a
		// different variable name.
		this.chartName = "cartesian" + ++EventContext.instanceCounter;
		AbstractModule.getInstance().runScript(Utils.appendAll(new StringBuilder(), (String) this.chartName, " = ", buildExpr, ";"));
	}

	public final void enableAnimation() {
		// Locale.US keeps the formatted script stable across device locales, and Boolean.TRUE is
		// rendered as "true".
		AbstractModule.getInstance().runScript(String.format(Locale.US, StringFormat2.appendAll(new StringBuilder(), (String) chartName, ".animation(%s);"), Boolean.TRUE));
	}

	public final ChartDataSet createCredits() {
		String ref = StringFormat2.appendAll(new StringBuilder(), (String) chartName, ".credits()");
		ChartDataSet credits = new ChartDataSet();
		credits.chartName = "chartCredits" + ++EventContext.instanceCounter;
		AbstractModule.getInstance().runScript(Utils.appendAll(new StringBuilder(), (String) credits.chartName, " = ", ref, ";"));
		return credits;
	}

	public final TooltipScriptBuilder createLegend() {
		String ref = StringFormat2.appendAll(new StringBuilder(), (String) chartName, ".legend()");
		TooltipScriptBuilder legend = new TooltipScriptBuilder();
		legend.chartName = "legend" + ++EventContext.instanceCounter;
		AbstractModule.getInstance().runScript(Utils.appendAll(new StringBuilder(), (String) legend.chartName, " = ", ref, ";"));
		return legend;
	}

	public final TooltipScriptBuilder createLinearYAxis() {
		Integer yAxisIndex = 0;
		// With index 0 the reference reads ".yAxis(0)" after the chart name.
		String ref = String.format(Locale.US, StringFormat2.appendAll(new StringBuilder(), (String) chartName, ".yAxis(%s)"), yAxisIndex);
		TooltipScriptBuilder yAxis = new TooltipScriptBuilder();
		yAxis.chartName = "linear" + ++EventContext.instanceCounter;
		AbstractModule.getInstance().runScript(Utils.appendAll(new StringBuilder(), (String) yAxis.chartName, " = ", ref, ";"));
		return yAxis;
	}
}
