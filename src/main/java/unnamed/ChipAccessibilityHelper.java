/*
 * Accessibility node provider for a chip's virtual views, relying on a ChipHelper for node data
 * and focus state. It answers focus queries from the helper's stored focus ids and returns copies
 * of the helper's node infos. Actions go to the host view, to focus bookkeeping on the helper, or
 * to click handling on the chip.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

public final class ChipAccessibilityHelper extends Adapter2 {
    public final ChipHelper host;

    public ChipAccessibilityHelper(ChipHelper chipHelper) {
        super(2);
        this.host = chipHelper;
    }

    @Override
    public final NodeInfoWrapper findFocus(int accessibilityFocus) {
        int focused;
        // Type 2 reads the accessibility focus id, and any other value reads the keyboard focus
        // id. Integer.MIN_VALUE in either means nothing holds that focus, which yields null.
        if (accessibilityFocus == 2) {
            focused = this.host.accessibilityFocusedId;
        } else {
            focused = this.host.keyboardFocusedId;
        }

        return focused == -2147483648 ? null : this.createAccessibilityNodeInfo(focused);
    }

    @Override
    public final NodeInfoWrapper createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfo source = this.host.getVirtualView(virtualViewId).nodeInfo;
        // AccessibilityNodeInfo.obtain builds a new instance from the source, so callers get their
        // own node rather than the helper's.
        return new NodeInfoWrapper(AccessibilityNodeInfo.obtain(source));
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        ChipHelper host = this.host;
        View hostView = host.hostView;
        // Id -1 stands for the host view itself, and the action goes straight to the view's own
        // handling.
        if (virtualViewId == -1) {
            return hostView.performAccessibilityAction(action, arguments);
        }
        if (action == 1) {
            return host.requestKeyboardFocusForVirtualView(virtualViewId);
        }
        if (action == 2) {
            return host.clearKeyboardFocusForVirtualView(virtualViewId);
        }
        if (action == 64) {
            // accessibility focus is only moved while touch exploration is on
            AccessibilityManager manager = host.accessibilityManager;
            if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
                int focusedId = host.accessibilityFocusedId;
                if (focusedId != virtualViewId) {
                    // The previous holder is cleared, redrawn and sent event 65536 before the new
                    // id is set and sent 32768, so the old focus leaves before the new one
                    // arrives. The action fails when the target already holds focus.
                    if (focusedId != Integer.MIN_VALUE) {
                        host.accessibilityFocusedId = Integer.MIN_VALUE;
                        hostView.invalidate();
                        host.sendEventForVirtualView(focusedId, 65536);
                    }
                    host.accessibilityFocusedId = virtualViewId;
                    hostView.invalidate();
                    host.sendEventForVirtualView(virtualViewId, 32768);
                    return true;
                }
            }
            return false;
        }
        if (action == 128) {
            // Clearing succeeds only for the view that currently holds accessibility focus; any
            // other id returns false.
            if (host.accessibilityFocusedId == virtualViewId) {
                host.accessibilityFocusedId = Integer.MIN_VALUE;
                hostView.invalidate();
                host.sendEventForVirtualView(virtualViewId, 65536);
                return true;
            }
            return false;
        }
        boolean handled = false;
        Chip chip = host.chip;
        if (action == 16) {
            if (virtualViewId == 0) {
                return chip.performClick();
            }
            // Virtual view 1 counts as handled only when the chip's listener n is set; the sound
            // and the y check run either way. Other virtual ids, and actions not matched above,
            // return false.
            if (virtualViewId == 1) {
                chip.playSoundEffect(0);
                View.OnClickListener listener = chip.n;
                if (listener != null) {
                    listener.onClick(chip);
                    handled = true;
                }
                if (chip.y) {
                    chip.x.sendEventForVirtualView(1, 1);
                }
            }
        }
        return handled;
    }
}
