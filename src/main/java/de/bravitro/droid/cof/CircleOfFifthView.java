/*
 * Draws an interactive circle of fifths: three concentric rings of twelve 30-degree sectors with
 * chord labels from the model, a staff of the current chord in the center disc, an optional legend
 * of harmonic degrees and a corner button. computeLayout turns the view size into the center, ring
 * radii, one sector path per ring, label text sizes and the legend and corner rectangles. onDraw
 * only reads these, so the layout has to be computed before drawing and again after anything that
 * changes it. onTouchEvent maps each touch to a ring and slot by its distance and angle from the
 * center, starts and ends chord playback, and turns the circle while dragging. When rotation is
 * allowed, each 30-degree step sets the scale root to the name that turned to the top. Touch
 * handling and drawing share touchedSlot, touchedRing, fifthOffset and degreeOffset, while chords,
 * names and scale live in the model's ModelState.
 */
package de.bravitro.droid.cof;

import de.bravitro.droid.R;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import de.ralribex.chords.model.ChordStructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Persistable;
import unnamed.ChordStructureListener;
import unnamed.AppContext;
import unnamed.ChordCollection;
import unnamed.CircleListener;
import unnamed.NoteNames;
import unnamed.CircleOfFifthsSettings;
import unnamed.CircleOfFifthsModel;
import unnamed.AppModels;
import unnamed.BaseView;
import unnamed.BaseActivity;
import unnamed.ChordNames;
import unnamed.Tuning;
import unnamed.ObjectUtil;
import unnamed.ArrayUtil;
import unnamed.AppNavigator;
import unnamed.Scale;
import unnamed.SongPanel;
import unnamed.StaffMode;
import unnamed.Grip;
import unnamed.StaffRenderer;
import unnamed.StaffElement;
import unnamed.MessageType;
import unnamed.StringUtils;
import unnamed.NoteNotation;
import unnamed.ChordDef;
import unnamed.IntPairList;
import unnamed.ChordNameUtils;
import unnamed.GripCache;
import unnamed.StringFormat2;
import unnamed.ChordInstance;
import unnamed.App;
import unnamed.CircleOfFifthPanel;
import unnamed.ThemeDrawables;
import unnamed.AppGlobals;
import unnamed.ModelState;

/**
 * Rings are numbered two ways: touch code uses 4 for the outer ring, 3 middle, 2 inner, 1 for the
 * center disc and -1 for outside, while model labels and chords use rows 0 outer, 1 middle, 2
 * inner. Math.abs(4 - touchedRing) converts between them, so 4, 3, 2 become 0, 1, 2. Slots count
 * clockwise from the top, and slot d is drawn after turning the canvas by 30 times d degrees.
 */
public class CircleOfFifthView extends BaseView {

    /**
     * When true, computeLayout places legendRect beside or over the circle and onDraw draws it; a
     * tap on the corner button toggles it and a tap inside the legend clears it.
     */
    public boolean showLegend;
    /**
     * When true, the center's y is half the width capped at 180dp instead of half the height, so
     * the circle keeps to the top of a tall view.
     */
    public boolean useWholeWidth;
    /**
     * Size of the box in the center disc where the staff is drawn: the rectangle whose corners lie
     * on the inner circle at 30 degrees above and below the horizontal, so width is 2r·cos30 and
     * height 2r·sin30, e.g. 173 by 100 for an inner radius of 100.
     */
    public float computeChordWidth;
    public float computeChordHeight;
    /**
     * Set at the start of each onDraw so drawLabels, drawCircle and drawLine can reach it; it only
     * holds a usable canvas during a draw pass.
     */
    public Canvas canvas;

    /**
     * keeps the radii of the ring borders, from the outer to the inner circle
     */
    public float outerRadius;
    /**
     * All radii are fifths of the outer one (5/5, 4/5, 3/5, 2/5), giving three rings of equal
     * width r/5 around a center disc of radius 2r/5.
     */
    public float outerMidRadius;
    public float innerMidRadius;
    public float innerRadius;

    /**
     * Whole 30-degree steps the circle is turned during a drag; drawing adds fifthOffset·30
     * degrees and touch-down subtracts it to get the model slot. Java's % keeps the sign, so it
     * ranges from -11 to 11.
     */
    public int fifthOffset;
    /**
     * Slot under the finger in model coordinates, 0 to 11 after wrapping; -1 after a release so no
     * touched sector is highlighted.
     */
    public int touchedSlot;
    /**
     * Touch ring at touch-down (4 outer to 1 center, -1 outside); drag rotation only runs while it
     * is 2, 3 or 4.
     */
    public int touchedRing;
    /**
     * Angle at touch-down, compared at release to tell a tap (within 5 degrees) from a drag.
     */
    public float touchDownAngle;
    /**
     * Reference angle of the drag; it is moved by 30 degrees for each step taken so degreeOffset
     * keeps only the remainder.
     */
    public float startAngle;

    /**
     * Partial turn in degrees drawn on top of fifthOffset·30; kept between -180 and 180, below 30
     * in size after a step, and animated back to zero on release.
     */
    public float degreeOffset;

    /**
     * Offset at the last redraw request, so moves that leave the offset unchanged do not redraw.
     */
    public float lastDegreeOffset;

    /**
     * Animation that brings degreeOffset back to zero through setDegreeMoved; a new touch-down
     * ends it at once.
     */
    public ObjectAnimator degreeAnimator;
    /**
     * Chord held under the finger; while it is set, a chord touch is open and endChordTouch has to
     * close it before another one starts.
     */
    public ChordInstance touchedChordInstance;
    /**
     * Chord drawn as selected; filled lazily by getChordInstance and replaced by setChordInstance.
     */
    public ChordInstance chordInstance;
    /**
     * Cast to CircleOfFifthPanel wherever it is used, so only that type works here.
     */
    public CircleListener viewListener;
    /**
     * Region where the current gesture started (the codes listed in onTouchEvent); set to 1 when
     * the finger leaves it outside the rings and after every release, so no release action fires.
     */
    public int touchRegion;
    /**
     * Read from the song writer on each draw; 0 is replaced by 1 before use.
     */
    public int paletteIndex;
    /**
     * Copied into the staff renderer on every draw, so a change shows on the next redraw.
     */
    public boolean bassClef;
    /**
     * Passed to the staff renderer and, when false, widens the staff to fit its symbols; a tap on
     * the center disc toggles it.
     */
    public boolean showChordAccidentals;

    /** The tones of the piano keys held down now (the screen's piano tells select and unselect) */
    public final java.util.HashSet<Integer> pressedTones = new java.util.HashSet<>();
    /**
     * Scratch rectangle reused for every text measurement in computeLayout.
     */
    public final Rect textBounds = new Rect();
    /**
     * Legend size, then its position in view coordinates once computeLayout has placed it; used
     * both for drawing and for hit tests.
     */
    public final Rect legendRect = new Rect();
    /**
     * Square at the lower right of the circle's bounding box that toggles the legend when tapped.
     */
    public final Rect cornerRect = new Rect();
    /**
     * Circle center in view coordinates; computeLayout may move it to make room for the legend.
     */
    public final Point center = new Point();
    /**
     * Each path is one 30-degree sector of its ring centered on straight up, built at the origin;
     * drawing translates to the center and rotates to reach the other slots.
     */
    public final Path firstSectorPath = new Path();
    public final Path secondSectorPath = new Path();
    public final Path thirdSectorPath = new Path();

    /**
     * Gap between the outer circle and the view edge, set to 6dp in the constructor.
     */
    public float padding = 0.0f;

    /**
     * When false, a drag still registers but the offsets are cleared after each move and the scale
     * is never changed.
     */
    public boolean allowRotation = true;

    /**
     * Built in the constructor with a fresh ModelState, a 3 by 12 label table (one row per ring,
     * one column per slot), an instance map, grip cache and grip list.
     */
    public final CircleOfFifthsModel model;

    /**
     * Colors are read once from the theme here, so a theme change needs a new view.
     */
    public final int labelColor;
    public final int accentColor;
    public final int outlineColor;
    public final int legendLineColor;
    public final int strokeColor;
    public final int fillColor;

    /**
     * Draws the current chord's staff in the center box; arrange has to run again after its size,
     * line limit or model change.
     */
    public final StaffRenderer noteRenderer;

    /**
     * 5dp; width of the thick ring borders and the legend frame and the spacing used around the
     * legend.
     */
    public final float margin;

    /**
     * Used for the background disc, the coloured sectors and the legend rows; its color is set
     * before each use.
     */
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint highlightPaint;
    public final Paint linePaint;
    public final Paint labelPaint;
    /**
     * Base size captured before computeLayout resizes labelPaint; the fitting loop scales from
     * this value, so repeated layouts do not shrink labels further.
     */
    public final float labelTextSize;
    /**
     * Set to 0.85 of the fitted label size and used for long labels in the outer and middle rings;
     * thirdLabelPaint, at 0.66, serves long labels in the inner ring.
     */
    public final Paint secondLabelPaint;
    public final Paint thirdLabelPaint;
    public final Paint legendTextPaint;
    public final Paint legendPaint;

    /**
     * Builds the model, reads colors, creates the renderer and paints, then calls reset, which
     * lays out the circle only once isReady holds.
     */
    public CircleOfFifthView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ModelState state = new ModelState(0);
        CircleOfFifthsModel newModel = new CircleOfFifthsModel();
        newModel.state = state;
        newModel.labels = new String[3][12];
        newModel.instances = new HashMap<>();
        newModel.gripCache = new GripCache(0);
        // The grip list is created for the model's tuning or, when that is null, the app's default
        // tuning, the same fallback getTuning uses.
        Tuning modelTuning = (Tuning) newModel.tuning;
        Tuning tuning = modelTuning == null ? AppContext.getInstance().getDefaultTuning() : modelTuning;
        newModel.gripList = new ChordCollection(tuning, 7);
        model = newModel;

        // labelColor and strokeColor come from the same color resource.
        labelColor = App.settingsStore.context.getColor(2131099694);
        accentColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected);
        outlineColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackgroundRounded);
        legendLineColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.circleOfFifthView_CircleOfFifthView);

        strokeColor = App.settingsStore.context.getColor(2131099694);
        App.settingsStore.context.getColor(2131101395);

        // cache color
        fillColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLabelInactive);

        // configure renderer
        getContext();
        // Staff renderer in chord mode; its size is set later by computeLayout.
        noteRenderer = new StaffRenderer();
        noteRenderer.mode = StaffMode.Chord;

        // set the min distance between two circles
        margin = App.settingsStore.dpToPx(5.0f);

        // configure and init paints
        fillPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        // Every paint starts from the app's text paint at the global text size and is then given
        // its own style.
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);
        fillPaint.setAntiAlias(true);

        strokePaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);

        // Thick accent-colored outline used to mark the touched or selected sector.
        highlightPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(App.settingsStore.dpToPx(4.0f));
        highlightPaint.setColor(accentColor);
        highlightPaint.setAntiAlias(true);

        // Shared by drawCircle and drawLine, which set its color, alpha and width on every call.
        linePaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setAntiAlias(true);

        // Bold centered label paint; computeLayout overwrites its size to fit the ring width.
        labelPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(labelColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        labelTextSize = labelPaint.getTextSize();

        secondLabelPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        secondLabelPaint.setAntiAlias(true);
        secondLabelPaint.setColor(labelColor);
        secondLabelPaint.setTextAlign(Paint.Align.CENTER);
        secondLabelPaint.setTypeface(Typeface.DEFAULT_BOLD);

        thirdLabelPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        thirdLabelPaint.setAntiAlias(true);
        thirdLabelPaint.setColor(labelColor);
        thirdLabelPaint.setTextAlign(Paint.Align.CENTER);
        thirdLabelPaint.setTypeface(Typeface.DEFAULT_BOLD);

        legendTextPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        legendTextPaint.setAntiAlias(true);
        legendTextPaint.setColor(labelColor);
        legendTextPaint.setTextAlign(Paint.Align.CENTER);

        legendPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        legendPaint.setAntiAlias(true);
        legendPaint.setColor(fillColor);
        legendPaint.setTextAlign(Paint.Align.CENTER);

        // Padding is set before reset so the first layout already leaves the gap.
        padding = App.settingsStore.dpToPx(6.0f);

        // compute all over again
        reset();
    }

    /**
     * Length limits by model ring: inner ring (2) over 4 characters, middle (1) over 6, anything
     * else over 8. For example a 6-character label is long in the inner ring but not in the middle
     * one; a long label is drawn with a smaller paint.
     */
    public static boolean isLongLabel(int labelRing, String label) {
        return labelRing == 2 ? label.length() > 4 : labelRing == 1 ? label.length() > 6 : label.length() > 8;
    }

    /**
     * Returns how far the root as written in a custom chord name lies from the chord's base name,
     * so the staff can spell the notes under that name; 0 when there is no model, chord or custom
     * name, or the names agree.
     */
    private int getUserSpecificNameNoteDistance() {
        CircleOfFifthsModel model = this.model;
        if (model != null) {
            ChordDef chord = ((ModelState) model.state).chord;
            if (chord != null) {
                String customName = chord.customName;
                if (customName != null) {
                    // get base name
                    String name = customName != null ? customName.substring(0, customName.length() - chord.variationName.length()) : chord.baseName;

                    // normalize root note to western
                    String baseName = chord.baseName;
                    // The custom name minus the variation suffix gives the root as written, e.g.
                    // "Cis7" with variation "7" leaves "Cis"; it relies on the custom name ending
                    // in the variation name.
                    String westernName = NoteNotation.toWesternName(name);
                    if (StringUtils.notEquals(westernName, baseName)) {
                        // Distances above 4 are folded down by 7 and all are then lowered by 1, so
                        // 5 becomes -3 and 2 becomes 1.
                        int distance = NoteNames.getDistance(baseName, westernName);
                        if (distance > 4) distance = distance - 7;
                        distance--;
                        return distance;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * returns the text for a degree (with roots)
     */
    public final String getDegreeName(int degree) {
        // Builds "<degree term> (<digit>)": the term comes from a string resource chosen by the
        // ordinal of the music term stored for this degree, the digit from NoteNames.DIGITS[degree
        // % 7], so degree 8 shows the same digit as degree 1.
        StringBuilder sb = new StringBuilder();
        Context context = getContext();
        int musicTerm = ((ModelState) model.state).degrees[degree];
        int stringId;
        switch (StringFormat2.ordinalOf(musicTerm)) {
            case 0:
                stringId = 2131821203;
                break;
            case 1:
                stringId = 2131821204;
                break;
            case 2:
                stringId = 2131821594;
                break;
            case 3:
                stringId = 2131821692;
                break;
            case 4:
                stringId = 2131821883;
                break;
            case 5:
                stringId = 2131823023;
                break;
            case 6:
                stringId = 2131823024;
                break;
            case 7:
                stringId = 2131823025;
                break;
            case 8:
                stringId = 2131823028;
                break;
            case 9:
                stringId = 2131823327;
                break;
            case 10:
                stringId = 2131823328;
                break;
            default: {
                String termName;
                // Ordinals outside 0 to 10 only get a readable term name for the log message
                // before a fallback resource is used.
                switch (musicTerm) {
                    case 1:
                        termName = "dominant";
                        break;
                    case 2:
                        termName = "dominantParallel";
                        break;
                    case 3:
                        termName = "incompleteDominantSeventh";
                        break;
                    case 4:
                        termName = "leadingTone";
                        break;
                    case 5:
                        termName = "mediant";
                        break;
                    case 6:
                        termName = "subdominant";
                        break;
                    case 7:
                        termName = "subdominantParallel";
                        break;
                    case 8:
                        termName = "submediant";
                        break;
                    case 9:
                        termName = "supertonic";
                        break;
                    case 10:
                        termName = "tonic";
                        break;
                    case 11:
                        termName = "tonicParallel";
                        break;
                    default:
                        termName = "null";
                        break;
                }
                App.logger.error("Unknown musicTerm: ".concat(termName));
                stringId = 2131823399;
                break;
            }
        }
        // appendAll adds the digit and the closing parenthesis after the term text and " (".
        return StringFormat2.appendAll(sb.append(context.getString(stringId)).append(" ("), NoteNames.DIGITS[degree % 7], ")");
    }

    /**
     * end a chord touch action
     */
    public final void endChordTouch() {
        // Closes the open chord touch: the grip view and song panel get the same calls as at
        // touch-down but with false, then the field is cleared so further calls do nothing.
        ChordInstance touched = touchedChordInstance;
        if (touched != null) {
            CircleListener listener = viewListener;
            if (listener != null) {
                CircleOfFifthPanel panel = (CircleOfFifthPanel) listener;
                App.logger.debug("onChordTouchedEnd: " + touched.getName());
                if (panel.hasGripView()) {
                    panel.host.getLifecycleHelper().updateNote(touched, false, 63);
                }
                SongPanel songPanel = panel.songPanel;
                if (songPanel != null) {
                    songPanel.playChord(touched, false);
                }
            }
            touchedChordInstance = null;
        }
    }

    /**
     * reset whole object graph to default settings
     */
    @Override
    public final void reset() {
        // Clears the drag and touch state, recomputes the layout and redraws; showLegend and the
        // selected chord are kept.
        if (!isReady()) return;

        fifthOffset = 0;
        touchedSlot = 0;
        touchedRing = 0;
        startAngle = 0;
        degreeOffset = 0;
        lastDegreeOffset = 0;

        // compute
        computeLayout();

        // redraw
        invalidate();
    }

    /**
     * Also requires the model, so reset, computeLayout and onDraw do nothing before it exists.
     */
    @Override
    public final boolean isReady() {
        return model != null && super.isReady();
    }

    /**
     * Steps run in order: center, radii, sector paths, label sizes, staff box, legend, corner
     * button. Legend placement may move the center, so the corner button is placed last from the
     * final center.
     */
    public final void computeLayout() {
        if (!isReady()) return;

        // calculate center point
        center.x = getWidth() / 2;
        // For example a 1000-pixel-wide view with useWholeWidth puts the center at y = min(500,
        // 180dp).
        center.y = useWholeWidth
                ? Math.min(center.x, App.settingsStore.dpToPx(180.0f))
                : getHeight() / 2;

        // calculate rings
        // calculate the biggest circle surrounding the center
        outerRadius = Math.min(center.x, center.y) - padding;

        // calculate the inner circles
        outerMidRadius = 4 * outerRadius / 5;
        // With a 500 by 800 view and 18 pixels of padding, the center is (250, 400), the outer
        // radius 232 and the others 185.6, 139.2 and 92.8, so each ring is 46.4 pixels wide.
        innerMidRadius = 3 * outerRadius / 5;
        innerRadius = outerRadius * 2 / 5;

        // Bounds are centered on the origin because every draw translates the canvas to the center
        // first.
        RectF outerRect = new RectF(
                -outerRadius, -outerRadius, outerRadius, outerRadius
        );
        RectF outerMidRect = new RectF(
                -outerMidRadius, -outerMidRadius, outerMidRadius, outerMidRadius
        );
        RectF innerMidRect = new RectF(
                -innerMidRadius, -innerMidRadius, innerMidRadius, innerMidRadius
        );
        RectF innerRect = new RectF(
                -innerRadius, -innerRadius, innerRadius, innerRadius
        );

        // create a path for a segment of the outer ring
        firstSectorPath.reset();
        // In Android's clockwise angles 270 is straight up: the outer arc runs from 255 to 285 in
        // a new contour, the inner arc comes back from 285 to 255, and close joins the ends into a
        // closed sector.
        firstSectorPath.arcTo(outerRect, 255, 30, true);
        firstSectorPath.arcTo(outerMidRect, 285, -30);
        firstSectorPath.close();
        firstSectorPath.setFillType(Path.FillType.WINDING);

        // create a path for a segment of the middle ring
        secondSectorPath.reset();
        secondSectorPath.arcTo(outerMidRect, 255, 30, true);
        secondSectorPath.arcTo(innerMidRect, 285, -30);
        secondSectorPath.close();
        secondSectorPath.setFillType(Path.FillType.WINDING);

        // create a path for a segment of the inner ring
        thirdSectorPath.reset();
        thirdSectorPath.arcTo(innerMidRect, 255, 30, true);
        thirdSectorPath.arcTo(innerRect, 285, -30);
        thirdSectorPath.close();
        thirdSectorPath.setFillType(Path.FillType.WINDING);

        // adjust text sizes
        int levels = 18;
        // Tries label sizes from 2.2 down to 0.5 times the base size in 0.1 steps and keeps the
        // first whose sample text fits the inner ring width, with 30 percent spare height; if none
        // fits, the smallest tried size stays set.
        for (int i = 0; i < levels; i++) {
            float size = (int) ((2.2f - i * 0.1f) * labelTextSize);
            labelPaint.setTextSize(size);

            // The sample stands for a wide label: a note name with two accidentals and a degree
            // sign.
            labelPaint.getTextBounds("D##°", 0, 4, textBounds);
            if (innerMidRadius - innerRadius > textBounds.height() * 1.3 && innerMidRadius - innerRadius > textBounds.width()) {
                labelPaint.setTextSize(size);
                break;
            }
        }

        // The smaller paints follow the fitted size, so all three rings shrink together.
        float secondSize = labelPaint.getTextSize() * 0.85f;
        secondLabelPaint.setTextSize(secondSize);

        float thirdSize = labelPaint.getTextSize() * 0.66f;
        thirdLabelPaint.setTextSize(thirdSize);

        // Recomputed from the inner radius so the staff box always fits inside the center disc.
        computeChordWidth = (innerRadius * (float) Math.cos(Math.toRadians(30))) * 2;
        computeChordHeight = (innerRadius * (float) Math.sin(Math.toRadians(30))) * 2;

        // The renderer is rearranged at once because its size changed.
        noteRenderer.width = (int) computeChordWidth;
        noteRenderer.height = (int) computeChordHeight;
        noteRenderer.arrange();

        // calculate the rect of the legend
        legendRect.setEmpty();
        // Legend size before placement: width is the widest degree name plus one line height,
        // height is 1.7 line heights per degree. With 7 degrees, a widest name of 200 and a line
        // height of 30 this gives 230 by 357.
        int[] degrees;
        for (int i = 0; i < (degrees = ((ModelState) model.state).degrees).length; i++) {
            final String name = getDegreeName(i);
            legendTextPaint.getTextBounds(name, 0, name.length(), textBounds);
            legendRect.right = Math.max(textBounds.width(), legendRect.right);
            legendRect.bottom = Math.max(textBounds.height(), legendRect.bottom);
        }
        // After the loop, degrees holds the state's degree array assigned in the loop condition.
        legendRect.right = legendRect.right + legendRect.bottom;
        legendRect.bottom = (int) (legendRect.bottom * 1.7 * degrees.length);

        // Placement prefers room above the circle, then room to its right, and otherwise lays the
        // legend over the bottom of the view.
        if (showLegend) {
            // check where the legend fits beside the circle
            boolean bottom = (int) (margin * 2 + (outerRadius * 2 + legendRect.height())) < getHeight();
            // Each side counts two margins, the circle's diameter and the legend's extent against
            // the view's height or width.
            boolean right = (int) (margin * 2 + (outerRadius * 2 + legendRect.width())) < getWidth();

            // calculate location
            int lx;
            int ly;
            // The center is pushed down far enough for the legend to fit above the circle: with
            // margin 10, radius 200 and legend height 300, bWidth is 520, so a center at y 400
            // moves to 520 and the legend sits at y 10 to 310, above the circle's top at 320.
            if (bottom) {
                int bWidth = (int) (2 * margin + (outerRadius + legendRect.height()));
                if (bWidth > center.y) {
                    center.y = bWidth;
                }
                lx = (getWidth() - legendRect.width()) / 2;
                ly = (int) ((center.y - bWidth) / 2 + margin);
            } else if (right) {
                int bWidth = (int) (2 * margin + (outerRadius + legendRect.width()));
                if (bWidth > center.x) {
                    center.x = getWidth() - bWidth;
                }
                lx = (int) (center.x + outerRadius + margin);
                ly = (getHeight() - legendRect.height()) / 2;
            } else {
                lx = (getWidth() - legendRect.width()) / 2;
                ly = (int) (getHeight() - legendRect.height() - margin);
            }

            // legendRect was measured at the origin, so placing it is a pure shift.
            legendRect.left += lx;
            legendRect.right += lx;

            legendRect.top += ly;
            legendRect.bottom += ly;
        }

        // calculate the rect of the corner button which toggles the legend
        cornerRect.setEmpty();
        // Side length is r·√2·0.85/4, about 0.3 of the radius, e.g. 60 for radius 200.
        cornerRect.bottom = cornerRect.right = (int) (Math.sqrt(Math.pow(outerRadius, 2) * 2) * 0.85 / 4);

        // The square's lower right corner is the lower right corner of the circle's bounding
        // square.
        int ox = (int) (center.x + outerRadius - cornerRect.width());
        int oy = (int) (center.y + outerRadius - cornerRect.height());

        cornerRect.left += ox;
        cornerRect.right += ox;
        cornerRect.top += oy;
        cornerRect.bottom += oy;
    }

    /**
     * Falls back to the chord in outer row 0, slot 0 when the state has no chord; only a non-null
     * result is cached, so a null is looked up again on the next call.
     */
    public ChordInstance getChordInstance() {
        if (chordInstance == null) {
            CircleOfFifthsModel model = this.model;
            ChordDef chordDef = ((ModelState) model.state).chord;
            ChordInstance instance;
            if (chordDef != null) {
                instance = model.createInstance(chordDef);
            } else {
                ChordDef firstDef = model.chordAt(0, 0);
                instance = firstDef != null ? model.createInstance(firstDef) : null;
            }
            chordInstance = instance;
        }
        return chordInstance;
    }

    /**
     * Touch rings 4, 3, 2 become model rows 0, 1, 2; the center disc gives 3 and outside gives 5,
     * both rejected. Each call creates a new instance, or returns null when the model has no chord
     * in that sector.
     */
    public ChordInstance getChordInstanceTouchedDown() {
        int ring = Math.abs(4 - touchedRing);
        if (ring >= 0 && ring < 3) {
            // get the touched chord
            ChordDef chordDef = model.chordAt(ring, touchedSlot);
            if (chordDef != null) {
                return model.createInstance(chordDef);
            }
        }
        return null;
    }

    /**
     * Collects the seven sectors that onDraw fills with colour: slot 0 and its neighbours 11 and 1
     * in the outer and middle rows, plus slot 0 of the inner row, in a fixed order starting with
     * the outer slot 0.
     */
    public List<ChordInstance> getChordInstances() {
        ArrayList<ChordInstance> list = new ArrayList<>();
        model.addInstance(list, 0, 0);
        model.addInstance(list, 1, 11);
        model.addInstance(list, 1, 1);
        model.addInstance(list, 0, 11);
        model.addInstance(list, 0, 1);
        model.addInstance(list, 1, 0);
        model.addInstance(list, 2, 0);
        return list;
    }

    /**
     * Expects getChordInstance to find a chord, since the name is read from its result directly.
     */
    public String getChordNameSelected() {
        return getChordInstance().getName();
    }

    public ChordStructure getChordStructure() {
        return ((ModelState) model.state).chordStructure;
    }

    public Persistable getGripList() {
        return (ChordCollection) model.gripList;
    }

    public Scale getScale() {
        return ((ModelState) model.state).scale;
    }

    /**
     * Index of the scale root; setToneNamesCompletePos is the matching setter.
     */
    public int getToneNamesCompletePos() {
        return ((ModelState) model.state).scale.root;
    }

    /**
     * Same fallback as the constructor: the model's tuning, else the app default.
     */
    public Tuning getTuning() {
        Tuning tuning = (Tuning) model.tuning;
        if (tuning != null) return tuning;
        return AppContext.getInstance().getDefaultTuning();
    }

    /**
     * Draws in layers, each inside its own save and restore: background discs, coloured sectors,
     * stroked sectors with labels, center staff, ring borders and separators, the highlight, and
     * the legend. Sectors with labels and the highlight are turned by the drag, while fills,
     * borders and the legend stay fixed.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (!isReady()) return;

        this.canvas = canvas;

        // use user set palette
        paletteIndex = AppModels.getSongWriter().palette;
        // Palette 0 is replaced by 1 because colours are looked up with this index.
        if (paletteIndex == 0) paletteIndex++;

        // draw the background
        this.canvas.save();
        this.canvas.translate(center.x, center.y);
        fillPaint.setColor(fillColor);
        // The whole disc gets the fill color and the center disc the outline color, so the staff
        // sits on its own background.
        this.canvas.drawCircle(0, 0, outerRadius, fillPaint);
        fillPaint.setColor(outlineColor);
        this.canvas.drawCircle(0, 0, innerRadius, fillPaint);

        // fill the circle of fifth
        for (int degree = 0; degree < 12; degree++) {
            // Only slots 11, 0 and 1 are coloured, with fixed degree values 4, 1, 5 in the outer
            // ring, 2, 6, 3 in the middle ring and 7 for inner slot 0, unless pickColor uses label
            // names. This pass is not turned by the drag, so the colours stay in place while
            // labels move.
            if (degree == 11) {
                fillPaint.setColor(App.settingsStore.getFillColorAt(paletteIndex, pickColor(0, degree, 4)));
                this.canvas.drawPath(firstSectorPath, fillPaint);
                fillPaint.setColor(App.settingsStore.getFillColorAt(paletteIndex, pickColor(1, degree, 2)));
                this.canvas.drawPath(secondSectorPath, fillPaint);
            } else if (degree == 0) {
                fillPaint.setColor(App.settingsStore.getFillColorAt(paletteIndex, pickColor(0, degree, 1)));
                this.canvas.drawPath(firstSectorPath, fillPaint);
                fillPaint.setColor(App.settingsStore.getFillColorAt(paletteIndex, pickColor(1, degree, 6)));
                this.canvas.drawPath(secondSectorPath, fillPaint);
                fillPaint.setColor(App.settingsStore.getFillColorAt(paletteIndex, pickColor(2, degree, 7)));
                this.canvas.drawPath(thirdSectorPath, fillPaint);
            } else if (degree == 1) {
                fillPaint.setColor(App.settingsStore.getFillColorAt(paletteIndex, pickColor(0, degree, 5)));
                this.canvas.drawPath(firstSectorPath, fillPaint);
                fillPaint.setColor(App.settingsStore.getFillColorAt(paletteIndex, pickColor(1, degree, 3)));
                this.canvas.drawPath(secondSectorPath, fillPaint);
            }
            this.canvas.rotate(30);
        }
        this.canvas.restore();

        // draw the circle of fifth
        this.canvas.save();
        this.canvas.translate(center.x, center.y);
        // Turned by whole steps plus the partial drag, e.g. fifthOffset 2 and degreeOffset 10 give
        // 70 degrees.
        this.canvas.rotate(degreeOffset + fifthOffset * 30);
        for (int degree = 0; degree < 12; degree++) {
            canvas.drawPath(firstSectorPath, strokePaint);
            canvas.drawPath(secondSectorPath, strokePaint);
            canvas.drawPath(thirdSectorPath, strokePaint);
            // Label colours mirror the fill colours of the same slots, using border colours of the
            // palette; other labels use the stroke color.
            if (degree == 11) {
                drawLabels(degree,
                        App.settingsStore.getBorderColorAt(paletteIndex, pickColor(0, degree, 4)),
                        App.settingsStore.getBorderColorAt(paletteIndex, pickColor(1, degree, 2)),
                        strokeColor
                );
            } else if (degree == 0) {
                drawLabels(degree,
                        App.settingsStore.getBorderColorAt(paletteIndex, pickColor(0, degree, 1)),
                        App.settingsStore.getBorderColorAt(paletteIndex, pickColor(1, degree, 6)),
                        App.settingsStore.getBorderColorAt(paletteIndex, pickColor(2, degree, 7))
                );
            } else if (degree == 1) {
                drawLabels(degree,
                        App.settingsStore.getBorderColorAt(paletteIndex, pickColor(0, degree, 5)),
                        App.settingsStore.getBorderColorAt(paletteIndex, pickColor(1, degree, 3)),
                        strokeColor
                );
            } else {
                drawLabels(degree, strokeColor, strokeColor, strokeColor);
            }
            canvas.rotate(30);
        }
        this.canvas.restore();

        // draw the staff of the chord in the center
        this.canvas.save();
        this.canvas.translate(center.x - computeChordWidth / 2, center.y - computeChordHeight / 2);
        ModelState state = (ModelState) model.state;
        IntPairList elements = state.staffElements;
        // Extended chords get 9 lines, others 7; with accidentals hidden the staff grows to
        // displayable symbols plus 2, so 8 symbols give 10.
        int lineCount = state.extended ? 9 : 7;
        if (!showChordAccidentals) {
            // amount of displayable symbols
            int symbols = 0;
            for (StaffElement se : (ArrayList<StaffElement>) elements.entries) {
                if (StringFormat2.isDisplayable(se.kind)) {
                    symbols++;
                }
            }
            int staffWidth = symbols + 2;
            lineCount = Math.max(lineCount, staffWidth);
        }
        // The renderer is rearranged only when the limit or the staff elements change, not on
        // every frame.
        if (noteRenderer.limit != lineCount) {
            noteRenderer.limit = lineCount;
            noteRenderer.arrange();
        }
        if (noteRenderer.model != elements) {
            noteRenderer.model = elements;
            noteRenderer.arrange();
        }
        // Note distance, clef and accidentals are pushed on every draw, so setters for them need
        // no rearrange.
        noteRenderer.noteDistance = getUserSpecificNameNoteDistance();
        noteRenderer.bassClef = bassClef;
        noteRenderer.showAccidentals = showChordAccidentals;
        noteRenderer.draw(this.canvas);
        this.canvas.restore();

        this.canvas.save();
        this.canvas.translate(center.x, center.y);
        // draw the separators of the inner rings
        int innerEdge = (int) (innerRadius + margin / 2);
        // Outer bounds (o) lie half a margin outside each border minus one pixel and inner bounds
        // (i) half a margin inside the next border plus one, so the thin lines frame each ring's
        // band between the thick borders. With margin 10 and inner radius 92, innerEdge is 97 and
        // o1 96.
        int o1 = innerEdge - 1;
        int o2 = (int) ((innerMidRadius + margin / 2)) - 1;
        int o3 = (int) ((outerMidRadius + margin / 2)) - 1;

        int i1 = (int) ((innerMidRadius - margin / 2)) + 1;
        int i2 = (int) ((outerMidRadius - margin / 2)) + 1;
        int outerEdge = (int) (outerRadius - margin / 2);
        int i3 = outerEdge + 1;

        // c2 offsets the two thin separator lines to either side of each sector boundary, and w is
        // the width of the outline-colored bar between them.
        int width = (int) margin;
        int c2 = width / 2;
        int w = width - 2;

        // draw the ring borders
        drawCircle((int) outerRadius, width, outlineColor);
        drawCircle((int) outerMidRadius, (int) margin, outlineColor);
        drawCircle((int) innerMidRadius, (int) margin, outlineColor);
        drawCircle((int) innerRadius, (int) margin, outlineColor);

        // draw thin rings which bound the segments
        drawCircle(o1, 2, strokeColor);
        drawCircle(o2, 2, strokeColor);
        drawCircle(o3, 2, strokeColor);
        drawCircle(i1, 2, strokeColor);
        drawCircle(i2, 2, strokeColor);
        drawCircle(i3, 2, strokeColor);

        // draw 12 separators between the segments (rotated by 15° before and after)
        for (int i = 0; i < 12; i++) {
            // The first 15 degrees put the lines on the boundary between sectors, which are
            // centered on multiples of 30; the second 15 reach the next sector center, so twelve
            // passes cover the whole circle.
            canvas.rotate(15);
            drawLine(-c2, o1, -c2, i1, 2, strokeColor);
            drawLine(-c2, o2, -c2, i2, 2, strokeColor);
            drawLine(-c2, o3, -c2, i3, 2, strokeColor);
            drawLine(c2, o1, c2, i1, 2, strokeColor);
            drawLine(c2, o2, c2, i2, 2, strokeColor);
            drawLine(c2, o3, c2, i3, 2, strokeColor);
            // draw the y line
            drawLine(0, innerEdge - 3,
                    0, outerEdge + 3,
                    w,
                    outlineColor);
            canvas.rotate(15);
        }
        canvas.restore();

        // draw selected/touched chord position
        ChordInstance vin = chordInstance;
        // Uses the same rotation as the labels, so a slot in model coordinates lands under the
        // finger. The loop stops at the first match in slot order, so a sector whose label equals
        // the selected chord in a lower slot wins over a touched sector in a higher one.
        if (vin != null) {
            final String name = vin.getName();

            this.canvas.save();
            this.canvas.translate(center.x, center.y);
            this.canvas.rotate(degreeOffset + fifthOffset * 30);
            for (int degree = 0; degree < 12; degree++) {
                // is this the segment which is currently touched?
                if (touchedSlot == degree &&
                        touchedRing == 4) {
                    // Touch rings 4, 3 and 2 pick the outer, middle and inner path.
                    this.canvas.drawPath(firstSectorPath, highlightPaint);
                    break;
                } else if (touchedSlot == degree &&
                        touchedRing == 3) {
                    this.canvas.drawPath(secondSectorPath, highlightPaint);
                    break;
                } else if (touchedSlot == degree &&
                        touchedRing == 2) {
                    this.canvas.drawPath(thirdSectorPath, highlightPaint);
                    break;
                    // does the label match the selected chord
                } else if (name.equals(model.labelAt(0, degree))) {
                    canvas.drawPath(firstSectorPath, highlightPaint);
                    break;
                } else if (name.equals(model.labelAt(1, degree))) {
                    canvas.drawPath(secondSectorPath, highlightPaint);
                    break;
                } else if (name.equals(model.labelAt(2, degree))) {
                    canvas.drawPath(thirdSectorPath, highlightPaint);
                    break;
                }
                // rotate canvas
                canvas.rotate(30);
            }
            this.canvas.restore();
        }

        // draw legend
        if (showLegend) {
            // Drawn in view coordinates from the placed legendRect, not turned with the circle.
            this.canvas.save();
            this.canvas.translate(legendRect.left, legendRect.top);

            // Each degree gets an equal row; e.g. a height of 357 with 7 degrees gives 51.
            float h = legendRect.height() / ((ModelState) model.state).degrees.length;
            int halfMargin = (int) (margin / 2);

            float descent = legendTextPaint.descent();
            // Centers the glyphs in the row, since ascent is negative: h 51, ascent -24 and
            // descent 6 give an offset of 34.5.
            float textOffset = h / 2 - (legendTextPaint.ascent() + descent) / 2;

            fillPaint.setColor(fillColor);
            // Rows start half a margin down so the first sits inside the frame line.
            float ly = halfMargin;
            for (int i = 0; i < ((ModelState) model.state).degrees.length; i++) {
                ModelState legendState = (ModelState) model.state;
                int musicTerm = legendState.degrees[i];
                // Row colour comes from the degree value each music term's ordinal maps to (1 to
                // 7); 2 stays for ordinals 6 and 8, and a missing term is logged and uses 1.
                int degreeValue = 2;
                if (musicTerm != 0) {
                    switch (StringFormat2.ordinalOf(musicTerm)) {
                        case 0:
                            degreeValue = 5;
                            break;
                        case 1:
                        case 4:
                            degreeValue = 3;
                            break;
                        case 2:
                        case 3:
                            degreeValue = 7;
                            break;
                        case 5:
                            degreeValue = 4;
                            break;
                        case 6:
                        case 8:
                            break;
                        case 7:
                        case 10:
                            degreeValue = 6;
                            break;
                        case 9:
                            degreeValue = 1;
                            break;
                        default:
                            throw new IncompatibleClassChangeError();
                    }
                } else {
                    AppGlobals.logger.error("Error getDegree: musicTerm is null");
                    degreeValue = 1;
                }
                // With alternate names, the degree value is turned into a 0-based index into the
                // scale's names, wrapped into range, and then into the note value of that name
                // from the scale's root note.
                if (AppModels.getSongWriter().useAlternateNames) {
                    degreeValue--;
                    String[] rootNames = legendState.scale.names;
                    String rootName = rootNames[ArrayUtil.wrapIndex(degreeValue, rootNames)];
                    degreeValue = NoteNotation.getNoteValue(legendState.scale.rootNote, rootName);
                }
                fillPaint.setColor(App.settingsStore.getFillColorAt(paletteIndex, degreeValue));

                float nextY = ly + h;
                // Each row reaches two pixels into the next so no gap shows between colours.
                this.canvas.drawRect(0, ly, legendRect.width(), nextY + 2, fillPaint);

                legendTextPaint.setColor(App.settingsStore.getBorderColorAt(paletteIndex, degreeValue));
                this.canvas.drawText(getDegreeName(i), legendRect.width() / 2, ly + textOffset, legendTextPaint);
                ly = nextY;
            }

            // The frame is drawn with margin-wide lines, the horizontal ones extended by half a
            // margin to close the corners.
            int bottom = halfMargin * 2 + legendRect.height();
            drawLine(0, 0, 0, bottom, (int) margin, legendLineColor);
            drawLine(legendRect.width(), 0, legendRect.width(), bottom, (int) margin, legendLineColor);

            drawLine(-halfMargin, 0, legendRect.width() + halfMargin, 0, (int) margin, legendLineColor);
            drawLine(-halfMargin, bottom, legendRect.width() + halfMargin, bottom, (int) margin, legendLineColor);
            this.canvas.restore();
        }
    }

    /**
     * Every event first gets its distance, angle, slot, ring and region from the center, then down
     * starts a chord touch, move ends it or turns the circle, and any other action ends the
     * gesture and runs the action of the region where it started.
     */
    @SuppressWarnings("MagicNumber")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The angle is measured clockwise from straight up in twelfths of a circle from -6 to 6,
        // because screen y grows downward: a touch straight right gives 3, one straight up gives
        // 0.
        final float ex = event.getX();
        final float ey = event.getY();
        final float dx = ex - center.x;
        final float dy = ey - center.y;

        // distance of the point from the center
        final float distance = (float) Math.sqrt((Math.abs(dy * dy)) + (Math.abs(dx * dx)));

        // get the angle of the point in twelfths of a circle
        final float angle = (float) (Math.atan2(dx, -dy) * 6 / Math.PI);

        // get segment, shifted by half a segment and kept positive
        int segment = ((int) (12.5f + angle)) % 12;

        // angle in degrees from 0 to 360
        int angleInt = ((int) (angle * 30));
        // Adding 12.5 shifts by half a slot so boundaries fall at ±15 degrees: angle 3 gives slot
        // 3, -0.4 gives 12.1 and slot 0, -0.6 gives 11. Degrees are truncated, and values of 0 or
        // below get 360 added, so straight up reads 360 and 15 degrees left of up reads 345.
        float angleDegrees = !(angle > 0) ? angleInt + 360 : angleInt;

        // on which ring?
        int ringIndex = -1;
        // A point exactly on a border counts to the ring inside it.
        if (distance <= outerRadius) {
            if (distance > outerMidRadius) ringIndex = 4;
            else if (distance > innerMidRadius) ringIndex = 3;
            else if (distance > innerRadius) ringIndex = 2;
            else ringIndex = 1;
        }

        // region: 1 outside, 2 center, 3 chord rings, 4 legend, 5 corner button
        int region;
        // Legend and corner button win over the rings they may overlap; the legend only counts
        // while shown.
        if (showLegend && legendRect.contains((int) ex, (int) ey)) {
            region = 4;
        } else if (cornerRect.contains((int) ex, (int) ey)) {
            region = 5;
        } else if (ringIndex > 1) {
            region = 3;
        } else if (ringIndex == 1) {
            region = 2;
        } else {
            region = 1;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both angles start equal so the drag offset and the tap check begin at zero.
                touchDownAngle = angleDegrees;
                startAngle = angleDegrees;
                if (distance <= outerRadius) {
                    // Removes the current turn to get the model slot; segment 1 with fifthOffset 3
                    // gives -2, wrapped to 10. One wrap suffices because both values stay below 12
                    // in size.
                    touchedSlot = segment - fifthOffset;
                    if (touchedSlot < 0)
                        touchedSlot += 12;
                    else if (touchedSlot >= 12)
                        touchedSlot -= 12;
                    touchedRing = ringIndex;
                    invalidate();
                }
                // Ending the animator jumps it to its end value, so degreeOffset is already zero
                // before the new gesture.
                if (degreeAnimator != null) {
                    // stop animation
                    degreeAnimator.end();
                    degreeAnimator = null;
                }
                touchRegion = region;
                // A press in the rings closes any previous chord touch, selects the chord under
                // the finger, and tells the grip view and song panel to start it before updating
                // the activity's UI.
                if (region == 3) {
                    endChordTouch();
                    if (Math.abs(4 - touchedRing) >= 0) {
                        touchedChordInstance = getChordInstanceTouchedDown();
                        if (touchedChordInstance != null) {
                            setChordInstance(touchedChordInstance);
                            if (viewListener != null) {
                                CircleOfFifthPanel panel = (CircleOfFifthPanel) viewListener;
                                BaseActivity activity = panel.host;
                                ChordInstance touched = touchedChordInstance;
                                if (touched != null) {
                                    App.logger.debug("onChordTouchedBegin: " + touched.getName());
                                    if (panel.hasGripView()) {
                                        activity.getLifecycleHelper().updateNote(touched, true, 63);
                                    }
                                    SongPanel songPanel = panel.songPanel;
                                    if (songPanel != null) {
                                        songPanel.playChord(touched, true);
                                    }
                                    activity.updateUI();
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding out of the pressed sector ends its chord touch; outside the rings,
                // entering another region clears touchRegion so the release does nothing.
                if (touchRegion == 3) {
                    if (touchRegion != region || touchedRing != ringIndex || touchedSlot != segment) {
                        // changed segment, must end current chord-touch
                        endChordTouch();
                    }
                } else {
                    // changed region, must stop chart rotation
                    if (region != touchRegion) touchRegion = 1;
                }

                // Rotation only follows a gesture that started on one of the three rings.
                if (touchedRing < 5 && touchedRing > 1) {
                    // Wrapped into -180..180 so crossing the top does not jump: start 350 and now
                    // 20 give -330, which becomes 30.
                    degreeOffset = angleDegrees - startAngle;
                    if (degreeOffset > 180) {
                        degreeOffset = degreeOffset - 360;
                    } else if (degreeOffset < -180) {
                        degreeOffset = degreeOffset + 360;
                    }
                    if (lastDegreeOffset != degreeOffset) {
                        // mark a step if moved by 30 degrees
                        if (Math.abs(degreeOffset) > 30) {
                            // Only offsets beyond 30 degrees step; 35 gives one step, startAngle
                            // moves by 30 and the remainder is 5, while -45 gives -1 with
                            // remainder -15.
                            int fifthMark = (int) (degreeOffset / 30);
                            fifthOffset = (fifthOffset + fifthMark) % 12;
                            startAngle += 30 * fifthMark;
                            degreeOffset = degreeOffset % 30;
                            if (allowRotation) {
                                // translate the position to scale
                                ModelState state = (ModelState) model.state;
                                // Column of the name that has turned to the top: fifthOffset 1
                                // gives 11, -3 gives 3, 0 gives 0.
                                int proot = (fifthOffset > 0 ? 12 - fifthOffset : fifthOffset * -1) % 12;
                                // The root of that label is looked up as a note index, retried
                                // with converted accidentals, and 0 is used when neither lookup
                                // works.
                                String s = ChordNameUtils.getRootName(state.activeNames[0][proot]);
                                if (s.length() > 2) {
                                    s = NoteNames.convertAccidental(s);
                                }
                                int newValue = ChordNames.getNoteIndex(s);
                                if (newValue < 0) {
                                    newValue = ChordNames.getNoteIndex(NoteNames.convertAccidental(s));
                                }
                                if (newValue < 0) newValue = 0;

                                // change scale
                                Scale scale = state.scale;
                                // A new scale keeps the scale type and only the root changes; the
                                // model is refreshed afterwards so the labels follow.
                                if (scale.root != newValue) {
                                    state.scale = new Scale(newValue, scale.scaleType);
                                    state.onScaleChanged();
                                }

                                if (newValue >= 0) model.refresh();

                                // listener must be called to change toneNamesCompletePos
                                ChordStructureListener modelListener = (ChordStructureListener) model.modelChangedListener;
                                if (modelListener != null) {
                                    modelListener.onIndexChanged(newValue);
                                }

                                if (newValue >= 0) {
                                    // The new root now sits in slot 0, so whole steps reset and
                                    // the slot becomes the raw segment under the finger; only the
                                    // partial turn remains drawn.
                                    fifthOffset = 0;
                                    touchedSlot = segment;
                                }
                            }
                        }

                        // only redraw when widget moved more than 3 degrees
                        if (Math.abs(degreeOffset) > 3.0f ||
                                Math.abs(lastDegreeOffset) > 0) {
                            lastDegreeOffset = degreeOffset;
                            invalidate();
                        }
                        // invalidate only schedules a draw, so the frame that follows sees the
                        // zeroed offsets and the circle stays unturned.
                        if (!allowRotation) {
                            // reset if rotation not active
                            degreeOffset = 0;
                            lastDegreeOffset = 0;
                            fifthOffset = 0;
                        }
                    }
                }
                break;
            default:
                // remove rotation from drawing
                endChordTouch();
                // Turns of 3 degrees or less snap back without animation.
                if (degreeOffset != 0 && Math.abs(degreeOffset) <= 3) {
                    degreeOffset = 0;
                }
                if (degreeOffset != 0) {
                    lastDegreeOffset = 0;
                    //  Animate rotation back to zero
                    if (degreeOffset != 0) {
                        if (degreeAnimator != null) degreeAnimator.end();
                        // The animator drives the "degreeMoved" property, i.e. setDegreeMoved,
                        // from the current offset to 0 over 500 ms.
                        degreeAnimator = ObjectAnimator.ofFloat(this, "degreeMoved", degreeOffset, 0);
                        degreeAnimator.setDuration(500);
                        degreeAnimator.start();
                    }
                }

                // execute the action of the region where the touch started and ended
                if (touchRegion == region) {
                    // A tap means the same region at release as at press, in the same ring, and
                    // less than 5 degrees of movement; the 355-degree bound catches taps around
                    // the top, where a press at 358 and a release at 2 differ by 356.
                    if (region == 3 && (Math.abs(touchDownAngle - angleDegrees) < 5 || Math.abs(touchDownAngle - angleDegrees) > 355) && touchedRing == ringIndex && ringIndex > 1) {
                        int ring = Math.abs(4 - touchedRing);
                        if (ring >= 0) {
                            ChordInstance touched = getChordInstanceTouchedDown();
                            if (touched != null) {
                                ChordDef chordDef = null;
                                // When the model reports no chord in that sector, the state chord
                                // is set to null.
                                if (model.hasChordAt(ring, touchedSlot)) {
                                    chordDef = touched.chord.chord;
                                }
                                ModelState state = (ModelState) model.state;
                                if (ObjectUtil.isDifferent(state.chord, chordDef)) {
                                    state.chord = chordDef;
                                    state.refreshChords();
                                }
                                if (viewListener != null) {
                                    // view listener is not used in this context
                                    App.logger.debug("onChordTouched is not used in this context");
                                }
                            }
                        }
                    } else if (touchRegion == 2) { // toggle chord accidentals
                        // The flag flips even without a listener; the setting is only saved and
                        // announced when one is set.
                        boolean wasShown = showChordAccidentals;
                        showChordAccidentals = !wasShown;
                        if (viewListener != null) {
                            CircleOfFifthPanel panel = (CircleOfFifthPanel) viewListener;
                            CircleOfFifthsSettings settings = AppModels.getCircleOfFifths();
                            settings.showChordAccidentals = showChordAccidentals;
                            settings.save(null);
                            int messageId = !wasShown ? 2131820929 : 2131821664;
                            AppNavigator.showToast(panel.host, MessageType.Info, messageId);
                        }
                    } else if (touchRegion == 5) { // toggle legend
                        // reset also clears the drag state and lays out the circle around or
                        // beside the legend.
                        showLegend ^= true;
                        touchedRing = -1;
                        reset();
                    } else if (touchRegion == 4 && showLegend) { // close legend
                        showLegend = false;
                        // Closing the legend here recomputes the layout, so the circle returns to
                        // the position it has without the legend.
                        computeLayout();
                        touchedRing = -1;
                    }
                }
                // Every non-move action clears the touch state, so the next draw shows no touched
                // sector.
                touchRegion = 1;
                touchedSlot = -1;
                touchedRing = -1;
                invalidate();
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture after the down event.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Expects the canvas translated to the center and rotated to the slot; each label sits on the
     * negative y axis at its ring's middle radius, drawn in a paint whose color is set per call
     * because the paints are shared between rings.
     */
    public final void drawLabels(int degree, int colBar1, int colBar2, int colBar3) {
        String label = model.labelAt(0, degree);
        if (StringUtils.isNotBlank(label)) {
            Paint firstPaint = isLongLabel(0, label) ? secondLabelPaint : labelPaint;
            // For radii 200 and 160 the label sits at y -180; subtracting half of ascent plus
            // descent centers the glyphs on that point.
            float yLabelPos = -(outerRadius + outerMidRadius) / 2;
            float desc = firstPaint.descent();
            float asc = firstPaint.ascent();
            firstPaint.setColor(colBar1);
            canvas.drawText(label, 0, yLabelPos - (asc + desc) / 2, firstPaint);
        }

        label = model.labelAt(1, degree);
        if (StringUtils.isNotBlank(label)) {
            Paint secondPaint = isLongLabel(1, label) ? secondLabelPaint : labelPaint;
            float yLabelPos = -(outerMidRadius + innerMidRadius) / 2;
            float desc = secondPaint.descent();
            float asc = secondPaint.ascent();
            secondPaint.setColor(colBar2);
            canvas.drawText(label, 0, yLabelPos - (asc + desc) / 2, secondPaint);
        }

        label = model.labelAt(2, degree);
        if (StringUtils.isNotBlank(label)) {
            Paint lastPaint = isLongLabel(2, label) ? thirdLabelPaint : labelPaint;
            float yLabelPos = -(innerMidRadius + innerRadius) / 2;
            float desc = lastPaint.descent();
            float asc = lastPaint.ascent();
            lastPaint.setColor(colBar3);
            canvas.drawText(label, 0, yLabelPos - (asc + desc) / 2, lastPaint);
        }
    }

    /**
     * Draws around the origin, so the canvas has to be translated to the center already.
     */
    public final void drawCircle(int radius, int width, int color) {
        linePaint.setColor(color);
        linePaint.setAlpha(255);
        linePaint.setStrokeWidth(width);
        canvas.drawCircle(0, 0, radius, linePaint);
    }

    /** A piano key was pressed: its tone is held down until unselect */
    public final void select(int tone) {
        // Adding a tone that is already held has no further effect on the set.
        pressedTones.add(tone);
        invalidate();
    }

    /** A piano key was released */
    public final void unselect(int tone) {
        // Removing a tone that is not held leaves the set unchanged.
        pressedTones.remove(tone);
        invalidate();
    }

    /**
     * Only read during drag handling; the redraw just refreshes the view.
     */
    public void setAllowRotation(boolean allowRotation) {
        this.allowRotation = allowRotation;
        invalidate();
    }

    /**
     * sets whether the bass clef is used
     */
    public void setBassClef(final boolean bassClef) {
        // No redraw here; the renderer gets the value on the next draw.
        this.bassClef = bassClef;
    }

    /**
     * Ignores null and a chord equal to the current one. Otherwise it stores the chord, copies its
     * definition into the state, sets its grip on the grip list and redraws; no listener is told.
     */
    public void setChordInstance(ChordInstance ci) {
        if (ci == null || ci.equals(chordInstance)) return;
        chordInstance = ci;

        // Propagate the chord into the model
        ChordDef chordDef = ci.chord.chord;
        ModelState state = (ModelState) model.state;
        // The state only refreshes its chords when the definition actually changed.
        if (ObjectUtil.isDifferent(state.chord, chordDef)) {
            state.chord = chordDef;
            state.refreshChords();
        }

        // set the grip of this chord
        Persistable gripList = getGripList();
        // The grip list follows the selected chord's grip.
        Grip grip = ci.grip;
        ((ChordCollection) gripList).setGrip(grip);

        invalidate();
    }

    /**
     * Only a different structure updates the state and refreshes the model; there is no redraw
     * here.
     */
    public void setChordStructure(ChordStructure chordStructure) {
        ModelState state = (ModelState) model.state;
        if (ObjectUtil.isDifferent(state.chordStructure, chordStructure)) {
            state.chordStructure = chordStructure;
            state.onChordStructureChanged();
            model.refresh();
        }
    }

    /**
     * Stored on the model and told the new root index after each scale change from a drag.
     */
    public void setCircleOfFifthModelChangedListener(ChordStructureListener modListener) {
        model.modelChangedListener = modListener;
    }

    public void setCircleOfFifthViewListener(CircleListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * called by the ObjectAnimator --> translation on motion release
     *
     * @param degree
     */
    @SuppressWarnings("unused")
    public void setDegreeMoved(float degree) {
        // Found by ObjectAnimator through the property name "degreeMoved", so renaming it breaks
        // the release animation.
        this.degreeOffset = degree;
        invalidate();
    }

    /**
     * Swaps the active name table between the standard and practical tables and rebuilds chords
     * and labels; does nothing without a model.
     */
    public void setPracticalMode(final boolean value) {
        CircleOfFifthsModel model = this.model;
        if (model == null) return;

        ModelState state = (ModelState) model.state;
        String[][] activeNames = state.activeNames;
        String[][] practicalNames = state.practicalNames;

        // either the same model or practical model
        boolean shouldPractical = activeNames == practicalNames;
        // Practical names are active exactly when the active table is the practical table
        // object, so nothing is rebuilt when the requested mode is already set.
        if (shouldPractical == value) return;

        // switch between models
        state.activeNames = !value ? state.standardNames : practicalNames;
        // Chords are refreshed before the model so its labels are built from the new table.
        state.refreshChords();
        model.refresh();
        invalidate();
    }

    /**
     * set a scale, also currently chosen.
     */
    public void setScale(final Scale scale) {
        // refresh if the scale changed or the model has no chord instances yet
        if (!((ModelState) model.state).applyScale(scale) && !((HashMap) model.instances).isEmpty()) return;

        // model
        model.refresh();
    }

    /**
     * sets the chord accidental
     *
     * @param showChordAccidentals true if accidental should be set
     */
    public void setShowChordAccidentals(boolean showChordAccidentals) {
        // Takes effect on the next draw; no redraw is requested here.
        this.showChordAccidentals = showChordAccidentals;
    }

    /**
     * sets the legend visible or not
     */
    public void setShowLegend(boolean flag) {
        // Unlike the corner button, this keeps the drag state and only redoes the layout.
        showLegend = flag;
        // compute all over again
        computeLayout();
        // redraw
        invalidate();
    }

    /**
     * Sets the scale root by index, keeping the scale type; unlike the drag path, the model is
     * refreshed even when the root is unchanged and no listener is told.
     */
    public void setToneNamesCompletePos(int pos) {

        // translate into a scale
        ModelState state = (ModelState) model.state;
        Scale oldScale = state.scale;
        // A new Scale is created only when the root differs.
        if (oldScale.root != pos) {
            state.scale = new Scale(pos, oldScale.scaleType);
            state.onScaleChanged();
        }

        // update all
        model.refresh();
    }

    /**
     * Only read by computeLayout, so it shows after the next reset or setShowLegend.
     */
    public void setUseWholeWidth(boolean useWholeWidth) {
        this.useWholeWidth = useWholeWidth;
    }

    /**
     * Works in the current canvas coordinates, which the callers have translated first.
     */
    public final void drawLine(int x1, int y1, int x2, int y2, int width, int color) {
        linePaint.setColor(color);
        linePaint.setAlpha(255);
        linePaint.setStrokeWidth(width);
        canvas.drawLine(x1, y1, x2, y2, linePaint);
    }

    /**
     * With alternate names, the colour follows the western note index of the label in that sector;
     * otherwise the caller's fixed degree value is used.
     */
    public final int pickColor(int ring, int degree, int degreeValue) {
        if (AppModels.getSongWriter().useAlternateNames) {
            return NoteNotation.getWesternIndex(model.labelAt(ring, degree));
        } else {
            return degreeValue;
        }
    }
}
