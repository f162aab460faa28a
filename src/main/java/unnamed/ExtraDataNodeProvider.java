/*
 * Accessibility node provider whose extra-data hook adds nothing to the node info; it only
 * dereferences the host, so a null host throws NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class ExtraDataNodeProvider extends AccessibilityNodeProviderAdapter {
    public ExtraDataNodeProvider(Adapter2 host) {
        super(host);
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info,
                                                          String extraDataKey, Bundle arguments) {
        host.getClass();
    }
}
