package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.bravitro.droid.cloud.CloudAuthenticationActivity;
import de.bravitro.droid.cloud.CloudExplorerActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.share.ShareActivity;
import de.bravitro.droid.sync.SyncDBActivity;
import de.bravitro.droid.sync.SyncFileActivity;
import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.setlist.model.SetListEntryType;
import de.ralribex.chords.util.JsonUtil;
import de.ralribex.droid.edit.EditPropertyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.Principal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jakarta.servlet.ServletException;

import org.apache.catalina.Context;
import org.apache.catalina.authenticator.BasicAuthenticator;
import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.realm.GenericPrincipal;
import org.apache.catalina.realm.RealmBase;
import org.apache.catalina.servlets.WebdavServlet;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.valves.ValveBase;
import org.apache.tomcat.util.descriptor.web.LoginConfig;
import org.apache.tomcat.util.descriptor.web.SecurityCollection;
import org.apache.tomcat.util.descriptor.web.SecurityConstraint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.App;
import unnamed.AppModels;
import unnamed.DialogFragmentBase;
import unnamed.PlayerUtils;
import unnamed.ProductInfo;
import unnamed.SheetProperty;
import unnamed.PurchaseState;
import unnamed.SetListItem;
import unnamed.StoreGroup;
import unnamed.StoreItem;
import unnamed.StringFormat2;
import unnamed.SyncAction;
import unnamed.SyncDbController;
import unnamed.SyncModelItem;

/** The cloud jobs (login, sync, explorer, share links) as a user who bought the SYNC feature reaches them. */
@RunWith(RobolectricTestRunner.class)
public class StorageCloudJobsTest {

    /** A product with every feature; the tests register it by their own call and block it again after. */
    private static final ProductInfo PRO = ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");

    /** while set, the server holds its answer to a lock's upload */
    private static volatile boolean holdLock;

    /** while set, the server refuses the upload of the sync database (no space left) */
    private static volatile boolean refuseUpload;

    /**
     * A WebDAV server on localhost (Tomcat's WebDAV servlet), laid out as Nextcloud's: the files of user anna
     * (password "secret", asked for with Basic authentication) under /remote.php/dav/files/anna.
     */
    private static Tomcat startWebDav(File files) throws Exception {
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
        tomcat.setPort(0);
        tomcat.getConnector();
        Context context = tomcat.addContext("/remote.php/dav/files/anna", files.getAbsolutePath());
        org.apache.catalina.Wrapper dav = Tomcat.addServlet(context, "dav", new WebdavServlet());
        dav.addInitParameter("readonly", "false");
        dav.addInitParameter("listings", "true");
        context.addServletMappingDecoded("/*", "dav");
        SecurityCollection all = new SecurityCollection();
        all.addPattern("/*");
        SecurityConstraint constraint = new SecurityConstraint();
        constraint.addAuthRole("user");
        constraint.addCollection(all);
        context.addConstraint(constraint);
        context.addSecurityRole("user");
        LoginConfig login = new LoginConfig();
        login.setAuthMethod("BASIC");
        context.setLoginConfig(login);
        context.getPipeline().addValve(new BasicAuthenticator());
        context.getPipeline().addValve(new ValveBase() {
            @Override
            public void invoke(Request request, Response response) throws IOException, ServletException {
                if (refuseUpload && "PUT".equals(request.getMethod()) && request.getRequestURI().endsWith("_braviTroSyncDB.db.zip")) {
                    response.sendError(507);
                    return;
                }
                getNext().invoke(request, response);
                while (holdLock && "PUT".equals(request.getMethod()) && request.getRequestURI().endsWith("_braviTroSyncLock")) {
                    LockSupport.parkNanos(10000000);
                }
            }
        });
        context.setRealm(new RealmBase() {
            @Override
            protected String getPassword(String user) {
                return "anna".equals(user) ? "secret" : null;
            }

            @Override
            protected Principal getPrincipal(String user) {
                return new GenericPrincipal(user, List.of("user"));
            }
        });
        tomcat.start();
        return tomcat;
    }

    /** Types the text into the property editor's value view of the property. */
    private static void type(EditPropertyActivity editor, SheetProperty property, String text) {
        LinearLayout row = ((LinearLayout) editor.editHelper.container).findViewById(property.viewId);
        SyncDbController.findValueView(row, property).setText(text);
    }

    /**
     * The set list sync with the Nextcloud login against a WebDAV server on this machine: the login screen's
     * Nextcloud row and Log in ask for the address, user and password; once logged in, the sync screen makes its
     * set list folder on the server, and its sync finds the server's file that has no item and the item that has
     * no file.
     */
    @Test
    public void nextcloudLoginAndSetListSync() throws Exception {
        File files = Files.createTempDirectory("dav").toFile();
        new File(files, "braviTro").mkdirs();
        Tomcat server = startWebDav(files);
        int cloudType = 0;
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            cloudType = AppModels.getCloud().cloudType;
            SyncFileActivity sync = syncLoggedIn(dashboard, server);
            App.favoriteStore.addStoreItem(new StoreItem("Tour East", StoreGroup.SET_LIST.id));
            File folder = new File(files, "braviTro/setlists");
            Jobs.idleUntil(folder::isDirectory, 100);
            Files.writeString(new File(folder, "Gig Remote.scstl").toPath(), "{}");
            Jobs.tap(sync, 2131296872);
            Jobs.idleUntil(() -> sync.syncTask.items.size() >= 2, 100);
            Map<String, SyncAction> actions = new HashMap<>();
            for (Object item : sync.syncTask.items) {
                actions.put(((SyncModelItem) item).name, ((SyncModelItem) item).syncAction);
            }
            assertEquals(SyncAction.CreateItem, actions.get("Gig Remote"));
            assertEquals(SyncAction.CreateFile, actions.get("Tour East"));
        } finally {
            endSync(cloudType, server);
        }
    }

    /**
     * With "Overwrite older set list on this device" ticked (as it is at first), the set list sync with the Nextcloud
     * login lists a cloud file newer than its device set list as the item to update and, started, replaces the
     * device set list's songs with the file's.
     */
    @Test
    public void setListSyncOverwritesOlderDeviceSetList() throws Exception {
        File files = Files.createTempDirectory("dav").toFile();
        File folder = new File(files, "braviTro/setlists");
        folder.mkdirs();
        Tomcat server = startWebDav(files);
        int cloudType = 0;
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            cloudType = AppModels.getCloud().cloudType;
            File file = new File(folder, "Gig West.scstl");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
                out.putNextEntry(new ZipEntry("Gig West.json"));
                out.write(JsonUtil.setListToJson(setList("Gig West", "New West")).getBytes("UTF-8"));
            }
            file.setLastModified(System.currentTimeMillis() + 3600000);
            SyncFileActivity sync = syncLoggedIn(dashboard, server);
            App.favoriteStore.addStoreItem(new SetListItem(setList("Gig West", "West Song")));
            assertTrue(sync.folderCheckBox.isChecked());
            Jobs.tap(sync, 2131296872);
            Jobs.idleUntil(() -> StorageJobsTest.shows(sync.fileList, "Item 'Gig West' updated"), 100);
            assertTrue(StorageJobsTest.shows(sync.fileList, "Item 'Gig West' updated"));
            Jobs.tap(sync, 2131296809);
            Jobs.tap(sync, 2131298475);
            Jobs.idleUntil(() -> "New West".equals(songOf("Gig West")), 100);
            assertEquals("New West", songOf("Gig West"));
        } finally {
            endSync(cloudType, server);
        }
    }

    /**
     * With SYNC bought and no set list on the device, from the dashboard's sync tile: the set list sync, its account
     * action, Nextcloud and Log in, the server's address, user and password typed into the app's own form; then back
     * on the sync screen, logged in.
     */
    private static SyncFileActivity syncLoggedIn(BraviTroDroid dashboard, Tomcat server) throws Exception {
        App.playerService.registerProductState(PRO.productId, PurchaseState.Purchased);
        for (Object item : App.favoriteStore.loadStoreItems(StoreGroup.SET_LIST)) {
            App.favoriteStore.deleteStoreItem((StoreItem) item);
        }
        dashboard.accepts(2131298483);
        Jobs.idleUntil(() -> Shadows.shadowOf(dashboard).peekNextStartedActivity() != null, 100);
        SyncFileActivity sync = (SyncFileActivity) Jobs.next(dashboard);
        org.robolectric.android.controller.ActivityController<? extends Activity> syncScreen = Jobs.last;
        sync.accepts(2131298468);
        logIn((CloudAuthenticationActivity) Jobs.next(sync), server);
        syncScreen.pause().resume(); // back from the login screen: the set list folder is made on the server
        return sync;
    }

    /** On the cloud login: logged in to Nextcloud with user anna's password. */
    private static void logIn(CloudAuthenticationActivity login, Tomcat server) throws Exception {
        logIn(login, server, "secret");
        Jobs.idleUntil(() -> login.cloudController.currentCloud.isAvailable(), 100);
        assertTrue(login.cloudController.currentCloud.isAvailable());
        ShadowLooper.idleMainLooper();
    }

    /**
     * On the cloud login: the Nextcloud row and Log in, whose form this screen opens; the server's address, user anna
     * and the password typed into it and saved.
     */
    private static void logIn(CloudAuthenticationActivity login, Tomcat server, String password) throws Exception {
        login.cloudList.performItemClick(login.cloudList.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        StorageJobsTest.tap(StorageJobsTest.shownView(login.getWindow().getDecorView(), 2131297502));
        Intent ask = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        EditPropertyActivity editor = Robolectric.buildActivity(EditPropertyActivity.class, ask).setup().get();
        List<SheetProperty> shown = (List<SheetProperty>) editor.editHelper.items;
        type(editor, shown.get(0), "http://localhost:" + server.getConnector().getLocalPort());
        type(editor, shown.get(1), "anna");
        type(editor, shown.get(2), password);
        StorageJobsTest.tap(StorageJobsTest.shownView(editor.getWindow().getDecorView(), R.id.save));
        Shadows.shadowOf(login).receiveResult(ask, Activity.RESULT_OK, Shadows.shadowOf(editor).getResultIntent());
    }

    /**
     * Logged in to Nextcloud on the cloud login and logged out, a login with a wrong password goes to the server as a
     * first login does, which refuses it: the login shows "No server found" and is not logged in.
     */
    @Test
    public void nextcloudRefusesWrongPasswordAfterLogOut() throws Exception {
        Tomcat server = startWebDav(Files.createTempDirectory("dav").toFile());
        int cloudType = 0;
        try {
            CloudAuthenticationActivity login = openLogin();
            cloudType = AppModels.getCloud().cloudType;
            logIn(login, server);
            StorageJobsTest.tap(StorageJobsTest.shownView(login.getWindow().getDecorView(), 2131297505));
            Jobs.idleUntil(() -> !login.cloudController.currentCloud.isReady(), 100);
            ShadowToast.reset();
            logIn(login, server, "wrong");
            Jobs.idleUntil(() -> { // the message shows 200 ms after the server's answer
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                return ShadowToast.shownToastCount() > 0;
            }, 100);
            TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
            assertTrue(message.getText().toString().startsWith("No server found"));
            assertFalse(login.cloudController.currentCloud.isAvailable());
        } finally {
            endSync(cloudType, server);
        }
    }

    /**
     * In one run of the app, with SYNC bought: logged in to Nextcloud on the cloud login (the set list sync's cloud
     * icon), logged out, the device's cloud picked and the login left; the login opened again, Nextcloud picked: its Log in asks
     * this screen for the login, which then logs in.
     */
    @Test
    public void nextcloudLogsInOnReopenedLogin() throws Exception {
        Tomcat server = startWebDav(Files.createTempDirectory("dav").toFile());
        int cloudType = 0;
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            cloudType = AppModels.getCloud().cloudType;
            App.playerService.registerProductState(PRO.productId, PurchaseState.Purchased);
            dashboard.accepts(2131298483);
            Jobs.idleUntil(() -> Shadows.shadowOf(dashboard).peekNextStartedActivity() != null, 100);
            SyncFileActivity sync = (SyncFileActivity) Jobs.next(dashboard);
            org.robolectric.android.controller.ActivityController<? extends Activity> syncScreen = Jobs.last;
            StorageJobsTest.tap(sync.statusIcon);
            CloudAuthenticationActivity first = (CloudAuthenticationActivity) Jobs.next(sync);
            org.robolectric.android.controller.ActivityController<? extends Activity> firstScreen = Jobs.last;
            logIn(first, server);
            StorageJobsTest.tap(StorageJobsTest.shownView(first.getWindow().getDecorView(), 2131297505));
            Jobs.idleUntil(() -> !first.cloudController.currentCloud.isReady(), 100);
            first.cloudList.performItemClick(first.cloudList.getChildAt(3), 3, 3);
            StorageJobsTest.tap(StorageJobsTest.shownView(first.getWindow().getDecorView(), 2131296794));
            assertTrue(first.isFinishing());
            firstScreen.pause().stop().destroy();
            syncScreen.pause().resume(); // back on the sync screen
            StorageJobsTest.tap(sync.statusIcon);
            logIn((CloudAuthenticationActivity) Jobs.next(sync), server);
        } finally {
            endSync(cloudType, server);
        }
    }

    /**
     * Blocks the purchase again, puts back the cloud type, forgets the set list folder that the login made on this
     * test's server and the login, takes the app's cloud client (which outlives a test) off Nextcloud again and stops
     * the server.
     */
    private static void endSync(int cloudType, Tomcat server) throws Exception {
        App.playerService.registerProductState(PRO.productId, PurchaseState.Blocked);
        PRO.tier = null;
        AppModels.getCloud().cloudType = cloudType;
        AppModels.getCloud().putString("cloudKey" + StringFormat2.cloudSuffix(App.httpClient.cloudName) + "FolderSetlist", null);
        App.getSecureSettings().putString(null, 2, 2);
        App.httpClient.connect();
        server.stop();
        server.destroy();
    }

    /** A set list of that name with the one song. */
    private static SetList setList(String name, String song) {
        SetList setList = new SetList();
        setList.setName(name);
        setList.addEntry(new SetListEntry(SetListEntryType.Song, song, null));
        return setList;
    }

    /** The first song of the device's set list of that name. */
    private static String songOf(String name) {
        SetListItem item = (SetListItem) App.favoriteStore.storeHelper.findByName(name, StoreGroup.SET_LIST.id);
        return item.getSetList().getEntries().get(0).getName();
    }

    /** An SNTP server on this machine (UDP port 123): it answers with this machine's clock, off by offset ms. */
    private static final class TimeServer extends Thread {
        final DatagramSocket socket = new DatagramSocket(123, InetAddress.getLoopbackAddress());
        volatile long offset;

        TimeServer() throws IOException {
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            byte[] packet = new byte[48];
            try {
                while (true) {
                    DatagramPacket request = new DatagramPacket(packet, 48);
                    socket.receive(request);
                    System.arraycopy(packet, 40, packet, 24, 8); // the request's send time goes back as its origin
                    long now = System.currentTimeMillis() + offset;
                    long seconds = now / 1000 + 2208988800L;
                    long fraction = now % 1000 * 0x100000000L / 1000;
                    for (int i = 0; i < 4; i++) { // the times received and sent: seconds since 1900, fraction
                        packet[32 + i] = packet[40 + i] = (byte) (seconds >> 24 - 8 * i);
                        packet[36 + i] = packet[44 + i] = (byte) (fraction >> 24 - 8 * i);
                    }
                    packet[0] = 0x1c; // version 3, server
                    socket.send(request);
                }
            } catch (IOException e) {
                // closed at the test's end
            }
        }
    }

    /**
     * The database sync (the dashboard's menu) with the Nextcloud login, a time server on this machine: with the device
     * clock 300 s off it shows the app's message; then it uploads the store's two set lists, and downloads them, songs
     * and all, into the store without them. Back ends each sync, which leaves no lock on the server; another device's
     * lock, which the sync asks to remove, stays after No and Back; Yes removes it and syncs again on the same screen.
     * Home while the sync writes its lock leaves no lock.
     */
    @Test
    public void syncDbUploadsAndDownloadsSetLists() throws Exception {
        File files = Files.createTempDirectory("dav").toFile();
        File folder = new File(files, "tuneKit/sync");
        folder.mkdirs();
        Tomcat server = startWebDav(files);
        TimeServer time = new TimeServer();
        int cloudType = 0;
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            cloudType = AppModels.getCloud().cloudType;
            syncLoggedIn(dashboard, server);
            App.favoriteStore.addStoreItem(new SetListItem(setList("Gig West", "West Song")));
            App.favoriteStore.addStoreItem(new SetListItem(setList("Gig East", "East Song")));
            File lock = new File(folder, "_braviTroSyncLock");
            time.offset = 300000;
            leave(syncDb(dashboard, "Too many logbook entries."), folder);
            time.offset = 0;
            Files.write(lock.toPath(), "lock".getBytes("ISO-8859-1")); // another device's lock
            SyncDBActivity locked = syncDb(dashboard, "The requested item does not exist.");
            ((DialogFragmentBase) ShadowDialog.getLatestDialog()).negativeButton.performClick();
            locked.getOnBackPressedDispatcher().onBackPressed();
            Jobs.idleUntil(locked::isFinishing, 100);
            assertTrue(locked.isFinishing() && lock.exists());
            SyncDBActivity again = syncDb(dashboard, "The requested item does not exist.");
            ((DialogFragmentBase) ShadowDialog.getLatestDialog()).positiveButton.performClick(); // Yes: syncs again
            Jobs.idleUntil(() -> StorageJobsTest.shows(again.getWindow().getDecorView(), "No data."), 100);
            assertTrue(StorageJobsTest.shows(again.getWindow().getDecorView(), "No data."));
            leave(again, folder);
            assertTrue(new File(folder, "_braviTroSyncDB.db.zip").isFile());
            for (Object item : App.favoriteStore.loadStoreItems(StoreGroup.SET_LIST)) {
                App.favoriteStore.deleteStoreItem((StoreItem) item);
            }
            holdLock = true;
            dashboard.accepts(2131298479);
            Jobs.next(dashboard);
            Jobs.idleUntil(lock::exists, 100);
            Jobs.last.pause().stop(); // Home while the sync writes its lock
            holdLock = false;
            Jobs.idleUntil(() -> !lock.exists(), 100);
            assertFalse(lock.exists());
            SyncDBActivity sync = syncDb(dashboard, "Item 'Gig East' created");
            Jobs.tap(sync, R.id.button3);
            // while the sync works in the background, the list on screen holds the rows its adapter last told it of
            for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("ProgressTask")); i++) {
                Thread.sleep(100);
            }
            assertEquals(sync.listView.getCount(), sync.adapter.getCount());
            Jobs.idleUntil(() -> App.favoriteStore.loadStoreItems(StoreGroup.SET_LIST).size() == 2, 100);
            assertEquals("West Song", songOf("Gig West"));
            assertEquals("East Song", songOf("Gig East"));
            leave(sync, folder);
            // a set list only on this device leaves nothing to sync; with the upload box ticked (as the app starts), Delete reads a plain text
            App.favoriteStore.addStoreItem(new SetListItem(setList("Gig North", "North Song")));
            SyncDBActivity upload = syncDb(dashboard, "No synchronization necessary\n- You could upload");
            assertTrue(upload.secondaryButton.isShown());
            assertFalse(upload.secondaryButton.getText().toString().contains("#PLACEHOLDER#"));
            leave(upload, folder);
            App.favoriteStore.deleteStoreItem(App.favoriteStore.storeHelper.findByName("Gig North", StoreGroup.SET_LIST.id));
        } finally {
            time.socket.close();
            endSync(cloudType, server);
        }
    }

    /**
     * A sync database that an interrupted upload left cut short on the server: the database sync shows the error of
     * its download instead of going on, and Back ends the sync, which removes its lock.
     */
    @Test
    public void syncDbShowsAFailedDownload() throws Exception {
        File files = Files.createTempDirectory("dav").toFile();
        File folder = new File(files, "tuneKit/sync");
        folder.mkdirs();
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("_braviTroSyncDB.db"));
            byte[] data = new byte[65536];
            new java.util.Random(1).nextBytes(data);
            out.write(data);
        }
        Files.write(new File(folder, "_braviTroSyncDB.db.zip").toPath(), java.util.Arrays.copyOf(zip.toByteArray(), zip.size() / 2));
        Tomcat server = startWebDav(files);
        TimeServer time = new TimeServer();
        int cloudType = 0;
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            cloudType = AppModels.getCloud().cloudType;
            syncLoggedIn(dashboard, server);
            leave(syncDb(dashboard, "Download syncDB: java.io.EOFException: Unexpected end of ZLIB input stream"), folder);
        } finally {
            time.socket.close();
            endSync(cloudType, server);
        }
    }

    /**
     * With no sync database on the server yet, the database sync uploads the device's; a server that refuses the
     * upload (no space left) makes the sync show the upload's error instead of going on as if it had landed.
     */
    @Test
    public void syncDbShowsAFailedUpload() throws Exception {
        File files = Files.createTempDirectory("dav").toFile();
        File folder = new File(files, "tuneKit/sync");
        folder.mkdirs();
        Tomcat server = startWebDav(files);
        TimeServer time = new TimeServer();
        int cloudType = 0;
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            cloudType = AppModels.getCloud().cloudType;
            syncLoggedIn(dashboard, server);
            refuseUpload = true;
            leave(syncDb(dashboard, "Upload syncDB: java.io.IOException: Upload failed: _braviTroSyncDB.db.zip"), folder);
            assertFalse(new File(folder, "_braviTroSyncDB.db.zip").exists());
        } finally {
            refuseUpload = false;
            time.socket.close();
            endSync(cloudType, server);
        }
    }

    /** Opens the database sync from the dashboard's menu and waits until it shows the text. */
    private static SyncDBActivity syncDb(BraviTroDroid dashboard, String text) throws Exception {
        dashboard.accepts(2131298479);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        SyncDBActivity sync = (SyncDBActivity) Jobs.next(dashboard);
        Jobs.idleUntil(() -> StorageJobsTest.shows(sync.getWindow().getDecorView(), text), 100);
        assertTrue(StorageJobsTest.shows(sync.getWindow().getDecorView(), text));
        return sync;
    }

    /** Back on the database sync ends the sync, which removes its lock from the server, and closes the screen. */
    private static void leave(SyncDBActivity sync, File folder) throws Exception {
        sync.getOnBackPressedDispatcher().onBackPressed();
        Jobs.idleUntil(sync::isFinishing, 100);
        assertTrue(sync.isFinishing());
        assertFalse(new File(folder, "_braviTroSyncLock").exists());
    }

    /** Opens the cloud login screen as the set list sync's account action does (SYNC bought by the caller). */
    private static CloudAuthenticationActivity openLogin() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        App.playerService.registerProductState(PRO.productId, PurchaseState.Purchased);
        dashboard.accepts(2131298483);
        Jobs.idleUntil(() -> Shadows.shadowOf(dashboard).peekNextStartedActivity() != null, 100);
        SyncFileActivity sync = (SyncFileActivity) Jobs.next(dashboard);
        sync.accepts(2131298468);
        return (CloudAuthenticationActivity) Jobs.next(sync);
    }

    /**
     * The cloud login lists Google Drive, Dropbox, Nextcloud and this device; Log in with Google Drive or Dropbox,
     * whose app keys this build does not have, shows the app's error dialog instead of ending the app.
     */
    @Test
    public void cloudLoginListsStoragesAndRefusesWithoutKey() throws Exception {
        int cloudType = 0;
        boolean driveEnabled = false;
        try {
            CloudAuthenticationActivity login = openLogin();
            cloudType = AppModels.getCloud().cloudType;
            driveEnabled = AppModels.getCloud().nGdaEnabled;
            assertEquals("This device", login.cloudList.getItemAtPosition(3));
            login.cloudList.performItemClick(null, 0, 0);
            login.rememberCheckBox.setChecked(true);
            StorageJobsTest.tap(StorageJobsTest.shownView(login.getWindow().getDecorView(), 2131297502));
            DialogFragmentBase error = (DialogFragmentBase) ShadowDialog.getLatestDialog();
            assertTrue(error.isShowing() && error.text.startsWith("serverClientId"));
            error.dismiss();
            login.cloudList.performItemClick(null, 1, 1);
            StorageJobsTest.tap(StorageJobsTest.shownView(login.getWindow().getDecorView(), 2131297502));
            error = (DialogFragmentBase) ShadowDialog.getLatestDialog();
            assertTrue(error.isShowing() && error.text.contains("db-"));
        } finally {
            App.playerService.registerProductState(PRO.productId, PurchaseState.Blocked);
            PRO.tier = null;
            AppModels.getCloud().cloudType = cloudType;
            AppModels.getCloud().nGdaEnabled = driveEnabled;
        }
    }

    /**
     * The login screen's Browse files, for the device's cloud folder, opens the cloud explorer, which lists the folder's
     * files by name; its Choose folder (shown for the device's cloud) opens the system's folder picker.
     */
    @Test
    public void cloudExplorerListsDeviceFiles() throws Exception {
        int cloudType = 0;
        String folderKey = "cloudKey3FolderSetlist"; // the device cloud's set list folder, kept in the settings: this test leaves "/" there
        String keptFolder = null;
        try {
            CloudAuthenticationActivity login = openLogin();
            cloudType = AppModels.getCloud().cloudType;
            keptFolder = AppModels.getCloud().getString(folderKey, null);
            login.cloudList.performItemClick(null, 3, 3);
            File folder = new File(((unnamed.LocalFileAccess) login.cloudController.currentCloud).localStorage.rootPath);
            folder.mkdirs(); // the device's cloud folder (made once by the app, which outlives a test)
            new File(folder, "Tour North.scstl").createNewFile();
            ShadowLooper.idleMainLooper();
            StorageJobsTest.tap(StorageJobsTest.shownView(login.getWindow().getDecorView(), 2131297157));
            CloudExplorerActivity explorer = (CloudExplorerActivity) Jobs.next(login);
            Jobs.idleUntil(() -> explorer.fileList.getChildCount() > 0, 100);
            assertTrue(StorageJobsTest.shows(explorer.fileList, "Tour North.scstl"));
            StorageJobsTest.tap(StorageJobsTest.shownView(login.getWindow().getDecorView(), 2131297493));
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, Shadows.shadowOf(login).getNextStartedActivity().getAction());
            RhythmJobsTest.clearFileProviderCache(); // the picker's start folder, a content URI, left this test's folders there
        } finally {
            App.playerService.registerProductState(PRO.productId, PurchaseState.Blocked);
            PRO.tier = null;
            AppModels.getCloud().cloudType = cloudType;
            App.httpClient.connect(); // the app's cloud client outlives a test: off the device's cloud (always ready) again
            AppModels.getCloud().putString(folderKey, keptFolder);
        }
    }

    /**
     * Not logged in to Nextcloud, the login's Browse files opens the cloud explorer, whose login action (naming no
     * command) brings the login back to the front (Android hands the reordered screen the action's intent): the login
     * takes its request and holds no command to forward once logged in.
     */
    @Test
    public void loginBroughtBackByTheExplorerReadsItsIntent() throws Exception {
        int cloudType = 0;
        try {
            CloudAuthenticationActivity login = openLogin();
            org.robolectric.android.controller.ActivityController<? extends Activity> loginScreen = Jobs.last;
            cloudType = AppModels.getCloud().cloudType;
            login.cloudList.performItemClick(login.cloudList.getChildAt(2), 2, 2);
            ShadowLooper.idleMainLooper();
            StorageJobsTest.tap(StorageJobsTest.shownView(login.getWindow().getDecorView(), 2131297157));
            Intent loginAction = Shadows.shadowOf(Jobs.next(login)).getNextStartedActivity();
            loginScreen.pause().newIntent(loginAction).resume();
            assertTrue(login.actionLogin);
            assertNull(login.pendingCommandId);
        } finally {
            App.playerService.registerProductState(PRO.productId, PurchaseState.Blocked);
            PRO.tier = null;
            AppModels.getCloud().cloudType = cloudType;
            App.httpClient.connect();
        }
    }

    /**
     * A set list shared as a link (the set list screen's file menu, share link) is uploaded to the shared file storage;
     * the link, opened, downloads the same file and the share screen offers its import. Unpaid, with 3 set lists stored,
     * its Import… adds nothing and shows the free version's message; bought, it imports.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = RhythmJobsTest.P2pShadow.class)
    public void shareLinkUploadsAndOpensTheSetList() throws Exception {
        SetListActivity setList = RhythmJobsTest.setList();
        String name = "Tour South " + System.nanoTime();
        AppModels.getSetList().getSetList().setName(name);
        setList.accepts(2131298445);
        Intent chooser = Shadows.shadowOf(setList).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String link = text.substring(text.indexOf("https://")).split("\\s")[0];
        Intent open = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link));
        open.setClass(setList, ShareActivity.class);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(share.importButton.isShown());
        // unpaid, with the 3 set lists of the free version stored, the import adds nothing and says why
        StorageJobsTest.emptyGroup(StoreGroup.SET_LIST);
        for (String stored : new String[] {"Gig 1", "Gig 2", "Gig 3"}) {
            StorageJobsTest.storeSetList(stored);
        }
        ShadowToast.reset();
        StorageJobsTest.tap(share.importButton); // the screen's own button, not the bar's Import
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the message shows 200 ms later
        assertTrue(App.favoriteStore.storeHelper.findByName(name, StoreGroup.SET_LIST.id) == null);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("This needs version 3 or higher.", message.getText().toString());
        try { // bought, the link's import stores the set list
            App.playerService.registerProductState(PRO.productId, PurchaseState.Purchased);
            ShareActivity again = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
            ShadowLooper.idleMainLooper();
            StorageJobsTest.tap(again.importButton);
            assertTrue(App.favoriteStore.storeHelper.findByName(name, StoreGroup.SET_LIST.id) != null);
        } finally {
            App.playerService.registerProductState(PRO.productId, PurchaseState.Blocked);
            PRO.tier = null;
            StorageJobsTest.emptyGroup(StoreGroup.SET_LIST); // the store as the next test's user has it
        }
    }
}
