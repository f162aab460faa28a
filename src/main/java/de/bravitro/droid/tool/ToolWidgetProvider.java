/*
 * Draws home-screen widgets that each show one tool. onUpdate loads and sorts the tool catalog
 * once per call, then reads the tool id stored under each widget id and calls updateWidget only
 * for widgets that have one. updateWidget builds RemoteViews with the tool's name, a tinted icon,
 * a background picked by the tint's luminance, and a click that opens the app's main activity with
 * the tool id. Options changes and package-replaced broadcasts lead back into onUpdate, and
 * onDeleted drops the stored entries. App.settingsPrefs is a static field that is created lazily
 * and shared across calls.
 */
package de.bravitro.droid.tool;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import de.bravitro.droid.R;
import de.bravitro.droid.BraviTroDroid;

import java.util.List;

import unnamed.App;
import unnamed.ColorUtils;
import unnamed.DrawableCache;
import unnamed.ToolWidgetSettings;
import unnamed.EditorSettings;
import unnamed.HelpEntry;
import unnamed.Settings3;
import unnamed.StringUtils;
import unnamed.TextUtil;
import unnamed.ToolCatalog;
import unnamed.ColorUtils2;

/**
 * Home-screen widget that shows a single tool; the tool chosen for each widget is stored by widget
 * id in the "BraviTroWidget" preferences.
 */
public class ToolWidgetProvider extends AppWidgetProvider {

  /**
   * Passed as the preferences mode; 0 is the value of Context.MODE_PRIVATE.
   */
  public static final int DEFAULT_VALUE = 0;

  /**
   * Builds a new settings object over the widget preferences on every call, so each caller reads
   * the current stored state.
   */
  public static ToolWidgetSettings getConfig(Context context) {
    SharedPreferences sp = context.getSharedPreferences("BraviTroWidget", DEFAULT_VALUE);
    Settings3 jsonDriver = new Settings3(sp, false);
    return new ToolWidgetSettings(jsonDriver);
  }

  /**
   * The first catalog entry whose toolId equals toolKey wins. If none matches, the generic "tool"
   * label, the m_settings icon and the default red tint are used.
   */
  public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                  int appWidgetId,
                                  int toolKey,
                                  List<HelpEntry> toolList) {
    Log.i("ToolWidgetProvider", "updateAppWidget: toolKey: %s" + toolKey);
    String pkg = context.getPackageName();
    RemoteViews rv = new RemoteViews(pkg, R.layout.tool_widget);
    // Find tool
    HelpEntry toolInfo = null;
    for (HelpEntry ti : toolList) {
      if (ti.toolId == toolKey) {
        toolInfo = ti;
        break;
      }
    }
    String toolName = context.getString(R.string.tool);
    int iconResId = 0;
    if (toolInfo != null) {
      toolName = toolInfo.title;
      iconResId = toolInfo.iconRes;
    } else {
      Log.i("ToolWidgetProvider", "updateAppWidget: toolKey unknown: " + toolKey);
      iconResId = R.drawable.m_settings;
    }
    rv.setTextViewText(R.id.toolName, toolName);

    Bitmap b = BitmapFactory.decodeResource(context.getResources(), iconResId);
    // This default tint is kept when the tool is unknown, when no color is stored for its icon
    // name, or when parsing yields null.
    int color = Color.parseColor("#E3231B");
    if (toolInfo != null) {
      // The shared settings are created once and cached in the static field, so later widget
      // updates reuse them.
      if (App.settingsPrefs == null) {
        SharedPreferences sp =
            context.getSharedPreferences("BraviTroDroid", Context.MODE_PRIVATE);
        App.settingsPrefs = new Settings3(sp, true);
      }
      EditorSettings editorSettings = new EditorSettings(App.settingsPrefs);
      String drawableName = StringUtils.getResourceName(context, toolInfo.iconRes);
      // Get tool color
      String colorValue = editorSettings.chordToCategory.get(drawableName);
      Integer c = null;
      if (colorValue != null) {
        c = ColorUtils2.parseHexColor(colorValue);
      }
      if (c != null) {
        color = c;
      }
    }

    BitmapDrawable drawable = DrawableCache.getTintedDrawable(context, b, color);
    rv.setImageViewBitmap(R.id.toolIcon, drawable.getBitmap());

    // Dependent on brightness
    double l = ColorUtils.relativeLuminance(color);
    rv.setInt(R.id.toolIcon, "setBackgroundResource",
        l < 0.5 ? R.drawable.grid_light : R.drawable.grid_dark);

    Intent configIntent = new Intent(context, BraviTroDroid.class);
    configIntent.putExtra("EXTRA_TOOL_ID", toolKey);
    // Using the widget id as the request code keeps one PendingIntent per widget, so two widgets
    // never overwrite each other's tool id. FLAG_UPDATE_CURRENT refreshes the extra on a reused
    // intent.
    PendingIntent configPendingIntent = PendingIntent.getActivity(context, appWidgetId,
        configIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    rv.setOnClickPendingIntent(R.id.toolIconBackground, configPendingIntent);

    // Instruct the widget manager to update the widget
    appWidgetManager.updateAppWidget(appWidgetId, rv);
  }


  @Override
  public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                              int appWidgetId, Bundle newOptions) {
    // Wraps the single id so the full update path can be reused.
    int[] appWidgetIds = new int[]
        {
            appWidgetId
        }
        ;
    this.onUpdate(context, appWidgetManager, appWidgetIds);
  }

  @Override
  public final void onDeleted(Context context, int[] appWidgetIds) {
    super.onDeleted(context, appWidgetIds);
    // Forget the tool assigned to each deleted widget
    for (int widgetId : appWidgetIds) {
      // The settings are loaded and saved once for each deleted id.
      ToolWidgetSettings jsonSettings = getConfig(context);
      jsonSettings.widgetTools.remove(String.valueOf(widgetId));
      jsonSettings.save(null);
    }
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // super dispatches the standard widget broadcasts to onUpdate, onDeleted and the other
    // callbacks.
    super.onReceive(context, intent);
    // After an app update, every existing instance of this widget is redrawn.
    if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      ComponentName thisAppWidget =
          new ComponentName(context, ToolWidgetProvider.class);
      int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
      onUpdate(context, appWidgetManager, appWidgetIds);
    }
  }

  @Override
  public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    Log.i("ToolWidgetProvider", "onUpdate");
    // Loaded once and shared by every widget in this batch.
    List<HelpEntry> toolInfos = ToolCatalog.getAllTools();
    ToolCatalog.loadAndSortTools(context, toolInfos);
    // Update all widgets on this app
    for (int appWidgetId : appWidgetIds) {
      // Get tool for widget
      ToolWidgetSettings jsonSettings = getConfig(context);
      // Keys are widget ids as strings; a stored value that is not numeric makes parseInt throw
      // NumberFormatException.
      String toolId = jsonSettings.widgetTools.get(String.valueOf(appWidgetId));
      Integer toolKey = null; // Unknown
      if (toolId != null) {
        toolKey = Integer.parseInt(toolId);
      }
      // Update widget
      if (toolKey != null) {
        updateWidget(context, appWidgetManager, appWidgetId, toolKey, toolInfos);
      }
    }
  }
}
