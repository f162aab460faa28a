package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import de.bravitro.droid.share.ShareActivity;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import unnamed.App;
import unnamed.BackupManager2;
import unnamed.StoreGroup;
import unnamed.StoreGroupUtils;
import unnamed.StoreItem;

/** The rules the storage jobs rest on, through the app's own code as the program joins it. */
@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest {

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
    }

    /** A backup zip holds the marker, the store database and the settings; restoring it brings both back. */
    @Test
    public void backupZipRoundTrip() throws Exception {
        Jobs.dashboard();
        // The backup code reads the app's files under Environment.getDataDirectory()/data/<package>, as on a device.
        File appData = new File(App.favoriteStore.storeHelper.getDatabaseHelper().getReadableDatabase().getPath()).getParentFile().getParentFile();
        android.app.Application app = RuntimeEnvironment.getApplication();
        File data = app.getDir("android-data", 0);
        new File(data, "data").mkdirs();
        Files.createSymbolicLink(new File(data, "data/" + app.getPackageName()).toPath(), appData.toPath());
        File device = Environment.getDataDirectory();
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data);
        try {
            backupAndRestore();
        } finally {
            ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", device);
        }
    }

    private static void backupAndRestore() throws Exception {
        App.favoriteStore.addStoreItem(new StoreItem("Kept category", StoreGroup.STORE_CATEGORY.id));
        App.settingsPrefs.putString("backupRule", "kept");
        int categories = App.favoriteStore.storeHelper.countItems(StoreGroup.STORE_CATEGORY.id);
        BackupManager2 backups = App.getCache();
        backups.createBackup("Gig");
        try (ZipFile zip = new ZipFile(backups.getBackupZipFile("Gig"))) {
            assertEquals(3, zip.size());
            assertEquals("0100", new String(zip.getInputStream(zip.getEntry("Gig.sc1")).readAllBytes()));
            assertTrue(zip.getEntry("Gig.sc3").getSize() > 0);
            assertTrue(zip.getEntry("Gig.sc2").getSize() > 0);
        }
        App.favoriteStore.addStoreItem(new StoreItem("Later category", StoreGroup.STORE_CATEGORY.id));
        App.settingsPrefs.putString("backupRule", "changed");
        backups.restoreBackup("Gig");
        assertEquals("kept", App.settingsPrefs.getString("backupRule", null));
        assertEquals(categories, App.favoriteStore.storeHelper.countItems(StoreGroup.STORE_CATEGORY.id));
    }

    /** Without a purchase a store group holds no more items than its free cap (set lists: 3). */
    @Test
    public void unpaidStoreStopsAtFreeCap() throws Exception {
        Jobs.dashboard();
        for (int i = 0; i < 5; i++) {
            App.favoriteStore.addStoreItem(new StoreItem("Gig " + i, StoreGroup.SET_LIST.id));
        }
        assertEquals(3, App.favoriteStore.storeHelper.countItems(StoreGroup.SET_LIST.id));
    }

    /** The maintenance search keeps the songs whose name holds the text, and all of them again for no text. */
    @Test
    public void maintenanceSearchFiltersSongs() throws Exception {
        MaintenanceActivity maintenance = (MaintenanceActivity) Jobs.open(2131297520);
        for (int i = 0; i < 50 && maintenance.listView.getAdapter() == null; i++) {
            idle();
        }
        int all = maintenance.adapter.getCount();
        maintenance.searchField.setText("no song is named so");
        for (int i = 0; i < 50 && maintenance.adapter.getCount() > 0; i++) {
            idle();
        }
        assertEquals(0, maintenance.adapter.getCount());
        maintenance.searchField.setText("");
        for (int i = 0; i < 50 && maintenance.adapter.getCount() < all; i++) {
            idle();
        }
        assertEquals(all, maintenance.adapter.getCount());
    }

    /** A store link whose shared file can't be had (the download answers 'not available'): the share screen closes. */
    @Test
    public void shareLinkWithoutServerCloses() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        StoreGroupUtils.shareStoreGroup(dashboard, StoreGroup.values()[13]);
        Activity share = Jobs.next(dashboard);
        assertTrue(share instanceof ShareActivity);
        assertTrue(share.isFinishing());
    }
}
