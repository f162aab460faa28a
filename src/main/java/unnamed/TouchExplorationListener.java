/*
 * Hides the dropdown end icon from accessibility while touch exploration is on, and exposes it
 * again when it goes off, but only for a dropdown field that cannot be typed into.
 */
package unnamed;

import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

/** Listens for changes to touch exploration state and updates the end icon's accessibility importance. */
public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final ExposedDropdownEndIconDelegate helper;

    public TouchExplorationListener(ExposedDropdownEndIconDelegate helper) {
        this.helper = helper;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        TextView autoCompleteTextView = this.helper.autoCompleteTextView;
        // The delegate may not yet have a text view bound; then the change is ignored.
        if (autoCompleteTextView == null) {
            return;
        }
        // Only a field with TYPE_NULL input is affected; typeable fields keep the icon's current
        // importance.
        if (autoCompleteTextView.getInputType() == InputType.TYPE_NULL) {
            int importantForAccessibility = enabled
                    ? View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    : View.IMPORTANT_FOR_ACCESSIBILITY_YES;
            this.helper.endIconView.setImportantForAccessibility(importantForAccessibility);
        }
    }

}
