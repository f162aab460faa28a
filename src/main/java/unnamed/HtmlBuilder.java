/*
 * Renders lists of SheetProperty into HTML text inside a MultiBuffer whose data is a
 * StringBuilder. Both table builders write a fixed style block and a table tag, emit rows by
 * pairing openTag or openColspan with closeTag, close the table and return data as a string. Each
 * property value goes through appendProperty, which writes it with appendFormatted under "scprop:"
 * plus the property name. An empty list returns an empty string before any HTML is built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HtmlBuilder extends MultiBuffer {

    /**
     * @param maxWidth width of property-value, if 0 or less the entire value is used
     */
    public static void appendProperty(HtmlBuilder builder, SheetProperty property, int maxWidth) {
        property.getClass();
        // A blank value is shown as "-"; a non-blank value is fetched twice through getValue.
        String value = StringUtils.isNotBlank(PlayerUtils.getValue(property)) ? PlayerUtils.getValue(property) : "-";
        // Keeps only the first maxWidth characters, so with maxWidth 12 a 20-character value is
        // cut to 12.
        if (maxWidth > 0 && value.length() > maxWidth) {
            value = value.substring(0, maxWidth) + "";
        }

        builder.appendFormatted("scprop:" + property.name, value);

    }

    public static String buildMultiColumnTable(ArrayList properties) {
        if (NullSafeCollections.isEmpty(properties)) {
            return "";
        }

        boolean anyValue = false;
        HtmlBuilder htmlBuilder = new HtmlBuilder(5, (byte) 0);
        htmlBuilder.appendRaw("<style>table {border:none}table tr th,table tr td {border:none;height:5px;}</style>");
        htmlBuilder.appendRaw("<table width='100%'>");

        int size = properties.size();
        int i = size - 1;
        // Example: 4 properties give i = 3 and colWidth = 100 / 5 = 20, and the loop writes 40, 40
        // and 20 percent, with the narrow column last (j == size - 2), for a total of 100. A
        // single property writes no columns.
        int colWidth = 100 / ((i * 2) - 1);
        for (int j = 0; j < i; j++) {
            htmlBuilder.appendRaw(new StringBuilder("<col width='").append(j == size - 2 ? colWidth : colWidth * 2).append("%'>").toString());
        }

        // the first property spans all columns
        SheetProperty property = (SheetProperty) properties.get(0);
        htmlBuilder.openTag("");
        // The first row spans i cells, one for each remaining property.
        htmlBuilder.openColspan(String.valueOf(i));
        htmlBuilder.openTag("");
        appendProperty(htmlBuilder, property, 0);
        htmlBuilder.closeTag("");
        htmlBuilder.closeTag("");
        htmlBuilder.closeTag("");

        // the remaining properties get one cell each, only if any of them has a value
        if (1 < properties.size()) {
            // values are cut to 12 characters on narrow screens
            int maxWidth = App.sensorHelper.getScreenWidthDp() > 480 ? 0 : 12;
            // Scans all remaining properties first, so the second row is written only if at least
            // one of them has a value.
            for (int j = 1; j < properties.size(); j++) {
                anyValue |= ((SheetProperty) properties.get(j)).hasValue();
            }
            if (anyValue) {
                htmlBuilder.openTag("");
                for (int j = 1; j < properties.size(); j++) {
                    SheetProperty prp = (SheetProperty) properties.get(j);
                    htmlBuilder.openTag("");
                    appendProperty(htmlBuilder, prp, maxWidth);
                    htmlBuilder.closeTag("");
                }
                htmlBuilder.closeTag("");
            }
        }

        htmlBuilder.closeTag("table");

        return ((StringBuilder) htmlBuilder.data).toString();
    }

    public static String buildPropertyTable(List properties, boolean editEnabled) {
        if (NullSafeCollections.isEmpty(properties)) {
            return "";
        }

        // i counts rows written; a property with a blank value produces no row.
        int i = 0;
        HtmlBuilder htmlBuilder = new HtmlBuilder(5, (byte) 0);
        htmlBuilder.appendRaw("<style>table {border:none}table tr th,table tr td {border:none;height:5px;}</style>");
        htmlBuilder.appendRaw("<table cellpadding='4' width='100%'>");
        htmlBuilder.appendRaw("<col width='20%'>");
        htmlBuilder.appendRaw("<col width='80%'>");

        Iterator it = properties.iterator();
        while (it.hasNext()) {
            SheetProperty property = (SheetProperty) it.next();
            property.getClass();
            String label = property.name;
            if (StringUtils.isNotBlank(PlayerUtils.getValue(property))) {
                i++;
                htmlBuilder.openTag("");
                // Type code 9 puts the label and the HTML-escaped value in one cell spanning both
                // columns, separated by a break. Other types use a 20% label cell and an 80% value
                // cell filled by appendProperty.
                if (9 == property.getTypeCode()) {
                    htmlBuilder.openColspan("2");
                    // A non-null format replaces the name as the label.
                    String format = property.format;
                    if (format != null) {
                        label = format;
                    }
                    htmlBuilder.appendRaw(label);
                    htmlBuilder.appendRaw(":");
                    htmlBuilder.appendBreak();
                    htmlBuilder.openTag("");
                    htmlBuilder.appendRaw(HtmlEscape.escape(PlayerUtils.getValue(property)));
                    htmlBuilder.closeTag("");
                } else {
                    htmlBuilder.openTag("");
                    String format = property.format;
                    if (format != null) {
                        label = format;
                    }
                    htmlBuilder.appendRaw(label);
                    htmlBuilder.appendRaw(":");
                    htmlBuilder.closeTag("");
                    htmlBuilder.openTag("");
                    htmlBuilder.openTag("");
                    appendProperty(htmlBuilder, property, 0);
                    htmlBuilder.closeTag("");
                }
                htmlBuilder.closeTag("");
                htmlBuilder.closeTag("");
            }
        }
        htmlBuilder.closeTag("table");
        // When no property had a value, an empty line follows the table.
        if (i == 0) {
            htmlBuilder.appendLine("");
        }
        // The edit action goes after the table, with its text taken from an app string resource.
        if (editEnabled) {
            htmlBuilder.appendBreak();
            htmlBuilder.appendFormatted("scact:ACTION_EDIT_PROPERTY", App.getString(2131821264));
        }

        return ((StringBuilder) htmlBuilder.data).toString();
    }

    public HtmlBuilder(int i, byte b) {
        super(i, b);
    }
}
