/*
 * Builds the instrument translator screen, where chords are entered on a fretboard or a piano and
 * shown through a chord grid, a grip gallery and an output piano. onPrepareWindow creates the
 * ChordFragment, and updateUI, accepts, initContent and populateActionMenu all dereference it, so
 * that call has to come first. initContent inflates the layout and fills the fragment's fields
 * with its views and controllers, making the fragment the listener of the fretboard, chord grid,
 * grip gallery and pianos, and finally registers it for lifecycle callbacks. Menu ids go to the
 * fragment before the base class.
 */
package de.bravitro.droid.instrument;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import de.ralribex.droid.widget.Handlebar;
import de.bravitro.droid.R;
import de.bravitro.droid.fret.FretboardGallery;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.piano.PianoView;

import unnamed.ActionPlacement;
import unnamed.Adapter2;
import unnamed.App;
import unnamed.AppContext;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.ChordCollection;
import unnamed.ChordFragment;
import unnamed.FretboardGripController;
import unnamed.FretboardGripMenu;
import unnamed.GridItemAdapter;
import unnamed.GripAdapter;
import unnamed.MenuBuilder2;
import unnamed.ChordFinder;
import unnamed.PianoMode;
import unnamed.PianoSize;
import unnamed.RangeStartController;
import unnamed.ResourceConfig;
import unnamed.StringUtils;
import unnamed.ViewDelegate2;

public class InstrumentTranslatorActivity extends BaseActivity {

  public ChordFragment chordFragment;

  @Override
  public final int getHelpId() {
    return 54000;
  }

  @Override
  public final int getTitleResId() {
    return R.string.mainInstrumentTranslator;
  }

  @Override
  public final int getCurrentMenuItemId() {
    return R.id.menu_instrument_translator;
  }

  @Override
  public final int getForcedOrientation() {
    return R.id.instTranslatorActivity;
  }

  @Override
  public final void updateUI() {
    super.updateUI();
    // Runs after the base refresh so the fragment re-applies its own setup on top of it.
    chordFragment.onSetup();
  }

  @Override
  public final int getIconResId() {
    return 2131231221;
  }

  @Override
  public final boolean accepts(final int menuId) {
    // The fragment gets first claim on each menu id; only ids it declines reach the base class.
    if (chordFragment.accepts(menuId)) {
      return true;
    }
    return super.accepts(menuId);
  }

  @Override
  public final void initContent() {
    setContentView(R.layout.activity_inst_translator);
    // The fragment's fields are filled here rather than by the fragment itself, with its findView
    // used for every lookup.
    ChordFragment fragment = chordFragment;
    fragment.chordPanel = fragment.findView(2131297393);
    fragment.leftHandlebar = (Handlebar) fragment.findView(2131297394);
    // Both panels can be resized between a third and a half of the screen height
    int screenHeight = App.sensorHelper.getScreenHeightPx();
    // Example: a 1920 px screen gives a 640 px minimum and a 960 px maximum panel height.
    int minHeight = screenHeight / 3;
    int handlebarHeight = App.settingsStore.getDimensionPixelSize(2131165277);
    int maxHeight = screenHeight / 2;
    // Each handlebar gets its own key string and the opposite boolean flag from the other, while
    // both panels share the same height limits.
    fragment.leftHandlebar.prepareDragAnimation(fragment.chordPanel, "InstTransIp", false, minHeight, handlebarHeight,
        maxHeight);
    fragment.fretboardPanel = fragment.findView(2131297791);
    fragment.rightHandlebar = (Handlebar) fragment.findView(2131297792);
    fragment.rightHandlebar.prepareDragAnimation(fragment.fretboardPanel, "InstTransOp", true, minHeight,
        App.settingsStore.getDimensionPixelSize(2131165277), maxHeight);

    fragment.fretboardView = (FretboardView) fragment.findView(2131297246);
    // One controller both draws the grip on the fretboard and handles its touches, as the two
    // calls below show, and it reports to the fragment through the listener added here.
    fragment.fretboardEditor = new FretboardGripController(fragment.fretboardView);
    // Uses the tuning held by AppContext, the same one the grip collection below is built for.
    fragment.fretboardEditor.setTuning(AppContext.getInstance().getTuning());
    fragment.fretboardEditor.interactive = true;
    fragment.fretboardEditor.showFingering = false;
    fragment.fretboardEditor.addListener(fragment);
    fragment.fretboardView.setFretboardViewPlug(fragment.fretboardEditor);
    fragment.fretboardView.setOnTouchListener(fragment.fretboardEditor);
    fragment.chordFinder = new ChordFinder(false);

    BaseActivity activity = fragment.host;
    // The chord grid starts with an empty array of names, and item clicks go to the fragment.
    fragment.chordListAdapter = new GridItemAdapter(2131493017, -1, activity, StringUtils.EMPTY_ARRAY);
    fragment.chordGrid = (GridView) fragment.findView(2131296758);
    fragment.chordGrid.setAdapter(fragment.chordListAdapter);
    fragment.chordGrid.setOnItemClickListener(fragment);
    fragment.chordGrid.setAdapter(fragment.chordListAdapter);
    fragment.chordNameText = (TextView) fragment.findView(2131297734);

    // The gallery's adapter works on a ChordCollection for the current tuning; tapping a grip goes
    // to the fragment and a long press opens a FretboardGripMenu on the same adapter.
    fragment.chordAdapter = new GripAdapter(fragment.host, new ChordCollection(AppContext.getInstance().getTuning()), false, false, 2131821295);
    fragment.chordAdapter.count = 2131821382;
    fragment.fretboardGallery = (FretboardGallery) fragment.findView(2131297222);
    fragment.fretboardGallery.setAdapter(fragment.chordAdapter);
    fragment.fretboardGallery.setOnItemClickListener(fragment);
    fragment.fretboardGallery.setOnItemLongClickListener(new FretboardGripMenu(activity, fragment.chordAdapter));

    // The small piano selects a one-octave range within its two octaves; the range may start on
    // any key rather than only on C, and a RangeStartController passes range changes to the
    // fragment.
    fragment.pianoSmall = (PianoView) fragment.findView(2131297838);
    fragment.pianoSmall.setPianoMode(PianoMode.Range);
    fragment.pianoSmall.setColorBackground(App.settingsStore.context.getColor(2131099694));
    fragment.pianoSmall.setSize(PianoSize.octave2);
    fragment.pianoSmall.setRangeSize(PianoSize.octave1);
    fragment.pianoSmall.setRangeStartWithC(Boolean.FALSE);
    fragment.pianoSmall.setRangeListener(new RangeStartController(fragment));

    fragment.pianoMain = (PianoView) fragment.findView(2131297837);
    fragment.pianoMain.setPianoMode(PianoMode.InputTones);
    fragment.pianoMain.setSize(PianoSize.octave2);
    fragment.pianoMain.setAdditional13thKey(false);
    // Key presses on the input piano make the fragment find the chords of the keys held (Adapter2
    // with the fragment as its target).
    fragment.pianoMain.setPianoListener(new Adapter2(24, fragment));

    // The third piano runs in Output mode with the same two-octave size and no extra 13th key,
    // like the input piano above.
    fragment.pianoChord = (PianoView) fragment.findView(2131297841);
    fragment.pianoChord.setPianoMode(PianoMode.Output);
    fragment.pianoChord.setSize(PianoSize.octave2);
    fragment.pianoChord.setAdditional13thKey(false);

    // Registered last, once every view field of the fragment is set.
    addLifecycleListener(chordFragment);
  }

  /**
   * The base method is not called, so none of its restore handling runs for this screen.
   */
  @Override
  public final void onRestoreInstanceState(final Bundle inState) {
    // DO NOTHING
  }

  @Override
  public final void onPrepareWindow() {
    chordFragment = new ChordFragment(this);
  }

  @Override
  public final ResourceConfig createActivityInfo() {
    return new ResourceConfig("https://docs.example/instrument-translator/instrument-translator-overview/",
        R.string.mainInstrumentTranslator, 54000);
  }

  @Override
  public final void populateActionMenu(final MenuBuilder2 menuBuilder) {
    // One controller instance serves both range items below, tied to the fragment like the small
    // piano's listener.
    RangeStartController rangeListener = new RangeStartController(chordFragment);
    menuBuilder.addItem(2131297132, null, 2131231295, ActionPlacement.BOTTOM, Boolean.TRUE);
    menuBuilder.addItem(2131297963, null, 2131231296, ActionPlacement.BOTTOM, null);
    menuBuilder.addItem(2131296718, null, 2131231262, ActionPlacement.BOTTOM, null);
    menuBuilder.addItem(2131298148, null, 2131231202, ActionPlacement.BOTTOM, null);
    menuBuilder.addItem(2131297851, null, 2131231274, ActionPlacement.BOTTOM, null)
        .setActivator(new ViewDelegate2(1, rangeListener));
    menuBuilder.addItem(2131296710, null, 2131231169, ActionPlacement.BOTTOM, null)
        .setActivator(new ViewDelegate2(1, rangeListener));
    // the commands of ChordFragment.accepts on the selected chord, its grips and the input; a
    // phone's narrow bar (NavigationController.isSmallBottomBar) has no room for them beside the
    // items above, so there they go to the overflow menu
    ActionPlacement commands = !App.sensorHelper.isLargeScreen() && App.sensorHelper.getScreenWidthDp() < 480
        ? ActionPlacement.HIDDEN : ActionPlacement.BOTTOM;
    menuBuilder.addItem(R.id.showChordDetail, R.string.instTrans_playChord, null, commands, null);
    menuBuilder.addItem(R.id.findChord, R.string.instTrans_openChord, null, commands, null);
    menuBuilder.addItem(R.id.playAllChords, R.string.instTrans_allGrips, null, commands, null);
    menuBuilder.addItem(R.id.swapIO, R.string.instTrans_swap, null, commands, null);
    menuBuilder.addItem(R.id.clearFretboard, R.string.instTrans_clear, null, commands, null);
    // Base items are added after this screen's own, so they come last in the builder.
    super.populateActionMenu(menuBuilder);
  }

}
