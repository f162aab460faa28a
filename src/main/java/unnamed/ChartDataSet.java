/*
 * Builds JavaScript statements for a charting data set and runs each one through Adapter2 as soon
 * as it is built. Each wrapper holds in target the name of a script variable, made unique by the
 * shared instanceCounter. create must run first, because it declares the variable that setData,
 * disable, mapAs and markers then refer to. mapAs and markers assign the result of a call on this
 * set to a fresh variable and return a wrapper for it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;

/**
 * a data set in a chart
 */
public final class ChartDataSet extends ScriptObject {

  /**
   * create a new {@link ChartDataSet}
   */
  public static ChartDataSet create() {
    ChartDataSet result = new ChartDataSet();
    // The counter is incremented before it is read, so a counter of 4 gives "set5".
    result.target = "set" + ++instanceCounter;
    // declare the data set in the script
    final String fullScript = (String) result.target + " = new anychart.data.set();";
    Adapter2.getInstance().runScript(fullScript);
    return result;
  }

  /**
   * set the new data
   */
  public void setData(ArrayList list) {
    // Locale.US fixes how numbers are written into the script, and describeList renders the list
    // into the %s slot.
    final String fullScript = String.format(Locale.US, StringFormat2.concatWith(new StringBuilder(), (String) target, ".data(%s);"), describeList(list));
    Adapter2.getInstance().runScript(fullScript);
  }

  /**
   * disable the dataset
   */
  public void disable() {
    // The boolean is formatted by %s, giving for example "set5.enabled(false);".
    final String fullScript = String.format(Locale.US, StringFormat2.concatWith(new StringBuilder(), (String) target, ".enabled(%s);"), false);
    Adapter2.getInstance().runScript(fullScript);
  }

  /**
   * create a mapping of this data set
   */
  public ChartDataSet mapAs(String mapping) {
    final String partialScript = String.format(Locale.US, StringFormat2.concatWith(new StringBuilder(), (String) target, ".mapAs(%s)"), formatJsonOrQuoted(mapping));
    ChartDataSet storageAdaptor = new ChartDataSet();
    // For example, a counter of 5 yields "mapping6 = set5.mapAs(...);", and the returned wrapper
    // points at mapping6.
    storageAdaptor.target = "mapping" + ++instanceCounter;
    final String fullScript = Utils.appendAll(
            new StringBuilder(),
            (String) storageAdaptor.target,
            " = ",
            partialScript,
            ";");
    Adapter2.getInstance().runScript(fullScript);
    return storageAdaptor;
  }

  /**
   * the markers factory of this data set
   */
  public TooltipScriptBuilder markers() {
    final String partialScript = StringFormat2.concatWith(new StringBuilder(), (String) target, ".markers()");
    TooltipScriptBuilder tooltipStorage = new TooltipScriptBuilder();
    // For example, "markersFactory7 = set5.markers();" stores the factory in its own variable, so
    // later calls can address it by name.
    tooltipStorage.target = "markersFactory" + ++instanceCounter;
    final String fullScript = Utils.appendAll(new StringBuilder(), (String) tooltipStorage.target, " = ", partialScript, ";");
    Adapter2.getInstance().runScript(fullScript);
    return tooltipStorage;
  }
}
