package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import de.bravitro.droid.BraviTroDroid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Small holder used in several roles, told apart by the constructor:
 * <ul>
 * <li>the feature store of {@link BraviTroPurchaseManager}: the registered products and the
 * features they unlock ({@link #AppContext2()});</li>
 * <li>the plug-in store: the instrument plug-in that started the app, as instrument key and
 * plug-in action ({@link #AppContext2(int)});</li>
 * <li>the shared favourites context ({@link #getInstance()}): the favourite pattern, grip and
 * scale stores set up by {@link App#initOnce(BaseActivity)};</li>
 * <li>the redirect of a service or dim screen back to the dashboard
 * ({@link #AppContext2(Context, Intent)}).</li>
 * </ul>
 */
public final class AppContext2 {

    /**
     * Ids of the plug-ins (package names) found on the device.
     */
    public static ArrayList<String> pluginActions = new ArrayList<>();

    private static AppContext2 instance;

    /**
     * The app's version name (the subject of the error log mail), empty when it cannot be read.
     */
    public static String getVersion() {
        Context context = App.context;
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The app's name and version, as the title of mails such as the error report; empty when no
     * context is set.
     */
    public static String getAppTitle() {
        Context context = App.context;
        if (context == null) {
            return "";
        }
        String label = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        String version = getVersion();
        return version.isEmpty() ? label : label + " " + version;
    }

    public final int kind;

    /**
     * Feature store: the unlocked {@link ProFeature}s.
     */
    public Object registeredFeatures;

    /**
     * Feature store: the registered {@link ProductInfo}s.
     */
    public Object registeredProducts;

    /**
     * Plug-in store: the instrument key of the plug-in instrument, null while none is set.
     */
    public Object key;

    /**
     * Plug-in store: the action of the plug-in instrument.
     */
    public Object value;

    public BaseActivity activity;

    /**
     * Favourites: the favourite pattern store.
     */
    public Object primary;

    /**
     * Favourites: the favourite grip store.
     */
    public Object secondary;

    /**
     * Favourites: the favourite scale table.
     */
    public Object tertiary;

    public Object favoritePatternStore;

    public Object pickingPatternRegistry;

    /**
     * Redirect: the context that started the service or screen.
     */
    public Context context;

    /**
     * Redirect: the extras of the start intent, handed on to the dashboard.
     */
    public Object extras;

    /**
     * Transport context builder ({@link TransportContext#builder()}): the backend name.
     */
    public String backendName;

    /**
     * Transport context builder: the priority of the events.
     */
    public Object priority;

    public AppContext2() {
        this(0);
        HashSet<ProFeature> features = new HashSet<>();
        features.add(ProFeature.FREE);
        registeredFeatures = features;
        registeredProducts = new HashSet<ProductInfo>();
    }

    public AppContext2(int kind) {
        this.kind = kind;
    }

    public AppContext2(Context context, Intent intent) {
        this(0);
        this.context = context;
        Bundle bundle = intent.getExtras();
        extras = bundle != null ? new Bundle(bundle) : new Bundle();
    }

    public static synchronized AppContext2 getInstance() {
        if (instance == null) {
            instance = new AppContext2(1);
        }
        return instance;
    }

    // -------------------------------------------------------------------------
    // feature store

    public boolean isRegistered(ProductInfo info) {
        return ((HashSet<ProductInfo>) registeredProducts).contains(info);
    }

    /**
     * Adds the product and every feature it lists.
     */
    public void register(ProductInfo info) {
        ((HashSet<ProductInfo>) registeredProducts).add(info);
        ((HashSet<ProFeature>) registeredFeatures).addAll(info.features);
    }

    public boolean hasInstalledProducts() {
        return !((HashSet<ProductInfo>) registeredProducts).isEmpty();
    }

    public FeatureInfo getFeatureInfo(ProFeature feature) {
        return FeatureInfo.of(feature);
    }

    /**
     * True while some pro feature is still locked.
     */
    public boolean isRestricted() {
        HashSet<ProFeature> features = (HashSet<ProFeature>) registeredFeatures;
        for (ProFeature feature : ProFeature.values()) {
            if (!features.contains(feature)) {
                return true;
            }
        }
        return false;
    }

    // -------------------------------------------------------------------------
    // plug-in store

    /**
     * "de.bravitro.droid.plug.inst.guitar.action.MAIN" gives "de.bravitro.droid.plug.inst.guitar".
     */
    public static String toPluginId(String action) {
        return action.endsWith(".action.MAIN") ? action.substring(0, action.length() - ".action.MAIN".length()) : action;
    }

    /**
     * The instrument key of an instrument plug-in action; a plug-in name without an instrument of
     * its own is returned as it is.
     */
    public static String toInstrumentKey(String action) {
        String id = toPluginId(action);
        String name = id.substring(id.lastIndexOf('.') + 1);
        switch (name) {
            case "bass5":
                return "bass_5_string";
            case "bass6":
                return "bass_6_string";
            case "bass7":
                return "bass_7_string";
            case "baritone":
                return "baritone_guitar";
            case "cigarbox":
                return "guitarCigarBox";
            case "electric_guitar5":
                return "electric_guitar_5_string";
            case "electric_guitar7":
                return "electric_guitar_7_string";
            case "electric_guitar8":
                return "electric_guitar_8_string";
            case "guitaracoustic":
                return "acoustic_guitar";
            case "guitararchtop":
                return "archtop_guitar";
            case "guitarelectric":
                return "electric_guitar";
            case "guitarclassic":
                return "guitarClassic";
            case "guitarsynth":
                return "guitarSynth";
            case "resonator":
                return "guitar_resonator";
            case "tenor":
                return "tenor_guitar";
            default:
                return name;
        }
    }

    /**
     * Forgets the plug-in of the given action.
     */
    public void remove(String action) {
        pluginActions.remove(toPluginId(action));
        if (action.equals(value)) {
            key = null;
            value = null;
        }
    }

    // -------------------------------------------------------------------------
    // redirect

    /**
     * The dashboard intent that carries the start extras on, so that the dashboard reopens the
     * screen named by "redirectActivitiy".
     */
    public Intent buildIntent() {
        Intent intent = new Intent(context, BraviTroDroid.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras((Bundle) extras);
        }
        return intent;
    }

    /**
     * Favourites: the favourite grip store.
     */
    public FavoriteGripsStore getFavorites() {
        return (FavoriteGripsStore) secondary;
    }

    // -------------------------------------------------------------------------
    // Drive authorization (kind 23): primary is the screen, tertiary the DriveStorage told
    // about the outcome

    /**
     * Drive authorization: starts the consent screen of the authorization; null when the screen
     * is gone.
     */
    public ActivityResultLauncher<IntentSenderRequest> launcher;

    /**
     * Drive authorization: the screen that shows the consent; its result comes back to
     * {@link #onAuthorizationResult(ActivityResult)}.
     */
    public void setCallback(BaseActivity activity) {
        primary = activity;
        launcher = activity.getActivityResultRegistry().register("driveAuthorization",
                new ActivityResultContracts.StartIntentSenderForResult(),
                this::onAuthorizationResult);
    }

    /**
     * Drive authorization: the consent screen's result.
     */
    public void onAuthorizationResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            try {
                final BaseActivity activity = (BaseActivity) primary;
                onAuthorized(Identity.getAuthorizationClient(activity).getAuthorizationResultFromIntent(activityResult.getData()));
            } catch (ApiException authorizationResult2) {
                // A cancelled status is treated as the user cancelling, so it is logged and not
                // passed on as a failure.
                if (authorizationResult2.getStatusCode() == CommonStatusCodes.CANCELED) {
                    App.logger.debug("GAutho User cancelled the authorization flow");
                } else {
                    App.logger.exception(authorizationResult2,
                            "GAutho Failed to get authorization result");
                    onAuthorizationFailed(authorizationResult2);
                }
            }
        } else if (activityResult.getResultCode() == Activity.RESULT_CANCELED) {
            App.logger.warn("GAutho Authorization cancelled");
        } else {
            App.logger.error("GAutho Authorization failed with result code: " + activityResult.getResultCode());
        }
    }

    /**
     * Drive authorization: asks for access to the app's Drive files; a consent still needed is
     * shown through the launcher.
     */
    public void start() {
        BaseActivity activity = (BaseActivity) primary;
        AuthorizationRequest request = AuthorizationRequest.builder()
                .setRequestedScopes(Collections.singletonList(new Scope("https://www.googleapis.com/auth/drive.file")))
                .build();
        Identity.getAuthorizationClient(activity).authorize(request)
                .addOnSuccessListener(result -> {
                    if (!result.hasResolution()) {
                        onAuthorized(result);
                    } else if (launcher != null) {
                        launcher.launch(new IntentSenderRequest.Builder(result.getPendingIntent().getIntentSender()).build());
                    } else {
                        App.logger.warn("GAutho no screen to ask for the authorization");
                    }
                })
                .addOnFailureListener(e -> onAuthorizationFailed(e instanceof ApiException ? (ApiException) e
                        : new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR, e.getMessage()))));
    }

    /**
     * Drive authorization granted: the Drive storage builds its client (state 7).
     */
    public void onAuthorized(AuthorizationResult result) {
        App.logger.info("GAutho authorized for " + result.getGrantedScopes());
        ((DriveStorage) tertiary).onValueChanged(7);
    }

    /**
     * Drive authorization failed: the Drive storage is told that it has no credential (state 1).
     */
    public void onAuthorizationFailed(ApiException e) {
        App.logger.error(e, "GAutho authorization failed");
        ((DriveStorage) tertiary).onValueChanged(1);
    }

    // -------------------------------------------------------------------------
    // transport context builder

    public void setBackendName(String backendName) {
        this.backendName = backendName;
    }

    /**
     * The transport context of the backend name, extras and priority set so far.
     */
    public TransportContext build() {
        return new TransportContext(backendName, (byte[]) extras, (Priority) priority);
    }
}
