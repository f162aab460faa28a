package unnamed;

import de.bravitro.droid.R;
import android.content.Context;
import android.view.View;
import android.view.Window;
import de.bravitro.droid.intro.IntroActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Library code the compiler had merged into ActionClickListener, moved back to its own file and left out
 * of the build: AppCompat's toolbar wrapper click that sends a synthetic "home" menu item with the
 * window's title to the window callback (it was ActionClickListener's kind 7 and its default branch);
 * called by nothing in the app.
 */
public final class ToolbarHomeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Kind 7 sends a synthetic menu item with the window's title to the window callback.
     */
    public ToolbarHomeClickListener(WindowMenuState windowMenuState) {
        this.kind = 7;
        this.target = windowMenuState;
        Context context = windowMenuState.toolbar.getContext();
        CharSequence title = windowMenuState.title;
        MenuItemData menuItemData = new MenuItemData();
        // Menu modifiers 4096 and flags 16 are set here just as the code shows, for the default
        // branch to pass on.
        menuItemData.numericModifiers = 4096;
        menuItemData.alphabeticModifiers = 4096;
        menuItemData.iconTintList = null;
        menuItemData.iconTintMode = null;
        menuItemData.hasIconTint = false;
        menuItemData.hasIconTintMode = false;
        menuItemData.flags = 16;
        menuItemData.context = context;
        menuItemData.title = title;
        this.argument = menuItemData;
    }

    @Override
    public final void onClick(View view) {
        WindowMenuState windowMenuState = (WindowMenuState) this.target;
        Window.Callback callback = windowMenuState.windowCallback;
        // Nothing is sent until the menu has been prepared.
        if (callback != null && windowMenuState.menuPrepared) {
            callback.onMenuItemSelected(0, (MenuItemData) this.argument);
        }
    }
}
