package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.TextView;

import de.bravitro.droid.media.MediaSearchAudioActivity;
import de.bravitro.droid.media.MediaSearchVideoActivity;
import de.bravitro.droid.store.StoreActivity;
import de.bravitro.droid.store.category.StoreCategoryEditActivity;
import de.bravitro.droid.store.import_.ImportFileActivity;
import de.bravitro.droid.store.import_.ImportFileSearchActivity;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;
import de.bravitro.droid.sync.SyncDBActivity;
import de.bravitro.droid.system.FileExplorerActivity;
import de.ralribex.droid.chart.ChartActivity;
import de.ralribex.droid.activity.DefaultListActivity;
import de.ralribex.droid.edit.ConfigPropertyTableActivity;
import de.ralribex.droid.edit.EditActivity;
import de.ralribex.droid.table.TableActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.App;
import unnamed.AppModels;
import unnamed.AppNavigator;
import unnamed.CallbackAdapter2;
import unnamed.ChordSheetItemType;
import unnamed.ExplorerMode;
import unnamed.FileUtils;
import unnamed.PlayerUtils;
import unnamed.ProFeature;
import unnamed.SheetProperty;
import unnamed.ShopPageDialog;
import unnamed.StoreGroup;
import unnamed.StoreItem;

/** Storage's jobs opened from the dashboard as a user reaches them. */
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

    /** The set list tile in table-of-contents mode shows the set list store's item list with its items. */
    @Test
    public void setListTileOpensStore() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        emptyGroup(StoreGroup.SET_LIST);
        App.favoriteStore.addStoreItem(new StoreItem("Gig", StoreGroup.SET_LIST.id));
        AppModels.appModel.tocCompact = true;
        dashboard.accepts(2131298117);
        StoreActivity store = (StoreActivity) Jobs.next(dashboard);
        assertEquals(StoreGroup.SET_LIST, store.getStoreGroup2());
        assertTrue(store.listView.isShown());
        Jobs.idleUntil(() -> store.listView.getCount() != 0, 50);
        assertEquals(1, store.listView.getCount());
        assertEquals("Gig", ((unnamed.Schedulable) store.listView.getItemAtPosition(0)).getName());
    }

    /** On a narrow window (too narrow for one filter spinner column) the set list tile still opens the store's list. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w200dp-h600dp")
    public void setListTileOpensStoreOnNarrowWindow() throws Exception {
        StoreActivity store = (StoreActivity) open(2131298117, true);
        assertEquals(StoreGroup.SET_LIST, store.getStoreGroup2());
        assertTrue(store.listView.isShown());
    }

    /** In the set list store, New item asks for a name (an empty or taken one is refused) and stores the new set list; Rename renames it. */
    @Test
    public void setListStoreNewItemAndRename() throws Exception {
        Jobs.dashboard();
        emptyGroup(StoreGroup.SET_LIST);
        StoreActivity store = (StoreActivity) open(2131298117, true);
        Jobs.tap(store, 2131297994);
        Jobs.pick(2131297991);
        unnamed.InputDialog dialog = (unnamed.InputDialog) ShadowDialog.getLatestDialog();
        dialog.textInput.setText("");
        dialog.positiveButton.performClick();
        assertTrue(dialog.isShowing());
        dialog.textInput.setText("Tour East");
        dialog.positiveButton.performClick();
        assertEquals("Tour East", ((unnamed.Schedulable) store.listAdapter.getSelectedItem()).getName());
        // a taken name is refused: the stored set list stays as it is
        Jobs.tap(store, 2131297994);
        Jobs.pick(2131297991);
        dialog = (unnamed.InputDialog) ShadowDialog.getLatestDialog();
        dialog.textInput.setText("Tour East");
        dialog.positiveButton.performClick();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        Jobs.tap(store, 2131297994);
        Jobs.pick(2131297941);
        dialog = (unnamed.InputDialog) ShadowDialog.getLatestDialog();
        dialog.textInput.setText("Tour West");
        dialog.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, App.favoriteStore.loadStoreItems(StoreGroup.SET_LIST).size());
        assertTrue(shows(store.listView, "Tour West"));
        // searching afterwards lists the renamed set list once, under its new name
        Jobs.tap(store, 2131298044);
        store.searchEdit.setText("Tour");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, store.listView.getCount());
        assertEquals("Tour West", ((unnamed.Schedulable) store.listView.getItemAtPosition(0)).getName());
    }

    /** In the set list store, a deleted set list goes to the recycle bin and comes back from it with its song; the bin's other button deletes it for good. */
    @Test
    public void setListStoreRecycleBinRestores() throws Exception {
        Jobs.dashboard();
        emptyGroup(StoreGroup.SET_LIST);
        storeSetList("Tour West", "Blues");
        StoreActivity store = (StoreActivity) open(2131298117, true);
        Jobs.idleUntil(() -> store.listView.getCount() != 0, 50);
        store.listView.getOnItemLongClickListener().onItemLongClick(store.listView, null, 0, 0);
        tap(shownView(store.getWindow().getDecorView(), 2131296953));
        ((unnamed.PromptDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, App.favoriteStore.loadStoreItems(StoreGroup.SET_LIST).size());
        Jobs.tap(store, R.id.actionRecycle);
        unnamed.ChoiceListDialog bin = (unnamed.ChoiceListDialog) ShadowDialog.getLatestDialog();
        bin.listView2.performItemClick(null, bin.items.indexOf("Tour West"), 0);
        bin.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        unnamed.SetListItem restored = new unnamed.SetListItem();
        restored.properties.putAll(App.favoriteStore.storeHelper.findByName("Tour West", StoreGroup.SET_LIST.id).properties);
        assertEquals("Blues", restored.getSetList().getEntries().get(0).getName());
        assertTrue(shows(store.listView, "Tour West"));
        // the bin's other button deletes the selected set list for good, once confirmed
        App.favoriteStore.deleteStoreItem(App.favoriteStore.storeHelper.findByName("Tour West", StoreGroup.SET_LIST.id));
        Jobs.tap(store, R.id.actionRecycle);
        bin = (unnamed.ChoiceListDialog) ShadowDialog.getLatestDialog();
        bin.listView2.performItemClick(null, bin.items.indexOf("Tour West"), 0);
        bin.negativeButton.performClick();
        ((unnamed.PromptDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        assertNull(unnamed.StoreDao.findStoreItem(App.favoriteStore.storeHelper.getDatabaseHelper(), StoreGroup.SET_LIST.id, "Tour West", true));
    }

    /** In the set list store, typing in the search field keeps the set lists whose name holds the text. */
    @Test
    public void setListStoreSearchFiltersWhileTyping() throws Exception {
        Jobs.dashboard();
        emptyGroup(StoreGroup.SET_LIST);
        for (String name : new String[] {"Tour East", "Tour West", "Tour South"}) {
            App.favoriteStore.addStoreItem(new StoreItem(name, StoreGroup.SET_LIST.id));
        }
        StoreActivity store = (StoreActivity) open(2131298117, true);
        Jobs.tap(store, 2131298044);
        store.searchEdit.setText("West");
        Jobs.idleUntil(() -> store.listView.getCount() == 1, 50);
        assertEquals(1, store.listView.getCount());
        assertEquals("Tour West", ((unnamed.Schedulable) store.listView.getItemAtPosition(0)).getName());
    }

    /** In the set list store, the set list tapped stays selected while typing in the search field keeps it listed. */
    @Test
    public void setListStoreSearchKeepsTheSelection() throws Exception {
        Jobs.dashboard();
        emptyGroup(StoreGroup.SET_LIST);
        for (String name : new String[] {"Tour East", "Tour West", "Tour South"}) {
            App.favoriteStore.addStoreItem(new StoreItem(name, StoreGroup.SET_LIST.id));
        }
        StoreActivity store = (StoreActivity) open(2131298117, true);
        Jobs.idleUntil(() -> store.listView.getCount() == 3, 50);
        int row = 0;
        while (!"Tour West".equals(((unnamed.Schedulable) store.listView.getItemAtPosition(row)).getName())) row++;
        store.listView.performItemClick(store.listView.getChildAt(row), row, row);
        ShadowLooper.idleMainLooper();
        assertEquals("Tour West", ((unnamed.Schedulable) store.listAdapter.getSelectedItem()).getName());
        Jobs.tap(store, 2131298044);
        store.searchEdit.setText("West");
        Jobs.idleUntil(() -> store.listView.getCount() == 1, 50);
        assertEquals(1, store.listView.getCount());
        assertEquals("Tour West", ((unnamed.Schedulable) store.listAdapter.getSelectedItem()).getName());
    }

    /** In the set list store, with no categories to filter by, the search button can still be tapped. */
    @Test
    public void setListStoreSearchButtonIsEnabledWithoutCategories() throws Exception {
        Jobs.dashboard();
        emptyGroup(StoreGroup.SET_LIST);
        App.favoriteStore.addStoreItem(new StoreItem("Tour East", StoreGroup.SET_LIST.id));
        StoreActivity store = (StoreActivity) open(2131298117, true);
        Jobs.idleUntil(() -> store.listView.getCount() != 0, 50);
        assertTrue(shownView(store.getWindow().getDecorView(), 2131298044).isEnabled());
    }

    /** In the set list store, the export action of a long-pressed set list writes its file. */
    @Test
    public void setListStoreExportWritesFile() throws Exception {
        Jobs.dashboard();
        emptyGroup(StoreGroup.SET_LIST);
        storeSetList("Tour");
        File file = new File(FileUtils.getExternalFilesDirectory(), "setlist/Tour.scstl");
        file.delete();
        StoreActivity store = (StoreActivity) open(2131298117, true);
        Jobs.idleUntil(() -> store.listView.getCount() != 0, 50);
        store.listView.getOnItemLongClickListener().onItemLongClick(store.listView, null, 0, 0);
        Jobs.tap(store, 2131297994);
        Jobs.pick(2131297993);
        Jobs.pick(2131297145);
        ShadowLooper.idleMainLooper();
        assertTrue(file.isFile());
    }

    /** The backup tile, for a user without purchases, shows the shop for the BACKUP feature. */
    @Test
    public void backupTileShowsShopWhenUnpaid() throws Exception {
        Jobs.dashboard().accepts(2131296563);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ShopPageDialog shop = (ShopPageDialog) ShadowDialog.getLatestDialog();
        assertTrue(shop.isShowing());
        assertEquals(ProFeature.BACKUP, shop.feature);
    }

    /**
     * Bought (the test's own purchase, taken back after), the backup menu opens the backup screen, whose File menu's
     * New row (the screen's title, Backup) writes a backup under the name given and lists it; picked and confirmed, the backup is restored.
     */
    @Test
    public void backupWritesAndRestores() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        // Robolectric keeps the settings in memory: a settings file stands where the backup reads it
        File prefs = new File(android.os.Environment.getDataDirectory(), "data/de.bravitro.droid/shared_prefs/BraviTroDroid.xml");
        prefs.getParentFile().mkdirs();
        java.nio.file.Files.write(prefs.toPath(), "<map><string name='backupCheck'>kept</string></map>".getBytes());
        unnamed.ProductInfo pro = unnamed.ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Purchased);
            dashboard.accepts(2131296563);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            de.bravitro.droid.backup.BackupActivity backup = (de.bravitro.droid.backup.BackupActivity) Jobs.next(dashboard);
            Jobs.tap(backup, 2131297994);
            assertFalse(offers(backup.getString(R.string.importFile))); // the backup has no import
            Jobs.pick(2131297991);
            unnamed.InputDialog name = (unnamed.InputDialog) ShadowDialog.getLatestDialog();
            name.textInput.setText("Before tour");
            name.positiveButton.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(shows(backup.listView, "Before tour"));
            // the overflow row that reads "Restore from cloud" opens a cloud screen (login or explorer)
            tap(backup.findViewById(R.id.overflow_menu));
            ShadowLooper.idleMainLooper();
            pickRow("Restore from cloud");
            assertTrue(Shadows.shadowOf(backup).getNextStartedActivity().getComponent().getClassName().startsWith("de.bravitro.droid.cloud."));
            backup.listView.performItemClick(null, 0, 0);
            tap(shownView(backup.getWindow().getDecorView(), 2131297489));
            ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
            assertEquals("kept", App.settingsPrefs.getString("backupCheck", null));
        } finally {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Blocked);
            pro.tier = null;
        }
    }

    /** The drawer's file entry shows the explorer at the app's external files folder, listing its files. */
    @Test
    public void drawerOpensFileExplorer() throws Exception {
        Jobs.dashboard();
        new File(FileUtils.getExternalFilesDirectory(), "Gig.scstl").createNewFile();
        FileExplorerActivity explorer = (FileExplorerActivity) open(2131297156, false);
        assertEquals(FileUtils.getExternalFilesDirectory().getAbsolutePath(),
                explorer.pathText.getText().toString());
        assertTrue(explorer.findViewById(2131297478).isShown());
        assertTrue(shows(explorer.fileList, "Gig.scstl"));
    }
    /** The category menu entry lists the stored categories, one row each. */
    @Test
    public void categoryMenuListsCategories() throws Exception {
        Jobs.dashboard();
        emptyGroup(StoreGroup.STORE_CATEGORY);
        App.favoriteStore.addStoreItem(new StoreItem("Rock", StoreGroup.STORE_CATEGORY.id));
        StoreCategoryEditActivity editor = (StoreCategoryEditActivity) Jobs.open(2131298400);
        ViewGroup rows = (ViewGroup) editor.contentView;
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        assertEquals("Rock", ((TextView) row.getChildAt(0)).getText().toString());
        assertTrue(row.isShown());
        // the last row adds a category; the bottom bar's Cancel (2131820873) leaves without saving it
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        android.app.AlertDialog add = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) Shadows.shadowOf(add).getView()).setText("Jazz");
        add.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(rows, "Jazz"));
        Jobs.tap(editor, R.id.actionAdd);
        assertTrue(editor.isFinishing());
        assertEquals(1, App.favoriteStore.loadStoreItems(StoreGroup.STORE_CATEGORY).size());
    }

    /** The maintenance menu entry lists the stored songs (its loading task runs in the background). */
    @Test
    public void maintenanceMenuListsSongs() throws Exception {
        MaintenanceActivity maintenance = (MaintenanceActivity) Jobs.open(2131297520);
        Jobs.idleUntil(() -> maintenance.listView.getAdapter() != null, 50);
        assertTrue(maintenance.storeItems.size() > 0);
        assertEquals(maintenance.storeItems.size(), maintenance.listView.getAdapter().getCount());
    }

    /** The file sync menu entry, for a user without purchases, shows the shop for the SYNC feature. */
    @Test
    public void syncMenuShowsShopWhenUnpaid() throws Exception {
        Jobs.dashboard().accepts(2131298481);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ShopPageDialog shop = (ShopPageDialog) ShadowDialog.getLatestDialog();
        assertTrue(shop.isShowing());
        assertEquals(ProFeature.SYNC, shop.feature);
    }
    /**
     * Bought (the test's own purchase, taken back after), the set list sync (menu 2131298483) on the device's cloud
     * (the cloud login's fourth row) lists a set list the cloud lacks as a file to create and, started, writes it there.
     */
    @Test
    public void setListSyncWritesCloudFile() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        emptyGroup(StoreGroup.SET_LIST);
        // Gig South, its file made by a sync an hour ago, goes to the recycle bin now
        java.util.Date synced = new java.util.Date(System.currentTimeMillis() / 1000 * 1000 - 3600000);
        App.favoriteStore.storeHelper.getDatabaseHelper().insertItem(new StoreItem(StoreGroup.SET_LIST.id, 0, "Gig South", synced, synced));
        emptyGroup(StoreGroup.SET_LIST);
        storeSetList("Tour East");
        unnamed.ProductInfo pro = unnamed.ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        int cloudType = AppModels.getCloud().cloudType;
        String folder = App.getHttpClient(dashboard).folderPath;
        String folderKey = "cloudKey3FolderSetlist"; // the device cloud's set list folder, kept in the settings
        String keptFolder = AppModels.getCloud().getString(folderKey, null);
        File file = null;
        try {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Purchased);
            AppModels.getCloud().cloudType = 4;
            App.getHttpClient(dashboard).connect();
            // the device cloud's folder (made once by the app, which outlives a test) and its set list folder
            File root = new File(((unnamed.LocalFileAccess) App.getHttpClient(dashboard).currentCloud).localStorage.rootPath);
            file = new File(root, "braviTro/setlists/Tour East.scstl");
            file.getParentFile().mkdirs();
            File gone = new File(file.getParentFile(), "Gig South.scstl");
            gone.createNewFile();
            gone.setLastModified(synced.getTime());
            dashboard.accepts(2131298483);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            de.bravitro.droid.sync.SyncFileActivity sync = (de.bravitro.droid.sync.SyncFileActivity) Jobs.next(dashboard);
            assertTrue(sync.setlistCheckBox.getText().toString().contains(unnamed.StoreTexts.getGroupText(sync, unnamed.StoreGroup.SET_LIST)));
            // only the boxes to create files in the cloud and to delete them there ticked
            tap(sync.findViewById(R.id.syncCreateItem));
            tap(sync.findViewById(R.id.syncDeleteFile));
            Jobs.tap(sync, 2131296872);
            Jobs.idleUntil(() -> sync.fileList.isShown() && shows(sync.fileList, "File 'Tour East' created"), 100);
            assertTrue(shows(sync.fileList, "File 'Tour East' created"));
            Jobs.tap(sync, 2131296809);
            Jobs.tap(sync, 2131298475);
            File written = file;
            Jobs.idleUntil(() -> written.isFile() && !gone.exists(), 50);
            assertTrue(file.isFile());
            assertTrue(!gone.exists());
        } finally {
            restoreCloud(dashboard, pro, cloudType, folder, folderKey, keptFolder);
            for (File made = file; made != null && made.getName().matches("Tour East.scstl|setlists|braviTro"); made = made.getParentFile()) {
                made.delete();
            }
        }
    }

    /** Whether the tick box of the list's row (file_row_check: ticked, ticked, empty) shows a tick. */
    private static boolean ticked(ListView list, int row) {
        android.graphics.drawable.StateListDrawable box = (android.graphics.drawable.StateListDrawable)
                ((android.widget.CheckedTextView) list.getChildAt(row).findViewById(android.R.id.text1)).getCheckMarkDrawable();
        return box.getCurrent() != box.getStateDrawable(2);
    }

    /** Taps the view as a user would, who sees it on the screen. */
    static void tap(View view) {
        assertTrue(view.getGlobalVisibleRect(new android.graphics.Rect()));
        view.performClick();
    }

    /** Taps the row that shows the text in the popup list shown last, as a user who reads it. */
    static void pickRow(String text) {
        ListView rows = Jobs.shownPopupList();
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItemAtPosition(i);
            if (row instanceof android.view.MenuItem && text.contentEquals(((android.view.MenuItem) row).getTitle())) {
                rows.performItemClick(null, i, rows.getItemIdAtPosition(i));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Whether the popup list shown last offers a row that shows the text. */
    static boolean offers(String text) {
        ListView rows = Jobs.shownPopupList();
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItemAtPosition(i);
            if (row instanceof android.view.MenuItem && text.contentEquals(((android.view.MenuItem) row).getTitle())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the screen a call of the dashboard starts (the call its caller makes). */
    private static Activity openFrom(java.util.function.Consumer<BraviTroDroid> call) throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        call.accept(dashboard);
        return Jobs.next(dashboard);
    }

    /** Opens the property editor as the Nextcloud login does: an address, a user name and a password to ask for. */
    static Activity openLoginEditor() throws Exception {
        return openFrom(d -> {
            List<SheetProperty> login = new ArrayList<>();
            login.add(new SheetProperty(ChordSheetItemType.INTERNET_ADDRESS, "https://cloud.example"));
            login.add(new SheetProperty(ChordSheetItemType.USER_NAME, "anna"));
            login.add(new SheetProperty(ChordSheetItemType.PASSWORD));
            PlayerUtils.prepareProperties(d, login);
            App.dialogs.openEditProperty(d, R.drawable.i_dropbox, R.string.newLogin, true, login, new CallbackAdapter2(13, null));
        });
    }

    /** Opens the set list import search as a user does: the set list store's File menu, its Import file row. */
    static ImportFileSearchActivity openImportSearch() throws Exception {
        StoreActivity store = (StoreActivity) open(2131298117, true);
        AppModels.appModel.tocCompact = false; // the mode as the app starts it, for the next test
        Jobs.tap(store, 2131297994);
        pickRow(store.getString(R.string.importFile));
        assertEquals(ImportFileSearchActivity.class.getName(), Shadows.shadowOf(store).peekNextStartedActivity().getComponent().getClassName());
        return (ImportFileSearchActivity) Jobs.next(store);
    }

    /** Opens the set list import search and searches, by its Search button, a device file it then finds. */
    static ImportFileSearchActivity searchSetListFile() throws Exception {
        ImportFileSearchActivity search = openImportSearch();
        new File(FileUtils.getExternalFilesDirectory(), "Gig.scstl").createNewFile();
        search.searchField.setText("Gig");
        tap(shownView(search.getWindow().getDecorView(), 2131298044));
        Jobs.idleUntil(() -> search.adapter != null && !search.adapter.isEmpty(), 50);
        return search;
    }

    /** Deletes a group's items: the store outlives a Robolectric test (App.favoriteStore), so earlier tests' items may stand in it. */
    /** Blocks the test's purchase again and gives the cloud client and settings back what they held: they outlive a test. */
    private static void restoreCloud(BraviTroDroid dashboard, unnamed.ProductInfo pro, int cloudType, String folder, String folderKey, String keptFolder) {
        App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Blocked);
        pro.tier = null;
        AppModels.getCloud().cloudType = cloudType;
        App.getHttpClient(dashboard).connect();
        App.getHttpClient(dashboard).folderPath = folder;
        AppModels.getCloud().putString(folderKey, keptFolder);
    }

    /** Stores a set list of that name with the songs given. */
    static void storeSetList(String name, String... songs) {
        de.ralribex.chords.setlist.model.SetList setList = new de.ralribex.chords.setlist.model.SetList();
        setList.setName(name);
        for (String song : songs) {
            setList.getEntries().add(new de.ralribex.chords.setlist.model.SetListEntry(de.ralribex.chords.setlist.model.SetListEntryType.Song, song, null));
        }
        App.favoriteStore.addStoreItem(new unnamed.SetListItem(setList));
    }

    static void emptyGroup(StoreGroup group) {
        for (Object item : App.favoriteStore.loadStoreItems(group)) {
            App.favoriteStore.deleteStoreItem((StoreItem) item);
        }
    }

    /** The shown view of that id below the view (a control of a screen or an item of its bar), else null. */
    static View shownView(View view, int id) {
        if (view.getId() == id && view.isShown() && view.getWidth() > 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownView(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a shown text view below the view shows the text. */
    static boolean shows(View view, String text) {
        // shown: on screen, with room and a text colour that is not transparent
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0 && ((TextView) view).getCurrentTextColor() >>> 24 != 0
                && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The set list import search (the set list store's Import file row) lists the device's set list file a search names;
     * the metronome store, which has no import, offers no Import file row.
     */
    @Test
    public void importSearchListsFoundFile() throws Exception {
        ImportFileSearchActivity search = searchSetListFile();
        assertTrue(search.listView.isShown());
        assertEquals(1, search.listView.getCount());
        Jobs.tap(open(2131297576, true), 2131297994);
        assertFalse(offers(search.getString(R.string.importFile)));
    }

    /** The cloud login (CloudAuthenticationActivity) of the import search, for a user without purchases, shows the SYNC shop. */
    @Test
    public void cloudLoginShowsShopWhenUnpaid() throws Exception {
        ImportFileSearchActivity search = openImportSearch();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Jobs.tap(search, 2131298468);
        ShopPageDialog shop = (ShopPageDialog) ShadowDialog.getLatestDialog();
        assertTrue(shop.isShowing());
        assertEquals(ProFeature.SYNC, shop.feature);
    }

    /** The editor (AppNavigator.openEditor, as the notepad calls it) shows the text handed to it; left with the changes kept, it hands back the edited text. */
    @Test
    public void editorShowsAndReturnsText() throws Exception {
        EditActivity editor = (EditActivity) openFrom(d -> App.dialogs.openEditor(d, 1010, "Note", "hello", "menu_notepad", null));
        assertTrue(editor.editText.isShown());
        assertEquals("hello", editor.editText.getText().toString());
        editor.editText.append(" world");
        editor.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("hello world", Shadows.shadowOf(editor).getResultIntent().getStringExtra("text"));
    }

    /** The editor opened empty, a search term typed first: text typed into the document then enables Find. */
    @Test
    public void editorFindFollowsTypedText() throws Exception {
        EditActivity editor = (EditActivity) openFrom(d -> App.dialogs.openEditor(d, 1010, "Note", "", "menu_notepad", null));
        editor.findField.setText("la");
        assertFalse(editor.findButton.isEnabled());
        editor.editText.append("la la");
        assertTrue(editor.findButton.isEnabled());
    }

    /** The list picker (AppNavigator.createListIntent) lists the names handed to it. */
    @Test
    public void listPickerListsNames() throws Exception {
        DefaultListActivity list = (DefaultListActivity) openFrom(d -> d.startActivity(
                AppNavigator.createListIntent(d, 2131821258, 2131821258, new String[] {"Rock", "Jazz"}, null, null, 1, 59999)));
        assertTrue(shows(list.listView, "Jazz"));
    }

    /** The table screen (AppNavigator.openTable, as a quiz's statistics call it) takes the title handed to it. */
    @Test
    public void tableShowsItsTitle() throws Exception {
        TableActivity table = (TableActivity) openFrom(d -> AppNavigator.openTable(d, "Quiz", new String[] {"Chord", "Score"},
                new String[][] {{"C7", "90%"}}, null, new int[] {3, 5}));
        assertEquals("Quiz", table.navigationController.titleView.getText().toString());
    }

    /** The video picker (AppNavigator.pickVideo) launches the system's document picker for a video. */
    @Test
    public void videoPickerLaunchesPicker() throws Exception {
        Activity picker = openFrom(d -> AppNavigator.pickVideo(d, null));
        Intent intent = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, intent.getAction());
        assertEquals("video/*", intent.getType());
    }
    /** Picking a found file in the set list import search shows the import screen with the set list's import options. */
    @Test
    public void importSearchPickOpensImport() throws Exception {
        ImportFileActivity importer = pickFoundFile(searchSetListFile());
        assertEquals(StoreGroup.SET_LIST, importer.storeGroup);
        assertTrue(importer.firstOptionBox.isShown());
        assertTrue(importer.secondOptionBox.isShown());
    }

    /** Picks the first file the import search found and opens the import screen it starts. */
    static ImportFileActivity pickFoundFile(ImportFileSearchActivity search) throws Exception {
        search.listView.performItemClick(search.listView.getChildAt(0), 0, 0);
        // The search also closes itself (the dashboard shows again): keep the import's intent for Jobs.next.
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (Intent next; (next = Shadows.shadowOf(search).getNextStartedActivity()) != null; ) {
                started = next.getComponent().getClassName().equals(ImportFileActivity.class.getName()) ? next : started;
            }
        }
        search.startActivity(started);
        return (ImportFileActivity) Jobs.next(search);
    }

    /**
     * The store item import (AppNavigator.importStoreItem) lists the files of the zip handed to it; Select all ticks
     * both, Select none unticks them; Select all again and a tap on Misty's row leave Misty's box empty and
     * Summertime's ticked; bought (the test's own purchase, taken back after), Import stores Summertime, once, and not
     * Misty.
     */
    @Test
    public void storeItemImportListsZipFiles() throws Exception {
        Jobs.dashboard();
        File zip = new File(FileUtils.getExternalFilesDirectory(), "songs.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Misty.sccrd"));
            out.write("{title: Misty}".getBytes());
            out.putNextEntry(new ZipEntry("Summertime.sccrd"));
            out.write("{title: Summertime}".getBytes());
        }
        Activity importer = openFrom(d -> AppNavigator.importStoreItem(d, StoreGroup.SONG, zip));
        ListView list = importer.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        assertTrue(shows(list, "Summertime.sccrd"));
        unnamed.ProductInfo pro = unnamed.ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Purchased);
            tap(importer.findViewById(R.id.actionSelectAll));
            ShadowLooper.idleMainLooper(); // the list shows the boxes anew on its next layout
            assertTrue(ticked(list, 0) && ticked(list, 1));
            tap(importer.findViewById(R.id.actionSelectNone));
            ShadowLooper.idleMainLooper();
            assertTrue(!ticked(list, 0) && !ticked(list, 1));
            tap(importer.findViewById(R.id.actionSelectAll));
            ShadowLooper.idleMainLooper();
            list.performItemClick(list.getChildAt(0), 0, 0); // Misty's row
            assertTrue(!ticked(list, 0) && ticked(list, 1));
            tap(importer.findViewById(R.id.actionImport));
            assertEquals(List.of("Summertime.sccrd"), storedNames(StoreGroup.SONG, "(Misty|Summertime).*"));
        } finally {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Blocked);
            pro.tier = null;
            for (Object item : App.favoriteStore.loadStoreItems(StoreGroup.SONG)) {
                if (((StoreItem) item).getName().matches("(Misty|Summertime).*")) {
                    App.favoriteStore.deleteStoreItem((StoreItem) item); // the songbook as the next test's user has it
                }
            }
        }
    }

    /**
     * The store item import for the fretboard quizzes (AppNavigator.importStoreItem, as a shared fretboard quiz file
     * reaches it) lists the file; bought (the test's own purchase, taken back after), Select all and Import store the
     * quiz among the fretboard quizzes, not among the ear quizzes.
     */
    @Test
    public void storeItemImportStoresFretboardQuiz() throws Exception {
        Jobs.dashboard();
        File file = new File(FileUtils.getExternalFilesDirectory(), "Frets.scqfb");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("{\"name\":\"Frets\",\"type\":\"FretboardLocateNote\"}".getBytes());
        }
        Activity importer = openFrom(d -> AppNavigator.importStoreItem(d, StoreGroup.QUIZ_FRETBOARD, file));
        unnamed.ProductInfo pro = unnamed.ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Purchased);
            tap(importer.findViewById(R.id.actionSelectAll));
            tap(importer.findViewById(R.id.actionImport));
            assertEquals(List.of("Frets.scqfb"), storedNames(StoreGroup.QUIZ_FRETBOARD, "Frets.*"));
        } finally {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Blocked);
            pro.tier = null;
            for (StoreGroup group : new StoreGroup[] {StoreGroup.QUIZ_EAR, StoreGroup.QUIZ_FRETBOARD}) {
                for (Object item : App.favoriteStore.loadStoreItems(group)) {
                    if (((StoreItem) item).getName().startsWith("Frets")) {
                        App.favoriteStore.deleteStoreItem((StoreItem) item); // the quiz stores as the next test's user has them
                    }
                }
            }
        }
    }

    /** Waits up to 5 s (the import runs in the background) until the store group holds items of matching names, and gives those names. */
    private static List<String> storedNames(StoreGroup group, String names) throws Exception {
        List<String> stored = new ArrayList<>();
        for (int i = 0; i < 50 && stored.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (Object item : App.favoriteStore.loadStoreItems(group)) {
                if (((StoreItem) item).getName().matches(names)) {
                    stored.add(((StoreItem) item).getName());
                }
            }
        }
        return stored;
    }

    /**
     * The database sync menu 2131298479 runs ActivityLauncher2 kind 0 behind the SYNC purchase (the shop for a
     * user without purchases, as for the file sync menu): the screen itself starts directly and shows its folder.
     */
    @Test
    public void syncDbShowsItsFolder() throws Exception {
        Jobs.dashboard();
        SyncDBActivity sync = Robolectric.buildActivity(SyncDBActivity.class).setup().get();
        assertTrue(sync.titleView.isShown());
        assertEquals("/tuneKit/sync", sync.titleView.getText().toString());
    }

    /**
     * Bought, the database sync (menu 2131298479) on the device's cloud stops at a problem it shows (here no time server
     * answers: "The account is busy"); its Cloud account opens the cloud login; its Refresh runs the sync again and
     * keeps the screen; Back then ends the sync and closes the screen.
     */
    @Test
    public void syncDbClosesAfterItsProblem() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        unnamed.ProductInfo pro = unnamed.ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        int cloudType = AppModels.getCloud().cloudType;
        String folder = App.getHttpClient(dashboard).folderPath;
        String folderKey = "cloudKey3FolderSync"; // the device cloud's sync folder, kept in the settings
        String keptFolder = AppModels.getCloud().getString(folderKey, null);
        try {
            App.playerService.registerProductState(pro.productId, unnamed.PurchaseState.Purchased);
            AppModels.getCloud().cloudType = 4;
            App.getHttpClient(dashboard).connect();
            dashboard.accepts(2131298479);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            SyncDBActivity sync = (SyncDBActivity) Jobs.next(dashboard);
            Jobs.idleUntil(() -> sync.messageView.isShown(), 100);
            tap(shownView(sync.getWindow().getDecorView(), R.id.cloudAccount));
            assertEquals(de.bravitro.droid.cloud.CloudAuthenticationActivity.class.getName(),
                    Shadows.shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
            // its Refresh (so labelled while a problem shows) runs the sync again and keeps the screen; Back closes it
            tap(shownView(sync.navigationController.bottomBarLayout, R.id.button1));
            Jobs.idleUntil(() -> sync.messageView.isShown(), 100);
            assertFalse(sync.isFinishing());
            assertEquals(sync.getString(R.string.common_refresh), sync.primaryButton.getText().toString());
            sync.getOnBackPressedDispatcher().onBackPressed();
            Jobs.idleUntil(() -> sync.isFinishing(), 50);
            assertTrue(sync.isFinishing());
        } finally {
            restoreCloud(dashboard, pro, cloudType, folder, folderKey, keptFolder);
        }
    }

    /** The audio search menu 2131296519, once the storage permission is granted, opens the search, which shows its introduction. */
    @Test
    public void audioSearchMenuShowsIntro() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        Activity search = Jobs.open(2131296519);
        assertEquals(MediaSearchAudioActivity.class, search.getClass());
        assertTrue(shows(search.findViewById(R.id.empty), search.getString(2131821882)));
    }

    /**
     * A song whose video file is gone shows a snackbar; its "select" action (Android 13 on) opens the video search
     * from the file's name, which shows its introduction until a search finds files.
     */
    @Test
    public void missingSongVideoOpensVideoSearch() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        Activity song = Jobs.open(2131298275);
        de.bravitro.droid.video.VideoPlayerCC player = song.findViewById(2131298713);
        player.setVideoSource(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.mp4").getAbsolutePath());
        ShadowLooper.idleMainLooper();
        song.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        MediaSearchVideoActivity search = (MediaSearchVideoActivity) Jobs.next(song);
        assertTrue(shows(search.findViewById(R.id.empty), search.getString(2131821882)));
        assertNull(shownView(search.getWindow().getDecorView(), R.id.searchField2)); // one search row: not the Spotify search's
        // its own search for the missing file's name ends first: no file yet, its "no results" message, closed
        Jobs.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof unnamed.SearchResultDialog, 50);
        ((unnamed.SearchResultDialog) ShadowDialog.getLatestDialog()).onBackPressed();
        // a video in the app's folder is found and listed in place of the introduction
        new File(FileUtils.getExternalFilesDirectory(), "Summertime.mp4").createNewFile();
        new File(FileUtils.getExternalFilesDirectory(), "Misty.mp4").createNewFile();
        tap(shownView(search.getWindow().getDecorView(), R.id.resetFilter));
        // typed, then the keyboard's Enter: a new line where the field takes one (no Enter action), else the field's action
        android.view.inputmethod.EditorInfo info = new android.view.inputmethod.EditorInfo();
        android.view.inputmethod.InputConnection keyboard = search.searchEdit.onCreateInputConnection(info);
        keyboard.commitText("Summertime", 1);
        if ((info.imeOptions & android.view.inputmethod.EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            keyboard.commitText("\n", 1);
        } else {
            keyboard.performEditorAction(info.imeOptions & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        }
        tap(shownView(search.getWindow().getDecorView(), R.id.search));
        Jobs.idleUntil(() -> search.resultList.isShown(), 50);
        assertTrue(search.resultList.isShown());
        assertEquals(1, search.adapter.getCount());
        // the found file's content URI filled FileProvider's static cache with this test's folders, which outlives the test
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** A quiz with two logs offers its graph (R.id.action_chart): the chart takes one row a log under the quiz's headers. */
    @Test
    public void quizGraphShowsChart() throws Exception {
        unnamed.AbstractQuizActivity quiz = (unnamed.AbstractQuizActivity) Jobs.open(2131297050);
        for (int i = 0; i < 2; i++) {
            de.ralribex.chords.quiz.model.QuizLog log = new de.ralribex.chords.quiz.model.QuizLog();
            log.addAnswer(true);
            quiz.quiz.addQuizLog(log);
        }
        tap(shownView(quiz.navigationController.bottomBarLayout, R.id.action_quiz_actions));
        Jobs.pick(R.id.action_chart);
        ChartActivity chart = (ChartActivity) Jobs.next(quiz);
        assertTrue(chart.chart.isShown());
        assertEquals(2, chart.chart.data.length);
        assertEquals(quiz.getString(R.string.score), chart.chart.header[2]);
    }

    /**
     * The set list follower's settings (menu 2131298127, page 51820) hold the set list's column editor row
     * (IconActionItem kind 7): its button opens the property table for the set list screen.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = RhythmJobsTest.P2pShadow.class)
    public void setListSettingsOpenConfigTable() throws Exception {
        de.bravitro.droid.setlist.SetListActivity setList = RhythmJobsTest.setList();
        RhythmJobsTest.linkPopupPick(setList, 1);
        unnamed.BaseActivity follower = (unnamed.BaseActivity) Jobs.next(setList);
        Jobs.tap(follower, 2131298127);
        de.bravitro.droid.settings.gui.SettingsGUIActivity settings =
                (de.bravitro.droid.settings.gui.SettingsGUIActivity) Jobs.next(follower);
        ((unnamed.IconActionItem) settings.handlers.get(51817)).actionButton2.performClick();
        ConfigPropertyTableActivity table = (ConfigPropertyTableActivity) Jobs.next(settings);
        assertTrue(table.tableLayout.isShown());
        assertTrue(table.tableLayout.getChildCount() > 0);
        // the header's add button (after the column heads) adds a column, not a row
        int columns = table.columnCount;
        int rows = table.rowCount;
        ViewGroup header = (ViewGroup) table.tableLayout.getChildAt(0);
        header.getChildAt(header.getChildCount() - 1).performClick();
        assertEquals(columns + 1, table.columnCount);
        assertEquals(rows, table.rowCount);
    }

    /** The cloud explorer (AppNavigator.openCloudExplorer), not logged in, asks for the login: for a user without purchases the SYNC shop. */
    @Test
    public void cloudExplorerShowsShopWhenUnpaid() throws Exception {
        openFrom(d -> AppNavigator.openCloudExplorer(d, ExplorerMode.Explorer));
        ShopPageDialog shop = (ShopPageDialog) ShadowDialog.getLatestDialog();
        assertTrue(shop.isShowing());
        assertEquals(ProFeature.SYNC, shop.feature);
    }

    /** The property editor (AppNavigator.openEditProperty, as the Nextcloud login calls it) shows the properties handed to it. */
    @Test
    public void propertyEditorShowsValues() throws Exception {
        Activity editor = openLoginEditor();
        assertTrue(shows(editor.getWindow().getDecorView(), "anna"));
        assertTrue(shows(editor.getWindow().getDecorView(), "https://cloud.example"));
    }
}
