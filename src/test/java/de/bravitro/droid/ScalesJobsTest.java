package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import de.bravitro.droid.piano.PianoActivity;
import de.bravitro.droid.piano.PianoView;
import de.bravitro.droid.scale.ScaleActivity;
import de.ralribex.droid.widget.ButtonCC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scales part's jobs, opened from the dashboard as a user without purchases reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ScalesJobsTest {

    @Test
    public void scaleTileShowsTheScale() throws Exception {
        Activity screen = Jobs.open(2131297999);
        assertEquals(ScaleActivity.class, screen.getClass());
        assertEquals("C Major", ((ButtonCC) screen.findViewById(2131298025)).getText());
    }

    @Test
    public void pianoTileShowsTheKeyboard() throws Exception {
        Activity screen = Jobs.open(2131297830);
        assertEquals(PianoActivity.class, screen.getClass());
        PianoView piano = (PianoView) screen.findViewById(R.id.pianoView);
        assertTrue(piano.getHeight() > 0 && piano.getNumKeys() > 0);
    }
}
