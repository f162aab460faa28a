/*
 * Shows the toolbox as a grid of dashboard buttons that can be filtered by the kind picked in a
 * spinner. initContent must run first: it inflates the layout, creates the spinner model and the
 * dashboard handler, and then builds the buttons with updateToolButtons, which needs toolContainer
 * and toolSpinnerModel to be set. updateUI decides the info text from the global showInfo flag and
 * the spinner index. The reset action clears the stored language selection and rebuilds the
 * buttons. Every button shares one handler for clicks and long clicks.
 */
package de.bravitro.droid.tool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.ralribex.droid.widget.DashboardButton;
import de.ralribex.droid.widget.ManagedSpinner;
import de.bravitro.droid.R;

import java.util.ArrayList;

import unnamed.ActionPlacement;
import unnamed.AppModels;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.CategoryTreeBuilder;
import unnamed.ChoiceKind;
import unnamed.EditorSettings;
import unnamed.HelpEntry;
import unnamed.MenuBuilder2;
import unnamed.ResourceConfig;
import unnamed.StoreGroup;
import unnamed.StringUtils;
import unnamed.ToolDashboardHandler;
import unnamed.ToolSpinnerModel;
import unnamed.UiUpdateTask;

public class ToolActivity extends BaseActivity {

  public static final int INITIAL_STATE = 0;

  public TextView infoText;

  public ManagedSpinner toolSpinner;

  public ToolSpinnerModel toolSpinnerModel;

  public ViewGroup toolContainer;

  public ToolDashboardHandler toolListController;

  @Override
  public final int getHelpId() {
    return 59999;
  }

  @Override
  public final int getTitleResId() {
    return R.string.toolbox;
  }

  @Override
  public final int getCurrentMenuItemId() {
    return R.id.menu_tool;
  }

  @Override
  public final StoreGroup getStoreGroup() {
    return StoreGroup.NO_STORE_GROUP;
  }

  @Override
  public final void onMenuRequested() {
    finishSelf();
  }

  @Override
  public final void updateUI() {
    // The info line appears only while the global showInfo flag is set; otherwise GONE hides it so
    // it takes no layout space.
    if (AppModels.appModel.showInfo) {
      infoText.setVisibility(View.VISIBLE);
      int index = toolSpinnerModel.selectedIndex;
      boolean indexed = index > 0;
      // An index above 0 shows the formatted option text for the selected kind; index 0 or below
      // falls back to the general toolbox_info text.
      if (indexed) {
        infoText.setText(
            index > 0 ? StringUtils.getFormattedString(toolSpinnerModel.activity, StringUtils
                .getOptionResId(toolSpinnerModel.getSelectedKind(), true)) : "");
      } else {
        infoText.setText(getString(R.string.toolbox_info));
      }
    } else {
      infoText.setVisibility(View.GONE);
    }
    // The base class update runs only after the info text has been settled.
    super.updateUI();
  }

  @Override
  public final int getIconResId() {
    return R.drawable.m_tools;
  }

  @Override
  public final boolean accepts(int messageId) {
    if (messageId == R.id.resetTool) {
      EditorSettings appStore = AppModels.appStore;
      appStore.selectedLanguages.clear();
      // Saving right after the clear persists the empty selection before the buttons are rebuilt.
      appStore.save(null);
      // the toolbox shows what is left, as after moving one tool back
      updateToolButtons();
      return true;
    }
    return super.accepts(messageId);
  }

  @Override
  public final void initContent() {
    // Set view
    setContentView(R.layout.tool_activity);

    pendingTransition = 4;
    setGestureFlags(true, false, true, false);

    infoText = findViewById(R.id.infoText);
    toolSpinner = findViewById(R.id.toolSpinner);
    toolSpinner.setBackgroundUse(true);
    toolSpinnerModel = new ToolSpinnerModel(this,
        new UiUpdateTask(2, this));
    toolSpinner.setSpinnerModel(toolSpinnerModel);

    toolListController = new ToolDashboardHandler(this);
    toolListController.dashboardRefresher = new CategoryTreeBuilder(this, 1);
    toolContainer = findViewById(R.id.toolContainer);
    // This first build needs toolContainer and toolSpinnerModel, which are assigned above; calling
    // it earlier would throw a NullPointerException.
    updateToolButtons();
  }

  @Override
  public final void populateActionMenu(MenuBuilder2 menu) {
    menu.add(R.id.actionImportTools, R.string.tools, R.drawable.m_tools, ActionPlacement.HIDDEN, null).setToolbar();
    // resetTool is the id that accepts handles; both entries are added before the base class adds
    // its own.
    menu.add(R.id.resetTool, R.string.toolbox_reset, null, ActionPlacement.HIDDEN, null).setToolbar();
    super.populateActionMenu(menu);
  }

  @Override
  public final ResourceConfig createActivityInfo() {
    return new ResourceConfig(R.string.toolbox, R.string.toolbox_info, 59999, null);
  }

  /**
   * Rebuilds the buttons from scratch, so repeated calls never duplicate them. A null selected
   * kind keeps every sorted tool; otherwise a tool is kept only if its choices array holds that
   * kind. For example, with kind K, a tool whose choices lack K gets no button.
   */
  public final void updateToolButtons() {
    toolContainer.removeAllViews();
    ChoiceKind selectedKind = toolSpinnerModel.getSelectedKind();
    for (HelpEntry toolInfo : (ArrayList<HelpEntry>) toolListController.getSortedToolInfos()) {
      if (selectedKind == null || ArrayUtil.contains(toolInfo.choices, selectedKind)) {
        ViewGroup vg = toolContainer;
        DashboardButton toolButton =
            (DashboardButton) getLayoutInflater().inflate(R.layout.dashboard_button, null);
        toolButton.setToolInfo(toolInfo);
        toolButton.setLines(2);

        toolButton.setOnClickListener(toolListController);
        toolButton.setOnLongClickListener(toolListController);

        vg.addView(toolButton);
      }
    }
    // Requests a redraw after the children have been replaced.
    toolContainer.invalidate();
  }

}
