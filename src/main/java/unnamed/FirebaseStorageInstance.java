/*
 * A storage handle for one bucket. getInstance takes the host of the given URI as the bucket name,
 * rejects URIs that have a path, and returns the instance cached in the storage component's map,
 * creating and storing it under that component's lock on first use. When the app-check provider
 * supplies a client, the constructor registers a listener on it, sets its refresher's count of
 * registered plus pending listeners, and passes on a cached token that is valid for more than five
 * more minutes.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public final class FirebaseStorageInstance {

    public final String bucketName;
    public final AnalyticsInit app;
    public final ValueSupplier authProvider;
    public final ValueSupplier appCheckProvider;

    public FirebaseStorageInstance(
            String bucketName, AnalyticsInit app, ValueSupplier authProvider, ValueSupplier appCheckProvider) {
        this.bucketName = bucketName;
        this.app = app;
        this.authProvider = authProvider;
        this.appCheckProvider = appCheckProvider;
        if (appCheckProvider != null && appCheckProvider.get() != null) {
            final AppCheckProvider appCheckTokenProvider = (AppCheckProvider) appCheckProvider.get();
            SongStoreHelper listener = new SongStoreHelper(9);
            FirebaseAppCheckClient client = (FirebaseAppCheckClient) appCheckTokenProvider;
            client.listeners.add(listener);
            int size = client.listeners.size();
            // Counts registered and pending listeners together; one registered listener plus two
            // pending gives 3.
            int listenerCount = client.pendingListeners.size() + size;
            if (client.refresher.lifecycleCount == 0 && listenerCount > 0) {
                client.refresher.lifecycleCount = listenerCount;
            }
            client.refresher.lifecycleCount = listenerCount;
            if (client.tokenRefresher != null) {
                // The expiry is the time the token was received plus its lifetime, both in
                // milliseconds.
                long expiresAt = client.tokenRefresher.receivedAtMillis + client.tokenRefresher.expiresInMillis;
                // a cached token valid for more than five more minutes is handed on right away
                if (expiresAt - System.currentTimeMillis() > 300000L) {
                    MidiStatusNames.checkNotNull(client.tokenRefresher);
                    MidiStatusNames.handleToken(client.tokenRefresher.token);
                }
            }
        }
    }

    public static FirebaseStorageInstance getInstance(AnalyticsInit app, Uri url) {
        // A null URI gives a null bucket name, which is then used as the cache key.
        String bucketName = url != null ? url.getHost() : null;
        if (url != null && !TextUtils.isEmpty(url.getPath())) {
            // Any non-empty path, even "/", counts as a path element here.
            Check.throwIllegalState("The storage Uri cannot contain a path element.");
            return null;
        }

        app.ensureInitialized();

        final ExecutorConfig storageProvider =
                (ExecutorConfig) app.components.getComponent(ExecutorConfig.class);
        MidiStatusNames.requireNonNull(storageProvider, "Firebase Storage component is not present.");
        FirebaseStorageInstance instance;
        // Looking up and inserting under one lock means concurrent calls for the same bucket get
        // the same instance.
        synchronized (storageProvider) {
            instance = (FirebaseStorageInstance) storageProvider.instances.get(bucketName);
            if (instance == null) {
                instance = new FirebaseStorageInstance(bucketName, storageProvider.app,
                        storageProvider.authProvider, storageProvider.appCheckProvider);
                storageProvider.instances.put(bucketName, instance);
            }
        }
        return instance;
    }
}
