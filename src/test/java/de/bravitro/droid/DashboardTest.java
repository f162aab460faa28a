/*
 * Checks that the launch intent opens the dashboard activity, and that its tile grid, once pending
 * work has run, lists the chord pad and metronome titles.
 */
package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The dashboard job: the launcher intent opens the dashboard, which shows the tool tiles. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherShowsToolTiles() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is the one the package manager resolves for the app's launcher entry, so this
        // covers the manifest rather than starting the activity by class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(BraviTroDroid.class.getName(), intent.getComponent().getClassName());
        BraviTroDroid activity = Robolectric.buildActivity(BraviTroDroid.class, intent).setup().get();
        // Runs posted main-thread work, so tiles added after setup are in the grid before it is
        // read.
        ShadowLooper.idleMainLooper();
        ViewGroup grid = activity.activeLayout;
        assertTrue(grid.isShown());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // String.valueOf turns each tile's CharSequence into a String that contains can match.
            titles.add(String.valueOf(((TextView) grid.getChildAt(i)).getText()));
        }
        // Chord pad (a pro tool, still listed) and Metronome, as a user without purchases sees them.
        assertTrue(titles.toString(), titles.contains(activity.getString(2131820950)));
        // titles.toString() is the failure message, listing the titles the grid did show.
        assertTrue(titles.toString(), titles.contains(activity.getString(2131821890)));
    }
}
