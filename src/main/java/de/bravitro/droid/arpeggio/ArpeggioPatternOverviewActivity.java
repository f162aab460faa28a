/*
 * Shows the current arpeggio's fretboard patterns as a grid of small fretboards. onAfterResume
 * builds a new adapter each time from the model's position list and chord, then scrolls the grid
 * to the selected pattern. The column count comes from a shared app store value and is applied
 * again in updateUI. Actions repeat the arpeggio screen's practice and tuning handling, and
 * setting-change events with three tags redraw the grid.
 */
package de.bravitro.droid.arpeggio;

import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import de.bravitro.droid.fret.FretboardGrid;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppContext;
import unnamed.TaskDispatcher;
import unnamed.ActivityHelper;
import unnamed.ScaleMenuBuilder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ResourceConfig;
import unnamed.ChooserTask;
import unnamed.Check;
import unnamed.FretboardPatternAdapter;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.MenuHelper;
import unnamed.ActionPlacement;
import unnamed.PracticeHelper;
import unnamed.ColorTable;
import unnamed.TaggedValue;
import unnamed.ChordDef;
import unnamed.ItemClickListener2;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.App;

public class ArpeggioPatternOverviewActivity extends BaseActivity {

  public static final int NOTHING = 0;
  public FretboardGrid patternGrid;
  public TextView subtitleText;
  public FretboardPatternAdapter patternAdapter;
  /**
   * Loaded in onAfterResume; its selectedIndex decides which grid item is scrolled into view.
   */
  public ColorTable patternState;

  @Override
  public final boolean accepts(int pActionType) {
    // Same practice cases as the arpeggio screen, but with 1 as the chooser task's first argument
    // and 3 for the dispatcher; unknown ids go to the base class.
    switch (pActionType) {
    case 2131296387:
      ScaleMenuBuilder.openPracticeScale(this,
          new ChooserTask(1, this, null, true));
      break;
    case 2131296389:
      Integer bts = AppModels.getArpeggio().getChord().baseTone;
      ScaleMenuBuilder.openPracticeScale(this,
          new ChooserTask(1, this, bts, true));
      break;
    case 2131296915:
      ScaleMenuBuilder.openPracticeScale(this,
          new ChooserTask(1, this, null, false));
      break;
    case 2131296917:
      Integer bt = AppModels.getArpeggio().getChord().baseTone;
      ScaleMenuBuilder.openPracticeScale(this,
          new ChooserTask(1, this, bt, false));
      break;
    
    case 2131297812:
      ScaleMenuBuilder.openPracticeScale(this,
          new TaskDispatcher(3, this));
      break;
    case 2131297881:
      ActivityHelper.showTuningSettings(this,
          AppContext.getInstance().getTuning());
      break;

    default:
      return super.accepts(pActionType);
    }
    return true;
  }

  @Override
  public final int getCurrentMenuItemId() {
    return 2131296516;
  }

  @Override
  public final int getForcedOrientation() {
    return 2131296516;
  }

  @Override
  public final int getHelpId() {
    return 59999;
  }

  @Override
  public final int getIconResId() {
    return 2131231120;
  }

  @Override
  public final int getTitleResId() {
    return 2131820729;
  }

  @Override
  public final void initContent() {
    setContentView(2131492983);
    subtitleText = (TextView) findViewById(
        2131297813);

    patternGrid = (FretboardGrid) findViewById(
        2131297225);
    // An empty StateListDrawable draws nothing, so touched grid items show no selector highlight.
    patternGrid.setSelector(new StateListDrawable());
    // Columns come from the app store's nextAppendOffset; updateUI reads it again so later changes
    // take effect.
    patternGrid.setNumColumns(
        AppModels.appStore.nextAppendOffset);
    patternGrid.setOnItemClickListener(
        new ItemClickListener2(
            1,
            this));
    // The pinched column count goes to the arpeggio grid's column setting.
    patternGrid.setGestureOnChangeListener(
        new Check(
            25)::onValueChanged);
    setupButton(
        2131298160);
  }

  @Override
  public final void onAfterResume() {
    // Set Adapter
    patternState = AppModels.getArpeggio()
        .getPositionList();
    ChordDef chordDef = AppModels.getArpeggio().getChord();
    FretboardPatternAdapter adapter = new FretboardPatternAdapter(this,
        2131822444);
    adapter.patternModel = patternState;
    adapter.textResolver = chordDef;
    adapter.count = 2131822444;
    // Each thumbnail fretboard is 100 dp wide, converted to pixels.
    adapter.fretboardWidth = App.settingsStore.dpToPx(100.0F);
    patternAdapter = adapter;
    patternGrid.setAdapter(adapter);
    // Scrolls to the pattern that was selected on the arpeggio screen.
    patternGrid.setSelection(
        patternState.selectedIndex);
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventSettingChanged(TaggedValue event) {
    // The three listed tags redraw the grid and refresh the UI without reaching the base handler;
    // all other tags go only to the base class.
    switch (event.tag) {
    case 50008:
    case 50381:
    case 50382:
      patternGrid.invalidate();
      updateUI();
      break;
    default:
      super.onEventSettingChanged(event);
    }
  }

  @Override
  public final ResourceConfig createActivityInfo() {
    return new ResourceConfig(
        "https://docs.example/arpeggio/arpeggio-overview/",
        2131820729,
        59999);
  }

  @Override
  public final void populateActionMenu(
      MenuBuilder2 pActionMenu) {
    MenuHelper.addDefaultItems(
        pActionMenu,
        null);
    MenuHelper.addSettingsItems(
        pActionMenu);
    PracticeHelper.addPracticeMenuItems(
        pActionMenu);
    PracticeHelper.addHiddenMenuItem(
        pActionMenu);
    MenuItemInfo a = pActionMenu.addAction(
        2131297881,
        2131822307,
        2131231284,
        ActionPlacement.HIDDEN,
        null);
    a.setToolbar();
    super.populateActionMenu(pActionMenu);
  }

  @Override
  public final void updateUI() {
    super.updateUI();
    // Re-reads the column count and forces a redraw so a changed value shows on each UI update.
    if (patternGrid != null) {
      patternGrid.setNumColumns(
          AppModels.appStore.nextAppendOffset);
      patternGrid.invalidate();
    }

    // The subtitle shows the instrument info each time the UI updates.
    subtitleText.setText(
        ActivityHelper.getInstrumentInfo());
  }

}
