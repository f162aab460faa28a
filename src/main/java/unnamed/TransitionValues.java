/*
 * Holds a view with a map of captured values and a list of tracked views. Equality compares the
 * view by identity and the maps by content; trackedViews is ignored.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final HashMap values = new HashMap();

    public final View view;
    public final ArrayList trackedViews = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) obj;
            return this.view == transitionValues.view && this.values.equals(transitionValues.values);
        }
        return false;
    }

    /**
     * view must not be null here.
     */
    @Override
    public final int hashCode() {
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    /**
     * The text has a header, the view line, then "values:" with no newline before the first entry;
     * each entry ends with a newline.
     */
    @Override
    public final String toString() {
        String newBuilder2 = FormatUtils.builderOf("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ").append(this.view).append("\n").toString().concat("    values:");
        HashMap hashMap = this.values;
        for (String key : (Set<String>) hashMap.keySet()) {
            newBuilder2 = newBuilder2 + "    " + key + ": " + hashMap.get(key) + "\n";
        }
        return newBuilder2;
    }
}
