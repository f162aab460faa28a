/*
 * Compound view holding the arpeggio fretboard and its header: a title with tuning and instrument,
 * a pattern counter with previous and next buttons, and a spinner. The pattern selection lives in
 * patternState, which onResume takes from the arpeggio model; the buttons and the owning
 * activity's swipes change its selectedIndex, notifyPatternListeners reports the change, and
 * refresh redraws the controls and fretboard from it. onFinishInflate has to run first because it
 * creates the child references, the fretboard layer, the touch drawer and the zoom listener that
 * the other methods use. Clicks it does not handle itself are turned into action ids and passed to
 * the activity's accepts.
 */
package de.bravitro.droid.arpeggio;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.ralribex.droid.widget.ManagedSpinner;
import de.bravitro.droid.fret.FretboardView;

import java.util.AbstractCollection;
import java.util.ArrayList;

import unnamed.BaseFretboardPlug;
import unnamed.AppContext;
import unnamed.ActivityHelper;
import unnamed.PatternList;
import unnamed.PairConsumer;
import unnamed.SpinnerModelFactory;
import unnamed.FretboardDrawer;
import unnamed.ViewUtils;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.Refreshable;
import unnamed.Tuning;
import unnamed.FretboardZoomListener;
import unnamed.ColorTable;
import unnamed.StringUtils;
import unnamed.ChordDef;
import unnamed.ChordProgressionState;
import unnamed.FretboardViewMode;
import unnamed.ScaleFretboardLayer;
import unnamed.FingeringTable;
import unnamed.App;

public class ArpeggioFretboardCC extends RelativeLayout
    implements Refreshable, View.OnClickListener {

  public TextView titleText;
  public View patternControls;
  public TextView patternText;
  public ImageView previousButton;
  public ImageView nextButton;
  /**
   * Cached chord: setChordDef overwrites it, and getChordDef falls back to the model's chord only
   * while it is null.
   */
  public ChordDef chordDef;
  /**
   * The constructor casts the context, so this view can only be inflated inside a BaseActivity;
   * unhandled clicks go to its accepts.
   */
  public final BaseActivity activity;
  public ManagedSpinner tuningSpinner;
  public FretboardView fretboard;
  public FretboardDrawer fretboardDrawer;
  public ScaleFretboardLayer fretboardPlug;

  /**
   * Created in onFinishInflate; onDestroy reaches the fretboard through its host to remove it as
   * change and touch listener.
   */
  public FretboardZoomListener patternPresenter;

  /**
   * Position list taken from the model in onResume when frets exist and null before that; items is
   * a PatternList and selectedIndex is the shown pattern, changed in place by the buttons and the
   * activity.
   */
  public ColorTable patternState;
  /**
   * Raw list of PairConsumer callbacks, each called with null and the selected pattern; the
   * activity adds its dispatcher here.
   */
  public final ArrayList listeners;

  public ArpeggioFretboardCC(Context context,
      AttributeSet attrs) {
    super(context, attrs);
    activity = (BaseActivity) context;
    listeners = new ArrayList();
  }

  /**
   * Formats "current / total" and, in Pattern mode only, the list's pattern count in parentheses;
   * index 1 with 4 items and 12 patterns gives "2 / 4 (12)", and a negative index shows 0.
   */
  private String getPatternText() {
    if (patternState == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder();

    // Pattern No
    if (patternState.selectedIndex >= 0) {
      sb.append((patternState.selectedIndex + 1));
    } else {
      sb.append("0");
    }
    sb.append(" / ")
        .append(((PatternList) patternState.items).size());

    // Positions (only for pattern mode)
    if ((FretboardViewMode) AppModels
        .getArpeggio().secondaryModel == FretboardViewMode.Pattern) {
      sb.append(" (")
          .append(((PatternList) patternState.items).patterns
              .size())
          .append(")");
    }
    return sb.toString();
  }

  /**
   * Joins a localized label, the tuning label, a line separator and the instrument info into the
   * title.
   */
  private String getTuningArpeggioText() {
    StringBuilder sb = new StringBuilder();
    sb.append(activity
        .getString(2131823379));
    sb.append(": ")
        .append(getTuning().label)
        .append(StringUtils.getLineSeparator())
        .append(ActivityHelper.getInstrumentInfo());

    return sb.toString();
  }

  @Override
  public final void refresh() {
    ChordProgressionState f = AppModels
        .getArpeggio();
    // Navigation controls are shown only when the model has frets and onResume has already loaded
    // the position list.
    if (f.hasFrets() && patternState != null) {
      patternControls.setVisibility(View.VISIBLE);

      // Position Navigation
      previousButton.setVisibility(View.VISIBLE);
      // Previous is enabled for a non-empty list whose index is not 0.
      boolean enablePrevious = !((PatternList) patternState.items)
          .isEmpty() && !((PatternList) patternState.items)
              .isEmpty() && patternState.selectedIndex != 0;
      previousButton.setEnabled(enablePrevious);

      nextButton.setVisibility(View.VISIBLE);
      // Next mirrors it, using isLast in place of the index test.
      boolean enableNext = !((PatternList) patternState.items)
          .isEmpty()
          && !patternState
              .isLast();
      nextButton.setEnabled(enableNext);

    } else {
      patternControls.setVisibility(View.GONE);
      previousButton.setVisibility(View.GONE);
      nextButton.setVisibility(View.GONE);
    }

    // Position Indication
    titleText.setText(getTuningArpeggioText());
    patternText.setText(getPatternText());
    // The spinner appears only in Pattern mode.
    tuningSpinner.setVisibility(
        (FretboardViewMode) f.secondaryModel == FretboardViewMode.Pattern
            ? View.VISIBLE
            : View.GONE);

    // Update the fretboard
    fretboardPlug.setScale(f.getChord());
    fretboardPlug.setPattern(getPattern());

    // The drawer receives fretboard touches only while showPositions is set; it is removed again
    // when the flag is off.
    if (f.showPositions) {
      fretboard.addTouchListener(
          fretboardDrawer);
    } else {
      fretboard.removeTouchListener(
          fretboardDrawer);
    }
    fretboard.refresh();
  }

  /**
   * Sends the selected item to each listener in the order added; callers use it only after
   * changing selectedIndex.
   */
  public final void notifyPatternListeners() {
    FingeringTable pos = patternState.getSelectedItem();
    for (PairConsumer l : (ArrayList<PairConsumer>) listeners) {
      l.accept(null, pos);
    }
  }

  @Override
  public final void onResume() {
    // Without frets the list is not reloaded, so patternState keeps its earlier value, which is
    // null if it was never loaded.
    if (AppModels.getArpeggio().hasFrets()) {
      patternState = AppModels
          .getArpeggio()
          .getPositionList();
      // the pattern list names the patterns just loaded
      tuningSpinner.refreshItems();
    }
    // The drawer is given the instrument only while positions are shown, matching when refresh
    // attaches it to the fretboard.
    if (AppModels.getArpeggio().showPositions) {
      fretboardDrawer.setInstrument(
          AppContext.getInstance());
    }
  }

  @Override
  public final void onPause() {
  }

  public ChordDef getChordDef() {
    if (chordDef == null) {
      chordDef = AppModels.getArpeggio()
          .getChord();
    }
    return chordDef;
  }

  /**
   * Returns null without frets or before onResume loads the list; refresh and the activity's
   * updateTab both depend on that.
   */
  public FingeringTable getPattern() {
    if (AppModels.getArpeggio().hasFrets()
        && patternState != null) {
      return patternState.getSelectedItem();
    }

    return null;
  }

  /**
   * Compact counter that always appends the pattern count: index 1 of 4 items with 12 patterns
   * gives "2/4/12"; null before the list is loaded.
   */
  public String getPatternName() {
    if (patternState == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder();

    // Pattern No
    if (patternState.selectedIndex >= 0) {
      sb.append((patternState.selectedIndex + 1));
    } else {
      sb.append("0");
    }
    sb.append("/")
        .append(((PatternList) patternState.items).size());

    // Positions
    sb.append("/")
        .append(((PatternList) patternState.items).patterns
            .size());

    return sb.toString();
  }

  public Tuning getTuning() {
    return AppContext.getInstance().getTuning();
  }

  @Override
  public final void onDestroy() {
    // The cast requires the zoom listener's host to be a BaseFretboardPlug.
    BaseFretboardPlug spf = (BaseFretboardPlug) patternPresenter.fretboardHost;
    spf.fretboard.removeChangeListener(patternPresenter);
    spf.fretboard.removeTouchListener(patternPresenter);
  }

  @Override
  public final void onClick(View view) {
    // The title is remapped to the chord-selection id, which the activity handles by opening the
    // chord chooser; the counter is remapped in Pattern mode; previous and next change the
    // selection here and return before reaching the activity.
    int id = view.getId();
    switch (id) {

    // Title
    case 2131296512:
      id = 2131296707;
      break;

    // The counter text and the controls container share this branch.
    case 2131296513:
    case 2131296514:
      if ((FretboardViewMode) AppModels.getArpeggio()
          .secondaryModel == FretboardViewMode.Pattern) {
        id = 2131298129;
        break;
      }
      // Outside pattern mode, fall through to the previous position

    // Move Fingerings
    case 2131296517:
      // patternState has to be loaded already, since it is used below without a null check.
      if (!AppModels.getArpeggio().hasFrets()) {
        return;
      }
      AbstractCollection items = (PatternList) patternState.items;
      // Same step back as the activity's swipe right: from index 2 it goes to 1, at 0 nothing
      // moves, and refresh runs in both cases.
      if (!items.isEmpty() && (items.isEmpty() || patternState.selectedIndex > 0)) {
        patternState.selectedIndex--;
        notifyPatternListeners();
      }
      refresh();
      return;

    case 2131296515:
      if (!AppModels.getArpeggio().hasFrets()) {
        return;
      }
      // Same step forward as the activity's swipe left; refresh runs even when the selection
      // cannot move.
      if (!((PatternList) patternState.items).isEmpty() && !patternState.isLast()) {
        patternState.selectedIndex++;
        notifyPatternListeners();
      }
      refresh();
      return;

    default:
      break;
    }

    // Only the remapped title, the counter in Pattern mode and ids not matched above reach the
    // activity.
    activity.accepts(
        id);
  }

  @Override
  public final void onFinishInflate() {
    super.onFinishInflate();

    ((Activity) getContext())
        .getLayoutInflater().inflate(
            2131492897,
            this);

    // Position and Tuning Text
    titleText = findViewById(
        2131296512);
    patternControls = findViewById(
        2131296514);
    patternText = findViewById(
        2131296513);

    previousButton = findViewById(
        2131296517);
    nextButton = findViewById(
        2131296515);

    // Large screens get a text size read from the settings store for both texts.
    if (App.sensorHelper.isLargeScreen()) {
      titleText.setTextSize(
          App.settingsStore.getDimension(
              2131165360));
      patternText.setTextSize(
          App.settingsStore.getDimension(
              2131165360));
    }
    // Each control gets the same treatment: clickable, routed to onClick, and feedback switched
    // off.
    titleText.setClickable(true);
    titleText.setOnClickListener(this);
    // Called on the child that was just set up.
    ViewUtils.setFeedbackEnabled(titleText,
        false);

    patternText.setClickable(true);
    patternText.setOnClickListener(this);
    ViewUtils.setFeedbackEnabled(patternText,
        false);

    previousButton.setClickable(true);
    previousButton.setOnClickListener(this);
    ViewUtils.setFeedbackEnabled(previousButton,
        false);

    nextButton.setClickable(true);
    nextButton.setOnClickListener(this);
    ViewUtils.setFeedbackEnabled(nextButton,
        false);

    tuningSpinner = (ManagedSpinner) findViewById(
        2131297560);
    // The spinner's model is built with this view as its argument.
    tuningSpinner.setSpinnerModel(
        new SpinnerModelFactory(0, this));

    // Fretboard
    fretboard = findViewById(
        2131297235);
    // The layer is installed in the fretboard and later receives the chord and pattern from
    // refresh.
    fretboardPlug = new ScaleFretboardLayer(
        fretboard);
    fretboard.setFretboardViewPlug(
        fretboardPlug);

    fretboardDrawer = new FretboardDrawer(this,
        fretboard);

    // Zoom is bounded by AppContext's minimum and maximum zoom values.
    patternPresenter = new FretboardZoomListener(
        activity,
        fretboardPlug,
        AppContext.getInstance().minZoom,
        AppContext.getInstance().getMaxZoom());
  }

  public void setChordDef(
      ChordDef chordDef) {
    this.chordDef = chordDef;
  }

}
