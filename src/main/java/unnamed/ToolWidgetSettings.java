package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of the dashboard's home screen widgets (the "BraviTroWidget" preferences): the tool
 * each widget opens, by widget id. Stored as one text of "widgetId=toolId" entries separated by ';'.
 */
public final class ToolWidgetSettings extends PrefixedSettings {

    /** widget id -> tool id, both as text */
    public final HashMap<String, String> widgetTools = new HashMap<>();

    public ToolWidgetSettings(Document document) {
        super("widget", document);
        init();
    }

    @Override
    public void resetValue() {
        widgetTools.clear();
    }

    @Override
    public void saveState() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : widgetTools.entrySet()) {
            if (text.length() > 0) {
                text.append(';');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        putString("tools", text.toString());
    }

    @Override
    public void loadState() {
        widgetTools.clear();
        String text = getString("tools", "");
        for (String entry : text.split(";")) {
            int separator = entry.indexOf('=');
            // an entry without a widget id or a tool id is skipped
            if (separator > 0 && separator < entry.length() - 1) {
                widgetTools.put(entry.substring(0, separator), entry.substring(separator + 1));
            }
        }
    }
}
