package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import de.bravitro.droid.drum.machine.DrumMachineActivity;
import de.bravitro.droid.metro.MetronomeActivity;
import de.bravitro.droid.tuner.TunerActivity;

/** Rhythm jobs (issue 9) as a user reaches them from the dashboard's tiles. */
@RunWith(RobolectricTestRunner.class)
public class RhythmJobsTest {

    @Test
    public void metronomeTileShowsMetronome() throws Exception {
        Activity screen = Jobs.open(2131297576);
        assertEquals(MetronomeActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.metronome).getVisibility());
        assertNotNull(screen.findViewById(R.id.action_metro));
    }

    @Test
    public void tunerTileShowsTunerAfterRecordPermission() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        Activity screen = Jobs.open(2131298652);
        assertEquals(TunerActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tuner_view).getVisibility());
    }

    @Test
    public void drumMachineTileShowsPattern() throws Exception {
        Activity screen = Jobs.open(2131297025);
        assertEquals(DrumMachineActivity.class, screen.getClass());
        assertEquals(View.VISIBLE, screen.findViewById(2131297039).getVisibility());
    }
}
