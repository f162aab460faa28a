package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import de.bravitro.droid.store.StoreActivity;
import de.bravitro.droid.store.category.StoreCategoryEditActivity;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;
import de.bravitro.droid.system.FileExplorerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.App;
import unnamed.AppModels;
import unnamed.FileUtils;
import unnamed.ProFeature;
import unnamed.ShopActivity2;
import unnamed.StoreGroup;
import unnamed.StoreItem;

/** Storage's jobs opened from the dashboard as a user reaches them (JOBS.md "reached from"). */
@RunWith(RobolectricTestRunner.class)
public class StorageJobsTest {

    private static Activity open(int id, boolean tableOfContents) throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        AppModels.appModel.tocCompact = tableOfContents;
        dashboard.accepts(id);
        return Jobs.next(dashboard);
    }

    /** The settings model outlives a test: leave the mode as the app starts it. */
    @After
    public void resetMode() {
        if (AppModels.appModel != null) {
            AppModels.appModel.tocCompact = false;
        }
    }

    /** The set list tile in table-of-contents mode shows the set list store's item list. */
    @Test
    public void setListTileOpensStore() throws Exception {
        StoreActivity store = (StoreActivity) open(2131298117, true);
        assertEquals(StoreGroup.SET_LIST, store.getStoreGroup2());
        assertTrue(store.findViewById(2131297478).isShown());
    }

    /** The backup tile, for a user without purchases, shows the shop for the BACKUP feature. */
    @Test
    public void backupTileShowsShopWhenUnpaid() throws Exception {
        Jobs.dashboard().accepts(2131296563);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ShopActivity2 shop = (ShopActivity2) ShadowDialog.getLatestDialog();
        assertTrue(shop.isShowing());
        assertEquals(ProFeature.BACKUP, shop.feature);
    }

    /** The drawer's file entry shows the explorer at the app's external files folder. */
    @Test
    public void drawerOpensFileExplorer() throws Exception {
        FileExplorerActivity explorer = (FileExplorerActivity) open(2131297156, false);
        assertEquals(FileUtils.getExternalFilesDirectory().getAbsolutePath(),
                explorer.pathText.getText().toString());
        assertTrue(explorer.findViewById(2131297478).isShown());
    }
    /** The category menu entry lists the stored categories, one row each. */
    @Test
    public void categoryMenuListsCategories() throws Exception {
        Jobs.dashboard();
        App.favoriteStore.addStoreItem(new StoreItem("Rock", StoreGroup.STORE_CATEGORY.id));
        StoreCategoryEditActivity editor = (StoreCategoryEditActivity) Jobs.open(2131298400);
        ViewGroup row = (ViewGroup) ((ViewGroup) editor.contentView).getChildAt(0);
        assertEquals("Rock", ((TextView) row.getChildAt(0)).getText().toString());
        assertTrue(row.isShown());
    }

    /** The maintenance menu entry lists the stored songs (its loading task runs in the background). */
    @Test
    public void maintenanceMenuListsSongs() throws Exception {
        MaintenanceActivity maintenance = (MaintenanceActivity) Jobs.open(2131297520);
        for (int i = 0; i < 50 && maintenance.listView.getAdapter() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(maintenance.storeItems.size() > 0);
        assertEquals(maintenance.storeItems.size(), maintenance.listView.getAdapter().getCount());
    }

    /** The file sync menu entry, for a user without purchases, shows the shop for the SYNC feature. */
    @Test
    public void syncMenuShowsShopWhenUnpaid() throws Exception {
        Jobs.dashboard().accepts(2131298481);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ShopActivity2 shop = (ShopActivity2) ShadowDialog.getLatestDialog();
        assertTrue(shop.isShowing());
        assertEquals(ProFeature.SYNC, shop.feature);
    }
}
