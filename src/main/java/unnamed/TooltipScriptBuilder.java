package unnamed;

import java.util.Locale;

public final class TooltipScriptBuilder extends ScriptObject
{
    public TooltipScriptBuilder(String expression)
    {
        // The shared counter makes every instance's variable name unique, e.g. tooltip1 then
        // tooltip2.
        this.variableName = "tooltip" + ++ScriptCounters.tooltipCount;
        this.script.getWriter().addLine(Utils.appendAll(new StringBuilder(), (String) this.variableName, " = ", expression, ";"));
    }

    public void enable()
    {
        // Locale.US keeps the formatted value from depending on the device language.
        this.script.getWriter().addLine(String.format(Locale.US, StringFormat2.concatWith(new StringBuilder(), (String) this.variableName, ".enabled(%s);"), Boolean.TRUE));
    }

    public void setFontSize()
    {
        // The size is fixed at 13.0, which prints as "13.0" under Locale.US.
        Double fontSize = 13.0;
        this.script.getWriter().addLine(String.format(Locale.US, StringFormat2.concatWith(new StringBuilder(), (String) this.variableName, ".fontSize(%s);"), fontSize));
    }

    public void setPositionModePoint()
    {
        // Writes the quoted string "point" into the script.
        this.script.getWriter().addLine(String.format(Locale.US, StringFormat2.concatWith(new StringBuilder(), (String) this.variableName, ".positionMode(%s);"), StringFormat2.concat("\"", "point", "\"")));
    }

    public TooltipScriptBuilder()
    {
    }
}
