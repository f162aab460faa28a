package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import de.bravitro.droid.drum.machine.DrumMachineActivity;
import de.bravitro.droid.metro.MetronomeActivity;
import de.bravitro.droid.tuner.TunerActivity;

/** Rhythm jobs (issue 9) as a user reaches them from the dashboard's tiles. */
@RunWith(RobolectricTestRunner.class)
public class RhythmJobsTest {

    /** Starts the dashboard as StartProgram does, accepts the tile id and starts the screen it opens. */
    private static Activity open(int tileId) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            ShadowLooper.idleMainLooper();
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        ((unnamed.BaseActivity) activity).accepts(tileId);
        ShadowLooper.idleMainLooper();
        intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("tile " + tileId + " opens no screen", intent);
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void metronomeTileShowsMetronome() throws Exception {
        Activity screen = open(2131297576);
        assertEquals(MetronomeActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.metronome).getVisibility());
        assertNotNull(screen.findViewById(R.id.action_metro));
    }

    @Test
    public void tunerTileShowsTunerAfterRecordPermission() throws Exception {
        Activity screen = open(2131298652);
        assertEquals(TunerActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tuner_view).getVisibility());
    }

    @Test
    public void drumMachineTileShowsPattern() throws Exception {
        Activity screen = open(2131297025);
        assertEquals(DrumMachineActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(2131297039).getVisibility());
    }
}
