/*
 * Routes a menu click either to a reflected method called on a listener object or to another click
 * listener, after wrapping the item through a MenuWrapperBase.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickDispatcher implements MenuItem.OnMenuItemClickListener {
    /**
     * Parameter types of a method taking a single MenuItem.
     */
    public static final Class[] menuItemParamTypes = {MenuItem.class};
    // 0: invoke the reflected method on the listener object, otherwise delegate with a wrapped menu item
    public final int mode;
    public Object target;
    public Object listener;

    /**
     * Mode 0 leaves target and listener unset; target must be given a Method and listener its
     * receiver before a click arrives.
     */
    public MenuItemClickDispatcher() {
        mode = 0;
    }

    public MenuItemClickDispatcher(final MenuWrapperBase target, final MenuItem.OnMenuItemClickListener menuItemHandler) {
        mode = 1;
        this.target = target;
        this.listener = menuItemHandler;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (mode == 0) {
            return invoke((Method) target, listener, menuItem);
        } else {
            final MenuItem wrappedMenuItem = ((MenuWrapperBase) target).wrapMenuItem(menuItem);
            return ((MenuItem.OnMenuItemClickListener) listener).onMenuItemClick(wrappedMenuItem);
        }
    }

    private static boolean invoke(final Method method, final Object instance, final MenuItem menuItem) {
        boolean ret = false;
        try {
            final Class<?> returnType = method.getReturnType();

            // A boolean-returning method decides whether the click is handled; any other return
            // type counts as handled.
            if (returnType == boolean.class) {
                ret = (Boolean) method.invoke(instance, menuItem);
            } else {
                method.invoke(instance, menuItem);
                ret = true;
            }
        } catch (final Exception e) {
            // Failures of the reflective call are passed to Preconditions2.throwRuntime; false is
            // returned only if that call returns.
            Preconditions2.throwRuntime(e);
        }
        return ret;
    }
}
