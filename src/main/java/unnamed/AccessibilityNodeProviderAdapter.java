/*
 * Bridges the platform accessibility provider callbacks to a host object. Node creation and focus
 * lookup ask the host for a NodeInfoHolder and hand back the info inside it. Actions are forwarded
 * unchanged, and text search returns null without consulting the host.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class AccessibilityNodeProviderAdapter extends AccessibilityNodeProvider {

    public final Adapter2 host;

    public AccessibilityNodeProviderAdapter(Adapter2 host) {
        this.host = host;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoHolder wrapper = host.createNodeInfo(virtualViewId);
        // A null holder from the host means there is no node for that id, so null goes back to the
        // framework instead of a NullPointerException.
        return wrapper == null ? null : wrapper.info;
    }

    @Override
    public List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        this.host.getClass();
        return null;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        NodeInfoHolder wrapper = host.findFocusedNode(focus);
        return wrapper == null ? null : wrapper.info;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return host.onExtra(virtualViewId, action, arguments);
    }
}
