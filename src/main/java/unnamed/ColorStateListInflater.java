/*
 * Turns the item children of a color state list XML element into parallel stateSpecs and colors
 * entries, with size counting the filled slots in both. Each item's first styled attribute becomes
 * a dimension or fraction value holder, and its other attributes become signed state ids. Both
 * arrays must be allocated before inflate runs, since their lengths are read.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListInflater {

    public int[][] stateSpecs;
    public SettingsItem[] colors;
    public int size;
    public SettingsItem defaultColor;

    public final void inflate(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // Only direct item children are handled, and the loop ends at the end tag that closes the
        // starting element.
        int innerDepth = parser.getDepth() + 1;

        int type;
        int depth;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT &&
               ((depth = parser.getDepth()) >= innerDepth || type != XmlPullParser.END_TAG)) {
            if (type != XmlPullParser.START_TAG
                || depth > innerDepth
                || !parser.getName().equals("item")) {
                continue;
            }

            ValueHolder valueHolder = null;

            TypedArray a;
            if (theme == null) {
                a = context.getResources().obtainAttributes(attrs, StyleableIds.COLOR_ITEM);
            } else {
                a = theme.obtainStyledAttributes(attrs, StyleableIds.COLOR_ITEM, 0, 0);
            }

            // A dimension becomes a pixel size and a fraction is read against base 1; any other
            // type leaves the holder null.
            TypedValue value = a.peekValue(0);
            if (value != null) {
                if (value.type == TypedValue.TYPE_DIMENSION) {
                    valueHolder = new ValueHolder(
                            2, TypedValue.complexToDimensionPixelSize(value.data,
                            a.getResources().getDisplayMetrics()));
                } else if (value.type == TypedValue.TYPE_FRACTION) {
                    valueHolder = new ValueHolder(
                            1, value.getFraction(1.0f, 1.0f));
                }
            }
            // It is recycled only after value's fields are read, because a recycled TypedArray
            // must not be used.
            a.recycle();

            // Parse all unrecognized attributes as state specifiers.
            int j = 0;
            final int numAttrs = attrs.getAttributeCount();
            int[] stateSpec = new int[numAttrs];
            for (int i = 0; i < numAttrs; i++) {
                final int stateResId = attrs.getAttributeNameResource(i);
                // A true attribute stores its id and a false one stores the negated id, with one
                // id skipped; three attributes with one skipped give a trimmed spec of length 2.
                if (stateResId != 2130970162) {
                    stateSpec[j++] = attrs.getAttributeBooleanValue(i, false)
                            ? stateResId : -stateResId;
                }
            }

            stateSpec = StateSet.trimStateSet(stateSpec, j);
            SettingsItem color = new SettingsItem(13);
            color.target = valueHolder;

            // Save the default color if needed.
            if (size == 0 || stateSpec.length == 0) {
                defaultColor = color;
            }

            // Grow the state spec and color arrays as needed.
            if (size >= stateSpecs.length) {
                // Both arrays grow by 10 together, so length 10 becomes 20 and the indices stay
                // aligned.
                final int newSize = size + 10;

                final int[][] nsp = new int[newSize][];
                System.arraycopy(stateSpecs, 0, nsp, 0, size);
                stateSpecs = nsp;

                final SettingsItem[] nc = new SettingsItem[newSize];
                System.arraycopy(colors, 0, nc, 0, size);
                colors = nc;
            }

            stateSpecs[size] = stateSpec;
            colors[size] = color;
            size++;
        }
    }
}
