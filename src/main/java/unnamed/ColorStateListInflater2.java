/*
 * Inflates a ColorStateList from a selector XML document, resolving each item's color and applying
 * optional alpha and L* modifiers. createFromXml skips to the first start tag and hands off to
 * parseSelector. parseSelector reads each direct item child into a color and a state spec, growing
 * parallel arrays as it goes. An item color that names a non-color resource is itself inflated
 * through createFromXml and its default color is used, so nested lists recurse. A valid L*
 * modifier triggers a nested binary search in CAM space for a color of the item's hue at that
 * lightness, keeping as much chroma as the search finds.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Creates a ColorStateList from an XML document.
 */
public abstract class ColorStateListInflater2 {
    /**
     * One TypedValue per thread, reused by parseSelector to resolve item color resources without
     * allocating one per item.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    public static ColorStateList createFromXml(Resources r, XmlResourceParser parser, Resources.Theme theme) throws XmlPullParserException, IOException {
        final AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        // Type values 2 and 1 are XmlPullParser.START_TAG and END_DOCUMENT; a document with no
        // tags ends the loop on END_DOCUMENT and is rejected below.
        while((type = parser.next()) != 2 && type != 1) {
            // skip to the first start tag
        }
        if(type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return parseSelector(r, parser, attrs, theme);
    }
    public static ColorStateList parseSelector( Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
            final String name = parser.getName();
            if (!name.equals("selector")) {
                throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
            }
            // Items must sit exactly one level below the selector; the loop stops at END_DOCUMENT
            // or at an END_TAG shallower than that, which is the selector's own closing tag.
            final int innerDepth = parser.getDepth() + 1;
            // Opaque magenta, returned by getColor when an item has no usable color.
            final int defaultColor = 0xFFFF00FF;
            int next;
            // Parallel arrays with room for 20 items; when full they grow to 8 if listSize is at
            // most 4, otherwise to twice listSize.
            int[] colors = new int[20];
            int[][] stateSpecs = new int[20][];
            int listSize = 0;
            while (((next = parser.next()) != XmlPullParser.END_DOCUMENT)
                    && ((parser.getDepth() >= innerDepth) || (next != XmlPullParser.END_TAG))) {
                if ((next == XmlPullParser.START_TAG) && ((parser.getDepth() <= innerDepth)) && (parser.getName().equals("item"))) {
                    // Retrieve the color resource and alpha value from the selector inner tag...
                    TypedArray a;
                    if (theme == null) a = r.obtainAttributes(attrs, Styleables.COLOR_STATE_LIST_ITEM);
                    else a = theme.obtainStyledAttributes(attrs, Styleables.COLOR_STATE_LIST_ITEM, 0, 0);
                    // Index 0 holds the color; a resource id of -1 means a literal color value,
                    // which is read directly below.
                    final int baseColor = a.getResourceId(0, -1);
                    int color;
                    if (baseColor != -1) {
                        final ThreadLocal<TypedValue> tvCache = ColorStateListInflater2.typedValueCache;
                        TypedValue value = tvCache.get();
                        if (value == null) {
                            value = new TypedValue();
                            tvCache.set(value);
                        }
                        // Resolve the color resource
                        r.getValue(baseColor, value, true);
                        // A resolved color value is read directly; anything else is treated as a
                        // color state list XML, and its default color is used.
                        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                            color = a.getColor(0, defaultColor);
                        } else {
                            try{
                                XmlResourceParser baseParser = r.getXml(baseColor);
                                try {
                                    // Recursive inflation with the same theme; the nested parser
                                    // is closed in the finally block, and any failure falls back
                                    // to reading index 0 as a plain color.
                                    ColorStateList baseColorStateList = createFromXml(r, baseParser, theme);
                                    color = baseColorStateList.getDefaultColor();
                                } finally {
                                    baseParser.close();
                                }
                            }catch (Exception e){
                                color = a.getColor(0, defaultColor);
                            }
                        }
                    } else {
                            color = a.getColor(0, defaultColor);
                    }

                    float alphaMod = 1.0f;
                    // Index 1 wins over index 3 when both are present; with neither, the alpha
                    // factor stays 1.
                    if (a.hasValue(1)) {
                        alphaMod = a.getFloat(1, 1.0f);
                    } else if (a.hasValue(3)) {
                        alphaMod = a.getFloat(3, 1.0f);
                    }
                    float lStarMod;
                    // Index 2 is used only on API 31 (S) and above when present; otherwise index 4
                    // is read, with -1 meaning no L* change.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && a.hasValue(2)) {  lStarMod = a.getFloat(2, /* defValue= */ -1f);
                    } else { lStarMod = a.getFloat(4, -1f); }
                    a.recycle();

                    final int numAttrs = attrs.getAttributeCount();
                    int[] stateSpec = new int[numAttrs];
                    int i = 0;
                    // Every attribute other than the color, alpha and lStar ones becomes a state:
                    // true keeps the positive id and false negates it, e.g. state_pressed=true and
                    // state_enabled=false give {pressed, -enabled}.
                    for (int j = 0; j < numAttrs; j++) {
                        final int stateResId = attrs.getAttributeNameResource(j);
                        if (stateResId != android.R.attr.color
                                && stateResId != android.R.attr.alpha
                                && stateResId != R.attr.alpha
                                && stateResId != R.attr.lStar) {
                            final boolean hasState = attrs.getAttributeBooleanValue(j, false);
                            stateSpec[i++] = hasState ? stateResId : -stateResId;
                        }
                    }
                    stateSpec = StateSet.trimStateSet(stateSpec, i);

                    // Values outside 0..100 turn the L* change off.
                    if (lStarMod < 0 || lStarMod > 100.0f) lStarMod = -1f; // Invalid lStar
                    if (alphaMod != 1.0f || lStarMod >= 0f){
                        // Scales the item's alpha with rounding and clamps the result to 0..255:
                        // alpha 255 with factor 0.5 gives (int)(127.5 + 0.5) = 128.
                        int alpha = androidx.core.math.MathUtils.clamp((int) (Color.alpha(color) * alphaMod + 0.5f), 0, 255);
                        lStarBlock:
                        if (lStarMod >= 0) {
                                CamColor cam = CamColor.fromArgb(color);
                                float currentHue = cam.hue;
                                float currentChroma = cam.chroma;
                                ViewingConditions conditions = ViewingConditions.DEFAULT;
                                // Near-grey colors (chroma below 1) and targets that round to 0 or
                                // 100 skip the search and become the grey of that L*.
                                if (currentChroma < 1.0 || Math.round(lStarMod) <= 0.0 || Math.round(lStarMod) >= 100.0) {
                                        color = ColorMathUtils.lstarToArgb(lStarMod);
                                } else {
                                    float hue = currentHue < 0 ? 0.0f : Math.min(360.0f, currentHue);
                                    float lowChroma = 0f;
                                    float midChroma = currentChroma;
                                    float highChroma = currentChroma;
                                    boolean firstPass = true;
                                    CamColor answer = null;
                                    // binary search over the chroma, inside over the lightness
                                    while (Math.abs(lowChroma - highChroma) >= 0.4f) {
                                        float bestDiff = 1000.0f;
                                        float highJ = 100.0f;
                                        float lowJ = 0.0f;
                                        float bestDeltaE = 1000.0f;
                                        CamColor possibleAnswer = null;
                                        // Inner binary search on J over 0..100 until the interval
                                        // is at most 0.01, about 14 steps; J moves up when the
                                        // candidate's L* is below the target.
                                        while (Math.abs(lowJ - highJ) > 0.01f) {
                                            float midJ = (highJ - lowJ) / 2.0f + lowJ;
                                            int midArgb = CamColor.fromJch(midJ, midChroma, hue).toArgb(ViewingConditions.DEFAULT);
                                            float[] yRow = ColorMathUtils.srgbToXyz[1];
                                            // Relative luminance from the linearized channels and
                                            // the middle row of srgbToXyz, divided by 100 back to
                                            // 0..1, then converted to L* with the CIE cube-root or
                                            // linear branch.
                                            float y = (ColorMathUtils.linearizeChannel(Color.red(midArgb)) * yRow[0]
                                                    + ColorMathUtils.linearizeChannel(Color.green(midArgb)) * yRow[1]
                                                    + ColorMathUtils.linearizeChannel(Color.blue(midArgb)) * yRow[2]) / 100.0f;
                                            float lstar;
                                            if (y <= 0.008856452f) {
                                                lstar = y * 903.2963f;
                                            } else {
                                                lstar = (float) Math.cbrt(y) * 116.0f - 16.0f;
                                            }
                                            float diffTone = Math.abs(lStarMod - lstar);
                                            // A candidate within 0.2 of the target L* is accepted
                                            // only if the sRGB round trip kept its hue. Its
                                            // difference from the same J and chroma at the
                                            // requested hue (1.41 times the jstar/astar/bstar
                                            // distance to the power 0.63) must be at most 1.
                                            if (diffTone < 0.2f) {
                                                CamColor actual = CamColor.fromArgb(midArgb);
                                                CamColor reference = CamColor.fromJch(actual.j, actual.chroma, hue);
                                                float dJ = actual.jstar - reference.jstar;
                                                float dA = actual.astar - reference.astar;
                                                float dB = actual.bstar - reference.bstar;
                                                float deltaE = (float) (Math.pow(Math.sqrt(dB * dB + (dA * dA + dJ * dJ)), 0.63) * 1.41);
                                                if (deltaE <= 1.0f) {
                                                    bestDeltaE = deltaE;
                                                    bestDiff = diffTone;
                                                    possibleAnswer = actual;
                                                }
                                            }
                                            // Stops early only when an accepted candidate matched
                                            // exactly in both L* and color difference.
                                            if (bestDiff == 0.0f && bestDeltaE == 0.0f) {
                                                break;
                                            }
                                            if (lstar < lStarMod) {
                                                lowJ = midJ;
                                            } else {
                                                highJ = midJ;
                                            }
                                        }
                                        // A hit on the first pass keeps the full chroma and leaves
                                        // the labeled block, going straight to the alpha step.
                                        if (firstPass) {
                                            if (possibleAnswer != null) {
                                                color = possibleAnswer.toArgb(conditions);
                                                break lStarBlock;
                                            }
                                            midChroma = (highChroma - lowChroma) / 2.0f + lowChroma;
                                            firstPass = false;
                                        } else {
                                            // Later passes narrow toward the highest chroma that
                                            // still yields an accepted candidate, remembering the
                                            // last one found.
                                            if (possibleAnswer == null) {
                                                highChroma = midChroma;
                                            } else {
                                                answer = possibleAnswer;
                                                lowChroma = midChroma;
                                            }
                                            midChroma = (highChroma - lowChroma) / 2.0f + lowChroma;
                                        }
                                    }
                                    // If no chroma produced a candidate, the color falls back to
                                    // the grey of the target L*.
                                    if (answer == null) color = ColorMathUtils.lstarToArgb(lStarMod);
                                    else color = answer.toArgb(conditions);
                                }
                        }
                        // Replaces the alpha byte with the computed alpha, e.g. 0xFF336699 with
                        // alpha 128 becomes 0x80336699.
                        color = (color & 0x00ffffff) | (alpha << 24);
                    }
                    // Add the color state spec to the ColorStateList
                    if (listSize + 1 > colors.length) {
                        int[] grownColors = new int[listSize <= 4 ? 8 : listSize * 2];
                        System.arraycopy(colors, 0, grownColors, 0, listSize);
                        colors = grownColors;
                    }
                    colors[listSize] = color;
                    if (listSize + 1 > stateSpecs.length) {
                        int[][] grownSpecs = (int[][]) Array.newInstance(stateSpecs.getClass().getComponentType(),
                                listSize <= 4 ? 8 : listSize * 2);
                        System.arraycopy(stateSpecs, 0, grownSpecs, 0, listSize);
                        stateSpecs = grownSpecs;
                    }
                    stateSpecs[listSize] = stateSpec;
                    listSize++;
                }
            }
            // Trims both arrays to the item count before building the list; a selector with no
            // items gives zero-length arrays.
            int[] colorArray = new int[listSize];
            int[][] stateSpecArray = new int[listSize][];
            System.arraycopy(colors, 0, colorArray, 0, listSize);
            System.arraycopy(stateSpecs, 0, stateSpecArray, 0, listSize);
            return new ColorStateList(stateSpecArray, colorArray);
    }
}
