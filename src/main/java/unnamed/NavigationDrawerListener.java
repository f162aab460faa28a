package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Builds the drawer's navigation list the first time the user pulls the drawer open, so that a
 * drawer opened by a swipe shows the same entries as one opened from the title bar.
 */
public final class NavigationDrawerListener implements DrawerLayout.DrawerListener {
    public final NavigationController navigation;

    public NavigationDrawerListener(NavigationController navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        navigation.initNavigation();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        navigation.initNavigation();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
