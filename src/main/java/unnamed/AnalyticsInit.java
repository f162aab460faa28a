package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's app handle (FirebaseApp, which the build does not hold): set up once at
 * start from the Firebase options among the app's resources. This build carries no Firebase options
 * (no google_app_id string), so, as with Firebase itself, nothing is set up and
 * {@link #init(Context)} hands back null; the callers then run without Firebase.
 */
public final class AnalyticsInit {

    public static final String DEFAULT_NAME = "[DEFAULT]";
    public static final Object LOCK = new Object();
    public static final Map<String, AnalyticsInit> INSTANCES = new HashMap<>();

    public final Context context;
    public final String name;
    public final String applicationId;
    private boolean deleted;

    public AnalyticsInit(Context context, String name, String applicationId) {
        this.context = context;
        this.name = name;
        this.applicationId = applicationId;
    }

    /**
     * Sets up the default Firebase handle from the app's resources; null when the app has no
     * Firebase options. A second call hands back the handle of the first.
     */
    public static AnalyticsInit init(Context context) {
        synchronized (LOCK) {
            AnalyticsInit existing = INSTANCES.get(DEFAULT_NAME);
            if (existing != null) {
                return existing;
            }
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            int id = app.getResources().getIdentifier("google_app_id", "string", app.getPackageName());
            if (id == 0) {
                Log.w("FirebaseApp", "Default FirebaseApp failed to initialize because no default options were found.");
                return null;
            }
            AnalyticsInit created = new AnalyticsInit(app, DEFAULT_NAME, app.getString(id));
            INSTANCES.put(DEFAULT_NAME, created);
            return created;
        }
    }

    public String getName() {
        init();
        return name;
    }

    /** checks that the handle is still in use */
    public void init() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /** takes the handle out of use */
    public void delete() {
        synchronized (LOCK) {
            deleted = true;
            INSTANCES.remove(name);
        }
    }
}
