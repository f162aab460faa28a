/*
 * Configures a tooltip by sending script statements to the shared Adapter2 instance. The
 * expression constructor names a script variable and assigns it. enable, setFontSize and
 * setPositionModePoint each run one method call on that variable.
 */
package unnamed;

import java.util.Locale;

public final class TooltipScriptBuilder extends ScriptObject
{
    public TooltipScriptBuilder(String expression)
    {
        // Example: if instanceCounter was 4, target becomes tooltip5 and the script tooltip5 =
        // expression; is run.
        this.target = "tooltip" + ++instanceCounter;
        Adapter2.getInstance().runScript(Utils.appendAll(new StringBuilder(), (String) this.target, " = ", expression, ";"));
    }

    public void enable()
    {
        Adapter2.getInstance().runScript(String.format(Locale.US, StringFormat2.concatWith(new StringBuilder(), (String) this.target, ".enabled(%s);"), Boolean.TRUE));
    }

    public void setFontSize()
    {
        Double fontSize = 13.0;
        Adapter2.getInstance().runScript(String.format(Locale.US, StringFormat2.concatWith(new StringBuilder(), (String) this.target, ".fontSize(%s);"), fontSize));
    }

    public void setPositionModePoint()
    {
        // The quotes added around point make the script read positionMode("point") with a string
        // argument.
        Adapter2.getInstance().runScript(String.format(Locale.US, StringFormat2.concatWith(new StringBuilder(), (String) this.target, ".positionMode(%s);"), StringFormat2.concat("\"", "point", "\"")));
    }

    public TooltipScriptBuilder()
    {
    }
}
