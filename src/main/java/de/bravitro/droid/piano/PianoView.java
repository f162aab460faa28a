/*
 * Draws an on-screen piano keyboard, colours and labels its keys from the current chord, chord
 * instance, scale or tone set, and turns touches into key presses or a range selection. Geometry
 * is built lazily: setters that change size or shape clear layoutValid, and onDraw calls layout to
 * rebuild the key lists before painting. Touches in Play and input modes go through
 * handlePointerDown and toggleKey, which update activeTones and pressedKeys and report to the
 * PianoListener. In Range mode a drag moves rangeStartWhiteKey through scrollTo, and the new start
 * is reported to the RangeListener. Both drawing and hit testing read the same key bounds and
 * hovered flags.
 */
package de.bravitro.droid.piano;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import de.bravitro.droid.R;
import unnamed.App;
import unnamed.AppModels;
import unnamed.ArrayUtil;
import unnamed.BaseView;
import unnamed.ChordInstance;
import unnamed.ChordNameUtils;
import unnamed.ChordVoicing;
import unnamed.EnumUtil;
import unnamed.FretboardText;
import unnamed.Judgement;
import unnamed.AppLog;
import unnamed.NoteDisplayMode;
import unnamed.NoteNames;
import unnamed.NoteNotation;
import unnamed.ObjectUtil;
import unnamed.PiaSettings;
import unnamed.PianoKey;
import unnamed.PianoListener;
import unnamed.PianoMode;
import unnamed.PianoSize;
import unnamed.RangeListener;
import unnamed.Scale;
import unnamed.StringUtils;
import unnamed.ThemeDrawables;

public class PianoView extends BaseView {

    /**
     * Drawable state sets for the key selectors. The negated attribute in STATE_NOT_PRESSED is
     * Android's way of matching a state that is not set.
     */
    public static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};
    public static final int[] STATE_NOT_PRESSED = new int[]{-android.R.attr.state_pressed};
    /**
     * Only layout reads these tones, when it builds the keys and gives their keys the pressed
     * drawable state, so changes show only after the next rebuild.
     */
    public final HashSet<Integer> highlightedTones = new HashSet<Integer>();
    /**
     * Keyboard area in view pixels, after padding, edgePadding, the icon ratio, the title strip
     * and the proportion trim have been applied in layout.
     */
    public int keysLeft;
    public int keysTop;
    public int keysWidth;
    public int keysHeight;
    public float density;
    public Paint fillPaint;
    public Paint borderPaint;
    public Paint strokePaint;
    public Paint labelPaint;
    public Paint titlePaint;
    /**
     * Width of one white key as a float. It sets key bounds and also converts rangeStartWhiteKey
     * and touch x values between pixels and white-key indices.
     */
    public float keyWidth;
    public float blackKeyHeight;
    public int middleCColor;
    public int rightKeyColor;
    public int wrongKeyColor;
    public int blackKeyColor;
    public int whiteKeyColor;
    public int keyBorderColor;
    public int rangeOverlayColor;
    public ArrayList<PianoKey> allKeys;
    public ArrayList<PianoKey> blackKeys;
    public ArrayList<PianoKey> whiteKeys;
    /**
     * False makes the next onDraw call layout and rebuild every key before painting.
     */
    public boolean layoutValid;
    public boolean iconMode;
    public PianoMode mode;
    public PianoListener listener;
    public RangeListener rangeListener;
    public PianoSize size;
    public PianoSize rangeSize;
    /**
     * Index of the first white key of the range. Range mode shades around it, and other modes
     * shift the drawing so the keyboard starts there.
     */
    public int rangeStartWhiteKey;
    /**
     * Gap between the touch and the range's left edge at ACTION_DOWN. Moves subtract it so the
     * range does not jump under the finger.
     */
    public int rangeDragOffset;
    public Rect tempRect;
    public boolean showTitle;
    public int titleTop;
    public int titleHeight;
    /**
     * When null, settings.signInStart decides instead. When the value is true, scrollTo snaps the
     * range start to a multiple of 7 white keys.
     */
    public Boolean rangeStartWithC;
    public ChordVoicing chord;
    public ChordInstance chordInstance;
    public Scale scale;
    /**
     * Touch handlers loop over this list while toggleKey adds and removes entries. Iterators of
     * CopyOnWriteArrayList work on a snapshot, so these changes do not break the loops.
     */
    public CopyOnWriteArrayList<PianoKey> pressedKeys;
    /**
     * Marked tones mapped to the judgement used for colouring in input modes. The TreeMap keeps
     * the keys in ascending tone order.
     */
    public TreeMap<Integer, Judgement> activeTones;
    /**
     * A second way of marking notes by pitch class. getMarkedOrActiveNotes falls back to it, and
     * drawKeyLabel labels every key in one of these classes.
     */
    public int[] pitchClasses;
    public Integer baseToneOverride;
    public NoteDisplayMode showNotes;
    public boolean prettyMode;
    public Integer backgroundColor;
    public int edgePadding;
    public int keysCount;
    public int keysWhiteCount;
    public int keysWhiteRangeCount;
    public int firstKey;
    /**
     * Extra white keys after the last full octave. With size octave1 and a value of 0, addTone and
     * toggleKey fold tones modulo 12.
     */
    public int additionalWhiteKeys;
    public boolean standardSizePiano;
    public int whiteLabelSize;
    public int blackLabelSize;
    public int labelMargin;
    public int blackLabelY;
    public int whiteLabelY;
    public int whiteKeyWidth;
    public int blackKeyWidth;
    public Integer titleColor;
    public int titleMinHeight;
    public PiaSettings settings;
    public boolean checked;

    /**
     * Both constructors run init, so views created in code and views inflated from XML get the
     * same defaults.
     */
    public PianoView(Context context) {
        super(context);
        init();
    }

    public PianoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Picks the reference tone in priority order: the override, the chord instance, the chord
     * voicing, the scale root, or null. For a chord instance it returns the first computed tone
     * whose pitch class equals the chord's base tone, keeping the octave. Example: base tone 4
     * with computed tones {40, 43, 47} gives 40, because 40 % 12 == 4. If nothing matches, it logs
     * a warning and returns the bare pitch class.
     */
    private Integer getBaseTone() {
        if (baseToneOverride != null) {
            return baseToneOverride;
        }
        if (chordInstance != null) {
            int result = chordInstance.chord.chord.baseTone;
            for (int n : chordInstance.computeTones()) {
                if (result == n % 12) {
                    result = n;
                    return result;
                }
            }
            AppLog.getInstance().warn("Error getBaseTone");
            return result;
        } else if (chord != null) {
            return chord.chord.baseTone;
        } else if (scale != null) {
            return scale.root;
        }
        return null;
    }

    /**
     * Active tones take precedence. If there are none, the pitch classes are boxed into a list.
     * With neither, an empty list makes callers loop zero times.
     */
    private Collection<Integer> getMarkedOrActiveNotes() {
        if (!activeTones.isEmpty()) {
            return activeTones.keySet();
        }
        if (ArrayUtil.isNotEmpty(pitchClasses)) {
            int[] tones = pitchClasses;
            ArrayList<Integer> list = new ArrayList<Integer>(tones.length);
            for (int i = 0; i < tones.length; i++) {
                list.add(tones[i]);
            }
            return list;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Uses the ordinal of size as the octave count, with a floor of 1. A standard-size piano
     * should never reach here; it logs an error and returns 9.
     */
    private int getOctaves() {
        if (standardSizePiano) {
            App.logger.error("Error getOctaves: Should not be called for standardSizePiano");
            return 9;
        }
        return Math.max(1, size.ordinal());
    }

    /**
     * Follows the same order as the labels: chord instance, then chord, then scale. An empty
     * string counts as no title, because the callers test it with isNotBlank.
     */
    private String getTitle() {
        if (chordInstance != null) {
            return ChordNameUtils.toDisplayName(chordInstance.chord.chord);
        } else if (chord != null) {
            return ChordNameUtils.toDisplayName(chord.chord);
        } else if (scale != null) {
            return scale.getDisplayName();
        }
        return "";
    }

    private int getTitleColor() {
        if (titleColor != null) {
            return titleColor;
        }
        return App.settingsStore.getSecondaryColor();
    }

    /**
     * Sets the defaults (one octave plus one extra white key, Play mode, empty key lists) and the
     * paints. Colours come from resources and the theme through App.settingsStore.context.
     */
    public final void init() {
        settings = AppModels.getPiano();
        tempRect = new Rect();
        size = PianoSize.octave1;
        additionalWhiteKeys = 1;
        showNotes = null;
        mode = PianoMode.Play;
        allKeys = new ArrayList<PianoKey>();
        blackKeys = new ArrayList<PianoKey>();
        whiteKeys = new ArrayList<PianoKey>();
        pressedKeys = new CopyOnWriteArrayList<PianoKey>();
        activeTones = new TreeMap<Integer, Judgement>();
        blackKeyColor = App.settingsStore.context.getColor(R.color.piano_black);
        middleCColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.secondaryColor);
        whiteKeyColor = App.settingsStore.context.getColor(R.color.piano_white);
        keyBorderColor = App.settingsStore.context.getColor(R.color.cc_key_border);
        rightKeyColor = App.settingsStore.context.getColor(R.color.piano_green_right);
        rangeOverlayColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.secondaryColor);
        // Keeps the red, green and blue of the theme's secondary colour and sets alpha to 187 of
        // 255, so keys under the range shading stay partly visible.
        rangeOverlayColor = Color.argb(187, Color.red(rangeOverlayColor), Color.green(rangeOverlayColor), Color.blue(rangeOverlayColor));
        wrongKeyColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.secondaryVariantColor);
        density = getResources().getDisplayMetrics().density;

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        strokePaint.setColor(keyBorderColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(density * 2.0f);

        labelPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        borderPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.selectedBorderColor));
        borderPaint.setStrokeWidth(App.settingsStore.dpToPx(2));

        titlePaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

        titleMinHeight = App.settingsStore.dpToPx(20);
    }

    /**
     * In Quiz mode toggleKey neither adds nor removes tones; only the listener hears the press and
     * release.
     */
    public final boolean isInputMode() {
        if (mode == PianoMode.InputNotes || mode == PianoMode.InputTones || mode == PianoMode.Quiz) {
            return true;
        }
        return false;
    }

    public final boolean isRangeMode() {
        return mode == PianoMode.Range;
    }

    /**
     * Both bounds are inclusive, so a tone equal to getRangeEndTone still counts as in range.
     */
    public final boolean isToneInRange(int tone) {
        if (tone < getRangeStartTone()) {
            return false;
        }
        if (tone > getRangeEndTone()) {
            return false;
        }
        return true;
    }

    /**
     * An exact lookup on the key's absolute position; no modulo folding happens here.
     */
    public final boolean isToneActive(PianoKey key) {
        return activeTones.containsKey(key.position);
    }

    /**
     * Drops every kind of selection and unpresses all keys. layoutValid is cleared because label
     * text sizes in layout depend on the selection through getLongestNoteLabel.
     */
    public final void clearSelection() {
        baseToneOverride = null;
        chord = null;
        chordInstance = null;
        scale = null;
        pitchClasses = null;
        activeTones.clear();
        pressedKeys.clear();
        for (PianoKey key : allKeys) {
            key.updateSelected(false);
        }
        layoutValid = false;
        invalidate();
    }

    /** Clear (the translator's clearFretboard and the other callers): no key held or marked. */
    @Override
    public void reset() {
        clearSelection();
    }

    /** A new size draws the keys again and keeps what they hold (BaseView's size change would reset them). */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        refresh();
    }

    /**
     * Unlike clearSelection, this keeps the chord, scale, pitch classes and pressed keys and
     * clears only the marked tones.
     */
    public final void clearTones() {
        activeTones.clear();
        invalidate();
    }

    /**
     * A key counts as visible when its left edge lies in [scrollX, scrollX + keysWidth) or its
     * right edge lies in (scrollX, scrollX + keysWidth]. The test uses originalBounds, so the
     * shift applied in onDraw does not affect it. Example: keysWidth 300 and scrollX 100, a key
     * spanning 80 to 120 fails on its left edge but passes on its right edge.
     */
    public final boolean isKeyVisible(PianoKey key, int scrollX) {
        // in range mode every key is visible
        if (!isRangeMode()) {
            int left = key.originalBounds.left;
            if (left < scrollX || left >= scrollX + keysWidth) {
                int right = key.originalBounds.right;
                if (right <= scrollX || right > scrollX + keysWidth) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Converts a pixel x into a white-key index and clamps it to [0, (size - rangeSize) * 7] so
     * the range stays on the keyboard. It then optionally snaps to an octave start. Example:
     * keyWidth 20 and x 190 give 9, which snaps to 7. The listener and a redraw run only when the
     * start actually changes.
     */
    public final void scrollTo(int x) {
        int rangeStartWhiteKey2 = (int) (x / keyWidth);
        rangeStartWhiteKey2 = Math.min((size.ordinal() - rangeSize.ordinal()) * 7, rangeStartWhiteKey2);
        rangeStartWhiteKey2 = Math.max(0, rangeStartWhiteKey2);
        if (rangeStartWithC != null ? rangeStartWithC : settings.signInStart) {
            rangeStartWhiteKey2 = rangeStartWhiteKey2 / 7 * 7;
        }
        if (rangeStartWhiteKey != rangeStartWhiteKey2) {
            rangeStartWhiteKey = rangeStartWhiteKey2;

            if (rangeListener != null) {
                rangeListener.setRangeStart(rangeStartWhiteKey);
            }
            invalidate();
        }
    }

    /**
     * Returns the index of the last white key whose position is at most key, 0 for a key below the
     * first white key, and -1 when there are no white keys. Example: white positions 0, 2, 4, 5
     * and key 3 stop at index 2, because 4 > 3, and return 1.
     */
    public final int findKeyIndex(int key) {
        if (whiteKeys.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < whiteKeys.size(); ++i) {
            if (whiteKeys.get(i).position > key) {
                return Math.max(0, i - 1);
            }
        }
        return whiteKeys.size() - 1;
    }

    public final void addTone(int tone) {
        addTone(tone, Judgement.Right);
    }

    /**
     * Negative tones are logged and ignored. On a bare one-octave keyboard the tone is folded, so
     * 14 is stored as 2. Adding an existing tone replaces its judgement.
     */
    public final void addTone(int tone, Judgement judgement) {
        if (tone < 0) {
            App.logger.warn("Error addTone: tone is < 0");
            return;
        }
        if (size == PianoSize.octave1 && additionalWhiteKeys == 0) {
            tone %= 12;
        }
        activeTones.put(tone, judgement);
        invalidate();
    }

    public final void toggleKey(PianoKey key) {
        int tone = key.position;
        // key.selected holds the pressed state set by updatePressed before this call, so it decides
        // between the press branch and the release branch.
        if (key.selected) {
            key.setDrawableState(STATE_PRESSED);
            // In Play mode a press adds the tone and a release removes it, so activeTones mirrors
            // the held keys. The input modes toggle the tone on press and ignore the release.
            if (mode == PianoMode.Play) {
                addTone(tone, Judgement.Right);
            } else if (mode == PianoMode.InputNotes || mode == PianoMode.InputTones) {
                if (isToneActive(key)) {
                    // Folds the tone the same way addTone does, so the removal hits the stored
                    // entry.
                    int removedTone = size == PianoSize.octave1 && additionalWhiteKeys == 0 ? tone % 12 : tone;
                    activeTones.remove(removedTone);
                } else {
                    addTone(tone, Judgement.Right);
                }
            }
            // Recording the key lets the ACTION_UP, ACTION_POINTER_UP and ACTION_MOVE handlers
            // release it later.
            pressedKeys.add(key);
        } else {
            key.setDrawableState(STATE_NOT_PRESSED);
            if (mode == PianoMode.Play) {
                int removedTone = size == PianoSize.octave1 && additionalWhiteKeys == 0 ? tone % 12 : tone;
                activeTones.remove(removedTone);
            }
            pressedKeys.remove(key);
        }

        // The listener gets the key's unfolded position, even when the stored tone was folded
        // modulo 12.
        if (listener != null) {
            if (key.selected) {
                listener.onKeyPressed(tone);
            } else {
                listener.onKeyReleased(tone);
            }
        }

        // Only the key's own rectangle is invalidated.
        invalidate(key.bounds);
    }

    /**
     * With no chord, chord instance or scale, it returns the sample "D" or "D#". Otherwise it
     * returns the longest label among marked notes of the requested colour, never shorter than
     * that sample. layout fits the label text size to this string.
     */
    public final String getLongestNoteLabel(boolean black) {
        String result = black ? "D#" : "D";
        if (chord == null && chordInstance == null && scale == null) {
            return result;
        }

        for (int tone : getMarkedOrActiveNotes()) {
            if ((black && !NoteNames.isBlackKey(tone)) || (!black && NoteNames.isBlackKey(tone))) {
                continue;
            }
            String note = getNoteLabel(tone);
            if (StringUtils.lengthOrZero(note) > result.length()) {
                result = note;
            }
        }
        return result;
    }

    /**
     * Gives the number that picks fill colours and icons. The chord and chord instance branches go
     * by the chord, the scale branch by scale degree, and otherwise by the Western note index of
     * the label.
     */
    public final int getKeyNumber(PianoKey key) {
        int tone = key.position;

        if (chord != null) {
            return FretboardText.getToneNumber(getFretboardInfo(), chord.chord, tone);
        } else if (chordInstance != null) {
            return FretboardText.getToneNumber(getFretboardInfo(), chordInstance.chord.chord, tone);
        } else if (scale != null) {
            return FretboardText.getDegreeNumber(getFretboardInfo(), scale, tone, getNoteLabel(tone));
        }
        return NoteNotation.getWesternIndex(getNoteLabel(tone));
    }

    /**
     * Falls back to the plain note name when no chord or scale is set or when the chord or scale
     * helper returns null.
     */
    public final String getNoteLabel(int tone) {
        String result = null;
        if (chord != null) {
            result = FretboardText.getToneText(getFretboardInfo(), chord.chord, tone);
        } else if (chordInstance != null) {
            result = FretboardText.getToneText(getFretboardInfo(), chordInstance.chord.chord, tone);
        } else if (scale != null) {
            result = FretboardText.getNoteName(getFretboardInfo(), scale, tone);
        }
        if (result == null) {
            result = NoteNotation.getNoteName(tone);
        }
        return result;
    }

    @Override
    public final void layout() {
        // Before the view has a width there is nothing to size. layoutValid stays false, so a
        // later onDraw tries again.
        if (getWidth() <= 0) {
            return;
        }
        allKeys.clear();
        blackKeys.clear();
        whiteKeys.clear();

        keysCount = getNumKeys();
        keysWhiteCount = getNumKeysWhite();
        keysWhiteRangeCount = getNumKeysRangeWhite();
        // The black default is stored in the field itself, so it stays after prettyMode is turned
        // off.
        if (prettyMode && backgroundColor == null) {
            backgroundColor = App.settingsStore.context.getColor(R.color.piano_black);
        }

        edgePadding = (int) (density * 2.0f);
        int fromLeft = getPaddingLeft() + edgePadding;
        int fromRight = getPaddingRight() + edgePadding;
        int fromTop = getPaddingTop() + edgePadding;
        int fromBottom = getPaddingBottom() + edgePadding;
        keysWidth = getWidth() - fromRight - fromLeft;
        keysHeight = getHeight() - fromBottom - fromTop;
        keysLeft = fromLeft;
        keysTop = fromTop;
        // Example: a 160 by 200 area with 8 white keys gives 200 / 160 * 8 = 10, which is above
        // 6.25. The height becomes 160 * 6.25 / 8 = 125, centred by moving the top down (200 -
        // 125) / 2 = 37.
        if (iconMode) {
            // icons keep a fixed ratio between height and white key count
            if (keysHeight * 1.0f / keysWidth * keysWhiteCount > 6.25f) {
                int h = (int) (keysWidth * 6.25f / keysWhiteCount);
                keysTop = fromTop + (keysHeight - h) / 2;
                keysHeight = h;
            } else {
                int w = (int) (keysHeight / 6.25f) * keysWhiteCount;
                keysLeft = fromLeft + (keysWidth - w) / 2;
                keysWidth = w;
            }
        }

        // The title strip is max(15dp, a quarter of the height) and is taken off the top of the
        // keys. Example: h 40 gives margin 4 and titleHeight 40 - 12 = 28.
        if (showTitle && StringUtils.isNotBlank(getTitle())) {
            int h = Math.max(App.settingsStore.dpToPx(15), keysHeight / 4);
            int margin = h / 10;
            titleHeight = h - margin * 3;
            titleTop = keysTop + margin;
            keysTop += h;
            keysHeight -= h;
        }

        // Range mode squeezes the whole keyboard into the width. Other modes fit only the range's
        // white keys and leave the rest off-screen. Example: 300 px for 15 range white keys gives
        // a keyWidth of 20.
        if (isRangeMode()) {
            keyWidth = keysWidth * 1.0f / keysWhiteCount;
        } else {
            keyWidth = keysWidth * 1.0f / keysWhiteRangeCount;
        }
        // Example: a keyWidth of 20 caps the key height at 140, and any spare height is split
        // above and below.
        if (keysHeight > keyWidth * 7) {
            // keep proportions
            int h = (int) (keyWidth * 7);
            keysTop += (keysHeight - h) / 2;
            keysHeight = h;
        }
        // A black key reaches a third of a white key's width to each side of the boundary between
        // two white keys, so it is two thirds as wide as a white key.
        float keyOffset = keyWidth / 3;
        int keysHeight2 = keysHeight;
        // Black keys take half the height by default, or two thirds of it once the keys are taller
        // than two selector heights.
        blackKeyHeight = keysHeight / 2.0f;
        int minimumHeight = App.settingsStore.dimenToPx(R.dimen.selector_height) * 2;
        if (keysHeight2 > minimumHeight) {
            // required height for 2 selector-drawables
            blackKeyHeight = keysHeight2 / 1.5f;
        }

        // Caps the label box so it fits inside a black key less three edge paddings, within four
        // fifths of the white area below the black keys, and within one selector height.
        int maxValue = Math.min((int) (blackKeyHeight - edgePadding * 3), (int) ((keysHeight2 - blackKeyHeight) * 4.0f / 5.0f));
        maxValue = Math.min(maxValue, App.settingsStore.dimenToPx(R.dimen.selector_height));

        // Despite their names, whiteKeyWidth and blackKeyWidth are label box sizes, not key
        // widths. Example: keyWidth 30 gives keyOffset 10, so blackKeyWidth is at most 18, or 14
        // in pretty mode.
        whiteKeyWidth = (int) Math.min(maxValue, keyWidth * 2 / 3);
        blackKeyWidth = (int) Math.min(maxValue, (prettyMode ? 7 : 9) * keyOffset / 5);
        if (AppModels.getPiano().signInClearSchedule) {
            int iconWidth = whiteKeyWidth;
            int iconMinHeight = titleMinHeight;
        }

        String s = getLongestNoteLabel(false);
        // Each text size is fitted so the longest label fits a square no wider than half a key.
        int x = (int) Math.min(keyWidth / 2, whiteKeyWidth * 0.9);
        tempRect.set(0, 0, x, x);
        whiteLabelSize = App.settingsStore.getFittedTextSize(s, tempRect, App.settingsStore.lineHeight);
        String s2 = getLongestNoteLabel(true);
        int y = (int) Math.min(keyWidth / 2, blackKeyWidth * 0.8);
        tempRect.set(0, 0, y, y);
        blackLabelSize = App.settingsStore.getFittedTextSize(s2, tempRect, App.settingsStore.lineHeight);
        labelMargin = Math.min(blackKeyWidth, whiteKeyWidth) / 8;
        // White labels sit just below the black keys' bottom edge. Black labels sit inside the
        // black key, raised by the margin and by half the label box, which is doubled in pretty
        // mode and capped at the black key height.
        blackLabelY = (int) (keysTop + blackKeyHeight - labelMargin - Math.min(blackKeyWidth * (prettyMode ? 2 : 1), blackKeyHeight) / 2.0f);
        whiteLabelY = (int) (keysTop + blackKeyHeight + labelMargin + whiteKeyWidth / 2);
        // currentOffset counts the white keys placed so far. A black key is centred on the left
        // edge of the next white key, which is the boundary after the previous one. Example:
        // keyWidth 30 and tone 1 after white tone 0 give currentOffset 1 and bounds from 20 to 40,
        // before keysLeft is added.
        int currentOffset = 0;
        for (int k = 0; k < keysCount; ++k) {
            int key = firstKey + k;
            PianoKey pianoKey;
            Rect bounds = new Rect();
            if (NoteNames.isBlackKey(key)) {
                bounds.set(
                        (int) (currentOffset * keyWidth - keyOffset) + keysLeft,
                        keysTop,
                        keysLeft + (int) (currentOffset * keyWidth + keyOffset),
                        (int) (keysTop + blackKeyHeight));
                pianoKey = new PianoKey(key, true, bounds, prettyMode ? App.settingsStore.getDrawableById(R.drawable.selector_piano_key_black) : null);
                blackKeys.add(pianoKey);
            } else {
                bounds.set(
                        keysLeft + (int) (currentOffset * keyWidth),
                        keysTop,
                        keysLeft + (int) ((currentOffset + 1) * keyWidth),
                        keysTop + keysHeight);
                pianoKey = new PianoKey(key, false, bounds, prettyMode ? App.settingsStore.getDrawableById(R.drawable.selector_piano_key_white) : null);
                currentOffset++;
                whiteKeys.add(pianoKey);
            }
            // A highlighted tone shows its key as pressed when the keys are rebuilt.
            boolean highlighted = highlightedTones.contains(key);
            if (highlighted) {
                pianoKey.setDrawableState(STATE_PRESSED);
            }
            allKeys.add(pianoKey);
        }

        layoutValid = true;
    }

    /**
     * Sizes the keyboard so every tone fits. The range starts at the octave of the lowest
     * non-negative tone. Example: {50, 55, 62, -1} gives start octave 4 (tone 48), end octave 5
     * and 2 octaves. So size gets ordinal 5, rangeSize gets ordinal 2, and the range starts at
     * white key 48 * 7 / 12 = 28.
     */
    public final void setSizeAndRange(int[] tones) {
        if (tones == null) {
            App.logger.error("Error setSizeAndRange: tones is null");
            return;
        }
        int minTone = Integer.MAX_VALUE;
        for (int tone : tones) {
            if (tone >= 0) {
                minTone = Math.min(minTone, tone);
            }
        }
        int startOctave = minTone / 12;
        int startTone = startOctave * 12;
        int maxTone = Integer.MIN_VALUE;
        for (int tone : tones) {
            maxTone = Math.max(maxTone, tone);
        }
        int endOctave = maxTone / 12;
        int octaves = endOctave - startOctave + 1;
        PianoSize newSize = EnumUtil.fromOrdinal(Math.max(endOctave, octaves), PianoSize.class);
        PianoSize newRangeSize = EnumUtil.fromOrdinal(octaves, PianoSize.class);
        size = newSize;
        rangeSize = newRangeSize;
        setRangeStartTone(startTone);
        layoutValid = false;
        invalidate();
    }

    public ChordVoicing getChord() {
        return chord;
    }

    public ChordInstance getChordInstance() {
        return chordInstance;
    }

    /**
     * Label modes 0 and 5 are passed to the FretboardText helpers as 1; other values pass through
     * unchanged.
     */
    public int getFretboardInfo() {
        int result = AppModels.appModel.labelMode;
        if (result == 0 || result == 5) {
            result = 1;
        }
        return result;
    }

    /**
     * The result is in ascending tone order, because activeTones is a TreeMap.
     */
    public int[] getNotesActive() {
        return ArrayUtil.toIntArray(activeTones.keySet());
    }

    /**
     * Example: 2 octaves and one extra white key give 2 * 12 + 2 = 26 keys, tones 0 to 25. The
     * extra white key is tone 24 and the trailing black key is tone 25, giving 2 * 7 + 1 = 15
     * white keys.
     */
    public int getNumKeys() {
        if (standardSizePiano) {
            return 88;
        }
        int result = getOctaves() * 12;
        result += 2 * additionalWhiteKeys;
        return result;
    }

    /**
     * With a range size, counts the keys covered by the range's white keys from the range start
     * using NoteNames.offsetKeys. Without one, it covers the whole keyboard.
     */
    public int getNumKeysRange() {
        if (rangeSize != null) {
            return NoteNames.offsetKeys(getRangeStartTone(), getNumKeysRangeWhite());
        }
        return getNumKeys();
    }

    /**
     * On a standard-size piano a range of eight or more octaves covers all 52 white keys.
     */
    public int getNumKeysRangeWhite() {
        if (standardSizePiano && rangeSize != null && rangeSize.ordinal() >= 8) {
            return getNumKeysWhite();
        }
        if (rangeSize != null) {
            return rangeSize.ordinal() * 7 + additionalWhiteKeys;
        }
        return getNumKeysWhite();
    }

    public int getNumKeysWhite() {
        if (standardSizePiano) {
            return 52;
        }
        return getOctaves() * 7 + additionalWhiteKeys;
    }

    /**
     * Seven white keys make an octave, so white key 28 is octave 4. setChord and setScale place
     * their tones in this octave.
     */
    public int getOctaveStart() {
        return rangeStartWhiteKey / 7;
    }

    @Override
    public int getPreferredHeight() {
        return (int) (density * 180.0f);
    }

    @Override
    public int getPreferredWidth() {
        // Two octaves get 330dp of width; every other size gets half of that.
        return (int) (size != PianoSize.octave2 ? density * 330.0f / 2.0f : density * 330.0f);
    }

    public int getRangeEndTone() {
        return getRangeStartTone() + getNumKeysRange();
    }

    public int getRangeStartTone() {
        return NoteNames.offsetKeys(0, rangeStartWhiteKey);
    }

    public Scale getScale() {
        return scale;
    }

    public NoteDisplayMode getShowNotes() {
        return showNotes;
    }

    public PianoSize getSize() {
        return size;
    }

    /**
     * key.clickable holds the black flag, because layout passes true for black keys as that
     * argument. Pretty mode paints the key's selector drawable with its own state. Otherwise the
     * fill is chosen from the active state, the mode and the judgement, and outlined with
     * strokePaint.
     */
    public final void drawKey(Canvas canvas, PianoKey key) {
        Rect bounds = key.bounds;
        int tone = key.position;
        boolean isBlack = key.clickable;
        Drawable keyDrawable = key.drawable;

        if (prettyMode) {
            keyDrawable.setBounds(bounds);
            keyDrawable.draw(canvas);
        } else {
            boolean active = isToneActive(key);
            int fillColor;
            if (active) {
                if (isInputMode()) {
                    Judgement judgement = activeTones.get(tone);
                    if (judgement != null) {
                        fillColor = judgement == Judgement.Right ? rightKeyColor : wrongKeyColor;
                    } else {
                        fillColor = isBlack ? blackKeyColor : whiteKeyColor;
                    }
                } else if (mode == PianoMode.Output || mode == PianoMode.Play) {
                    // When the setting is on, Output and Play colour each active key by its tone
                    // or degree number instead of the single right-key colour.
                    if (AppModels.getPiano().signInClearSchedule) {
                        int k = getKeyNumber(key);
                        fillColor = App.settingsStore.getFillColor(k);
                    } else {
                        fillColor = rightKeyColor;
                    }
                } else {
                    fillColor = isBlack ? blackKeyColor : whiteKeyColor;
                }
            } else {
                fillColor = isBlack ? blackKeyColor : whiteKeyColor;
            }
            fillPaint.setColor(fillColor);
            canvas.drawRect(bounds, fillPaint);
            canvas.drawRect(bounds, strokePaint);
        }
        // mark middle C
        if (tone == 60 && settings.markCheck) {
            fillPaint.setColor(middleCColor);
            int size = Math.max(bounds.width() / 8, App.settingsStore.dpToPx(4));
            size = Math.min(size, bounds.width() / 4);
            int cx = (bounds.width() / 2) + bounds.left;
            float cy = keysTop + blackKeyHeight;
            canvas.drawCircle(cx, cy, size, fillPaint);
        }
    }

    /**
     * Range mode and NoteDisplayMode.No never draw labels. A null showNotes matches neither
     * branch, so it relies on pitch classes or the settings flags.
     */
    public final void drawKeyLabel(Canvas canvas, PianoKey key) {
        int tone = key.position;
        boolean isBlack = key.clickable;
        if (isRangeMode()) {
            return;
        }
        if (showNotes == NoteDisplayMode.No) {
            return;
        }
        boolean drawLabel = (showNotes == NoteDisplayMode.All || (showNotes == NoteDisplayMode.Active && isToneActive(key)));
        // Held keys, and keys whose pitch class is in pitchClasses, get a label even when
        // showNotes would skip them.
        if (!drawLabel && pitchClasses != null && (key.selected || ArrayUtil.contains(pitchClasses, NoteNames.toPitchClass(tone)))) {
            drawLabel = true;
        }
        // Without drawLabel, a label is still drawn when settings.signInNoAll is set, or when
        // signInNoAccount is set and the key is active or held.
        if (!drawLabel && !settings.signInNoAll && !(settings.signInNoAccount && (isToneActive(key) || key.selected))) {
            return;
        }
        int textSize = !isBlack && !key.selected ? whiteLabelSize : blackLabelSize;
        int cx = key.bounds.left + key.bounds.width() / 2;
        float cy = isBlack ? blackLabelY : whiteLabelY;
        // A held key uses the black label size and moves its label near the top of the keys, so it
        // stays clear of the finger lower down.
        if (key.selected) {
            int labelWidthDiff = !isBlack && !key.selected ? whiteKeyWidth : blackKeyWidth;
            cy = keysTop + labelMargin;
            if (prettyMode) {
                cy += labelMargin * 2;
            }
            cy += Math.min(labelWidthDiff / 2, blackKeyHeight / 2);
        }

        int labelWidthDiff = !isBlack && !key.selected ? whiteKeyWidth : blackKeyWidth;
        String label = getNoteLabel(tone);
        int color;
        // The numbered icon is drawn behind the label as a box of half-side labelWidthDiff / 2, at
        // least 3, minus 1. Black keys shrink its height to two thirds when shiftBlackLabels is
        // set. The text takes the icon's colour.
        if (settings.signInClearSchedule) {
            int s = labelWidthDiff / 2;
            int k = getKeyNumber(key);
            Drawable d = App.settingsStore.getIconDrawable(100, k);
            if (s < 3) {
                s = 3;
            }
            s -= 1;
            int h = s;
            if (AppModels.appModel.shiftBlackLabels && NoteNames.isBlackKey(key.position)) {
                h = s * 2 / 3;
            }
            color = App.settingsStore.getIconColor(100, k);
            d.setBounds(cx - s, (int) cy - h, cx + s, (int) cy + h);
            d.draw(canvas);
        } else {
            // -1 as an ARGB int is opaque white. It is used on black keys and on active keys in
            // input modes (&& binds tighter than ||); black is used otherwise.
            color = isBlack || isInputMode() && isToneActive(key) ? -1 : Color.BLACK;
        }
        labelPaint.setColor(color);
        labelPaint.setTextSize(textSize);
        // drawText takes a baseline, so shifting by half of ascent plus descent centres the text
        // on cy.
        cy -= (labelPaint.ascent() + labelPaint.descent()) / 2.0f;
        canvas.drawText(label, cx, cy, labelPaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (getWidth() <= 0) {
            return;
        }
        // Layout runs here rather than in onLayout, so any setter that clears layoutValid only
        // needs to invalidate.
        if (!layoutValid) {
            layout();
        }
        if (backgroundColor != null) {
            tempRect.set(0, 0, getWidth(), getHeight());
            fillPaint.setColor(backgroundColor);
            canvas.drawRect(tempRect, fillPaint);
        }
        // Range mode shows the whole keyboard unshifted. Other modes shift every key left by the
        // range start in pixels.
        int scrollX = keysLeft;
        if (!isRangeMode()) {
            scrollX = (int) (rangeStartWhiteKey * keyWidth + scrollX);
        }

        // White keys are painted before black keys so the black keys lie over them. The hovered
        // flag marks the keys drawn this frame, and handlePointerDown hit-tests only those.
        for (PianoKey key : whiteKeys) {
            if (isKeyVisible(key, scrollX)) {
                key.hovered = true;
                key.offsetBounds(-(scrollX - keysLeft));
                drawKey(canvas, key);
                drawKeyLabel(canvas, key);
            } else {
                key.hovered = false;
            }
        }
        for (PianoKey key : blackKeys) {
            if (isKeyVisible(key, scrollX)) {
                key.hovered = true;
                key.offsetBounds(-(scrollX - keysLeft));
                drawKey(canvas, key);
                drawKeyLabel(canvas, key);
            } else {
                key.hovered = false;
            }
        }
        if (isRangeMode()) {
            // shade the keys outside the selected range
            fillPaint.setColor(rangeOverlayColor);
            int xLeft = keysLeft + (int) (rangeStartWhiteKey * keyWidth);
            tempRect.set(keysLeft, keysTop, xLeft, keysTop + keysHeight);
            canvas.drawRect(tempRect, fillPaint);
            int rangeWidth = (int) (getNumKeysRangeWhite() * keyWidth);
            tempRect.set(xLeft + rangeWidth, keysTop, keysWidth, keysTop + keysHeight);
            canvas.drawRect(tempRect, fillPaint);
        }

        // The text size is fitted to the strip each frame, and the baseline sits at the strip's
        // bottom.
        if (showTitle && StringUtils.isNotBlank(getTitle())) {
            String s = getTitle();
            tempRect.set(0, 0, keysWidth, titleHeight);
            titlePaint.setTextSize(App.settingsStore.getFittedTextSize(s, tempRect, App.settingsStore.lineHeight));
            titlePaint.setColor(getTitleColor());
            int cx = keysLeft + keysWidth / 2;
            int cy = titleTop + titleHeight;
            canvas.drawText(getTitle(), cx, cy, titlePaint);
        }
        if (checked) {
            int margin = 1;
            // A 1px inset keeps the whole selection border inside the view.
            canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, borderPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Icon mode caps the width at height / 6.25 per white key, then caps the height back when
        // it still exceeds the width. Example: height 125 with 8 white keys limits the width to
        // 160.
        if (iconMode) {
            int desiredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            int desiredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            if (desiredHeight <= 0) {
                desiredHeight = getPreferredHeight();
            }
            if (desiredWidth <= 0) {
                desiredWidth = getPreferredWidth();
            }
            desiredWidth = Math.min(desiredWidth, (int) (desiredHeight / 6.25f * getNumKeysWhite()));
            if (desiredHeight > desiredWidth) {
                desiredHeight = Math.min(desiredHeight, (int) (desiredWidth * 1.0f / getNumKeysWhite() * 6.25f));
            }
            int width = BaseView.measureDimension(widthMeasureSpec, desiredWidth);
            int height = BaseView.measureDimension(heightMeasureSpec, desiredHeight);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final void handlePointerDown(MotionEvent ev, int index) {
        // getScrollX converts the touch into content coordinates, where key bounds live.
        int touchX = (int) ev.getX(index) + getScrollX();
        int touchY = (int) ev.getY(index);
        // Black keys are tested first because they lie over the white keys. Only the first key hit
        // is pressed, and it stores the pointer id so later pointer-up and move events can find
        // it.
        for (PianoKey key : blackKeys) {
            if (key.hovered && key.bounds.contains(touchX, touchY)) {
                key.activeIndex = ev.getPointerId(index);
                // toggleKey runs only when updateSelected reports true, so a repeated down on a
                // held key does not toggle it again.
                if (key.updateSelected(true)) {
                    toggleKey(key);
                    invalidate();
                }
                return;
            }
        }
        for (PianoKey key : whiteKeys) {
            if (key.hovered && key.bounds.contains(touchX, touchY)) {
                key.activeIndex = ev.getPointerId(index);
                if (key.updateSelected(true)) {
                    toggleKey(key);
                    invalidate();
                }
                return;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Range mode consumes every event. It also reads the raw action without masking, so
        // pointer-down and pointer-up actions fall through unhandled.
        if (isRangeMode()) {
            int touchX = (int) ev.getX();
            switch (ev.getAction()) {
                // Drags move the range start to the finger minus the offset kept from ACTION_DOWN.
                // They only act when a RangeListener is set.
                case MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                    if (rangeListener != null) {
                        App.logger.info("handleTouchEventRange: " + touchX);
                        scrollTo(touchX - rangeDragOffset);
                    }
                    return true;
                }
                case MotionEvent.ACTION_DOWN -> {
                    // A touch outside the current range moves it there. Without C snapping the
                    // touch is taken as the range's centre. The drag offset is then measured from
                    // the updated start.
                    int rangeWidth = (int) ((rangeSize.ordinal() * 7 + additionalWhiteKeys) * keyWidth);
                    int rangeStartX = (int) (rangeStartWhiteKey * keyWidth);
                    boolean active = touchX < rangeStartX || touchX > rangeStartX + rangeWidth;
                    if (active) {
                        if (!(rangeStartWithC != null ? rangeStartWithC : settings.signInStart)) {
                            touchX = touchX - rangeWidth / 2;
                        }
                        scrollTo(touchX);
                        rangeStartX = (int) (rangeStartWhiteKey * keyWidth);
                    }
                    if (rangeStartWithC != null ? rangeStartWithC : settings.signInStart) {
                        rangeDragOffset = 0;
                    } else {
                        rangeDragOffset = (int) ev.getX() - rangeStartX;
                    }
                    return true;
                }
            }
            return true;
        }
        // Play and input modes handle multi-touch themselves and return true so they keep getting
        // the gesture. Every other mode falls back to the base view.
        if (mode == PianoMode.Play || isInputMode()) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN -> {
                    handlePointerDown(ev, ev.getActionIndex());
                }
                case MotionEvent.ACTION_POINTER_DOWN -> {
                    handlePointerDown(ev, ev.getActionIndex());
                }
                // When the last pointer lifts or the gesture is cancelled, every key still held is
                // released and the list is emptied. performClick keeps the standard click and
                // accessibility behaviour.
                case MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    if (!pressedKeys.isEmpty()) {
                        for (PianoKey key : pressedKeys) {
                            if (key.updateSelected(false)) {
                                toggleKey(key);
                            }
                        }
                        pressedKeys.clear();
                    }
                    performClick();
                }
                case MotionEvent.ACTION_POINTER_UP -> {
                    // Releases the first held key tied to the lifting pointer id and stops there.
                    int pointerId = ev.getPointerId(ev.getActionIndex());
                    for (PianoKey key : pressedKeys) {
                        if (key.activeIndex == pointerId) {
                            if (key.updateSelected(false)) {
                                toggleKey(key);
                            }
                            return true;
                        }
                    }
                }
                case MotionEvent.ACTION_MOVE -> {
                    // release keys whose pointer moved away
                    for (int index = 0; index < ev.getPointerCount(); ++index) {
                        int touchX = (int) ev.getX(index) + getScrollX();
                        int touchY = (int) ev.getY(index);
                        for (PianoKey key : pressedKeys) {
                            if (key.activeIndex != ev.getPointerId(index)) {
                                continue;
                            }
                            if (key.hovered && key.bounds.contains(touchX, touchY)) {
                                continue;
                            }
                            if (key.updateSelected(false)) {
                                toggleKey(key);
                            }
                        }
                    }
                    // Input modes stop after the release step, because re-pressing would toggle
                    // the tone of every key the finger slides across. Play mode re-presses
                    // whatever key lies under each pointer, so a slide plays a glissando.
                    if (isInputMode()) {
                        return true;
                    }
                    for (int index = 0; index < ev.getPointerCount(); ++index) {
                        handlePointerDown(ev, index);
                    }
                }
            }
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setAdditional13thKey(boolean value) {
        // true means one extra white key after the last octave; false means none.
        this.additionalWhiteKeys = value ? 1 : 0;
        layoutValid = false;
        invalidate();
    }

    public void setAdditionalWhiteKeys(int value) {
        this.additionalWhiteKeys = value;
        layoutValid = false;
        invalidate();
    }

    public void setBaseTone(Integer baseTone) {
        // The override is only read by getBaseTone, so nothing is redrawn here.
        this.baseToneOverride = baseTone;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setChord(ChordVoicing voicing) {
        // Puts the voicing in the octave where the range starts.
        setChordAtOffset(getOctaveStart() * 12, voicing);
    }

    /**
     * Acts only when the voicing differs from the current one; it clears everything first, then
     * marks the tones. Each non-negative tone is lowered by octaves until it is at most the bass
     * tone, or else the base tone, plus 12, and then shifted by offset. Example: base tone 0 and
     * tone 28 becomes 16, then 4; with offset 48 it is stored as 52.
     */
    public final void setChordAtOffset(int offset, ChordVoicing voicing) {
        if (ObjectUtil.notEquals(this.chord, voicing)) {
            clearSelection();
            this.chord = voicing;
            if (voicing != null) {
                int max = voicing.chord.hasBass() ? voicing.chord.bassTone : voicing.chord.baseTone;
                for (int tone : voicing.tones) {
                    if (tone < 0) {
                        continue;
                    }
                    while (tone > max + 12) {
                        tone -= 12;
                    }
                    tone += offset;
                    activeTones.put(tone, Judgement.Right);
                }
            }
        }
        invalidate();
    }

    /**
     * Unlike setChordAtOffset, this keeps the scale and pitch classes and always replaces the
     * tones. The tones go through addTone, so negatives are dropped and one-octave folding
     * applies.
     */
    public final void setChordAndTones(ChordVoicing voicing, int[] tones) {
        activeTones.clear();
        this.chord = voicing;
        if (ArrayUtil.isNotEmpty(tones)) {
            for (int i = 0; i < tones.length; i++) {
                addTone(tones[i], Judgement.Right);
            }
        }
        invalidate();
    }

    public final void setChordPitchClasses(ChordVoicing voicing) {
        if (ObjectUtil.notEquals(this.chord, voicing)) {
            clearSelection();
            this.chord = voicing;
            if (voicing != null) {
                this.pitchClasses = NoteNames.toPitchClasses(voicing.tones);
            }
        }
        invalidate();
    }

    /**
     * Computed tones are marked as absolute tones, with no octave offset or folding; negative
     * tones are skipped.
     */
    public void setChordInstance(ChordInstance chordInstance) {
        if (ObjectUtil.notEquals(this.chordInstance, chordInstance)) {
            clearSelection();
            this.chordInstance = chordInstance;
            if (chordInstance != null) {
                int[] tones = chordInstance.computeTones();
                for (int tone : tones) {
                    if (tone >= 0) {
                        activeTones.put(tone, Judgement.Right);
                    }
                }
            }
        }
        invalidate();
    }

    public void setColorBackground(Integer value) {
        this.backgroundColor = value;
        layoutValid = false;
        invalidate();
    }

    public void setIcon(boolean iconMode) {
        // This neither redraws nor clears layoutValid, so it takes effect at the view's next
        // measure and layout.
        this.iconMode = iconMode;
    }

    public void setPianoListener(PianoListener pianoListener) {
        this.listener = pianoListener;
    }

    public void setPianoMode(PianoMode mode) {
        // Only redraws; the cached key widths from the last layout stay as they were.
        this.mode = mode;
        invalidate();
    }

    public void setPrettyMode(boolean value) {
        this.prettyMode = value;
        invalidate();
    }

    public void setRangeListener(RangeListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    /**
     * A range larger than the keyboard grows the keyboard to the range's size.
     */
    public void setRangeSize(PianoSize ps) {
        this.rangeSize = ps;
        if (rangeSize != null && size != null) {
            if (rangeSize.ordinal() > size.ordinal()) {
                size = ps;
                App.logger.warn("setRangeSize: rangeSize > size");
            }
        }
        layoutValid = false;
        invalidate();
    }

    /**
     * Converts a tone to a white-key index by the integer step startTone * 7 / 12, which is exact
     * for C tones: 36 becomes 21, or octave 3. Example: with rangeSize 2 and size 4, 3 + 2 = 5 >
     * 4, so size grows to ordinal 5. Both size and rangeSize must be non-null here.
     */
    public void setRangeStartTone(int startTone) {
        setRangeStartWhiteKey(startTone * 7 / 12);
        int octaveStart = startTone / 12;
        if (octaveStart + rangeSize.ordinal() > size.ordinal()) {
            App.logger.info("setRangeStartTone: size adapted");
            size = EnumUtil.fromOrdinal(octaveStart + rangeSize.ordinal(), PianoSize.class);
            layoutValid = false;
            invalidate();
        }
    }

    public void setRangeStartWhiteKey(int value) {
        // Negative starts are clamped to the first white key.
        this.rangeStartWhiteKey = Math.max(0, value);
        layoutValid = false;
        invalidate();
    }

    public void setRangeStartWithC(Boolean b) {
        this.rangeStartWithC = b;
        layoutValid = false;
        invalidate();
    }

    /**
     * The offset is read before clearSelection, so the octave of the current range start is kept.
     */
    public void setScale(Scale newScale) {
        int offset = getOctaveStart() * 12;
        if (ObjectUtil.notEquals(this.scale, newScale)) {
            clearSelection();
            this.scale = newScale;
            if (newScale != null) {
                int[] tones = ArrayUtil.copyOf(newScale.degrees);
                for (int tone : tones) {
                    if (tone < 0) {
                        continue;
                    }
                    // A degree past the keyboard's last key is folded an octave down onto it.
                    if (tone >= getNumKeys()) {
                        tone -= 12;
                    }
                    tone += offset;
                    activeTones.put(tone, Judgement.Right);
                }
            }
        }
        invalidate();
    }

    /**
     * Unlike the other selection setters, this redraws only when the scale actually changes.
     */
    public final void setScalePitchClasses(Scale scale) {
        if (ObjectUtil.notEquals(this.scale, scale)) {
            clearSelection();
            this.scale = scale;
            if (scale != null) {
                int[] tones = ArrayUtil.copyOf(scale.degrees);
                this.pitchClasses = NoteNames.toPitchClasses(tones);
            }
            invalidate();
        }
    }

    public void setShowNotes(NoteDisplayMode showNotes) {
        this.showNotes = showNotes;
        invalidate();
    }

    public void setShowTitle(boolean showTitle) {
        // The title area is reserved in layout, so this takes effect only after the next rebuild.
        this.showTitle = showTitle;
    }

    public void setSize(PianoSize size) {
        this.size = size;
        layoutValid = false;
        invalidate();
    }

    public void setStandardSizePiano(boolean standardSizePiano) {
        // This neither relayouts nor redraws. The keyboard becomes 88 keys with 52 white ones and
        // no extra white keys.
        this.standardSizePiano = standardSizePiano;
        if (standardSizePiano) {
            this.additionalWhiteKeys = 0;
        }
        // lowest key: 21 on an 88-key piano, otherwise C
        firstKey = standardSizePiano ? 21 : 0;
    }

    public void setTitleColor(Integer titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Replaces all marked tones with one tone judged Right.
     */
    public void setTone(int tone) {
        activeTones.clear();
        addTone(tone);
    }

}
