/*
 * Runs the arpeggio screen, which shows a fretboard view with pattern navigation and an optional
 * tab staff, both fed from the shared model returned by AppModels.getArpeggio(). Menu and toolbar
 * actions go through accepts, which opens practice choosers, tuning settings, a chord chooser or
 * the fretboard explorer, and passes unknown ids to the base class. Choosing a chord takes two
 * steps: accepts sets awaitingChordResult, and on return onBeforeResume reads and clears the
 * result held in AppContext before onAfterResume passes the model's chord to the fretboard. Swipes
 * step the fretboard's selected pattern with the same checks as its buttons, and updateUI rebuilds
 * the tab and title from the model.
 */
package de.bravitro.droid.arpeggio;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.View;

import de.bravitro.droid.tab.TabView;

import java.util.AbstractCollection;

import unnamed.AppContext;
import unnamed.TaskDispatcher;
import unnamed.ActivityHelper;
import unnamed.ScaleMenuBuilder;
import unnamed.TabModel;
import unnamed.ProFeature;
import unnamed.ResourceConfig;
import unnamed.ChooserTask;
import unnamed.ActionDispatcher;
import unnamed.MenuActivator;
import unnamed.Preconditions2;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.ChordFilter;
import unnamed.MenuHelper;
import unnamed.ActionPlacement;
import unnamed.PatternList;
import unnamed.ColorTable;
import unnamed.PracticeHelper;
import unnamed.TabStaffBuilder;
import unnamed.FretboardViewMode;
import unnamed.ActionDispatcher2;
import unnamed.ChordDef;
import unnamed.MenuBuilder2;
import unnamed.Tracker;
import unnamed.ChordInstance;
import unnamed.App;
import unnamed.FingeringTable;
import unnamed.MenuItemInfo;

public class ArpeggioActivity extends BaseActivity {

  /**
   * Created in onBeforeCreateContent, started on resume only when the model's showInstruments flag
   * is set, and stopped in every onPause.
   */
  public Tracker tracker;
  public ArpeggioFretboardCC fretboardView;
  public TabView tabView;
  public View tabContainer;
  /**
   * Set just before the chord chooser opens and cleared in onBeforeResume, so AppContext's result
   * field is read only on the resume that follows the chooser.
   */
  public boolean awaitingChordResult;
  /**
   * Set by onPrepareWindow for narrow or landscape screens; populateActionMenu reads it to put the
   * visible actions at the top instead of the bottom.
   */
  public boolean toolbarOnTop;

  @Override
  public final boolean accepts(int pActionType) {
    // The four practice cases differ only in the base tone passed (null or the current chord's
    // base tone) and in the final boolean; this screen passes 0 as the task's first argument where
    // the pattern overview passes 1.
    switch (pActionType) {
    case 2131296387:
      ScaleMenuBuilder.openPracticeScale(this,
          new ChooserTask(0, this, null, true));
      break;
    case 2131296389:
      Integer bt = AppModels.getArpeggio().getChord().baseTone;
      ScaleMenuBuilder.openPracticeScale(this,
          new ChooserTask(0, this, bt, true));
      break;
    case 2131296915:
      ScaleMenuBuilder.openPracticeScale(this,
          new ChooserTask(0, this, null, false));
      break;
    case 2131296917:
      Integer bts = AppModels.getArpeggio().getChord().baseTone;
      ScaleMenuBuilder.openPracticeScale(this,
          new ChooserTask(0, this, bts, false));
      break;
    case 2131297812:
      ScaleMenuBuilder.openPracticeScale(this,
          new TaskDispatcher(2, this));
      break;
    case 2131297221:
      // Fretboard Explorer
      ChordDef chordDefFBE = AppModels.getArpeggio().getChord();
      // Only with the explorer feature is the current chord handed to the explorer model and the
      // call re-dispatched through accepts with another action id; without it the shop dialog for
      // that feature is shown instead.
      if (App.playerService.hasFeature(
          ProFeature.CHORD_FRETBOARD_EXPLORER)) {
        AppModels.getFretboardExplorer()
            .setSelection(chordDefFBE);
        accepts(2131297220);
      } else {
        App.dialogs.showShopDialog(
            this,
            ProFeature.CHORD_FRETBOARD_EXPLORER);
      }
      break;
    case 2131297881:
      ActivityHelper.showTuningSettings(this,
          AppContext.getInstance().getTuning());
      break;
    case 2131296707:
      awaitingChordResult = true;
      App.dialogs.openChordChooserWith(this,
          true, false, false);
      break;
    default:
      // Ids not matched above go to the base class and its answer is returned unchanged; every
      // handled case falls out of the switch and returns true.
      return super.accepts(pActionType);
    }
    return true;
  }

  @Override
  public final int getCurrentMenuItemId() {
    return 2131296509;
  }

  @Override
  public final int getForcedOrientation() {
    return 2131296509;
  }

  @Override
  public final int getHelpId() {
    return 51200;
  }

  @Override
  public final int getIconResId() {
    return 2131231120;
  }

  @Override
  public final int getTitleResId() {
    return 2131820726;
  }

  @Override
  public final void initContent() {
    // Caches the fretboard, tab container and tab view; later methods use these fields without
    // null checks, so this has to run before onAfterResume and updateUI.
    setContentView(2131492896);

    setGestureFlags(
        false,
        false,
        false,
        false);

    fretboardView = (ArpeggioFretboardCC) findViewById(
        2131296510);

    // Makes the hardware volume keys adjust the music stream while this activity is in front.
    setVolumeControlStream(
        AudioManager.STREAM_MUSIC);

    // notifyPatternListeners calls every entry in this list when the selected pattern changes, so
    // this dispatcher hears each step made by swipes or buttons.
    fretboardView.listeners.add(
        new ActionDispatcher(0, this));
    tabContainer = findViewById(2131298504);
    tabView = (TabView) findViewById(2131298503);
    tabView.setCenterItems(true);
  }

  @Override
  public final void onAfterResume() {
    if (AppModels.getArpeggio().showInstruments) {
      tracker.start(
          this);
    }
    // Runs after onBeforeResume may have stored a newly chosen chord in the model, so that chord
    // reaches the fretboard on the same resume.
    fretboardView.setChordDef(
        AppModels.getArpeggio().getChord());
  }

  @Override
  public final void onBeforeCreateContent() {
    // Created before the content exists because onAfterResume and onPause use it without a null
    // check.
    tracker = new Tracker(
        12,
        "braviTroArpeggio");
    getResourceConfig().keepScreenOn = true;
    // Without the chord progression feature, fall back to showing all positions
    if (AppModels.getArpeggio().hasFrets() &&
        !App.playerService.hasFeature(
            ProFeature.CHORD_PROGRESSION)) {
      // Both the view mode and the progression are reset, so the screen opens in All mode with no
      // progression.
      AppModels.getArpeggio()
          .secondaryModel =
          FretboardViewMode.All;
      AppModels.getArpeggio()
          .setProgression(null);
    }
  }

  @Override
  public final void onBeforeResume() {
    if (awaitingChordResult) {
      // The result sits in the shared AppContext and is cleared as soon as it is read, so a later
      // resume cannot apply the same chord twice.
      ChordInstance result = AppContext.getInstance().chordInstanceResult;
      if (result != null) {
        AppContext.getInstance().chordInstanceResult = null;
        // Set new result
        AppModels.getArpeggio()
            .setChord(result.chord.chord);
      } else {
        // No result left behind only logs a warning; the flag is still cleared below, so later
        // resumes ignore the field.
        App.logger.warn(
            "onResumeBefore: No ChordInstanceResult");
      }
      awaitingChordResult = false;
    }
  }

  @Override
  public final void onDestroy() {
    // Exceptions from either call are logged rather than rethrown.
    try {
      fretboardView.onDestroy();
      super.onDestroy();
    } catch (Exception e) {
      App.logger.error(e, "onDestroy");
    }
  }

  @Override
  public final void onPause() {
    try {
      // Stops the tracker whether or not onAfterResume started it; any failure is reported rather
      // than propagated.
      tracker.stop();
      super.onPause();
    } catch (Exception e) {
      App.logger.report(e);
    }
  }

  @Override
  public final void onPrepareWindow() {
    // Screens narrower than 360 in the helper's measure are locked to landscape with the toolbar
    // on top; wider screens put the toolbar on top only when already in landscape.
    if (App.sensorHelper.isScreenNarrowerThan(360)) {
      lockOrientation = true;
      setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      toolbarOnTop = true;
    } else if (App.sensorHelper.isLandscape()) {
      toolbarOnTop = true;
    }
  }

  @Override
  public final void onSwipeLeft() {
    if (!AppModels.getArpeggio().hasFrets()) {
      return;
    }
    // Step forward to the next pattern
    ArpeggioFretboardCC fretboard = fretboardView;
    if (AppModels.getArpeggio().hasFrets()) {
      ColorTable state = fretboard.patternState;
      // Advances only when the list has items and the selection is not the last, which keeps the
      // index inside the list; refresh runs either way so the buttons and counter match.
      if (!((PatternList) state.items).isEmpty() && !state.isLast()) {
        state.selectedIndex++;
        fretboard.notifyPatternListeners();
      }
      fretboard.refresh();
    }
  }

  @Override
  public final void onSwipeRight() {
    if (!AppModels.getArpeggio().hasFrets()) {
      return;
    }
    // Step back to the previous pattern
    ArpeggioFretboardCC fretboard = fretboardView;
    if (AppModels.getArpeggio().hasFrets()) {
      ColorTable state = fretboard.patternState;
      AbstractCollection items = (PatternList) state.items;
      // Reduces to: list not empty and index above 0.
      if (!items.isEmpty() && (items.isEmpty() || state.selectedIndex > 0)) {
        // With three patterns at index 2 a swipe right gives index 1 and notifies the listeners;
        // at index 0 nothing moves but the fretboard still refreshes.
        state.selectedIndex--;
        fretboard.notifyPatternListeners();
      }
      fretboard.refresh();
    }
  }

  @Override
  public final ResourceConfig createActivityInfo() {
    return new ResourceConfig(
        "https://docs.example/arpeggio/arpeggio-overview/",
        2131820726,
        51200);
  }

  @Override
  public final void populateActionMenu(
      MenuBuilder2 pActionMenu) {
    // Chosen once and reused for every visible action, so all of them move together between top
    // and bottom.
    ActionPlacement ap1 = toolbarOnTop
        ? ActionPlacement.TOP
        : ActionPlacement.BOTTOM;
    MenuItemInfo a;
    a = pActionMenu.addAction(
        2131298130,
        null,
        2131231247,
        ap1,
        true);
    ActionDispatcher2 instrumentsClick = new ActionDispatcher2(
        1,
        this);
    pActionMenu.addItemWithHandler(
        2131297851,
        2131822958,
        2131231326,
        ap1,
        instrumentsClick);

    ChordFilter chordFrets = new ChordFilter(
        4,
        this);

    pActionMenu.addItemWithHandler(
        2131298245,
        2131820547,
        2131231341,
        ap1,
        chordFrets);

    a = pActionMenu.addAction(
          2131296516,
          null,
          2131231262,
          ap1, null);
    // Of the actions added here, only this one gets an activator.
    a.setActivator(
        new Preconditions2(0));

    a = pActionMenu.addAction(
        2131298148,
        null,
        2131231202,
        ap1,
        null);
    
    // Chord selection
    a = pActionMenu.addAction(
          2131296707,
          null,
          2131231147,
          ap1,
          null);
    
    a = pActionMenu.addAction(
        2131296707,
        2131820918,
        2131231147,
        ActionPlacement.HIDDEN,
        null);
    MenuHelper.addDefaultItems(
        pActionMenu,
        null);
    MenuHelper.addSettingsItems(
        pActionMenu);
    PracticeHelper.addPracticeMenuItems(
        pActionMenu);
    PracticeHelper.addHiddenMenuItem(
        pActionMenu);
    // Hidden but marked for the toolbar; picking it reaches the tuning case in accepts.
    a = pActionMenu.addAction(
        2131297881,
        2131822307,
        2131231284,
        ActionPlacement.HIDDEN,
        null);
    a.setToolbar();
    
    // Fretboard Explorer
    a = new MenuItemInfo(
        2131297221,
        2131822761,
        2131231201,
        ActionPlacement.HIDDEN);
    a.setToolbar();
    pActionMenu.addItem(
        a);

    // The base class adds its items after this screen's own entries.
    super.populateActionMenu(pActionMenu);
  }

  @Override
  public final void updateUI() {
    super.updateUI();

    // Tab
    if (AppModels.getArpeggio().showTab
        && AppModels.getArpeggio().hasFrets()) {
      updateTab();
      tabContainer.setVisibility(View.VISIBLE);
    } else {
      tabContainer.setVisibility(View.GONE);
    }

    // Title
    StringBuilder sb = new StringBuilder();
    sb.append(getString(2131820726));
    sb.append(" - ");
    // The subtitle comes from a string array indexed by the view mode, so the array order must
    // match FretboardViewMode's index values.
    sb.append(getStringArrayItem(
        2130903054, ((FretboardViewMode) AppModels.getArpeggio()
            .secondaryModel).index));
    setTitle(sb.toString());
  }

  /**
   * Builds a grid staff from the fretboard's selected pattern and the current tuning; when no
   * pattern is selected the tab view keeps its previous model.
   */
  public final void updateTab() {
    if (AppModels.getArpeggio().showTab
        && AppModels.getArpeggio().hasFrets()) {
      FingeringTable pattern = fretboardView
          .getPattern();
      if (pattern != null) {
        TabModel tabModel = TabStaffBuilder.createGridStaff(
            pattern,
            fretboardView.getTuning(),
            true,
            true);
        tabView.setTabModel(
            tabModel);
      }
    }
  }

}
