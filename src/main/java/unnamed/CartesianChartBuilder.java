/*
 * Builds chart objects by sending script statements to the Adapter2 instance. Each object gets a
 * unique variable name made from a prefix and the shared instanceCounter, and that variable is
 * assigned an expression on this chart's variable. The returned wrappers keep that name in target,
 * so calls on them build on the same script variable.
 */
package unnamed;

import java.util.Locale;

public final class CartesianChartBuilder extends ScriptObject {

	public CartesianChartBuilder(String buildExpr) {
		// The counter is pre-incremented; for example, a counter of 4 yields the statement
		// "cartesian5 = <buildExpr>;".
		this.target = "cartesian" + ++instanceCounter;
		Adapter2.getInstance().runScript(Utils.appendAll(new StringBuilder(), (String) this.target, " = ", buildExpr, ";"));
	}

	public final void enableAnimation() {
		// Locale.US keeps the formatting independent of the device locale, and Boolean.TRUE
		// renders as "true".
		Adapter2.getInstance().runScript(String.format(Locale.US, StringFormat2.appendAll(new StringBuilder(), (String) target, ".animation(%s);"), Boolean.TRUE));
	}

	public final ChartDataSet createCredits() {
		String ref = StringFormat2.appendAll(new StringBuilder(), (String) target, ".credits()");
		ChartDataSet credits = new ChartDataSet();
		credits.target = "chartCredits" + ++instanceCounter;
		Adapter2.getInstance().runScript(Utils.appendAll(new StringBuilder(), (String) credits.target, " = ", ref, ";"));
		return credits;
	}

	public final TooltipScriptBuilder createLegend() {
		String ref = StringFormat2.appendAll(new StringBuilder(), (String) target, ".legend()");
		TooltipScriptBuilder legend = new TooltipScriptBuilder();
		legend.target = "legend" + ++instanceCounter;
		Adapter2.getInstance().runScript(Utils.appendAll(new StringBuilder(), (String) legend.target, " = ", ref, ";"));
		return legend;
	}

	public final TooltipScriptBuilder createLinearYAxis() {
		Integer yAxisIndex = 0;
		// Index 0 gives an expression such as "cartesian5.yAxis(0)".
		String ref = String.format(Locale.US, StringFormat2.appendAll(new StringBuilder(), (String) target, ".yAxis(%s)"), yAxisIndex);
		TooltipScriptBuilder yAxis = new TooltipScriptBuilder();
		yAxis.target = "linear" + ++instanceCounter;
		Adapter2.getInstance().runScript(Utils.appendAll(new StringBuilder(), (String) yAxis.target, " = ", ref, ";"));
		return yAxis;
	}
}
