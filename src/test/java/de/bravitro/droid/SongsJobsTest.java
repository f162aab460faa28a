package de.bravitro.droid;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import de.bravitro.droid.song.SongActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Songs jobs as a user reaches them from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SongsJobsTest {

    private static Activity open(int id) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        BraviTroDroid dashboard = null;
        for (int i = 0; i < 5 && dashboard == null && intent != null; i++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            if (a instanceof BraviTroDroid) dashboard = (BraviTroDroid) a;
            else intent = Shadows.shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(dashboard);
        dashboard.accepts(id);
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertNotNull(next);
        Class<? extends Activity> cls =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(cls, next).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void songbookTileOpensTheSongScreen() throws Exception {
        SongActivity screen = (SongActivity) open(2131298275);
        // initContent's failures are only logged: the field it sets last shows it ran through
        assertNotNull(screen.currentIntent);
        assertNotNull(screen.findViewById(R.id.songHeader));
    }
}
