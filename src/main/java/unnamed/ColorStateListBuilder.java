/*
 * Keeps an ordered list of state specs, each paired with a Measurer value, and picks the value for
 * a view state by first match. inflate reads item child elements from an XML parser and passes
 * each one to addState, so the order of items in the XML is the order in which resolve tries them.
 * stateSets and stateValues share one index, and stateCount tracks how many slots are filled.
 * defaultValue is what resolve returns when no spec matches.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A builder for constructing color state lists.
 */
public final class ColorStateListBuilder {
    /**
     * Runs parallel to stateValues. Only the first stateCount slots are filled; the rest are null
     * spare capacity.
     */
    public int[][] stateSets;
    public Measurer[] stateValues;
    public int stateCount;
    public Measurer defaultValue;

    public ColorStateListBuilder() {
        this.stateSets = new int[10][];
        stateValues = new Measurer[10];
    }

    public static ColorStateListBuilder forDefault(Measurer defaultValue) {
        ColorStateListBuilder builder = new ColorStateListBuilder();
        builder.addState(StateSet.WILD_CARD, defaultValue);
        return builder;
    }

    public void addState(int[] stateSet, Measurer value) {
        // The first value added becomes the fallback, and so does any later value with an empty
        // spec, so a later catch-all replaces an earlier fallback.
        if (this.stateCount == 0 || stateSet.length == 0) {
            this.defaultValue = value;
        }

        // Grows both arrays together by 10. Adding an 11th entry to the initial 10 slots copies
        // both arrays into arrays of 20.
        if (stateCount >= stateSets.length) {
            int newSize = stateCount + 10;
            int[][] newStateSets = new int[newSize][];
            System.arraycopy(stateSets, 0, newStateSets, 0, stateCount);
            this.stateSets = newStateSets;
            Measurer[] newStateValues = new Measurer[newSize];
            System.arraycopy(stateValues, 0, newStateValues, 0, stateCount);
            this.stateValues = newStateValues;
        }

        this.stateSets[stateCount] = stateSet;
        this.stateValues[stateCount] = value;
        ++stateCount;
    }

    public Measurer resolve(int[] currentState) {
        int bestMatchIndex = -1;
        int[][] stateSets = this.stateSets;

        // The first matching spec wins, not the most specific one. With specs {pressed} then {}
        // and a current state of {pressed, enabled}, index 0 is chosen.
        for(int i = 0; i < this.stateCount; ++i) {
            if (StateSet.stateSetMatches(stateSets[i], currentState)) {
                bestMatchIndex = i;
                break;
            }
        }

        // Falls back to a spec that matches an empty state, such as a wildcard or a spec made only
        // of negated ids.
        if (bestMatchIndex < 0) {
            int[] wildStateSet = StateSet.WILD_CARD;
            stateSets = this.stateSets;

            for(int i = 0; i < this.stateCount; ++i) {
                if (StateSet.stateSetMatches(stateSets[i], wildStateSet)) {
                    bestMatchIndex = i;
                    break;
                }
            }
        }

        if (bestMatchIndex < 0) {
            return this.defaultValue;
        } else {
            return this.stateValues[bestMatchIndex];
        }
    }

    public void inflate(Context context, XmlResourceParser parser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        // Items are read only one level below the element the parser is on when inflate is called.
        int innerDepth = parser.getDepth() + 1;

        while(true) {
            int eventType = parser.next();
            // 1 and 3 are the XmlPullParser END_DOCUMENT and END_TAG events. An end tag above item
            // depth closes the parent element and ends reading.
            if (eventType == 1) {
                return;
            }

            int depth = parser.getDepth();
            if (depth < innerDepth && eventType == 3) {
                break;
            }

            // 2 is START_TAG. Elements nested deeper than item level are skipped.
            if (eventType == 2 && depth <= innerDepth && parser.getName().equals("item")) {

                Resources res = context.getResources();
                int[] attrs = StyleableIds.ITEM_ATTRS;
                TypedArray a;

                // Without a theme, attributes are read from plain resources, so theme references
                // are not resolved.
                if (theme == null) {
                    a = res.obtainAttributes(attributeSet, attrs);
                } else {
                    a = theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
                }

                // A ConstantMeasurer of 0 is passed as the fallback value. The array is recycled
                // before the state ids below are read from the raw attribute set.
                Measurer value = ColorAttributes.getColorValue(a, 5, new ConstantMeasurer(0.0F));
                a.recycle();
                int attrCount = attributeSet.getAttributeCount();
                int[] stateSet = new int[attrCount];
                int j = 0;

                // Each attribute adds its id, negated when its boolean value is false, so
                // state_pressed true and state_enabled false yield {pressed, -enabled}. One fixed
                // id is left out, so j can end below attrCount.
                for(int i = 0; i < attrCount; ++i) {
                    int attrId = attributeSet.getAttributeNameResource(i);
                    if (attrId != 2130969002) {
                        stateSet[j++] = attributeSet.getAttributeBooleanValue(i, false) ? attrId : -attrId;
                    }
                }

                // Drops the unused tail slots left when an attribute is skipped.
                stateSet = StateSet.trimStateSet(stateSet, j);
                addState(stateSet, value);
            }
        }
    }
}
