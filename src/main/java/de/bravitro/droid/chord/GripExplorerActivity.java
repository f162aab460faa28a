/*
 * Lists the fingerings (grips) for the current chord definition and tuning on a fretboard grid,
 * and lets the user narrow them with twelve setting views, pick one and mark it as a favourite.
 * initContent builds the setting views and registers this activity as their listener. loadData is
 * reached lazily through getDataSource or forced by reloadGrips; it reads every setting, builds
 * the grip set with ChordBuilder, preselects the fingering chosen app-wide and hands the set to
 * the base class. The "chooseGrip" extra, read in onBeforeResume, decides whether accept returns
 * the selected grip as chordInstanceResult or applies the settings. On pause the selection is
 * copied into the global grip list.
 */
package de.bravitro.droid.chord;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.Handlebar;
import de.bravitro.droid.R;
import de.bravitro.droid.fret.FretboardGrid;

import java.util.HashMap;

import unnamed.ActionCheckableItem;
import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppContext;
import unnamed.AppContext2;
import unnamed.AppModels;
import unnamed.BaseFretboardActivity;
import unnamed.BaseSettingView;
import unnamed.ChordDef;
import unnamed.ChordFingeringUtils;
import unnamed.ChordInstance;
import unnamed.ChordBuilder;
import unnamed.ChordVoicing;
import unnamed.FretRangeSetting;
import unnamed.FretboardQuizBase;
import unnamed.Grip;
import unnamed.ChordCollection;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.MessageType;
import unnamed.Persistable;
import unnamed.PreferenceToggle;
import unnamed.QuizOptionItem;
import unnamed.ResourceConfig;
import unnamed.SaveDialogAction;
import unnamed.SettingListener;
import unnamed.DialogUtil;
import unnamed.Tuning;

public class GripExplorerActivity extends BaseFretboardActivity implements
    SettingListener {

  public static final int defaultFlag = 0;

  /**
   * Setting views keyed by settingId; the values drive hasUnsavedChanges, updateUI and the apply
   * step on accept. A view whose settingId equals an earlier one's replaces it in the map while
   * both stay in the container.
   */
  public final HashMap<Integer, BaseSettingView> gripViews = new HashMap<Integer, BaseSettingView>();

  public FretboardQuizBase minFretField;

  public FretboardQuizBase maxFretField;

  public QuizOptionItem leftHandToggle;

  public QuizOptionItem capoToggle;

  public QuizOptionItem slideToggle;

  public PreferenceToggle barreToggle;

  public PreferenceToggle muteToggle;

  public PreferenceToggle ignoreRootToggle;

  public PreferenceToggle openStringToggle;

  public PreferenceToggle inversionToggle;

  public FretRangeSetting fretRangeField;

  public ButtonCC doneButton;

  public ButtonCC favoriteButton;

  public FretboardQuizBase firstToggle;

  public Drawable activeDrawable;

  public Drawable inactiveDrawable;

  /** The favourite menu item's icons, built on first use */
  public Drawable checkedIcon;

  public Drawable uncheckedIcon;

  public FretboardGrid fretboardGrid;

  public Handlebar handlebar2;

  public ViewGroup gripContainer;

  /**
   * True when the intent carries the "chooseGrip" extra; set in onBeforeResume.
   */
  public boolean chooseMode;

  /**
   * ChordInstance built for the last selected grip, reused by getChordState while the same grip
   * object stays selected.
   */
  public ChordInstance cachedChord;

  /**
   * Grip set built by loadData; null means it is rebuilt on the next getDataSource call.
   */
  public Persistable gripSet;

  public GripExplorerActivity() {
    // The tinted toggle icons are built only when the settings store already exists at
    // construction; otherwise both stay null.
    if (App.settingsStore != null) {
      activeDrawable =
          App.settingsStore.getTintedDrawable(
              R.drawable.ic_btn_toggle_on_check_24dp,
              App.settingsStore.context.getColor(R.color.toggleButtonOn));
      inactiveDrawable =
          App.settingsStore.getTintedDrawable(
              R.drawable.ic_btn_toggle_on_check_24dp,
              App.settingsStore.context.getColor(R.color.toggleButtonOff));
    }
  }

  /**
   * Marks the view dirty, subscribes this activity to its changes, records it by settingId and
   * shows it in the options container; gripContainer must be set first, as initContent does.
   */
  public final void addGripView(BaseSettingView bsv) {
    bsv.dirty = true;
    bsv.addListener(this);
    gripViews.put(bsv.settingId, bsv);
    gripContainer.addView(bsv.viewGroup);
  }

  public final void toggleFavorite() {
    // Does nothing when no grip is selected.
    Grip grip = ((ChordCollection) getDataSource()).getSelected();
    if (grip != null) {
      if (grip.favorite) {
        Tuning tuning = getTuning();
        // Removal is given the current tuning along with the grip.
        AppContext2.getInstance().getFavorites().remove(grip, tuning);
        grip.favorite = false;
        updateUI();
      } else {
        try {
          // The favourite flag is set only if applyWithFlag succeeds; a failure is logged, and the
          // UI still refreshes with the flag unchanged.
          ChordFingeringUtils.applyWithFlag(grip, getTuning(),
              false);
          grip.favorite = true;
        } catch (Exception ex) {
          App.logger.error(ex, "handleAddGripToFavorite");
        }
        updateUI();
      }
    }
  }

  @Override
  public final boolean accepts(int id) {
    switch (id) {
      case R.id.cmd_ACCEPT:
        if (chooseMode) {
          // get current grip and make it the selected one
          Grip grip = ((ChordCollection) getDataSource()).getSelected();
          if (grip != null) {
            ChordInstance cc = new ChordInstance(
                grip, getTuning());
            // The result is stored before the unsaved-changes check, so it is already set
            // whichever way the save dialog goes.
            AppContext.get().chordInstanceResult = cc;
          }
          if (hasUnsavedChanges()) {
            // With changed settings the user is asked about saving them instead of the activity
            // finishing directly.
            App.dialogs.showDialogWithTwoButtons(
                this,
                R.string.save_grip,
                getString(R.string.want_to_save_changes),
                new SaveDialogAction(this, 0),
                new SaveDialogAction(this, 1));
          } else {
            finishSelf();
          }
        } else {
          // on explorer mode, simply update the chord
          for (BaseSettingView bsv : gripViews.values()) {
            // Explorer mode applies every setting view and finishes without a prompt.
            bsv.applySetting();
          }
          finishSelf();
        }
        return true;

      case R.id.cmd_EXPLORER_FAVORITE:
        toggleFavorite();
        return true;

      default:
        return super.accepts(id);
    }
  }

  /**
   * True as soon as any registered setting view reports a change.
   */
  public final boolean hasUnsavedChanges() {
    for (BaseSettingView gripView : gripViews.values()) {
      if (gripView.isChanged()) {
        return true;
      }
    }
    return false;
  }

  public final void updateButtons() {
    favoriteButton.refresh();
    if (chooseMode) {
      doneButton.setText(Integer.valueOf(R.string.pick_from_list));
    } else {
      doneButton.setText(Integer.valueOf(R.string.update_selected_chord));
    }
    // In choose mode the button is always enabled; in explorer mode it is enabled only once a
    // setting has changed.
    doneButton.setEnabled(chooseMode || hasUnsavedChanges());
  }

  @Override
  public final boolean closeDrawerIfOpen() {
    // Unsaved setting changes open the save dialog and consume the call, so the base class does
    // not run.
    if (hasUnsavedChanges()) {
      App.dialogs.showDialogWithTwoButtons(
          this,
          R.string.save_grip,
          getString(R.string.want_to_save_changes),
          new SaveDialogAction(this, 0),
          new SaveDialogAction(this, 1));
      return true;
    }
    return super.closeDrawerIfOpen();
  }

  @Override
  public final int getCurrentMenuItemId() {
    return R.id.cmd_USER_INTERFACE_FORCE_LANDSCAPE;
  }

  @Override
  public final int getForcedOrientation() {
    // Both the menu item id and the forced orientation use the force-landscape command id.
    return R.id.cmd_USER_INTERFACE_FORCE_LANDSCAPE;
  }

  @Override
  public final int getHelpId() {
    return 50206;
  }

  @Override
  public final int getIconResId() {
    return R.drawable.action_switch_grip;
  }

  @Override
  public final int getTitleResId() {
    return R.string.switch_grip;
  }

  @Override
  public final void initContent() {
    setContentView(R.layout.activity_grip);

    fretboardGrid = (FretboardGrid) getFretboardView();

    // compute the column count once if none is stored yet
    int numColumns = AppModels.appStore.repeatCount;
    // A stored count of 0 means none is saved. The count is the content width divided by the
    // larger of the grid's width and the minimum grip board width, rounded down: 1200 px across
    // with a 350 px minimum gives 3. A result of 0 is stored as well and so is recomputed next
    // time.
    if (numColumns == 0) {
      int ncWidth = getContentWidth();
      int width = Math.max(fretboardGrid.getWidth(), App.settingsStore
          .dimenToPx(R.dimen.min_grip_fretboard_width));
      numColumns = ncWidth / width;
      AppModels.appStore.setRepeatCount(
          numColumns);
    }
    fretboardGrid.setNumColumns(numColumns);

    // Gesture changes to the column count are written straight back to the app store.
    fretboardGrid.setGestureOnChangeListener(AppModels.appStore::setRepeatCount);

    {
      int defaultY = App.settingsStore.dimenToPx(R.dimen.drawer_handle);

      handlebar2 = (Handlebar) findViewById(R.id.ivVerticalHandle);
      handlebar2.prepareDragAnimation(fretboardGrid,
          "grdGrpEx", true, defaultY,
          defaultY / 3, App.sensorHelper.getScreenHeightPx() * 2 / 3);
    }

    gripContainer = (ViewGroup) findViewById(R.id.lytGripOptions);

    // prepare the views
    firstToggle = new FretboardQuizBase(this, 17);
    minFretField = new FretboardQuizBase(this, 10);
    maxFretField = new FretboardQuizBase(this, 11);
    barreToggle = new PreferenceToggle(this, 28);
    leftHandToggle = new QuizOptionItem(this, 0);
    capoToggle = new QuizOptionItem(this, 1);
    slideToggle = new QuizOptionItem(this, 2);
    muteToggle = new PreferenceToggle(this, 29);
    fretRangeField = new FretRangeSetting(this, 0);
    ignoreRootToggle = new PreferenceToggle(this, 20);
    openStringToggle = new PreferenceToggle(this, 17);
    inversionToggle = new PreferenceToggle(this, 16);

    // add views
    addGripView(firstToggle);
    addGripView(minFretField);
    addGripView(maxFretField);
    addGripView(barreToggle);
    addGripView(leftHandToggle);
    addGripView(capoToggle);
    addGripView(slideToggle);
    addGripView(muteToggle);
    addGripView(ignoreRootToggle);
    addGripView(openStringToggle);
    addGripView(inversionToggle);
    addGripView(fretRangeField);

    // Both buttons are looked up by the command ids that accepts handles.
    favoriteButton = (ButtonCC) findViewById(R.id.cmd_EXPLORER_FAVORITE);

    doneButton = (ButtonCC) findViewById(R.id.cmd_ACCEPT);
  }

  @Override
  public final void onBeforeResume() {
    // Read before each resume, so the mode follows the current intent.
    chooseMode = getIntent().hasExtra("chooseGrip");
  }

  @Override
  public final void finishFromBack() {
    // Back leaves without a result.
    finishWithResult(null, Activity.RESULT_CANCELED);
  }

  @Override
  public final ChordInstance getChordState() {
    if (getDataSource() != null) {
      Grip grip = ((ChordCollection) getDataSource()).getSelected();
      if (grip != null) {
        // The cached instance is rebuilt only when the selected grip changes by identity, so
        // repeated calls return the same object.
        if (cachedChord == null || cachedChord.grip != grip) {
          cachedChord = new ChordInstance(grip.tuning,
              AppContext.get().getTuning(), grip);
        }
        return cachedChord;
      }
    }
    // Without a grip set or a selection, falls back to the global chord instance.
    return AppContext.get().getChordInstance();
  }

  @Override
  public final Persistable getDataSource() {
    if (gripSet == null) {
      // Lazy load: the first call after creation, or after reloadGrips, builds the set. loadData
      // reads the setting views, so initContent must have run.
      loadData();
    }
    return gripSet;
  }

  @Override
  public final void loadData() {
    ChordDef cd = AppContext.get().getChordDef();
    ChordVoicing chordType = new ChordVoicing(cd);
    Tuning tuning = AppContext.get().getTuning();

    int minString;
    // Each bound prefers the setting's numeric value and otherwise parses its text; minValue and
    // maxValue below read the same fields in the same way.
    Integer miVal = fretRangeField.minValue;
    String miStr = miVal != null ? String.valueOf(miVal) : fretRangeField
        .getMinText();
    try {
      minString = Integer.parseInt(miStr);
    } catch (NumberFormatException | NullPointerException ex) {
      // Unparsable or missing bounds fall back to Integer.MIN_VALUE; the range below is then capped
      // at Integer.MAX_VALUE.
      minString = Integer.MIN_VALUE;
    }

    int maxString;
    Integer maVal = fretRangeField.maxValue;
    String maStr = maVal != null ? String.valueOf(maVal) : fretRangeField
        .getMaxText();
    try {
      maxString = Integer.parseInt(maStr);
    } catch (NumberFormatException | NullPointerException ex) {
      maxString = Integer.MIN_VALUE;
    }

    // Computed in long so the subtraction cannot overflow int; min 3 and max 7 give 5.
    int fretRange = (int) Math.min(Integer.MAX_VALUE, (long) maxString - minString + 1);

    miVal = fretRangeField.minValue;
    miStr = miVal != null ? String.valueOf(miVal) : fretRangeField
        .getMinText();
    int minValue;
    try {
      minValue = Integer.parseInt(miStr);
    } catch (NumberFormatException | NullPointerException ex) {
      minValue = Integer.MIN_VALUE;
    }
    maVal = fretRangeField.maxValue;
    maStr = maVal != null ? String.valueOf(maVal) : fretRangeField
        .getMaxText();
    int maxValue;
    try {
      maxValue = Integer.parseInt(maStr);
    } catch (NumberFormatException | NullPointerException ex) {
      maxValue = Integer.MIN_VALUE;
    }

    int minFret;
    String minFretStr = minFretField.selectedChoice;
    // Without a chosen entry, the minimum falls back to the app's fretsPerChord and the maximum
    // below to maxFingers. A chosen entry is parsed without a catch, so it must be numeric.
    if (minFretStr == null) {
      minFret = AppContext.get().fretsPerChord;
    } else {
      minFret = Integer.parseInt(minFretStr);
    }

    int maxFret;
    String maxFretStr = maxFretField.selectedChoice;
    if (maxFretStr == null) {
      maxFret = AppContext.get().maxFingers;
    } else {
      maxFret = Integer.parseInt(maxFretStr);
    }

    boolean isOpen = openStringToggle.isChecked();

    boolean isRootOnly = ignoreRootToggle.isChecked();

    boolean isCapo = capoToggle.isChecked();

    boolean isBarre = barreToggle.isChecked();

    boolean isMute = muteToggle.isChecked();

    boolean isLeft = leftHandToggle.isChecked();

    boolean isSlide = slideToggle.isChecked();

    int firstFret = firstToggle.getCurrentValue();

    // All settings are passed to the builder in one call; the result is kept in gripSet, so later
    // getDataSource calls reuse it.
    gripSet = new ChordBuilder(
        chordType, tuning, fretRange, minValue,
        maxValue, minFret, maxFret, isOpen, isRootOnly, isCapo, isBarre,
        isMute, isLeft, isSlide, firstFret)
            .build();
    // The fingering chosen app-wide, when there is one, is preselected in the new set.
    Grip selectedGrip =
        AppContext.get().fingering;
    if (selectedGrip != null) {
      ((ChordCollection) gripSet).select(selectedGrip);
    }

    setDataSource(gripSet);
    // Reports how many grips the settings produced.
    DialogUtil.show(this,
        ((ChordCollection) gripSet).getCount() + " "
            + App.getString(R.string.grip_found), false, MessageType.Info);
  }

  @Override
  public final void onPause() {
    // Copies the selection to the global grip list before the base pause runs; getDataSource
    // builds the set here if it was never loaded.
    Grip grip = ((ChordCollection) getDataSource()).getSelected();
    if (grip != null) {
      ((ChordCollection) AppContext.get().getGripList()).select(grip);
    }
    super.onPause();
  }

  @Override
  public final void onResumeRefresh() {
    savePosition();
    updateButtons();
  }

  public final void reloadGrips() {
    gripSet = null; // force reload
    loadData();
  }

  @Override
  public final ResourceConfig createActivityInfo() {
    return new ResourceConfig("https://docs.example/docs/chords/fingerings/",
        R.string.switch_grip, 50206);
  }

  @Override
  public final String getScreenTitle() {
    return getString(R.string.switch_grip);
  }

  @Override
  public final void populateActionMenu(MenuBuilder2 builder) {
    MenuItemInfo handItem = new MenuItemInfo(
        R.id.cmd_CHOOSE_HAND,
        Integer.valueOf(R.string.choose_left_right_hand),
        R.drawable.hand, ActionPlacement.TOP);
    // The hand chooser item carries its own click handler.
    handItem.clickHandler = new AppModels(1);
    builder.addItem(handItem);

    builder.add(
        R.id.cmd_USER_INTERFACE_FORCE_FULL,
        Integer.valueOf(R.string.full_screen),
        R.drawable.fullscreen,
        ActionPlacement.HIDDEN, null);

    builder.add(
        R.id.cmd_SWITCH_TO_NEXT_TUNING,
        Integer.valueOf(R.string.action_switch_tuning),
        R.drawable.ic_action_animation,
        ActionPlacement.HIDDEN, null);

    builder.add(
        R.id.cmd_CHOOSE_CHORD,
        Integer.valueOf(R.string.choose_chord),
        R.drawable.dictionary,
        ActionPlacement.HIDDEN, null);

    builder.add(
        R.id.cmd_CHOOSE_TUNING,
        Integer.valueOf(R.string.choose_tuning),
        R.drawable.action_settings,
        ActionPlacement.HIDDEN, null);

    builder.addItemWithHandler(
        R.id.cmd_EXPLORER_FAVORITE, null,
        R.drawable.ic_btn_toggle_on_check_24dp,
        ActionPlacement.BOTTOM,
        new ActionCheckableItem(this, 0));
    builder.add(
        R.id.cmd_FRETBOARD_FORCE_HORIZONTAL,
        null,
        R.drawable.ic_menu_fullscreen_exit_24dp,
        ActionPlacement.BOTTOM, null);
    builder.add(
        R.id.cmd_ACCEPT,
        Integer.valueOf(R.string.update_selected_chord),
        R.drawable.ic_menu_done_24dp,
        ActionPlacement.BOTTOM, null);

  }

  @Override
  public final void updateUI() {
    super.updateUI();
    // Besides the base refresh, every setting view, the handle's visibility and both buttons are
    // brought up to date; toggleFavorite relies on this to show the new flag.
    for (BaseSettingView gripView : gripViews.values()) {
      gripView.refresh();
    }
    handlebar2.updateVisibility();
    updateButtons();
  }
}
