/*
 * Reads a TextView's text direction heuristic and its horizontal scrolling flag by method name
 * through ReflectionHelper, and applies the direction to a StaticLayout builder.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextLayoutCompat {

    public void applyTextDirection(StaticLayout.Builder builder, TextView view) {
        TextDirectionHeuristic textDirectionHeuristic = (TextDirectionHeuristic) ReflectionHelper
                .invoke("getTextDirectionHeuristic", view, TextDirectionHeuristics.FIRSTSTRONG_LTR);
        builder.setTextDirection(textDirectionHeuristic);
    }

    public boolean isHorizontallyScrolling(TextView view) {
        // The cast unboxes the result, so a null return would throw NullPointerException.
        return (Boolean) ReflectionHelper.invoke("getHorizontallyScrolling", view, Boolean.FALSE);
    }

}
