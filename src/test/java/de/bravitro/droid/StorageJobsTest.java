package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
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
import unnamed.Property2;
import unnamed.ShopActivity2;
import unnamed.StoreGroup;
import unnamed.StoreGroupUtils;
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

    /** The set list tile in table-of-contents mode shows the set list store's item list with its items. */
    @Test
    public void setListTileOpensStore() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        App.favoriteStore.addStoreItem(new StoreItem("Gig", StoreGroup.SET_LIST.id));
        AppModels.appModel.tocCompact = true;
        dashboard.accepts(2131298117);
        StoreActivity store = (StoreActivity) Jobs.next(dashboard);
        assertEquals(StoreGroup.SET_LIST, store.getStoreGroup2());
        assertTrue(store.listView.isShown());
        for (int i = 0; i < 50 && store.listView.getCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, store.listView.getCount());
        assertEquals("Gig", ((unnamed.Schedulable) store.listView.getItemAtPosition(0)).getName());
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
    /** Opens the screen a call of the dashboard starts (the call its caller makes). */
    private static Activity openFrom(java.util.function.Consumer<BraviTroDroid> call) throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        call.accept(dashboard);
        return Jobs.next(dashboard);
    }

    /** Opens the set list import search (StoreGroupUtils.openStoreGroup) and searches a device file it then finds. */
    static ImportFileSearchActivity searchSetListFile() throws Exception {
        ImportFileSearchActivity search = (ImportFileSearchActivity) openFrom(d -> StoreGroupUtils.openStoreGroup(d, StoreGroup.SET_LIST));
        new File(FileUtils.getExternalFilesDirectory(), "Gig.scstl").createNewFile();
        search.searchField.setText("Gig");
        search.accepts(2131298044);
        for (int i = 0; i < 50 && (search.adapter == null || search.adapter.isEmpty()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return search;
    }

    /** Whether a shown text view below the view shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The set list import search (StoreGroupUtils.openStoreGroup) lists the device's set list file a search names. */
    @Test
    public void importSearchListsFoundFile() throws Exception {
        ImportFileSearchActivity search = searchSetListFile();
        assertTrue(search.listView.isShown());
        assertEquals(1, search.listView.getCount());
    }

    /** The cloud login (CloudAuthenticationActivity) of the import search, for a user without purchases, shows the SYNC shop. */
    @Test
    public void cloudLoginShowsShopWhenUnpaid() throws Exception {
        ImportFileSearchActivity search = (ImportFileSearchActivity) openFrom(d -> StoreGroupUtils.openStoreGroup(d, StoreGroup.SET_LIST));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        search.accepts(2131298468);
        ShopActivity2 shop = (ShopActivity2) ShadowDialog.getLatestDialog();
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

    /** The list picker (AppNavigator.createListIntent) lists the names handed to it. */
    @Test
    public void listPickerListsNames() throws Exception {
        DefaultListActivity list = (DefaultListActivity) openFrom(d -> d.startActivity(
                AppNavigator.createListIntent(d, 2131821258, 2131821258, new String[] {"Rock", "Jazz"}, null, null, 1, 59999)));
        assertTrue(shows(list.listView, "Jazz"));
    }

    /** The table screen (AppNavigator.openTable, as a quiz's statistics call it) shows its header and rows. */
    @Test
    public void tableShowsRows() throws Exception {
        TableActivity table = (TableActivity) openFrom(d -> AppNavigator.openTable(d, "Quiz", new String[] {"Chord", "Score"},
                new String[][] {{"C7", "90%"}}, null, new int[] {3, 5}));
        assertTrue(shows(table.tableView, "Score"));
        assertTrue(shows(table.tableView, "90%"));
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

    /** The store item import (AppNavigator.importStoreItem) lists the files of the zip handed to it. */
    @Test
    public void storeItemImportListsZipFiles() throws Exception {
        File zip = new File(FileUtils.getExternalFilesDirectory(), "songs.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Blues.sccrd"));
            out.write("{title: Blues}".getBytes());
            out.putNextEntry(new ZipEntry("Rock.sccrd"));
            out.write("{title: Rock}".getBytes());
        }
        Activity importer = openFrom(d -> AppNavigator.importStoreItem(d, StoreGroup.SONG, zip));
        ListView list = importer.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        assertTrue(shows(list, "Rock.sccrd"));
    }

    /** Not reached (only ActivityLauncher2 starts it, which nothing constructs): started directly, it shows the cloud's sync folder. */
    @Test
    public void syncDbShowsFolder() throws Exception {
        Jobs.dashboard();
        SyncDBActivity sync = Robolectric.buildActivity(SyncDBActivity.class).setup().get();
        assertTrue(sync.titleView.isShown());
        assertEquals("/tuneKit/sync", sync.titleView.getText().toString());
    }

    /** Not reached: started directly, the audio search shows its introduction until a search finds files. */
    @Test
    public void audioSearchShowsIntro() throws Exception {
        Jobs.dashboard();
        Activity search = Robolectric.buildActivity(MediaSearchAudioActivity.class).setup().get();
        assertTrue(shows(search.findViewById(R.id.empty), search.getString(2131821882)));
    }

    /** Not reached: started directly, the video search shows its introduction until a search finds files. */
    @Test
    public void videoSearchShowsIntro() throws Exception {
        Jobs.dashboard();
        Activity search = Robolectric.buildActivity(MediaSearchVideoActivity.class).setup().get();
        assertTrue(shows(search.findViewById(R.id.empty), search.getString(2131821882)));
    }

    /** Not reached: started directly with a line chart's header and data, the chart view takes them. */
    @Test
    public void chartTakesData() throws Exception {
        Jobs.dashboard();
        Intent intent = new Intent().putExtra("title", "Progress").putExtra("header", new String[] {"Mon", "Tue"})
                .putExtra("data", new Float[][] {{1f, 2f}});
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        assertTrue(chart.chart.isShown());
        assertEquals("Tue", chart.chart.header[1]);
    }

    /** Not reached: started directly as IconActionItem kind 7 would (the set list screen's id), it builds its property table. */
    @Test
    public void configTableBuildsRows() throws Exception {
        Jobs.dashboard();
        Intent intent = new Intent().putExtra("screenId", 2131298117);
        ConfigPropertyTableActivity table = Robolectric.buildActivity(ConfigPropertyTableActivity.class, intent).setup().get();
        assertTrue(table.tableLayout.isShown());
        assertTrue(table.tableLayout.getChildCount() > 0);
    }
    /** The cloud explorer (AppNavigator.openCloudExplorer), not logged in, asks for the login: for a user without purchases the SYNC shop. */
    @Test
    public void cloudExplorerShowsShopWhenUnpaid() throws Exception {
        openFrom(d -> AppNavigator.openCloudExplorer(d, ExplorerMode.Explorer));
        ShopActivity2 shop = (ShopActivity2) ShadowDialog.getLatestDialog();
        assertTrue(shop.isShowing());
        assertEquals(ProFeature.SYNC, shop.feature);
    }

    /** The property editor (AppNavigator.openEditProperty, as the Nextcloud login calls it) shows the properties handed to it. */
    @Test
    public void propertyEditorShowsValues() throws Exception {
        Activity editor = openFrom(d -> {
            List<Property2> login = new ArrayList<>();
            login.add(new Property2(ChordSheetItemType.INTERNET_ADDRESS, "https://cloud.example"));
            login.add(new Property2(ChordSheetItemType.USER_NAME, "anna"));
            login.add(new Property2(ChordSheetItemType.PASSWORD));
            PlayerUtils.prepareProperties(d, login);
            App.dialogs.openEditProperty(d, R.drawable.i_dropbox, R.string.newLogin, true, login, new CallbackAdapter2(13, null));
        });
        assertTrue(shows(editor.getWindow().getDecorView(), "anna"));
        assertTrue(shows(editor.getWindow().getDecorView(), "https://cloud.example"));
    }
}
