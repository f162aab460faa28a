/*
 * Reads one custom attribute entry from an XML resource into a typed value and stores it in a map
 * under the entry's name. parseAttributes resolves the element's attributes against
 * StyleableIds.rangeAttributeIds and takes the name from index 0 (capitalized) or index 10
 * (override). The value comes from whichever typed index the loop reads last. setValue then routes
 * the value through Strings2.ordinal(valueType) into one of the typed fields. Entries without a
 * name or without a value are not stored.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

public final class AttributeValue {

    /**
     * Set only when the name came from index 10 rather than index 0.
     */
    public boolean hasOverride = false;
    // 1 integer, 2 float, 3 and 4 color, 5 string, 6 boolean, 7 dimension, 8 reference
    public int valueType;
    public int intValue;
    public float floatValue;
    public String stringValue;
    public int colorValue;
    public boolean booleanValue;

    public static void parseAttributes(Context context, XmlResourceParser parser, HashMap values) {
        String name = null;
        boolean hasOverride = false;
        int valueType = 0;

        Object value = null;

        TypedArray typedArray = context.obtainStyledAttributes(
                Xml.asAttributeSet(parser),
                StyleableIds.rangeAttributeIds
        );

        // Each value index overwrites value and valueType, so if several value attributes are
        // present only the last one read is kept.
        for (int i = 0, count = typedArray.getIndexCount(); i < count; i++) {
            int index = typedArray.getIndex(i);

            if (index == 0) {
                name = typedArray.getString(index);

                // Upper-cases only the first character, e.g. "alpha" becomes "Alpha"; an empty
                // name is left unchanged.
                if (name != null && name.length() > 0)
                    name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            } else if (index == 10) {
                // A name from index 10 keeps its original case.
                name = typedArray.getString(index);
                hasOverride = true;
            } else if (index == 1) {
                value = typedArray.getBoolean(index, false);
                valueType = 6;
            } else if (index == 3) {
                value = typedArray.getColor(index, 0);
                valueType = 3;
            } else if (index == 2) {
                value = typedArray.getColor(index, 0);
                valueType = 4;
            } else if (index == 7) {
                // Index 7 takes the resolved dimension as a dip count and converts it to pixels
                // with the display metrics. Index 4 stores getDimension as returned, and both use
                // type 7.
                value = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        typedArray.getDimension(index, 0),
                        context.getResources().getDisplayMetrics()
                );
                valueType = 7;
            } else if (index == 4) {
                value = typedArray.getDimension(index, 0);
                valueType = 7;
            } else if (index == 5) {
                value = typedArray.getFloat(index, Float.NaN);
                valueType = 2;
            } else if (index == 6) {
                value = typedArray.getInteger(index, -1);
                valueType = 1;
            } else if (index == 8) {
                int resId = typedArray.getResourceId(index, -1);
                // Falls back to the raw integer when the attribute is not a resource reference, so
                // value holds a resource id, a plain int, or -1 when neither is available.
                value = resId != -1 ? resId : typedArray.getInt(index, -1);
                valueType = 8;
            } else if (index == 9) {
                value = typedArray.getString(index);
                valueType = 5;
            }
        }

        // A value read as a null string from index 9, or no value index at all, leaves value null
        // and drops the entry. A repeated name replaces the earlier map entry.
        if (name != null && value != null) {
            AttributeValue attributeValue = new AttributeValue();
            attributeValue.valueType = valueType;
            attributeValue.hasOverride = hasOverride;
            attributeValue.setValue(value);

            values.put(name, attributeValue);
        }

        // Returns the TypedArray to the framework; it must not be read after this call.
        typedArray.recycle();
    }

    /**
     * Casts the Object to the type chosen by valueType. A value of another type throws
     * ClassCastException, and a null value throws on the unboxing cases.
     */
    public final void setValue(Object value) {
        switch (Strings2.ordinal(this.valueType)) {
            case 0: // integer
            case 7: // reference
                this.intValue = (int) value;
                break;
            case 1: // float
                this.floatValue = (float) value;
                break;
            case 2: // color
            case 3: // color
                this.colorValue = (int) value;
                break;
            case 4: // string
                this.stringValue = (String) value;
                break;
            case 5: // boolean
                this.booleanValue = (boolean) value;
                break;
            case 6: // dimension
                this.floatValue = (float) value;
                break;
        }
    }

    public AttributeValue() {
    }

    /**
     * Copies only the value type from parent, not hasOverride, and then stores the new value in
     * the matching field.
     */
    public AttributeValue(AttributeValue parent, Object value) {
        this.valueType = parent.valueType;

        this.setValue(value);
    }
}
