/*
 * Chord detail screen that shows the current grip on a fretboard, an HTML info text with position,
 * names and degrees, and three progress bars that rate the current grip against all grips in its
 * collection. initContent wires the views and must run before updateUI, which checks with
 * requireNonNull that the fretboard, painter and touch listener exist. A TouchListenerSound on the
 * fretboard holds the tones of the chord instance from the shared app context; onAfterResume and
 * updateUI keep those tones in step. The collection caches its min/max bounds on first use, so
 * every rating is scaled against the whole set of grips.
 */
package de.bravitro.droid.chord;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.tuning.TuningCC;

import java.util.Arrays;
import java.util.List;

import unnamed.AppContext;
import unnamed.App;
import unnamed.ActionPlacement;
import unnamed.BaseChordPainter;
import unnamed.BaseFretboardActivity;
import unnamed.ChordBounds;
import unnamed.ChordClickListener;
import unnamed.ChordCollection;
import unnamed.ChordDef;
import unnamed.ChordInstance;
import unnamed.ChordNameUtils;
import unnamed.ClickListener;
import unnamed.FretboardGripMenu;
import unnamed.GripAdapter;
import unnamed.Grip;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.Persistable;
import unnamed.ResourceConfig;
import unnamed.TouchListenerSound;

public class ChordActivity extends BaseFretboardActivity  {
    public static final int defaultIndex = 0;

    public FretboardView fretboardViewMain;
    public BaseChordPainter fretboardViewPlug;

    public ProgressBar progressBarX, progressBarY, progressBarZ;
    public TouchListenerSound touchListenerSound;
    public TuningCC tuningView;
    public TextView chordInfoText;

    // maps a value between min and max to a progress level from 1 to 10
    public static int toProgressLevel(float aMinValue, float aMaxValue, float aCurrentValue, boolean aUpDirection) {
        // Equal bounds would divide by zero below, so a one-value range gets level 10, even when
        // aUpDirection is set.
        if (aMinValue == aMaxValue) {
            return 10;
        }
        // Steps of a ninth of the range: min 2, max 20, current 11 gives step 2, 1 + 9/2 = 5.5,
        // rounded to 6; min maps to 1, max to 10, and values outside the range give levels outside
        // 1..10.
        int ret = Math.round(1 + (aCurrentValue - aMinValue) / ((aMaxValue - aMinValue) / 9.0F));

        if (aUpDirection) {

            // Inverts the scale so the minimum maps to 10 and the maximum to 1; the 6 from the
            // example above becomes 5.
            return 11 - Math.round(ret);
        } else {
            return ret;
        }
    }

    @Override
    public final int getForcedOrientation() {
        return 2131296699;
    }

    @Override
    public final int getTitleResId() {
        return 2131820935;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return 2131296699;
    }

    @Override
    public final FretboardGripMenu getMenuListener(GripAdapter aGripAdapter) {
        FretboardGripMenu fglc = super.getMenuListener(aGripAdapter);
        fglc.defaultActionEnabled = false;
        return fglc;
    }

    @Override
    public final void initContent() {
        setContentView(2131492911);

        getFretboardView();

        showHandlebar(findViewById(2131297222), "glryCrd");

        setupPiano("crdPiano");

        tuningView = (TuningCC) findViewById(2131298660);

        chordInfoText = (TextView) findViewById(2131297867);
        // LinkMovementMethod makes links in the HTML info text clickable.
        chordInfoText.setMovementMethod(LinkMovementMethod.getInstance());

        chordInfoText.setOnClickListener(new ChordClickListener(this, 0));

        findViewById(2131298379).setOnClickListener(
                    new ChordClickListener(this, 1));

        progressBarX = (ProgressBar) findViewById(2131298382);
        progressBarY = (ProgressBar) findViewById(2131298386);
        progressBarZ = (ProgressBar) findViewById(2131298390);

        // A maximum of 10 matches the 1..10 range that toProgressLevel returns.
        progressBarX.setMax(10);
        progressBarY.setMax(10);
        progressBarZ.setMax(10);
        
        fretboardViewMain = (FretboardView) findViewById(2131297235);
		fretboardViewPlug = new BaseChordPainter(
				fretboardViewMain, false, false, true);
        // The painter is plugged into the main fretboard view; updateUI later sets the grip it
        // shows.
        fretboardViewMain.setFretboardViewPlug(fretboardViewPlug);
         touchListenerSound = new TouchListenerSound(fretboardViewMain);
        // The listener's instrument and tones stay unset here; onAfterResume and updateUI fill
        // them.
        fretboardViewMain.setOnTouchListener(touchListenerSound);
    }


    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://app-docs.example/docs/chords/chord-details/",
                2131820971, 50204);
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 aMenuBuilder) {
        aMenuBuilder.addItem(2131297275,
                null, 2131231197,
                ActionPlacement.BOTTOM, null);

        aMenuBuilder.addItem(2131296718,
                null, 2131231262,
                ActionPlacement.BOTTOM, null);
        aMenuBuilder.addItem(2131296714,
                null, 2131231150,
                ActionPlacement.BOTTOM, null);
        aMenuBuilder.addItem(createContextMenu());

        aMenuBuilder.addItem(2131298148,
                null, 2131231202,
                ActionPlacement.BOTTOM, null);

        // Unlike the other entries, this one is added with Boolean.FALSE rather than null as its
        // last argument, and its checkable field then takes a click listener.
        MenuItemInfo audioItem = aMenuBuilder.addItem(2131298233,
                null,
                2131231269, ActionPlacement.BOTTOM,
                Boolean.FALSE);
        audioItem.checkable = new ClickListener(0, this);

        super.populateActionMenu(aMenuBuilder);
    }

    @Override
	public final void onAfterResume() {
        // Set on every resume, so a changed instrument is picked up each time the screen returns.
        touchListenerSound.setInstrument(AppContext.getInstance().instrument);
        ChordInstance chordInstance = AppContext.getInstance().getChordInstance();
        if (chordInstance != null) {
            int[] tones = chordInstance.computeTones();
            // A chord with no computable tones clears the listener's tones and stops; with no
            // chord instance at all the tones are left as they were.
            if (tones == null) {
                touchListenerSound.tones = null;
                return;
            }
            // Assigns only when the contents differ; Arrays.equals compares element by element,
            // and a null old array differs from any non-null new one.
            if (!Arrays.equals(touchListenerSound.tones, tones)) {
                touchListenerSound.tones = tones;
            }
        }
    }

    @Override
    public final void onResumeRefresh() {
        updateUI();
    }

    @Override
    public final void updateUI() {
        super.updateUI();

        java.util.Objects.requireNonNull(fretboardViewMain, "fretboard");
        java.util.Objects.requireNonNull(fretboardViewPlug,
                "fretboardViewGripPlug");
        java.util.Objects.requireNonNull(touchListenerSound, "touchListenerSound");

        // The casts below assume the data source is a ChordCollection.
        Persistable cs0 = getDataSource();
        StringBuilder sb = new StringBuilder();
        ChordDef cd;
        int[] tones;
        // With a current grip the text starts with "position/size", e.g. selectedIndex 2 of 5
        // gives "3/5", and chord and tones come from the chord state; otherwise the plain chord's
        // display name is shown and tones stay null.
        if (cs0 != null && ((ChordCollection) cs0).getCurrentGrip() != null) {

            ChordCollection cc1 = (ChordCollection) cs0;
            sb.append(cc1.selectedIndex + 1);
            sb.append("/");
            sb.append(cc1.size());

            final ChordInstance cs = getChordState();
            cd = cs.chord.chord;
            tones = cs.computeTones();
        } else {
            cd = getChord();
            if (cd != null) {
                sb.append(ChordNameUtils.toDisplayName(cd));
            }
            tones = null;
        }

        // Names and degrees are built from the tones, which are null when no grip is selected.
        if (cd != null) {
            sb.append("<br/>");
            sb.append(cd.getFormattedHtmlNames(tones));
            sb.append("<br/>");
            sb.append(cd.getHtmlDegrees(tones));
        }
        // The pieces are joined with <br/> tags, so the text is rendered as HTML.
        chordInfoText.setText(Html.fromHtml(sb.toString()));

        if (cs0 != null) {
            ChordCollection cc = (ChordCollection) cs0;

            // An empty collection skips the ratings, fretboard refresh, grip, tuning and handlebar
            // updates.
            if (cc.size() != 0) {
                // standardize progressbars
                int fc = cc.fret;
                if (cc.getCurrentGrip() != null) {

                    // Computed once and cached on the collection; MAX_VALUE/MIN_VALUE start values
                    // let the first grip set both ends. Fret distances use the collection's fret
                    // at that moment and are not recomputed while bounds stays set.
                    if (cc.bounds == null) {
                        ChordBounds cb = new ChordBounds();
                        cb.minDifficulty = Integer.MAX_VALUE;
                        cb.maxDifficulty = Integer.MIN_VALUE;
                        cb.minFingerCount = Integer.MAX_VALUE;
                        cb.maxFingerCount = Integer.MIN_VALUE;
                        cb.minFretDistance = Integer.MAX_VALUE;
                        cb.maxFretDistance = Integer.MIN_VALUE;

                        cc.bounds = cb;

                        for (Grip grip : (List<Grip>) cc.grips) {
                            cc.bounds.minDifficulty = Math.min(cc.bounds.minDifficulty, grip.getDifficulty());
                            cc.bounds.maxDifficulty = Math.max(cc.bounds.maxDifficulty, grip.getDifficulty());
                            cc.bounds.minFingerCount = Math.min(cc.bounds.minFingerCount,
                                    grip.getFingerCount());
                            cc.bounds.maxFingerCount = Math.max(cc.bounds.maxFingerCount,
                                    grip.getFingerCount());
                            cc.bounds.minFretDistance = Math.min(cc.bounds.minFretDistance,
                                    grip.getFretDistance(fc));
                            cc.bounds.maxFretDistance = Math.max(cc.bounds.maxFretDistance,
                                    grip.getFretDistance(fc));
                        }
                    }

                    // Difficulty and finger count are inverted, so the easiest grip and the one
                    // with fewest fingers get 10; fret distance is not, so the largest distance
                    // gets 10.
                    int difficulty = toProgressLevel(cc.bounds.minDifficulty,
                            cc.bounds.maxDifficulty,
                            cc.getCurrentGrip().getDifficulty(), true);
                    int fingers = toProgressLevel(cc.bounds.minFingerCount,
                            cc.bounds.maxFingerCount,
                            cc.getCurrentGrip().getFingerCount(), true);
                    int fretDistance = toProgressLevel(cc.bounds.minFretDistance,
                            cc.bounds.maxFretDistance,
                            cc.getCurrentGrip().getFretDistance(fc), false);
                    progressBarX.setProgress(difficulty);
                    progressBarY.setProgress(fingers);
                    progressBarZ.setProgress(fretDistance);

                    progressBarX.invalidate();
                }

                // refresh the fretboard view
                fretboardViewMain.refresh();
                Grip currentChordGrip = cc.getCurrentGrip();
                // Without a current grip the painter is cleared and the method returns before
                // tones, tuning and handlebar are updated.
                if (currentChordGrip == null) {
                    fretboardViewPlug.setGrip(null, true);
                    return;
                }
                fretboardViewPlug.setGrip(currentChordGrip, true);
                ChordInstance chordInstance = AppContext.getInstance().getChordInstance();
                if (chordInstance != null) {
                    // Unlike onAfterResume, the tones are assigned even when equal, and nothing
                    // changes when there is no chord instance.
                    touchListenerSound.tones = chordInstance.computeTones();
                }

                // show the tuning only on tall screens
                int heightDp = App.sensorHelper.getScreenHeightDp();
                // Only heights above 480 dp show the tuning; exactly 480 hides it.
                boolean showTuning = heightDp > 480;

                if (showTuning) {
                    tuningView.setVisibility(View.VISIBLE);
                } else {
                    tuningView.setVisibility(View.GONE);
                }

                handlebar.updateVisibility();
            }
        }
    }

}
