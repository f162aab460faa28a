/*
 * Deferred step that evaluates each bar style's resource check against the root view's resources.
 * It then hands both results, along with the activity window and the view, to the owning
 * WindowTransition.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import de.bravitro.droid.intro.IntroActivity;

public final class IntroWindowRunnable implements Runnable {

    public final WindowTransition owner;

    public final BarStyle leftFlag;

    public final BarStyle rightFlag;

    public final IntroActivity activity;

    public final View rootView;

    public IntroWindowRunnable(WindowTransition windowTransition, BarStyle leftStyle, BarStyle rightStyle,
                               IntroActivity introActivity, View view) {
        owner = windowTransition;
        leftFlag = leftStyle;
        rightFlag = rightStyle;
        activity = introActivity;
        rootView = view;
    }

    @Override
    public final void run() {
        Window window = activity.getWindow();
        // Resources are read when run, not when constructed, so the checks see whatever the view
        // holds at that moment.
        UnaryFunction resourceCheck = leftFlag.resourceCheck;
        Resources resources = rootView.getResources();

        boolean booleanValue = ((Boolean) resourceCheck.apply(resources)).booleanValue();

        resourceCheck = rightFlag.resourceCheck;
        resources = rootView.getResources();
        // The result is unboxed, so a check that returns null throws NullPointerException here.
        boolean booleanValue2 = (Boolean) resourceCheck.apply(resources);

        owner.applyTransition(
                leftFlag,
                rightFlag,
                window,
                rootView,
                booleanValue,
                booleanValue2);
    }
}
