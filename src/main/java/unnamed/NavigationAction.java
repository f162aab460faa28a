package unnamed;

import de.bravitro.droid.media.MediaSearchAudioActivity;

/**
 * A navigation step that runs after a check (a granted permission, a purchase), chosen by kind:
 * 1 opens the device's audio files (after the storage permission), 2 shows the circle of fifths
 * settings (after the SCALE_CIRCLE purchase check).
 */
public final class NavigationAction implements Runnable {

    public final NavigationController controller;
    public final int kind;

    public NavigationAction(NavigationController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        BaseActivity activity = controller.activity;
        switch (kind) {
            case 1:
                AppNavigator.startActivitySafely(activity, MediaSearchAudioActivity.class, null);
                return;
            case 2:
                AppNavigator.showInstanceDialog(activity, new PracticeCategory(activity, 12));
                return;
            default:
                throw new IllegalArgumentException("NavigationAction: unknown kind " + kind);
        }
    }
}
