/*
 * A menu popup window that hands item clicks and hover events to an optional listener. It creates
 * popups that report hovers back to it. The reflective lookup of PopupWindow.setTouchModal runs
 * once per class load.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class MenuPopupWindow extends MenuPopupBase implements MenuPopupCallback {
    public static final Method SET_TOUCH_MODAL;
    public ActionDispatcher2 listener;

    static {
        Method method = null;
        try {
            // The method is looked up only on SDK 28 and below. On newer versions, or when the
            // lookup fails, SET_TOUCH_MODAL is null, so every use must check for null.
            if (Build.VERSION.SDK_INT <= 28) {
                method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            }
        } catch (final NoSuchMethodException e) {
            Log.i("MenuPopupWindow", "Could not find method setTouchModal() on PopupWindow. Oh well.");
        }
        SET_TOUCH_MODAL = method;
    }

    @Override
    public final void onMenuItemClick(final MenuBuilder2 menu, final MenuItem item) {
        // Both callbacks copy the listener to a local and do nothing while it is null.
        ActionDispatcher2 actionDispatcher2 = this.listener;
        if (actionDispatcher2 != null) {
            actionDispatcher2.onMenuItemAction(menu, item);
        }
    }

    @Override
    public final void onItemHover(final MenuBuilder2 menu, final MenuItemImpl item) {
        ActionDispatcher2 actionDispatcher2 = this.listener;
        if (actionDispatcher2 != null) {
            actionDispatcher2.postNext(menu, item);
        }
    }

    @Override
    public final MenuPopup3 createPopup(final Context context, final boolean z) {
        HoverMenuPopup popup = new HoverMenuPopup(context, z);
        // Registers this window so that the popup's hover events arrive at onItemHover.
        popup.setHoverListener(this);
        return popup;
    }

    public MenuPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
