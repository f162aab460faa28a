/*
 * Lets the user choose a tool for a home-screen widget whose id arrives in the launching intent;
 * without a valid id the activity finishes at once. Otherwise it loads and sorts the tools of the
 * Tool and PracticeExercise types and fills three parallel lists of names, descriptions and icons
 * for the list adapter. Item clicks go to a WidgetItemClickListener that receives this activity.
 */
package de.bravitro.droid.tool;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import de.bravitro.droid.R;

import java.util.ArrayList;

import unnamed.HelpEntry;
import unnamed.HtmlListAdapter;
import unnamed.ToolType;
import unnamed.ThemeDrawables;
import unnamed.ToolCatalog;
import unnamed.WidgetItemClickListener;

public class WidgetConfigurationActivity extends AppCompatActivity {

  public int appWidgetId;

  public ListView toolList;

  public ArrayList<HelpEntry> tools;

  public ArrayList<String> toolNames;

  public ArrayList<String> toolDescriptions;

  public ArrayList<Integer> toolIcons;

  public HtmlListAdapter toolAdapter;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTheme(R.style.AppTheme_SettingsTheme); // Set general theme
    setContentView(R.layout.simple_list_view);

    // Retrieve widgetId
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    if (extras != null) {
      appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
          AppWidgetManager.INVALID_APPWIDGET_ID);
    }
    // Also covers an intent that has no extras, since the id keeps its invalid default.
    if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
      finish();
      return;
    }

    tools = ToolCatalog.getToolsByType(ToolType.Tool, ToolType.PracticeExercise);
    ToolCatalog.loadAndSortTools(this, tools);

    // The three lists are filled in catalog order, so index i in each list belongs to
    // tools.get(i).
    toolNames = new ArrayList<>(tools.size());
    toolDescriptions = new ArrayList<>(tools.size());
    toolIcons = new ArrayList<>(tools.size());
    for (HelpEntry toolInfo : tools) {
      toolNames.add(getString(toolInfo.titleRes));
      toolDescriptions.add(getString(toolInfo.descriptionRes));
      toolIcons.add(toolInfo.iconRes);
    }

    toolAdapter = new HtmlListAdapter(this, tools, toolNames, toolDescriptions, toolIcons);

    toolList = findViewById(R.id.simpleListView);
    toolList.setAdapter(toolAdapter);
    // Masking with 0x00ffffff keeps the RGB and zeroes the alpha; for example, 0xFF202020 becomes
    // 0x00202020, so the divider fades in at the middle.
    int themeColor = ThemeDrawables.getThemeColor(this, R.attr.primaryTextColor);
    // Divider fades from transparent to the theme color and back
    GradientDrawable divideGradient = new GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT, new int[]
        {
            themeColor & 0x00ffffff, themeColor, themeColor & 0x00ffffff
        });
    divideGradient.setShape(GradientDrawable.RECTANGLE);
    divideGradient.setSize(LayoutParams.MATCH_PARENT,
        (int) (getResources().getDisplayMetrics().densityDpi / 160.f * 2));
    toolList.setDivider(divideGradient);
    toolList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

    toolList.setOnItemClickListener(new WidgetItemClickListener(12, this));
  }

}
