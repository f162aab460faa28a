/*
 * Draws a dial of twelve 30-degree segments with note names in the outer ring and, in alternate
 * name mode, variant names in a middle ring, and turns touches on it into tone or name choices.
 * updateLayout derives the center, ring radii, one sector path per ring and a text size from the
 * view size. onDraw paints each segment at the top and rotates the canvas 30 degrees for the next,
 * then draws ring outlines and dividing lines over the fills. onTouchEvent maps a touch to a
 * segment and ring, tracks the pressed cell in selectedSegment and selectedRing, and on release
 * reports to the ToneSelectionHandler or TouchRegionListener. setToneSelectionHandler fixes the
 * name mode and the preselected name.
 */
package de.bravitro.droid.note;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.App;
import unnamed.AppModels;
import unnamed.BaseView;
import unnamed.ChordNames;
import unnamed.MediaControlDialog;
import unnamed.NoteNames;
import unnamed.NoteNotation;
import unnamed.StringUtils;
import unnamed.ThemeDrawables;
import unnamed.ToneSelectionHandler;
import unnamed.TouchRegionListener;

public class ToneCircleView extends BaseView {
    /**
     * Middle-ring text is drawn at this fraction of the outer-ring text size.
     */
    public final float secondaryFontFactor;
    public final Rect textBounds;
    /**
     * Region of the last press: 1 outside the circle, 2 a ring that holds no selectable name, 3 a
     * selectable ring. A release acts only when its own region matches this.
     */
    public int touchState;
    public TouchRegionListener touchRegionListener;
    public final Point center;
    public final Path middleRingPath;
    public final Path outerRingPath;
    public final Paint primaryTextPaint;
    public final float baseTextSize;
    public final Paint secondaryTextPaint;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public boolean showAlternateNames;
    public final Paint bitmapPaint;
    public final int primaryTextColor;
    public final int lineColor;
    public final int emptyRingColor;
    /**
     * Set at the start of each onDraw; drawRing draws on it, so drawRing is only meaningful during
     * onDraw.
     */
    public Canvas canvas;
    /**
     * Color shade read from the settings model, with 0 raised to 1.
     */
    public int colorScheme;
    public ToneSelectionHandler toneSelectionHandler;
    /**
     * Segment 0 to 11 of the current press or move, or -1 after the selection is cleared.
     */
    public int selectedSegment;
    /**
     * Ring code of the current press or move (4 outer, 3 middle, 2 inner, 1 center, -1 outside).
     */
    public int selectedRing;
    /**
     * Once set by a tone or name choice, every later touch is refused; nothing in this class sets
     * it back to false.
     */
    public boolean selectionMade;
    public float middleRingRadius;
    public float innerRingRadius;
    public float outerRadius;
    public float centerRadius;
    public float tickStrokeWidth;
    /**
     * Display form of the handler's current tone or name; any segment whose name equals it is
     * drawn as selected.
     */
    public String preselectedToneName;
    /**
     * Created on first use by getDeleteBitmap and reused afterwards.
     */
    public Bitmap deleteBitmap;
    public final float padding;
    public ToneCircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.secondaryFontFactor = 0.77f;
        this.textBounds = new Rect();
        this.center = new Point();
        this.middleRingPath = new Path();
        this.outerRingPath = new Path();
        this.padding = App.settingsStore.getDimensionPixelSize(2131166340);
        this.primaryTextColor = App.settingsStore.context.getColor(2131099694);
        this.lineColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackgroundRounded);
        this.emptyRingColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorGradientEnd);
        this.fillPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setStrokeWidth(1.0f);
        this.fillPaint.setAntiAlias(true);
        this.strokePaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(1.0f);
        this.strokePaint.setAntiAlias(true);
        this.bitmapPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        this.bitmapPaint.setStyle(Paint.Style.STROKE);
        this.bitmapPaint.setStrokeWidth(1.0f);
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
        this.primaryTextPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        this.primaryTextPaint.setAntiAlias(true);
        this.primaryTextPaint.setColor(primaryTextColor);
        this.primaryTextPaint.setTextAlign(Paint.Align.CENTER);
        this.primaryTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.baseTextSize = this.primaryTextPaint.getTextSize();
        this.secondaryTextPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        this.secondaryTextPaint.setAntiAlias(true);
        this.secondaryTextPaint.setColor(primaryTextColor);
        this.secondaryTextPaint.setTextAlign(Paint.Align.CENTER);
        // If isReady is false at this point, updateLayout does nothing and the radii stay zero
        // until refresh runs it again.
        updateLayout();
    }
    private Bitmap getDeleteBitmap() {
        if (this.deleteBitmap == null) {
            this.deleteBitmap = ThemeDrawables.drawableToBitmap(App.settingsStore.getDrawable(2131231167));
        }
        return this.deleteBitmap;
    }
    /**
     * Returns a worst-case label of two sharps, or three when double accidentals are on, which
     * updateLayout uses to size the outer-ring text.
     */
    private String getMaxText() {
        String[] unused = NoteNotation.sourceNames;
        return StringUtils.repeatString(2 + (AppModels.useDoubleAccidentals() ? 1 : 0), "#");
    }
    /**
     * In alternate name mode with a name index, takes that entry of ChordNames.names; otherwise
     * takes the name of the handler's selected tone. The result is converted to display form so
     * that it compares equal to what getToneName returns in onDraw, and stays null when nothing is
     * selected.
     */
    private void setToneNamePreSelection(ToneSelectionHandler handler) {
        int nameIndex;
        this.preselectedToneName = null;
        if (!handler.isAlternateNameMode() || handler.getSelectedNameIndex() == null) {
            if (handler.getSelectedTone() != null) {
                this.preselectedToneName = NoteNames.getName(handler.getSelectedTone());
            }
        } else {
            nameIndex = handler.getSelectedNameIndex();
            this.preselectedToneName = ChordNames.names[nameIndex];
        }
        String toneName = this.preselectedToneName;
        this.preselectedToneName = toneName != null ? NoteNotation.toDisplayName(toneName) : null;
    }
    /**
     * Example: a 600 by 400 view with padding 20 gives center (300, 200), outer radius 200 - 20 =
     * 180, middle 135, inner 90, center 36 and tick width 7.5.
     */
    @Override
    public final void updateLayout() {
        if (!isReady()) {
            return;
        }
        this.colorScheme = AppModels.getAaprc().colorShade;
        // A shade of 0 is treated as 1, so the color lookups in onDraw never receive 0.
        if (this.colorScheme == 0) {
            this.colorScheme++;
        }
        if (isReady()) {
            Point point = this.center;
            point.x = getWidth() / 2;
            point.y = getHeight() / 2;
            this.outerRadius = Math.min(point.x, point.y) - this.padding;
            float f = this.outerRadius;
            this.middleRingRadius = (f * 3.75f) / 5.0f;
            this.innerRingRadius = (f * 2.5f) / 5.0f;
            this.centerRadius = (f * 1.0f) / 5.0f;
            this.tickStrokeWidth = f / 24.0f;
            float outerMin = -f;
            // The rectangles are centered on the origin because onDraw translates the canvas to
            // the view center before drawing the paths.
            RectF rectF = new RectF(outerMin, outerMin, f, f);
            float middleMin = -this.middleRingRadius;
            float middleMax = this.middleRingRadius;
            RectF middleRect = new RectF(middleMin, middleMin, middleMax, middleMax);
            float innerMin = -this.innerRingRadius;
            float innerMax = this.innerRingRadius;
            RectF innerRect = new RectF(innerMin, innerMin, innerMax, innerMax);
            Path path = this.middleRingPath;
            path.reset();
            // Each path is one 30-degree sector spanning 255 to 285 degrees, centered on straight
            // up (270 in Android's clockwise-from-east angles). The outer arc runs forward, the
            // inner arc runs back, and close joins their ends into the sector outline.
            path.arcTo(middleRect, 255.0f, 30.0f, true);
            path.arcTo(innerRect, 285.0f, -30.0f);
            path.close();
            path.setFillType(Path.FillType.WINDING);
            // The outer sector lies between the middle and outer radii, the middle sector between
            // the inner and middle radii.
            Path outerPath = this.outerRingPath;
            outerPath.reset();
            outerPath.arcTo(rectF, 255.0f, 30.0f, true);
            outerPath.arcTo(middleRect, 285.0f, -30.0f);
            outerPath.close();
            outerPath.setFillType(Path.FillType.WINDING);
            String maxText = getMaxText();
            // Tries factors 2.2, 2.1 and so on down to 0.5 times the base size and keeps the first
            // one for which the band between the outer and middle radii is more than 1.9 text
            // heights and more than 0.8 text widths. With radii 180 and 135 the band is 45, so the
            // label must be under about 23.7 high and 56.25 wide.
            int i = 0;
            // shrink the text until the widest name fits into the outer ring
            while (true) {
                // If none of the 18 sizes fits, the last one tried, 0.5 times the base, stays set
                // on the paint.
                if (i >= 18) {
                    break;
                }
                Paint paint = this.primaryTextPaint;
                // The int cast drops any fraction; with a base size of 30 the first try is 66.
                float textSize = (int) ((2.2f - (i * 0.1f)) * this.baseTextSize);
                paint.setTextSize(textSize);
                paint.getTextBounds(maxText, 0, maxText.length(), this.textBounds);
                if (this.outerRadius - this.middleRingRadius > this.textBounds.height() * 1.9f && this.outerRadius - this.middleRingRadius > this.textBounds.width() * 0.8f) {
                    paint.setTextSize(textSize);
                    break;
                }
                i++;
            }
            // The middle-ring size always follows the chosen outer size, for example 66 times 0.77
            // = 50.82.
            this.secondaryTextPaint.setTextSize(this.primaryTextPaint.getTextSize() * this.secondaryFontFactor);
        }
        invalidate();
    }
    /**
     * Strokes a circle around the origin of the current canvas, which onDraw has translated to the
     * view center. Alpha is forced back to opaque because the paint is shared with the dividing
     * lines.
     */
    public final void drawRing(int radius, int strokeWidth, int color) {
        this.strokePaint.setColor(color);
        this.strokePaint.setAlpha(255);
        this.strokePaint.setStrokeWidth(strokeWidth);
        this.canvas.drawCircle(0.0f, 0.0f, radius, this.strokePaint);
    }
    @Override
    public final void refresh() {
        updateLayout();
    }
    @Override
    public final void onDraw(Canvas canvas) {
        int themeColor;
        int themeColor2;
        if (!isReady()) {
            return;
        }
        this.canvas = canvas;
        canvas.save();
        // From here on the origin is the view center, so each sector path drawn at the top lands
        // on the right segment after rotation.
        this.canvas.translate(this.center.x, this.center.y);
        this.fillPaint.setColor(this.lineColor);
        // A full disc in the line color forms the background that shows around the segment fills
        // and inside the inner radius.
        this.canvas.drawCircle(0.0f, 0.0f, this.outerRadius, this.fillPaint);
        // Segment i is painted at the top and the canvas then turns 30 degrees clockwise, so
        // segment i ends up i times 30 degrees clockwise from the top, the same layout
        // onTouchEvent assumes.
        for (int i = 0; i < 12; i++) {
            String toneName = getToneName(i, false);
            int westernIndex = NoteNotation.getWesternIndex(toneName);
            // A segment is highlighted when it is the pressed outer-ring cell or its name equals
            // preselectedToneName. Otherwise the fill and text colors come from the settings by
            // western index, and an index of 0 or below gets the default fill and a text color of
            // 0.
            if ((i == this.selectedSegment && this.selectedRing == 4) || (this.preselectedToneName != null && this.preselectedToneName.equals(toneName))) {
                themeColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected);
                themeColor2 = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_onDraw);
            } else {
                themeColor = westernIndex <= 0 ? App.settingsStore.getDefaultColor() : App.settingsStore.getFillColorAt(this.colorScheme, westernIndex);
                themeColor2 = westernIndex <= 0 ? 0 : App.settingsStore.getBorderColorAt(this.colorScheme, westernIndex);
            }
            this.fillPaint.setColor(themeColor);
            this.canvas.drawPath(this.outerRingPath, this.fillPaint);
            if (StringUtils.isNotBlank(toneName)) {
                // The baseline is the middle of the outer band, negative because it lies above the
                // center; subtracting half of descent plus ascent centers the glyphs on it. Radii
                // 180 and 135 put the band middle at -157.5.
                float f = (-(this.outerRadius + this.middleRingRadius)) / 2.0f;
                this.primaryTextPaint.setColor(themeColor2);
                this.canvas.drawText(toneName, 0.0f, f - ((this.primaryTextPaint.descent() + this.primaryTextPaint.ascent()) / 2.0f), this.primaryTextPaint);
            }
            // The middle ring is drawn only in alternate name mode; a segment with no variant name
            // gets emptyRingColor and no text.
            if (this.showAlternateNames) {
                String secondaryName = getToneName(i, true);
                if (StringUtils.isNotBlank(secondaryName)) {
                    int westernIndex2 = NoteNotation.getWesternIndex(secondaryName);
                    if ((i == this.selectedSegment && this.selectedRing == 3) || (this.preselectedToneName != null && this.preselectedToneName.equals(secondaryName))) {
                        themeColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected);
                        themeColor2 = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_onDraw);
                    } else {
                        themeColor = westernIndex2 <= 0 ? App.settingsStore.getDefaultColor() : App.settingsStore.getFillColorAt(this.colorScheme, westernIndex2);
                        themeColor2 = westernIndex2 <= 0 ? 0 : App.settingsStore.getBorderColorAt(this.colorScheme, westernIndex2);
                    }
                    this.fillPaint.setColor(themeColor);
                    this.canvas.drawPath(this.middleRingPath, this.fillPaint);
                    // Radii 135 and 90 put the middle-band center at -112.5.
                    float textY = (-(this.middleRingRadius + this.innerRingRadius)) / 2.0f;
                    this.secondaryTextPaint.setColor(themeColor2);
                    this.canvas.drawText(secondaryName, 0.0f, textY - ((this.secondaryTextPaint.descent() + this.secondaryTextPaint.ascent()) / 2.0f), this.secondaryTextPaint);
                } else {
                    this.fillPaint.setColor(this.emptyRingColor);
                    this.canvas.drawPath(this.middleRingPath, this.fillPaint);
                }
            }
            this.canvas.rotate(30.0f);
        }
        // After twelve 30-degree turns the canvas is back upright, so the delete icon is drawn
        // unrotated and centered on the origin.
        if (this.toneSelectionHandler != null && this.toneSelectionHandler.hasSelection()) {
            Bitmap deleteBitmap = getDeleteBitmap();
            this.canvas.drawBitmap(deleteBitmap, 0 - (deleteBitmap.getWidth() / 2), 0 - (deleteBitmap.getHeight() / 2), this.bitmapPaint);
        }
        // The second save and translate begin a fresh pass, so the ring outlines and dividing
        // lines are drawn over every fill.
        this.canvas.restore();
        this.canvas.save();
        this.canvas.translate(this.center.x, this.center.y);
        // The lines reach from just past the center radius to just inside the outer radius, and
        // are lengthened 3 pixels at each end when drawn. With tick width 7.5: start (int) 39.75 =
        // 39, end (int) 176.25 = 176, line width 7 - 2 = 5.
        int tickStart = (int) (this.centerRadius + (this.tickStrokeWidth / 2.0f));
        int tickEnd = (int) (this.outerRadius - (this.tickStrokeWidth / 2.0f));
        int tickWidth = (int) this.tickStrokeWidth - 2;
        drawRing((int) this.outerRadius, (int) this.tickStrokeWidth, this.lineColor);
        drawRing((int) this.middleRingRadius, (int) this.tickStrokeWidth, this.lineColor);
        drawRing((int) this.innerRingRadius, (int) this.tickStrokeWidth, this.lineColor);
        int tick = 0;
        while (tick < 12) {
            // Turning 15 degrees before and after each line puts the lines at odd multiples of 15
            // degrees, which are the boundaries between segments centered on multiples of 30.
            this.canvas.rotate(15.0f);
            this.strokePaint.setColor(this.lineColor);
            this.strokePaint.setAlpha(255);
            this.strokePaint.setStrokeWidth(tickWidth);
            this.canvas.drawLine(0.0f, tickStart - 3, 0.0f, tickEnd + 3, this.strokePaint);
            this.canvas.rotate(15.0f);
            tick++;
        }
        this.canvas.restore();
    }
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false refuses the whole gesture once a choice has been made.
        if (this.selectionMade) {
            return false;
        }
        float x = motionEvent.getX() - this.center.x;
        float y = motionEvent.getY() - this.center.y;
        // The distance picks the ring. The segment line below turns atan2(x, -y), the clockwise
        // angle from straight up in radians, into segment units with 6/π, then adds 12.5 so the
        // cast rounds to the nearest segment and stays positive, and wraps with % 12. Example: 16
        // degrees right of up gives 0.53 + 12.5 = 13.03, so segment 1; straight left gives -3 +
        // 12.5 = 9.5, so segment 9.
        float distance = (float) Math.sqrt(Math.abs(x * x) + Math.abs(y * y));
        // 12 segments of 30 degrees, segment 0 at the top
        int segment = (int) ((float) (Math.atan2(x, -y) * 6.0 / Math.PI) + 12.5f) % 12;
        // ring: 4 outer, 3 middle, 2 inner, 1 center, -1 outside
        int ring = -1;
        // With radii 180, 135, 90 and 36, distances of 150, 100, 50, 20 and 200 give rings 4, 3,
        // 2, 1 and -1. A distance exactly on a boundary goes to the inner ring.
        if (distance <= this.outerRadius) {
            if (distance > this.middleRingRadius) {
                ring = 4;
            } else if (distance > this.innerRingRadius) {
                ring = 3;
            } else if (distance > this.centerRadius) {
                ring = 2;
            } else {
                ring = 1;
            }
        }
        // The outer ring is always region 3, and the middle ring is region 3 only in alternate
        // name mode. Every other ring inside the circle is region 2, and a touch outside the
        // circle is region 1.
        int region = (!this.showAlternateNames || ring < 3) && ring != 4 ? ring >= 1 ? 2 : 1 : 3;
        switch (motionEvent.getAction()) {
            // On press inside the circle, the touched cell is recorded and redrawn as highlighted.
            // touchState records the region even for a press outside the circle.
            case 0:
                if (distance <= this.outerRadius) {
                    this.selectedSegment = segment;
                    if (this.selectedSegment < 0) {
                        this.selectedSegment += 12;
                    } else if (this.selectedSegment >= 12) {
                        this.selectedSegment -= 12;
                    }
                    this.selectedRing = ring;
                    invalidate();
                }
                this.touchState = region;
                return true;
            // On release, a selectable cell reports only when it is the same segment and ring as
            // the last recorded press or move. In alternate mode, the name of the touched ring is
            // mapped to a ChordNames index through its western form. In normal mode only the outer
            // ring reports its segment number. Either way the preselection is dropped.
            case 1:
                if (this.touchState == region) {
                    if (region == 3 && this.selectedSegment == segment && this.selectedRing == ring) {
                        App.logger.debug("handleChordTouched: ring %d, segment %d, ", ring, segment);
                        if (this.toneSelectionHandler != null) {
                            if (this.showAlternateNames) {
                                String toneName = getToneName(segment, ring == 3);
                                if (toneName != null) {
                                    this.selectionMade = true;
                                    this.toneSelectionHandler.onNameSelected(ChordNames.indexOf(NoteNotation.toWesternName(toneName)));
                                }
                            } else if (ring == 4) {
                                App.logger.info("onToneSelected: " + segment);
                                this.selectionMade = true;
                                this.toneSelectionHandler.onToneSelected(segment);
                            }
                        }
                        this.preselectedToneName = null;
                        invalidate();
                    } else if (this.touchState == 2) {
                        App.logger.debug("handleCenterTouched");
                        TouchRegionListener mediaControlDialog = this.touchRegionListener;
                        if (mediaControlDialog != null) {
                            mediaControlDialog.handleAction(2);
                        }
                        if (this.toneSelectionHandler != null && this.toneSelectionHandler.hasSelection()) {
                            this.touchState = 1;
                            this.selectedSegment = -1;
                            this.selectedRing = -1;
                            this.preselectedToneName = null;
                            invalidate();
                            this.toneSelectionHandler.onSelectionCleared();
                        }
                    } else if (this.touchState == 1) {
                        App.logger.debug("handleNothingTouched");
                        TouchRegionListener listener = this.touchRegionListener;
                        if (listener != null) {
                            listener.handleAction(1);
                        }
                    }
                }
                return true;
            // On move, the highlight follows the finger when the segment changes, or, within
            // region 3, when the ring changes. Otherwise nothing is redrawn.
            case 2:
                if (region != 3 || ring == this.selectedRing) {
                    if (segment == this.selectedSegment) {
                        break;
                    }
                }
                this.selectedSegment = segment;
                this.selectedRing = ring;
                invalidate();
                break;
            // Other actions are consumed without changing any state.
            default:
                return true;
        }
        return true;
    }
    /**
     * With secondary true, gives the variant name only in alternate name mode when the note has
     * one, else null; null means an empty middle ring segment.
     */
    public final String getToneName(int index, boolean secondary) {
        String n;
        if (this.showAlternateNames && secondary && NoteNames.hasVariant(index)) {
            n = NoteNames.getVariantName(index, 2);
        } else if (!secondary) {
            // The outer ring shows variant 0 in alternate name mode and the plain name otherwise.
            n = this.showAlternateNames ? NoteNames.getVariantName(index, 0) : NoteNames.getName(index);
        } else {
            n = null;
        }
        if (n != null) {
            // Display form is applied here, matching the form held in preselectedToneName so the
            // equality checks in onDraw can succeed.
            n = NoteNotation.toDisplayName(n);
        }
        return n;
    }
    /**
     * The handler must not be null, because its methods are called here. Its name mode is read
     * only here, so a later mode change in the handler is not seen until this runs again.
     */
    public void setToneSelectionHandler(ToneSelectionHandler handler) {
        this.toneSelectionHandler = handler;
        this.showAlternateNames = handler.isAlternateNameMode();
        setToneNamePreSelection(this.toneSelectionHandler);
    }
    /**
     * The listener receives action 1 for a press and release outside the circle, and action 2 for
     * a release in a ring that holds no selectable name.
     */
    public void setTouchRegionListener(TouchRegionListener listener) {
        this.touchRegionListener = listener;
    }
}
