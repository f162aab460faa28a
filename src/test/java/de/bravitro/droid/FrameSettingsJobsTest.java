package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Frame's settings, debug and logbook jobs as a user reaches them (JOBS.md "reached from"). */
@RunWith(RobolectricTestRunner.class)
public class FrameSettingsJobsTest {

    @Test
    public void logbookTileListsItsEntries() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        unnamed.App.favoriteStore.updateLogbookEntry(new unnamed.ItemMenuInfo(new java.util.Date(), "Practice", "Scales"));
        dashboard.accepts(2131297500);
        Activity logbook = Jobs.next(dashboard);
        RecyclerView list = logbook.findViewById(R.id.category_spinner);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
