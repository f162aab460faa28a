/*
 * Static text helpers: isNotBlank is false for null and whitespace-only strings, and
 * walkParentChain returns at once when there is no input connection or a hint text is already set.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

public abstract class TextViewUtils
{
    public static String cachedText;

    public static boolean isNotBlank(final String s) {
        return s != null && s.trim().length() != 0;
    }

    public static void walkParentChain(final EditorInfo editorInfo, final InputConnection inputConnection, final TextView view) {
        if (inputConnection == null || editorInfo.hintText != null) {
            return;
        }
        for (ViewParent viewParent = view.getParent(); viewParent instanceof View; viewParent = viewParent.getParent()) {}
    }
}
