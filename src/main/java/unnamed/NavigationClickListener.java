package unnamed;

import android.view.View;

/**
 * Clicks in the title bar and the toolbar list. Kind 0: the title asks for the menu. Kind 1: the
 * app or home icon opens the drawer, or goes back when the screen has no drawer. Kind 2: a toolbar
 * button is handled like any other action button of the activity.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final NavigationController navigation;
    public final int kind;

    public NavigationClickListener(NavigationController navigation, int kind) {
        this.navigation = navigation;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        BaseActivity activity = navigation.activity;
        switch (kind) {
            case 0:
                activity.onMenuRequested();
                break;
            case 1:
                if (navigation.drawerLayout != null) {
                    navigation.openDrawer();
                } else {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            default:
                activity.onClick(v);
                break;
        }
    }
}
