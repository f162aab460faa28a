package unnamed;

import android.view.Window;

/**
 * AppCompat's delegate callback for the action menu presenter: closing the menu closes the
 * delegate's panel, opening a sub menu tells the window callback (feature 108, the support
 * action bar). Library code the compiler had merged into ChordLyricsAdapter; left out of the
 * build.
 */
public final class ActionMenuPresenterCallback {
    public final CompatDelegate target;

    public ActionMenuPresenterCallback(final CompatDelegate target) {
        this.target = target;
    }

    public void onSelectionChanged(final MenuModel menuModel, final boolean b) {
        ((CompatDelegate) this.target).closeMenu(menuModel);
    }

    public boolean isSelected(final MenuModel menuModel) {
        final Window.Callback callback = ((CompatDelegate) this.target).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menuModel);
        }
        return true;
    }
}
