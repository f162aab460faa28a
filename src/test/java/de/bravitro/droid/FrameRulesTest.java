package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import de.ralribex.droid.widget.DashboardButton;
import unnamed.App;
import unnamed.ProFeature;
import unnamed.ProductInfo;
import unnamed.PurchaseState;

/** Rules the frame's jobs rest on: the purchase gate, the dashboard tiles, navigation, settings, help search, logbook. */
@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

    /** The scale name tile (SCALE_NAME): the shop until a product with the feature is bought, the tool once bought, the shop again once blocked. */
    @Test
    public void proToolTileOffersTheShopUntilItsFeatureIsOwned() throws Exception {
        java.util.Set<String> toolbox = new java.util.HashSet<>();
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            BraviTroDroid dashboard = fullDashboard(toolbox);
            DashboardButton tile = tile(dashboard, 2131298017);
            assertTrue(popupIds(tile).contains(2131298202));
            dashboard.accepts(2131298017);
            assertEquals(App.playerService.getProducts(ProFeature.SCALE_NAME), Jobs.shownShop().products);
            assertNull(Shadows.shadowOf(dashboard).getNextStartedActivity());
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            assertFalse(popupIds(tile).contains(2131298202));
            assertTrue(Jobs.openFrom(dashboard, 2131298017) instanceof de.bravitro.droid.scale.ScaleNameActivity);
            // a refunded purchase (blocked) takes the feature away again
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked);
            assertFalse(App.playerService.hasFeature(ProFeature.SCALE_NAME));
            assertTrue(popupIds(tile).contains(2131298202));
            // and the dashboard's title no longer names the subscription
            dashboard.updateTitle();
            assertFalse(dashboard.getString(2131822868).contentEquals(dashboard.getTitle()));
        } finally {
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked);
            pro.tier = null;
            unnamed.AppModels.appStore.selectedLanguages.addAll(toolbox);
        }
    }

    /** The ear quiz's settings page (on the way to the quiz) keeps the user there while a note quiz has no note name on, and forwards to the quiz once one is. */
    @Test
    public void earQuizSettingsForwardToTheQuizOnlyWithANoteToAsk() throws Exception {
        de.bravitro.droid.settings.gui.SettingsGUIActivity settings = FrameSettingsJobsTest.quizSettings(2131297050);
        de.ralribex.chords.quiz.model.FretboardQuiz quiz = settings.currentGui.getQuiz();
        de.ralribex.chords.quiz.model.QuizType type = quiz.getType();
        int[] notes = quiz.getNotesPossible();
        try {
            quiz.setType(de.ralribex.chords.quiz.model.QuizType.EarIdentifyNote);
            quiz.setNotesPossible(new int[0]);
            settings.accepts(R.id.action_forward);
            assertFalse(settings.isFinishing());
            assertNull(Shadows.shadowOf(settings).getNextStartedActivity());
            quiz.setNotesPossible(new int[] {0, 4, 7});
            settings.accepts(R.id.action_forward);
            assertTrue(settings.isFinishing());
            // (the page, alone in its task here, also restarts the dashboard as it closes)
            List<String> started = new ArrayList<>();
            for (android.content.Intent i; (i = Shadows.shadowOf(settings).getNextStartedActivity()) != null; ) {
                started.add(i.getComponent().getClassName());
            }
            assertTrue(started.toString(), started.contains(de.bravitro.droid.quiz.ear.EarQuizActivity.class.getName()));
        } finally {
            quiz.setType(type);
            quiz.setNotesPossible(notes);
        }
    }

    /** The settings menu opens the screen's own page (the dashboard's holds the compact contents switch; the toolbox has none); the switch is stored and sends tiles through their store group. */
    @Test
    public void settingsMenuOpensTheScreensPageWhoseCompactSwitchRoutesTilesThroughTheStore() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        dashboard.accepts(2131298615);
        unnamed.BaseActivity tools = (unnamed.BaseActivity) Jobs.next(dashboard);
        tools.accepts(2131298127);
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(tools).getNextStartedActivity());
        de.bravitro.droid.settings.gui.SettingsGUIActivity settings =
                (de.bravitro.droid.settings.gui.SettingsGUIActivity) Jobs.openFrom(dashboard, 2131298127);
        assertEquals(59980, settings.settingGuiId);
        unnamed.SettingsStore store = unnamed.AppModels.appModel;
        try {
            settings.handlers.get(50073).viewGroup.performClick();
            // read back from the stored settings, as on the next start
            store.reset();
            store.readSettings();
            assertTrue(store.tocCompact);
            android.content.Intent storeIntent = Jobs.openFrom(dashboard, 2131297022).getIntent();
            assertEquals("DRUM_KIT", storeIntent.getStringExtra("storeGroupId"));
            assertEquals(2131297024, storeIntent.getIntExtra("forwardScreenId", 0));
            // the store forwards to the id that opens the drum kit itself
            assertTrue(Jobs.openFrom(dashboard, 2131297024) instanceof de.bravitro.droid.drum.kit.DrumKitActivity);
        } finally {
            store.tocCompact = false;
            store.writeSettings();
        }
    }

    /** The help search's query rules: OR finds what either word finds, AND only entries with both, a word found nowhere gives the no-results card. */
    @Test
    public void helpSearchCombinesWordsWithAndOr() throws Exception {
        de.bravitro.droid.help.HelpSearchActivity search = (de.bravitro.droid.help.HelpSearchActivity) Jobs.open(2131297306);
        String none = "<body><div class='card muted'>" + search.getString(2131822085) + "</div></body>";
        assertTrue(searchPage(search, "qzxwv").contains(none));
        String page = searchPage(search, "qzxwv OR tool");
        assertTrue(page.contains("<mark>tool</mark>") && !page.contains(none));
        assertTrue(searchPage(search, "tool AND qzxwv").contains(none));
        assertTrue(searchPage(search, "tool AND open").contains("<mark>open</mark>"));
    }

    private static String searchPage(de.bravitro.droid.help.HelpSearchActivity search, String query) {
        search.searchEditText.setText(query);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return Shadows.shadowOf(search.webView).getLastLoadDataWithBaseURL().data;
    }

    /** A tile moved to the toolbox leaves the dashboard and shows in the toolbox, whose menu moves it back. */
    @Test
    public void tileMovesToTheToolboxAndBack() throws Exception {
        java.util.Set<String> toolbox = new java.util.HashSet<>();
        try {
            BraviTroDroid dashboard = fullDashboard(toolbox);
            pick(tile(dashboard, 2131297576), 2131297930);
            assertEquals(-1, toolIndex(dashboard.activeLayout, 2131297576));
            dashboard.accepts(2131298615);
            de.bravitro.droid.tool.ToolActivity tools = (de.bravitro.droid.tool.ToolActivity) Jobs.next(dashboard);
            int row = toolIndex(tools.toolContainer, 2131297576);
            // a tap in the toolbox opens the tile's menu, which offers the way back
            tools.toolContainer.getChildAt(row).performClick();
            ShadowLooper.idleMainLooper();
            android.widget.ListView list = Jobs.shownPopupList();
            for (int i = 0; i < list.getCount(); i++) {
                if (((android.view.MenuItem) list.getItemAtPosition(i)).getItemId() == 2131296469) {
                    list.performItemClick(null, i, 0);
                }
            }
            ShadowLooper.idleMainLooper();
            assertEquals(-1, toolIndex(tools.toolContainer, 2131297576));
            assertTrue(toolIndex(Jobs.dashboard().activeLayout, 2131297576) >= 0);
        } finally {
            unnamed.AppModels.appStore.selectedLanguages.clear();
            unnamed.AppModels.appStore.selectedLanguages.addAll(toolbox);
        }
    }

    /** The logbook lists its entries by date whatever order they were logged in; "Selected" deletes the tapped entry only; with none selected the delete clears the list. */
    @Test
    public void logbookListsByDateAndDeletesTheSelectedOrAllEntries() throws Exception {
        de.bravitro.droid.logbook.LogbookActivity logbook = (de.bravitro.droid.logbook.LogbookActivity) Jobs.open(2131297500);
        // the store outlives a Robolectric test (App.favoriteStore): earlier tests' entries may stand in it
        logbook.helper.deleteAll();
        long day = 86400000L, now = System.currentTimeMillis();
        for (String name : new String[] {"Third", "First", "Second"}) {
            long age = name.equals("First") ? 3 : name.equals("Second") ? 2 : 1;
            App.favoriteStore.updateLogbookEntry(new unnamed.ItemMenuInfo(new java.util.Date(now - age * day), "Practice", name));
        }
        logbook.helper.updateList();
        ShadowLooper.idleMainLooper();
        androidx.recyclerview.widget.RecyclerView list = logbook.findViewById(R.id.category_spinner);
        assertEquals(java.util.Arrays.asList("First", "Second", "Third"), names(logbook));
        list.getChildAt(0).performClick();
        Jobs.tap(logbook, R.id.mi_delete);
        ShadowLooper.idleMainLooper();
        assertTrue(clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), logbook.getString(2131822665)));
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList("Second", "Third"), names(logbook));
        // none selected now: the delete command asks to clear every shown entry
        Jobs.tap(logbook, R.id.mi_delete);
        ShadowLooper.idleMainLooper();
        ((unnamed.PromptDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static List<String> names(de.bravitro.droid.logbook.LogbookActivity logbook) {
        List<String> names = new ArrayList<>();
        for (Object entry : ((unnamed.DoubleClickState) logbook.helper.categorySpinner).list) {
            names.add(((unnamed.ItemMenuInfo) entry).name);
        }
        return names;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            // the button holds the label (under its icon on a phone): the label or the first view above it with a listener takes the tap
            for (View tapped = view; tapped != null; tapped = tapped.getParent() instanceof View ? (View) tapped.getParent() : null) {
                if (tapped.performClick()) {
                    return true;
                }
            }
            return false;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A dashboard with every tool on it: the store outlives a Robolectric test, so earlier tests may have moved tools to the toolbox. */
    private static BraviTroDroid fullDashboard(java.util.Set<String> toolbox) {
        Jobs.dashboard();
        toolbox.addAll(unnamed.AppModels.appStore.selectedLanguages);
        unnamed.AppModels.appStore.selectedLanguages.clear();
        return Jobs.dashboard();
    }

    private static int toolIndex(ViewGroup tiles, int toolId) {
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((DashboardButton) tiles.getChildAt(i)).getToolInfo().toolId == toolId) {
                return i;
            }
        }
        return -1;
    }

    /** Long-clicks the tile and picks the menu item with the id. */
    private static void pick(View tile, int id) {
        List<Integer> ids = popupIds(tile);
        assertTrue(ids.contains(id));
        ListView list = Jobs.shownPopupList();
        list.performItemClick(null, ids.indexOf(id), 0);
        ShadowLooper.idleMainLooper();
    }

    private static DashboardButton tile(BraviTroDroid dashboard, int toolId) {
        int index = toolIndex(dashboard.activeLayout, toolId);
        assertTrue("no tile " + toolId, index >= 0);
        return (DashboardButton) dashboard.activeLayout.getChildAt(index);
    }

    /** Long-clicks the view and returns the ids of the popup menu it shows. */
    private static List<Integer> popupIds(View anchor) {
        anchor.performLongClick();
        ShadowLooper.idleMainLooper();
        ListView list = Jobs.shownPopupList();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(((android.view.MenuItem) list.getItemAtPosition(i)).getItemId());
        }
        return ids;
    }
}
