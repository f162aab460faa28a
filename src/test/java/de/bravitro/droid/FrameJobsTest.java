package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Frame's jobs as a user reaches them from the dashboard (JOBS.md "reached from"). */
@RunWith(RobolectricTestRunner.class)
public class FrameJobsTest {

    @Test
    public void infoTileListsTheHelpItems() throws Exception {
        Activity info = Jobs.open(2131297383);
        ListView list = info.findViewById(R.id.nav_list);
        assertEquals(InfoActivity.helpItems.length, list.getAdapter().getCount());
        assertEquals(info.getString(InfoActivity.helpItems[0][0]), list.getAdapter().getItem(0));
    }

    @Test
    public void shopTileListsProducts() throws Exception {
        Activity shop = Jobs.open(2131298202);
        assertTrue(shop instanceof de.bravitro.droid.shop.ShopActivity);
        ListView list = shop.findViewById(R.id.listView);
        assertTrue(list.getAdapter().getCount() > 0);
    }

    @Test
    public void settingsMenuShowsTheSettingsList() throws Exception {
        Activity settings = Jobs.open(2131298127);
        android.view.ViewGroup list = settings.findViewById(R.id.settings_list_container);
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void introShowsItsWelcomeSlide() throws Exception {
        de.bravitro.droid.intro.IntroActivity intro = (de.bravitro.droid.intro.IntroActivity) Jobs.open(2131297411);
        assertEquals(6, intro.pageStore.getCount());
        android.view.ViewGroup slide = (android.view.ViewGroup) intro.pageStore.getPage(0).getView();
        android.widget.TextView welcome = (android.widget.TextView) slide.getChildAt(slide.getChildCount() - 1);
        assertEquals(intro.getString(R.string.intro_msg_welcome), welcome.getText().toString());
    }
}
