package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import android.app.Activity;
import android.app.Notification;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;
import android.os.Process;
import android.os.SystemClock;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.Menu;
import android.view.PointerIcon;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import de.ralribex.chords.model.CustomInstrumentsModel;
import de.ralribex.chords.util.JsonUtil;
import de.bravitro.droid.BraviTroDroid;

import java.util.stream.IntStream;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * This class acts as a common point to access the applications singleton
 * instances.
 */
public abstract class App {

    /**
     * Flag indicating if this S has been properly initialized.
     */
    public static boolean initialized;

    /**
     * Lock object guarding the creation of the secure settings.
     */
    public static final Object lock = new Object();

    /**
     * The application activity.
     */
    public static BraviTroDroid app;

    /**
     * The activity context.
     */
    public static BaseActivity context;

    /** the display labels, made at start with the settings */
    public static AppLabels labels;

    /**
     * The last activity passed to {@link #init(BaseActivity)}.
     */
    public static BaseActivity foregroundActivity;

    /**
     * Single instance of the settings.
     */
    public static Settings3 settingsPrefs;

    /**
     * Single instance of the secure settings.
     */
    public static volatile Tracker secureSettings;

    public static ThemeDrawables settingsStore;

    /**
     * Makes the {@link StoreDatabase} available singleton style for
     * storing favorite pattern, grips and scales.
     */
    public static StoreDatabase favoriteStore;

    public static AppUtils storeManager;

    /**
     * Makes the {@link LogSink} available singleton style.
     */
    public static LogSink logger;

    /** The music symbol typeface, loaded by the first view that draws note signs. */
    public static FontHolder symbolFont;

    public static QuizMessageHelper errorReporter;

    /**
     * Uncaught exception handling.
     */
    public static BackupManager uncaughtHandler;

    public static AppNavigator dialogs;

    public static ActionArgs dialogHelper;

    /**
     * Singleton access to {@link CloudBrowser}.
     */
    public static CloudBrowser httpClient;

    public static DirectoryPreference fileServer;

    public static SetListController prefsHelper;

    public static IconImageGetter chordEngine;

    /**
     * Registry of the custom instruments.
     */
    public static InstrumentRegistry instrumentManager;

    public static ScreenHelper sensorHelper;

    public static ChordPlayer metronome;

    public static TimerNotifier vibrator;

    public static BraviTroPurchaseManager playerService;

    public static SettingsCache mediaPlayer;

    /** The time-limited product offers shown now and then (see BaseActivity's resume). */
    public static OfferManager offerManager;

    public static AppNavigator serviceDialogs;

    public static ColorRangeTracker syncManager;

    public static ZipBackupProvider scheduler;

    /**
     * The start time to record the amount of time that is required to initialize the S.
     */
    public static long startTime;


    /**
     * Clears the remote input history on the given builder.
     */
    public static void clearRemoteInputHistory(android.app.Notification.Builder self) {
        self.setRemoteInputHistory((CharSequence[]) null);
    }


    /**
     * Stops the actual activity and removes the task from recent apps.
     *
     * @param activity the activity to finish
     */
    public static void shutdown(Activity activity) {
        BaseActivity myActivity = (activity instanceof BaseActivity) ? (BaseActivity) activity : null;
        // A non-BaseActivity is passed on as null to the session cleanups below.
        SongLiveController.endSession(myActivity);

        SongEditOnlineController.closeOnServer(myActivity);
        SongImportOnlineController.finishSession(myActivity);

        // commit settings
        commitSettings();

        // release billing client
        initialized = false;
        // The billing client is disconnected and every reference cleared, so the next initOnce
        // builds a new service.
        if (playerService != null) {
            if (playerService.billingManager != null) {
                if (playerService.billingManager.billingClient != null) {
                    playerService.billingManager.billingClient.endConnection();
                    playerService.billingManager.billingClient = null;
                }
                playerService.billingManager = null;
            }
            playerService = null;
        }

        // finish activity
        activity.finishAndRemoveTask();

        // finish application
        if (app != null && activity != app) {
            app.finishAndRemoveTask();
            app = null;
        }
    }

    /**
     * @param charSequence target
     * @return IntStream
     */
    public static IntStream codePointStream(CharSequence charSequence) {
        return MiscHelper.codePoints(charSequence);
    }

    public static IntStream charStream(CharSequence charSequence) {
        return MiscHelper.chars(charSequence);
    }

    public static Context getDeviceProtectedContext(Context context) {
        return context.createDeviceProtectedStorageContext();
    }

    public static Context getDeviceProtectedStorage(Context context) {
        return context.createDeviceProtectedStorageContext();
    }

    /**
     * Commits all changes in the settings.
     */
    public static void commitSettings() {
        // Any failure while committing is swallowed, so shutdown still goes on.
        try {
            if (settingsPrefs != null) {
                ((SharedPreferences.Editor) settingsPrefs.secondary).commit();
            }
        } catch (Exception e) {
            // IGNORE
        }
    }

    /**
     * Retrieves the globally accessible cache, creating it on first use.
     *
     * @return the cache
     * @see #scheduler
     */
    public static ZipBackupProvider getCache() {
        // Not synchronized; it assumes calls come from a single thread.
        if (scheduler == null) {
            final BaseActivity context = App.context;
            ZipBackupProvider cache = new ZipBackupProvider();
            cache.activity = context;
            ViewActionHandler task = new ViewActionHandler(2);
            task.target = cache;
            cache.owner = task;
            // Starts the interval from now, so the first automatic backup is at least an hour
            // away.
            cache.lastAutoBackupTime = System.currentTimeMillis();
            // Automatic backups run at most once an hour; 3600000 ms is 60 minutes.
            cache.autoBackupInterval = 3600000L;
            scheduler = cache;
        }

        return scheduler;
    }

    public static File getDataDirectory(Context context) {
        return context.getDataDir();
    }

    /**
     * Queries the available height of the popup.
     *
     * @return max available height
     */
    public static int getMaxAvailableHeight(HeightProvider self, final View rootView, final int gravity, boolean deviceShape) {
        return self.getMaxAvailableHeight(rootView, gravity, deviceShape);
    }

    /** the app's options: the app settings (AppModels.appModel) */
    public static SettingsStore getOptions() {
        return AppModels.appModel;
    }

    public static Tracker getSecureSettings() {
        // Cache to avoid repeated synchronization overhead
        Tracker manager = secureSettings;
        // The first read skips the lock when the volatile field is already set.
        if (manager == null) {
            synchronized (lock) {
                // Double-checked locking pattern
                manager = secureSettings;
                if (manager == null) {
                    final BaseActivity context = App.context;
                    manager = new Tracker(1, false);
                    manager.context = context;
                    SharedPreferences preferences;
                    try {
                        // If secure preferences fail to open, the error is logged and plain
                        // preferences take their place.
                        preferences = manager.getSecurePreferences();
                    } catch (Exception e) {
                        logger.logException(e, "Error getSharedPreferencesSecure: ");
                        preferences = null;
                    }
                    // fall back to the plain preferences
                    SharedPreferences usedPreferences = preferences == null
                            ? ((BaseActivity) manager.context).getSharedPreferences("secShrdPrefs", Context.MODE_PRIVATE) : preferences;
                    manager.settings = new Settings3(usedPreferences, false);
                    // Published only once fully built, so callers outside the lock never see a
                    // half-built manager.
                    secureSettings = manager;
                }
            }
        }
        return manager;
    }

    /**
     * Retrieves the instance of the dialog helper.
     *
     * @return ActionArgs
     * @see #dialogHelper
     */
    public static ActionArgs getDialogHelper(Activity activity) {
        if (dialogHelper == null) {
            dialogHelper = new ActionArgs(20);
        }
        // The shared helper always points to the most recent caller's activity.
        dialogHelper.activity = activity;
        return dialogHelper;
    }

    /**
     * Replacement for "context.getString".
     *
     * @param resourceId String resource
     * @return the string, or an empty string if no context is available
     */
    public static String getString(int resourceId) {
        if (null == context) {
            // Returns an empty string before init, and no exception is thrown.
            return "";
        }

        return context.getString(resourceId);
    }

    /**
     * Replaces a #PLACEHOLDER# inside a string with a new String.
     *
     * @param resourceId String resource
     * @param second string
     * @return alternate String
     */
    public static String getStringWithPlaceholder(int resourceId, String second) {
        return getString(resourceId).replace("#PLACEHOLDER#", second);
    }

    /**
     * Replaces a #PLACEHOLDER# and a #PLACEHOLDER2# with new values.
     *
     * @param resourceId String resource
     * @param first      string
     * @param second     string
     * @return alternate String
     */
    public static String getStringWithPlaceholders(int resourceId, String first, String second) {
        String tmp = getStringWithPlaceholder(resourceId, first);
        // The first placeholder is replaced before the second.
        return tmp.replace("#PLACEHOLDER2#", second);
    }

    /**
     * Concatenates a string resource with two strings. If no context
     * is available, an empty string is returned.
     *
     * @param resource String resource
     * @param first    string
     * @param second   string
     * @return concatenated
     */
    public static String concatStrings(int resource, String first, String second) {
        if (null == context) {
            return "";
        }

        return context.getString(resource) + first + second;
    }

    /**
     * Concatenates two strings taken from resources together with a
     * string. If no context is available, an empty string is returned.
     *
     * @param first    string
     * @param resource1 String resource
     * @param resource2 String resource
     * @return concatenated
     * @see #concatStrings(int, String, String)
     */
    public static String concatResourceString(String first, int resource1, int resource2) {
        if (null == context) {
            return "";
        }

        return concatStrings(resource1, first, context.getString(resource2));
    }

    public static PointerIcon getSystemPointerIcon(Context self) {
        return PointerIcon.getSystemIcon(self, PointerIcon.TYPE_HAND);
    }

    /**
     * Initializes this S if it isn't already initialized and passes the
     * activity to the singletons.
     *
     * @param activity the activity context required for initialization
     */
    public static void init(BaseActivity activity) {
        try {
            // Recorded before initialization, so it is set even when initOnce throws.
            App.foregroundActivity = activity;
            if (!initialized) {
                // The unsynchronized check is only a fast path; initOnce checks the flag again
                // under the class lock.
                initOnce(activity);
            }
            // Runs on every call, so the singletons follow the newest activity.
            updateContext(activity);
        } catch (Exception e) {
            // Failures are reported and never passed to the caller.
            AppLog.getInstance().report(e, "Problems init S");
        }
    }

    /**
     * Performs one-time initialization of application components.
     *
     * @param activity the activity context for component initialization
     */
    public static synchronized void initOnce(BaseActivity activity) {
        // Check if already initialized (double-check pattern)
        if (initialized) {
            return;
        }

        startTime = System.currentTimeMillis();
        context = activity;
        // The logger has to exist before the steps below, which log through it.
        logger = new LogSink(context);

        StartupLog.initLogging();
        logger.setLevel(4);
        AppLog.instance = logger;

        logger.crashReporter = new QuizMessageHelper(activity, 2);
        BackupManager handler = new BackupManager();
        handler.activity = activity;
        // Reads the default handler and does nothing with the result.
        Thread.getDefaultUncaughtExceptionHandler();
        uncaughtHandler = handler;
        // From here on, uncaught exceptions in every thread go to this handler.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        QuizMessageHelper reporter = new QuizMessageHelper();
        reporter.context = activity;
        errorReporter = reporter;

        StartupLog.logStep("Chords");
        AppUtils.getInstance();

        StartupLog.logStep("StoreService");
        StoreDatabase db = new StoreDatabase();
        db.activity = activity;
        StoreHelper storeHelper = new StoreHelper();
        storeHelper.activity = activity;
        db.storeHelper = storeHelper;
        favoriteStore = db;

        // PATTERN
        StartupLog.logStep("FavoritePattern");
        AppContext2 patternContext = AppContext2.getInstance();
        StoreDatabase patternDb = favoriteStore;
        // Created lazily, so a store that already exists is reused.
        if (patternDb.favoritePatternStore == null) {
            patternDb.favoritePatternStore = new FavoritePatternStore(patternDb.storeHelper, 1);
        }
        patternContext.primary = patternDb.favoritePatternStore;

        // FAVORITE GRIPS
        StartupLog.logStep("FavoriteGrip");
        AppContext2 gripContext = AppContext2.getInstance();
        StoreDatabase gripDb = favoriteStore;
        if (gripDb.favoriteGripStore == null) {
            gripDb.favoriteGripStore = new FavoriteGripsStore(gripDb.storeHelper);
        }
        gripContext.secondary = gripDb.favoriteGripStore;

        // FAVORITE SCALES
        StartupLog.logStep("FavoriteScale");
        AppContext2.getInstance().tertiary = (favoriteStore.getCacheTable());

        // CUSTOM VARIATIONS
        StartupLog.logStep("CustomVariations");
        CustomChordStore.loadAndCleanCustomChords();

        // SETTINGS
        StartupLog.logStep("SettingsDroid");
        // Kept from an earlier initialization when already present.
        if (settingsPrefs == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("BraviTroDroid", Context.MODE_PRIVATE);
            settingsPrefs = new Settings3(sharedPreferences, true);
        }
        // Models need the settings, so this runs before the instruments are read from
        // "a_custinsts".
        AppModels.init(settingsPrefs);

        StartupLog.logStep("Managers");
        InstrumentRegistry container = new InstrumentRegistry();
        container.context = context;
        String json = AppModels.appModel.getString("a_custinsts", null);
        CustomInstrumentsModel model;
        // A missing or empty JSON value gives an empty CustomInstrumentsModel.
        if (StringUtils.isNotBlank(json)) {
            model = JsonUtil.parseCustomInstruments(json);
        } else {
            model = new CustomInstrumentsModel();
        }
        container.customInstruments = model;
        AppModels.addCustomInstruments(model.getCustomInstrumentModels());
        instrumentManager = container;

        labels = new AppLabels(context);

        // Sensors
        ScreenHelper screenHelper = new ScreenHelper();
        screenHelper.activity = context;
        sensorHelper = screenHelper;

        // image getter
        chordEngine = new IconImageGetter();

        // Helpers
        AppNavigator navigator = new AppNavigator();
        navigator.activity = context;
        dialogs = navigator;
        settingsStore = new ThemeDrawables(context);
        storeManager = new AppUtils();
        metronome = new ChordPlayer(context);
        TimerNotifier notifier = new TimerNotifier();
        notifier.context = context;
        // The values alternate pause and vibrate in ms, starting with a 100 ms delay.
        notifier.vibrationPattern = new long[]{100L, 100L, 300L, 100L, 900L};
        vibrator = notifier;

        // Player
        mediaPlayer = new SettingsCache(context);
        offerManager = new OfferManager(context);

        // CARRIER
        AppNavigator carrier = new AppNavigator();
        carrier.activity = context;
        serviceDialogs = carrier;

        // PLAYER SERVICE
        playerService = new BraviTroPurchaseManager(context);

        // pass the carrier to the logger
        logger.navigator = serviceDialogs;
        // Resets the interruption state for the new session.
        InterruptionBudget.current = null;
        InterruptionBudget.lastTime = 0L;

        // Update static initialization flag
        initialized = true;

        // Warm up the secure settings in background
        Thread thread = new Thread(new SettingsWarmupTask(4), "SettingsSecure-warmup");
        // Builds the secure settings away from the startup thread.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();

        // Log completion with timing information
        StartupLog.logStep("init end");
        logInitTime();
    }

    public static LocaleList getLocaleList(String tags) {
        return LocaleList.forLanguageTags(tags);
    }

    /**
     * Logs the time taken to initialize the application.
     */
    public static void logInitTime() {
        try {
            long duration = System.currentTimeMillis() - startTime;
            // The process start time is only available from API 24 (N).
            String processAge = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? String.valueOf(SystemClock.uptimeMillis() - Process.getStartUptimeMillis())
                    : "?";

            logger.info("Startup: S.init took " + duration + " ms, process age " + processAge + " ms");
        } catch (Exception e) {
            // Ignore logging errors - this is non-critical
        }
    }

    /**
     * Handles a drop on the target: inserts the dragged clip at the drop position.
     */
    public static void handleDrag(DragEvent dragevent, TextView target, Activity activity) {
        // The permissions must be requested before the drop's content URIs are read.
        activity.requestDragAndDropPermissions(dragevent);
        int offset = target.getOffsetForPosition(dragevent.getX(), dragevent.getY());
        // The selection change and the insertion form one batch edit, and finally always closes
        // it.
        target.beginBatchEdit();
        try {
            // Moves the caret to the drop point so that the content goes in there.
            Selection.setSelection((Spannable) target.getText(), offset);
            final ClipData clipData = dragevent.getClipData();
            // Source 3 is a drop (ContentInfoCompat.SOURCE_DRAG_AND_DROP).
            ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 3);
            ViewCompat.performReceiveContent(target, builder.build());
        } finally {
            target.endBatchEdit();
        }
    }

    public static BarcodeHelper formFieldFilter;

    public static void provideKeyboardShortcuts(Window.Callback instance, List data, Menu menu, int deviceId) {
        instance.onProvideKeyboardShortcuts(data, menu, deviceId);
    }


    /**
     * Get the http client, creating and connecting it on first use.
     *
     * @param activity the activity that responds to callbacks
     * @return HttpClient instance
     * @see #httpClient
     */
    public static CloudBrowser getHttpClient(BaseActivity activity) {
        // Created once; later calls only move the callbacks to the new activity.
        if (httpClient == null) {
            CloudBrowser client = new CloudBrowser();
            client.context = activity;
            client.folderPath = "/";

            try {
                // Logging TLS protocols is diagnostic only, and a failure never stops the client
                // being built.
                printTLSProtocols();
            } catch (Exception e1) {
                App.logger.error(e1, "Error printTLSProtocols");
            }

            DriveStorage cloud = new DriveStorage();
            cloud.context = activity;
            cloud.authHelper = new GoogleAuthHelper(activity, cloud);
            AppContext2 cloudContext = new AppContext2(23);
            cloudContext.primary = activity;
            cloudContext.tertiary = cloud;
            cloud.authorizer = cloudContext;
            client.cloudSyncCloud = cloud;
            // The client is stored only after connect returns; if connect throws, the next call
            // tries again.
            client.connect();
            httpClient = client;
        }

        CloudBrowser client = httpClient;
        client.context = activity;
        client.currentCloud.setCallback(activity);
        // A non-listener activity leaves the previous listener in place.
        if (activity instanceof FileListener) {
            // set the new activity as listener
            client.listener = (FileListener) activity;
        }

        return httpClient;
    }

    private static void printTLSProtocols() throws IOException, NoSuchAlgorithmException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null arguments use the default key managers, trust managers and random source.
        sslContext.init(null, null, null);

        // The unconnected socket only reports protocols and is closed afterwards.
        try (var socket = (SSLSocket) sslContext.getSocketFactory().createSocket()) {
            App.logger.debug("Supported TLS protocols: " + Arrays.toString(socket.getSupportedProtocols()));
            App.logger.debug("Enabled TLS protocols: " + Arrays.toString(socket.getEnabledProtocols()));
        }
    }

    /**
     * Get the file server, creating it on first use.
     *
     * @param activity the activity that responds to callbacks
     * @return file server instance
     * @see #fileServer
     */
    public static DirectoryPreference getFileServer(BaseActivity activity) {
        if (fileServer == null) {
            DirectoryPreference server = new DirectoryPreference();
            server.context = activity;
            server.directory = "/";
            fileServer = server;
        }

        DirectoryPreference server = fileServer;
        server.context = activity;
        // A non-listener activity leaves the previous listener in place.
        if (activity instanceof Reloadable) {
            // set the activity as listener
            server.listener = (Reloadable) activity;
        }

        return server;
    }


    /**
     * Notify every singleton that is related to an activity to now use also the new activity.
     */
    public static void updateContext(BaseActivity activity) {
        // Skipped until initOnce has built these objects.
        if (errorReporter != null && uncaughtHandler != null) {
            errorReporter.context = activity;
            uncaughtHandler.activity = activity;
        }

        // This group is skipped until getCache has created the scheduler.
        if (scheduler != null && sensorHelper != null && playerService != null) {
            // Context dependent handlers
            sensorHelper.activity = activity;
            scheduler.activity = activity;
            dialogs.activity = activity;
            settingsStore.activity = activity;
            // update cache
            settingsStore.cache.context = activity;
            ((HashMap) settingsStore.cache.map).clear();

            instrumentManager.context = activity;
            logger.context = activity;
            offerManager.context = activity;
            metronome.host = activity;
            vibrator.context = activity;

            // Player
            mediaPlayer.target = activity;

            // PLAYER SERVICE
            playerService.context = activity;
            playerService.getBillingManager().listener = activity;

            // update the dialog carrier for logging
            serviceDialogs.activity = activity;
        }
    }

    public static void setAllowGeneratedReplies(Notification.Action.Builder builder, boolean allow) {
        builder.setAllowGeneratedReplies(allow);
    }
}
