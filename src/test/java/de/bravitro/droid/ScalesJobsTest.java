package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import de.bravitro.droid.piano.PianoActivity;
import de.bravitro.droid.piano.PianoView;
import de.bravitro.droid.scale.ScaleActivity;
import de.ralribex.droid.widget.ButtonCC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The scales part's jobs, opened from the dashboard as a user without purchases reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ScalesJobsTest {

    /** Starts the program up to the dashboard, taps the tile and opens the screen it starts. */
    private static Activity open(int tile) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int i = 0; i < 5 && !(activity instanceof BraviTroDroid); i++) {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            ShadowLooper.idleMainLooper();
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        ((BraviTroDroid) activity).accepts(tile);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void scaleTileShowsTheScale() throws Exception {
        Activity screen = open(2131297999);
        assertEquals(ScaleActivity.class, screen.getClass());
        assertEquals("C Major", ((ButtonCC) screen.findViewById(2131298025)).getText());
    }

    @Test
    public void pianoTileShowsTheKeyboard() throws Exception {
        Activity screen = open(2131297830);
        assertEquals(PianoActivity.class, screen.getClass());
        PianoView piano = (PianoView) screen.findViewById(R.id.pianoView);
        assertTrue(piano.getHeight() > 0 && piano.getNumKeys() > 0);
    }
}
