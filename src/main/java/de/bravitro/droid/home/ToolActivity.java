/*
 * Shows a dashboard of tool buttons. initLayout sets the layout and creates a DashboardAdapter,
 * which supplies the tools and handles taps on them, then rebuildDashboard fills the dashboard
 * container with one button per tool. The options menu handles one extra item, which empties the
 * shared home-screen entry list and saves it.
 */
package de.bravitro.droid.home;

import android.view.ViewGroup;

import ca.ToolClickListener;

import de.ralribex.droid.widget.DashboardButton;
import de.bravitro.droid.R;

import unnamed.StoreGroup;

import o9.DashboardAdapter;

import s8.ActivityInfo;
import unnamed.BaseActivity;

import ua.ToolInfo;

import wb.ToolHolder;
import wb.HomeScreenData;

public class ToolActivity extends BaseActivity {

    public static final int DEFAULT_FLAGS = 0;

    public ViewGroup dashboard;

    /**
     * Supplies the tools shown on the dashboard and receives every button's click and long click;
     * it is created in initLayout before rebuildDashboard reads it.
     */
    public DashboardAdapter toolManager;

    @Override
    public final void onRefresh() {
        super.onRefresh();
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.tool);
        // The layout flag value must be set before setGestureFlags, which runs next.
        layoutFlags = 4;
        setGestureFlags(true, false, true, false);

        // The adapter must exist before rebuildDashboard runs, because that method asks it for the
        // tools and registers it on each button.
        toolManager = new DashboardAdapter(this);
        toolManager.toolClickListener = new ToolClickListener(this, 1);

        dashboard = (ViewGroup) findViewById(R.id.dashboard);
        rebuildDashboard();
    }

    @Override
    public final int getIconResId() {
        return R.drawable.im_tools;
    }

    @Override
    public final boolean onMenuItemSelected(int itemId) {
        // Only the add-all item is handled here: it clears the entries of the shared
        // HomeScreenData and then calls save. Every other id goes to the base class.
        if (itemId != R.id.addAllToHomescreen) {
            return super.onMenuItemSelected(itemId);
        }
        HomeScreenData homeScreenData = ToolHolder.homeScreenData;
        homeScreenData.entries.clear();
        homeScreenData.save(null);
        return true;
    }

    @Override
    public final void refreshContent() {
        onSelectionDone();
    }

    public final void rebuildDashboard() {
        // Existing buttons are removed first, so repeated calls don't stack duplicate buttons.
        dashboard.removeAllViews();
        for (ToolInfo toolInfo : toolManager.getTools()) {
            DashboardButton button = (DashboardButton) getLayoutInflater().inflate(R.layout.dasboard_button, null);
            button.setToolInfo(toolInfo);
            button.setLines(2);
            button.setOnClickListener(toolManager);
            button.setOnLongClickListener(toolManager);
            dashboard.addView(button);
        }
        dashboard.invalidate();
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.NO_STORE_GROUP;
    }

    @Override
    public final int getTitleResId() {
        return R.string.addTools;
    }

    @Override
    public final int getContentId() {
        return R.id.tool;
    }

    @Override
    public final ActivityInfo createInfo() {
        return new ActivityInfo(R.string.addTools, R.string.addToolsHelp, 59999, null);
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
