package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;
import java.util.ArrayList;

/**
 * AppCompat's cascading menu hover callback: it cancels or schedules the delayed opening of the
 * next open submenu. It stood in ActionDispatcher2, where the compiler had merged it; only the
 * library's menu popup window calls it. It needs the library's menu and hover classes, so this
 * file stays out of the build (README).
 */
public final class MenuHoverCallback {
    public final int kind;
    public Object target;

    public MenuHoverCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onMenuItemAction(final MenuModel menuBuilderI, final MenuItem menuItemI) {
        final ScrollHolder scrHolder = (ScrollHolder) target;
        // Only the callbacks posted with this menu as token are dropped.
        scrHolder.handler.removeCallbacksAndMessages(menuBuilderI);
    }

    public void postNext(final MenuModel menuBuilderI, final MenuItemImpl bgMenuHoverIt) {
        ScrollHolder scr = (ScrollHolder) target;
        Handler handler = scr.handler;
        // Every pending hover callback is cancelled before a new one is scheduled.
        handler.removeCallbacksAndMessages(null);
        ArrayList openMenusList = scr.openMenus;
        int size = openMenusList.size();
        int idx = -1;
        for (int k = 0; k < size; k++) {
            if (menuBuilderI == ((OpenMenuInfo) openMenusList.get(k)).menu) {
                idx = k;
                break;
            }
        }
        // A menu not in the open list gets no hover callback.
        if (idx == -1)
            return;
        final int nextIdx = idx + 1;
        final OpenMenuInfo ipNext = nextIdx < openMenusList.size() ? (OpenMenuInfo) openMenusList.get(nextIdx) : null;
        // The menu is the token, so onMenuItemAction can cancel this callback; it runs 200 ms from
        // now.
        handler.postAtTime(new HoverRunnable(this, ipNext, bgMenuHoverIt, menuBuilderI), menuBuilderI, SystemClock.uptimeMillis() + 200L);
    }
}
