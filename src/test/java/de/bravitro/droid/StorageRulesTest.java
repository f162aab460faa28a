package de.bravitro.droid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.bravitro.droid.store.maintenance.MaintenanceActivity;
import de.bravitro.droid.store.import_.ImportFileActivity;
import de.bravitro.droid.system.FileExplorerActivity;
import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.util.JsonUtil;
import de.ralribex.droid.edit.EditPropertyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.App;
import unnamed.AppModels;
import unnamed.AppNavigator;
import unnamed.ExplorerMode;
import unnamed.FileItem;
import unnamed.FileUtils;
import unnamed.LocalFileAccess;
import unnamed.PlayerUtils;
import unnamed.SheetProperty;
import de.ralribex.chords.setlist.model.SetListEntryType;
import unnamed.SetListItem;
import unnamed.CategoryList;
import unnamed.ChordPlayerHolder;
import unnamed.CloudBrowser;
import unnamed.DatedItem;
import unnamed.StoreDatabase;
import unnamed.StoreGroup;
import unnamed.StoreGroupUtils;
import unnamed.StoreItem;
import unnamed.SyncAction;
import unnamed.SyncDbController;
import unnamed.SyncFileTask;
import unnamed.SyncModelItem;

/** The rules the storage jobs rest on, through the app's own code as the program joins it. */
@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest {

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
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

    /** A stored song renamed, moved to another genre and deleted: the store's rows follow; an item without entries is not written. */
    @Test
    public void storeItemRenameMoveDelete() throws Exception {
        Jobs.dashboard();
        StoreDatabase store = App.favoriteStore;
        long song = StoreGroup.SONG.id;
        int songs = store.storeHelper.countItems(song);
        StoreItem item = new StoreItem("Blues", song);
        item.properties.put("txt", "{title: Blues}");
        item.updateCategory(new CategoryList(";Genre=Rock;"));
        store.addStoreItem(item);
        item.title = "Slow Blues";
        item.updateCategory(new CategoryList(";Genre=Jazz;"));
        store.updateStoreItem(item);
        assertNull(store.storeHelper.findByName("Blues", song));
        StoreItem stored = store.storeHelper.findByName("Slow Blues", song);
        assertEquals("{title: Blues}", stored.properties.get("txt"));
        assertArrayEquals(new String[] {"Jazz"}, stored.getCategory().getValues("Genre"));
        stored.properties.clear();
        stored.title = "Unsaved";
        store.updateStoreItem(stored);
        assertNull(store.storeHelper.findByName("Unsaved", song));
        store.deleteStoreItem(stored);
        assertEquals(songs, store.storeHelper.countItems(song));
    }

    /** Items of one name are equal and hash alike, whatever their dates or selection: a hash set keeps one and finds it. */
    @Test
    public void itemsOfOneNameHashAlike() {
        DatedItem item = new DatedItem("Blues", new Date(1000), new Date(2000));
        HashSet<DatedItem> items = new HashSet<>(Arrays.asList(item, new DatedItem("Blues", new Date(3000), null)));
        item.setFlags(true, false);
        assertEquals(1, items.size());
        assertTrue(items.contains(item));
    }

    /** Opens the file explorer (AppNavigator.openFileExplorer) at the folder in the mode. */
    private static FileExplorerActivity explorer(File folder, ExplorerMode mode) throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        AppNavigator.openFileExplorer(dashboard, folder.getAbsolutePath(), mode, null);
        return (FileExplorerActivity) Jobs.next(dashboard);
    }

    private static List<String> names(FileExplorerActivity explorer) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < explorer.fileList.getCount(); i++) {
            names.add(((FileItem) explorer.fileList.getItemAtPosition(i)).getName());
        }
        return names;
    }

    /** Taps the name of the listed entry at the position. */
    private static void tap(FileExplorerActivity explorer, int position) {
        explorer.fileList.getAdapter().getView(position, null, explorer.fileList).findViewById(android.R.id.text1).performClick();
    }

    /**
     * The explorer lists folders before files, each by name; a folder choice lists folders only; in a file choice
     * a tapped folder opens, a tapped backup zip is handed back at once and another file is not.
     */
    @Test
    public void fileExplorerListsSortsAndFilters() throws Exception {
        Jobs.dashboard();
        File folder = new File(FileUtils.getExternalFilesDirectory(), "explore");
        new File(folder, "b-songs").mkdirs();
        new File(folder, "A-sets").mkdirs();
        new File(folder, "notes.txt").createNewFile();
        new File(folder, "Backup.zip").createNewFile();
        assertEquals(Arrays.asList("A-sets", "b-songs", "Backup.zip", "notes.txt"), names(explorer(folder, ExplorerMode.Explorer)));
        assertEquals(Arrays.asList("A-sets", "b-songs"), names(explorer(folder, ExplorerMode.SelectFolder)));
        FileExplorerActivity picker = explorer(folder, ExplorerMode.SelectFile);
        tap(picker, 3);
        assertFalse(picker.isFinishing());
        tap(picker, 2);
        assertTrue(picker.isFinishing());
        assertEquals(new File(folder, "Backup.zip").getAbsolutePath(),
                Shadows.shadowOf(picker).getResultIntent().getStringExtra("filePath"));
        picker = explorer(folder, ExplorerMode.SelectFile);
        tap(picker, 0);
        assertEquals(new File(folder, "A-sets").getAbsolutePath(), picker.pathText.getText().toString());
    }

    /**
     * A set list file the import search finds is imported into the set list store with its songs; importing it
     * again, without the overwrite option, warns and keeps one.
     */
    @Test
    public void importSearchImportsSetList() throws Exception {
        Jobs.dashboard();
        SetList gig = new SetList();
        gig.setName("Encore");
        gig.addEntry(new SetListEntry(SetListEntryType.Song, "Blues", null));
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(FileUtils.getExternalFilesDirectory(), "Gig.scstl")))) {
            out.putNextEntry(new ZipEntry("Gig.json"));
            out.write(JsonUtil.setListToJson(gig).getBytes("UTF-8"));
        }
        int setLists = App.favoriteStore.storeHelper.countItems(StoreGroup.SET_LIST.id);
        for (int i = 0; i < 2; i++) {
            ImportFileActivity importer = StorageJobsTest.pickFoundFile(StorageJobsTest.searchSetListFile());
            Jobs.tap(importer, 2131297376);
            assertTrue(importer.isFinishing());
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(setLists + 1, App.favoriteStore.storeHelper.countItems(StoreGroup.SET_LIST.id));
        assertEquals(App.getStringWithPlaceholder(2131820701, "Encore"), 
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        SetListItem stored = (SetListItem) App.favoriteStore.storeHelper.findByName("Encore", StoreGroup.SET_LIST.id);
        assertEquals("Blues", stored.getSetList().getEntries().get(0).getName());
    }

    /**
     * The file sync, against the device's own cloud folder (no server): a side newer by a minute or more wins (the
     * file is updated from the item, or the item from the file), closer times stay as they are, an item without a file
     * makes one, and a file of the group without an item makes an item.
     */
    @Test
    public void syncNewerSideWins() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        // The cloud chosen is the device (as the cloud list's last row sets it); the settings outlive the test.
        int cloudType = AppModels.getCloud().getSyncType();
        AppModels.getCloud().cloudType = 4;
        CloudBrowser cloud = App.getHttpClient(dashboard);
        cloud.connect();
        String folder = cloud.folderPath;
        try {
            syncWithDevice(cloud);
        } finally {
            cloud.folderPath = folder;
            AppModels.getCloud().cloudType = cloudType;
            cloud.connect();
        }
    }

    /** In the device's cloud, going up from a folder under the root ("/sync") gives the root "/". */
    @Test
    public void parentOfTopFolderIsRoot() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        int cloudType = AppModels.getCloud().getSyncType();
        AppModels.getCloud().cloudType = 4;
        CloudBrowser cloud = App.getHttpClient(dashboard);
        cloud.connect();
        String folder = cloud.folderPath;
        String key = cloud.cloudKey; // no screen's folder key is written here
        try {
            cloud.cloudKey = null;
            cloud.folderPath = "/sync";
            cloud.goToParentFolder();
            assertEquals("/", cloud.folderPath);
        } finally {
            cloud.cloudKey = key;
            cloud.folderPath = folder;
            AppModels.getCloud().cloudType = cloudType;
            cloud.connect();
        }
    }

    private static void syncWithDevice(CloudBrowser cloud) throws Exception {
        assertTrue(cloud.currentCloud instanceof LocalFileAccess);
        cloud.folderPath = "/sync";
        File folder = new File(cloud.currentCloud.createFolder(cloud.folderPath));
        long now = System.currentTimeMillis() / 1000 * 1000;
        String[] names = {"Here newer", "There newer", "Both now", "Only here"};
        long[] itemTimes = {now, now - 3600000, now, now};
        long[] fileTimes = {now - 3600000, now, now - 30000};
        for (int i = 0; i < names.length; i++) {
            StoreItem item = new StoreItem(StoreGroup.SET_LIST.id, 0, names[i], new Date(itemTimes[i]), new Date(itemTimes[i]));
            App.favoriteStore.storeHelper.getDatabaseHelper().insertItem(item);
            if (i < fileTimes.length) {
                File file = new File(folder, names[i] + ".scstl");
                file.createNewFile();
                file.setLastModified(fileTimes[i]);
            }
        }
        new File(folder, "Only there.scstl").createNewFile();
        new File(folder, "Notes.txt").createNewFile();
        ChordPlayerHolder sync = new ChordPlayerHolder();
        sync.items = new ArrayList<>();
        sync.cloud = cloud;
        sync.storeGroup = StoreGroup.SET_LIST;
        sync.suffix = ".scstl";
        sync.allowCreate = sync.allowCloudCreate = sync.allowDelete = sync.allowUpdateFile = sync.allowUpdateItem = true;
        new SyncFileTask(sync, 0).run();
        Map<String, SyncAction> actions = new HashMap<>();
        for (Object item : sync.items) {
            actions.put(((SyncModelItem) item).name, ((SyncModelItem) item).syncAction);
        }
        assertEquals(SyncAction.UpdateFile, actions.get("Here newer"));
        assertEquals(SyncAction.UpdateItem, actions.get("There newer"));
        assertFalse(actions.containsKey("Both now"));
        assertEquals(SyncAction.CreateFile, actions.get("Only here"));
        assertEquals(SyncAction.CreateItem, actions.get("Only there"));
        assertFalse(actions.containsKey("Notes"));
    }

    /** Types the text into the property editor's value view of the property. */
    private static void type(EditPropertyActivity editor, SheetProperty property, String text) {
        LinearLayout row = ((LinearLayout) editor.editHelper.container).findViewById(property.viewId);
        SyncDbController.findValueView(row, property).setText(text);
    }

    /**
     * The property editor (as the Nextcloud login opens it, every value asked for) saves only an http(s) address with
     * a host and only with every value given; then it hands the typed values back.
     */
    @Test
    public void propertyEditorSavesValidValues() throws Exception {
        EditPropertyActivity editor = (EditPropertyActivity) StorageJobsTest.openLoginEditor();
        List<SheetProperty> shown = (List<SheetProperty>) editor.editHelper.items;
        type(editor, shown.get(0), "ftp://cloud.example");
        Jobs.tap(editor, R.id.save);
        assertFalse(editor.isFinishing());
        type(editor, shown.get(0), "https://cloud.example/dav");
        Jobs.tap(editor, R.id.save);
        assertFalse(editor.isFinishing());
        type(editor, shown.get(2), "secret");
        Jobs.tap(editor, R.id.save);
        assertTrue(editor.isFinishing());
        Intent result = Shadows.shadowOf(editor).getResultIntent();
        List<SheetProperty> saved = (List<SheetProperty>) PlayerUtils.fromBundle(result.getExtras());
        assertEquals("https://cloud.example/dav", PlayerUtils.getValue(saved.get(0)));
        assertEquals("secret", PlayerUtils.getValue(saved.get(2)));
    }
}
