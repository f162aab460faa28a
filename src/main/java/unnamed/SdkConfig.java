package unnamed;

import android.content.Context;

/**
 * The one SDK context of the on-device services: the application context and the container of
 * their components (each registered under its class). It is set once at start; asking for it
 * before that is an error.
 */
public final class SdkConfig {

    private static final Object LOCK = new Object();

    private static SdkConfig instance;

    private final Context context;

    private final ObjectContainer components;

    private SdkConfig(Context context, ObjectContainer components) {
        this.context = context;
        this.components = components;
    }

    /** Sets the context once; later calls keep the first one. */
    public static SdkConfig initialize(Context context, ObjectContainer components) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new SdkConfig(context.getApplicationContext() != null
                        ? context.getApplicationContext() : context, components);
            }
            return instance;
        }
    }

    public static SdkConfig getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                throw new IllegalStateException("SdkConfig has not been initialized");
            }
            return instance;
        }
    }

    public Context getContext() {
        return context;
    }

    /** the component registered under the type, or null */
    public Object get(Class<?> type) {
        return components.get(type);
    }
}
