package unnamed;

import android.view.Window;

/**
 * AppCompat's panel menu presenter callback: it closes the panel of a menu and reports its
 * opening to the window callback. It stood in MultiRoleHolder, where the compiler had merged it;
 * nothing in the app calls it. It needs the library's delegate and panel classes, so this file
 * stays out of the build (README).
 */
public final class PanelMenuCallback {
    public final int type;
    public Object target;

    public PanelMenuCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public void onSelectionChanged(MenuBuilder2 menu, boolean selected) {
        WindowDelegate delegate = (WindowDelegate)this.target;
        MenuBuilder2 rootMenu = menu.getRootMenu();
        boolean isSubMenu = rootMenu == menu ? false : true;
        if(!isSubMenu) {
            rootMenu = menu;
        }
        PanelState[] panels = delegate.panels;
        PanelState panel = null;
        int count = panels == null ? 0 : panels.length;
        for(int index = 0; true; ++index) {
            if(index >= count) {
                break;
            }
            PanelState candidate = panels[index];
            if(candidate != null && candidate.menu == rootMenu) {
                panel = candidate;
                break;
            }
        }
        if(panel != null) {
            if(isSubMenu) {
                delegate.onPanelClosed(panel.featureId, panel, rootMenu);
                delegate.closePanel(panel, true);
                return;
            }
            delegate.closePanel(panel, selected);
        }
    }

    public boolean isSelected(MenuBuilder2 menu) {
        WindowDelegate delegate = (WindowDelegate)this.target;
        if(menu == menu.getRootMenu() && delegate.hasActionBar) {
            Window.Callback callback = delegate.window.getCallback();
            if(callback != null && !delegate.destroyed) {
                callback.onMenuOpened(108, menu);
            }
        }
        return true;
    }
}
