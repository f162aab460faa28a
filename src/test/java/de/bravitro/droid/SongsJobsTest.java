package de.bravitro.droid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.song.writer.SongWriterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Songs jobs as a user reaches them from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SongsJobsTest {

    @Test
    public void songbookTileOpensTheSongScreen() throws Exception {
        SongActivity screen = (SongActivity) Jobs.open(2131298275);
        // initContent's failures are only logged: the field it sets last shows it ran through
        assertNotNull(screen.currentIntent);
        assertNotNull(screen.findViewById(R.id.songHeader));
    }

    @Test
    public void songWriter() throws Exception {
        SongWriterActivity a = (SongWriterActivity) Jobs.open(2131298296);
        // The editor shows the (new) song's lines below the chord bar.
        assertTrue(a.songWriterController.songEditorPanel.linesLayout.getChildCount() > 0);
    }
}
