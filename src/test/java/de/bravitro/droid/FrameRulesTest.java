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
        BraviTroDroid dashboard = Jobs.dashboard();
        DashboardButton tile = tile(dashboard, 2131298017);
        assertTrue(popupIds(tile).contains(2131298202));
        dashboard.accepts(2131298017);
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(dashboard).getNextStartedActivity());
        assertEquals(App.playerService.getProducts(ProFeature.SCALE_NAME), Jobs.shownShop().products);
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            assertFalse(popupIds(tile).contains(2131298202));
            assertTrue(Jobs.openFrom(dashboard, 2131298017) instanceof de.bravitro.droid.scale.ScaleNameActivity);
            // a refunded purchase (blocked) takes the feature away again
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked);
            assertFalse(App.playerService.hasFeature(ProFeature.SCALE_NAME));
            assertTrue(popupIds(tile).contains(2131298202));
        } finally {
            pro.tier = null;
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

    private static DashboardButton tile(BraviTroDroid dashboard, int toolId) {
        for (int i = 0; i < dashboard.activeLayout.getChildCount(); i++) {
            DashboardButton button = (DashboardButton) dashboard.activeLayout.getChildAt(i);
            if (button.getToolInfo().toolId == toolId) {
                return button;
            }
        }
        throw new AssertionError("no tile " + toolId);
    }

    /** Long-clicks the view and returns the ids of the popup menu it shows. */
    private static List<Integer> popupIds(View anchor) {
        anchor.performLongClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) find(popupRoot(), ListView.class);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(((android.view.MenuItem) list.getItemAtPosition(i)).getItemId());
        }
        return ids;
    }

    private static View popupRoot() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
