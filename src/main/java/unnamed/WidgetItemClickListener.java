package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import de.bravitro.droid.tool.ToolWidgetProvider;
import de.bravitro.droid.tool.WidgetConfigurationActivity;

/**
 * The choice of a tool for a new home screen widget (kind 12): the tool is stored under the
 * widget's id, the widget is drawn, and the configuration screen ends with the widget id as its
 * result, as the widget host expects.
 */
public final class WidgetItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;

    public final WidgetConfigurationActivity activity;

    public WidgetItemClickListener(int kind, WidgetConfigurationActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WidgetConfigurationActivity screen = activity;
        HelpEntry tool = screen.tools.get(position);
        int widgetId = screen.appWidgetId;

        ToolWidgetSettings config = ToolWidgetProvider.getConfig(screen);
        config.widgetTools.put(String.valueOf(widgetId), String.valueOf(tool.toolId));
        config.save(null);

        ToolWidgetProvider.updateWidget(screen, AppWidgetManager.getInstance(screen), widgetId,
                tool.toolId, screen.tools);

        Intent result = new Intent();
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        screen.setResult(Activity.RESULT_OK, result);
        screen.finish();
    }
}
