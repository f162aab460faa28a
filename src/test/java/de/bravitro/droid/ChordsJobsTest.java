package de.bravitro.droid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import de.bravitro.droid.chord.ChordActivity;
import de.bravitro.droid.chord.GripExplorerActivity;
import de.bravitro.droid.chord.choose.ChordChooseActivity;
import de.bravitro.droid.chord.name.ChordNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Chords' jobs as a user reaches them: a dashboard tile or menu id, then the screen it starts. */
@RunWith(RobolectricTestRunner.class)
public class ChordsJobsTest {

    private Activity open(int id) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        BraviTroDroid dashboard = Robolectric.buildActivity(BraviTroDroid.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        dashboard.accepts(id);
        Intent intent = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertNotNull("no screen started for " + id, intent);
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void chordName() throws Exception {
        ChordNameActivity a = (ChordNameActivity) open(2131296716);
        // The fretboard's tuning shows beside it: label and frets of the current tuning.
        assertTrue(a.tuningView.nameView.getText().toString().contains("("));
    }

    @Test
    public void chord() throws Exception {
        ChordActivity a = (ChordActivity) open(2131296699);
        // The current chord's names and notes show below its fretboard.
        assertTrue(a.chordInfoText.getText().length() > 0);
    }

    @Test
    public void gripExplorer() throws Exception {
        GripExplorerActivity a = (GripExplorerActivity) open(2131297275);
        // The grip options (first fret, fret range, barre, ...) show beside the grips.
        assertTrue(a.gripContainer.getChildCount() > 0);
    }

    @Test
    public void chordChoose() throws Exception {
        ChordChooseActivity a = (ChordChooseActivity) open(2131296707);
        // The chord finder shows one of its pages (search or grips).
        assertNotNull(a.currentMode);
    }
}
