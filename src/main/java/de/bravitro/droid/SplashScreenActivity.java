/*
 * Shows a splash screen and then hands over to the main BraviTroDroid activity. onSplashStart
 * creates a SplashHelper, starts its host and stores the helper. onSplashFinished reuses that
 * stored helper to send an event, launches BraviTroDroid and finishes itself, so onSplashStart
 * must have run first.
 */
package de.bravitro.droid;

import android.content.Intent;

import unnamed.ActivityConfig;
import unnamed.BaseActivity;
import unnamed.SplashEvent;
import unnamed.SplashHelper;
import unnamed.SplashHost;

/**
 * The splashed screen of the BraviTroDroid.
 */
public class SplashScreenActivity extends BaseActivity {

    @Override
    public final ActivityConfig createConfig() {
        return new ActivityConfig();
    }

    @Override
    public final int getLayoutResId() {
        return 2131231080;
    }

    @Override
    public final int getOptionsMenuId() {
        return -1;
    }

    @Override
    public final int getSplashDuration() {
        return 59999;
    }

    @Override
    public final int getStyleResId() {
        return 2131820567;
    }

    @Override
    public final void onEnter() {
        // empty
    }

    @Override
    public final void onExit() {
        // empty
    }

    @Override
    public final void onPrepare() {
        // empty
    }

    @Override
    public final void onSplashFinished() {

        // Relies on the helper that onSplashStart stored.
        SplashHelper h = splashHelper;
        ((SplashHost) h.host).send(new SplashEvent(15));

        // Launched before finish(), and finishing removes the splash from the back stack.
        startActivity(new Intent(this, BraviTroDroid.class));

        // Close this activity
        finish();
    }

    @Override
    public final void onSplashStart() {
        SplashHelper h = new SplashHelper(this);
        ((SplashHost) h.host).start();
        // Stored only after start() returns, so onSplashFinished talks to the same helper whose
        // host was started.
        splashHelper = h;
    }

    public SplashHelper splashHelper;

}
