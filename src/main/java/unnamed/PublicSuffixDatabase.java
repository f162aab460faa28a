package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * OkHttp's public-suffix database loader: it opens the list asset through the platform's context
 * and reads its two length-prefixed blocks, releasing its latch when the load ends. Its setup (kind
 * 2 of the constructor) and its openAsset and load stood in CacheEntry, where the compiler had
 * merged them; nothing in the app calls them. Its platform holder, data blocks and source classes
 * are the library's own internals, so this file stays out of the build (README).
 */
public final class PublicSuffixDatabase {
    public Object value;
    public Object primary;
    public Object loadLatch;
    public Object tertiary;
    public Object quaternary;

    public PublicSuffixDatabase() {
        this.primary = new AtomicBoolean(false);
        // Count of one, released only by load(), so waiters block until the first load
        // attempt ends.
        this.loadLatch = new CountDownLatch(1);
        this.value = "PublicSuffixDatabase.list";
    }

    public BufferedSource openAsset() throws IOException {
        PlatformHolder consumers = PlatformHolder.current;
        PlatformHolder registry = PlatformHolder.current;
        Context ctx = registry != null ? ((ContextHolder) registry).getContext() : null;
        AssetManager assets = ctx != null ? ctx.getAssets() : null;
        if (assets == null) {
            // A null build fingerprint is taken as a run outside a device, which only chooses the
            // wording of the failure message.
            if (Build.FINGERPRINT == null) {
                Preconditions2.fail("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test");
            } else {
                Preconditions2.fail("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.");
            }

            return null;
        } else {
            InputStream inputStream = assets.open((String) this.value);
            return StreamReaders.buffer(inputStream);
        }
    }

    /**
     * Reads two length-prefixed blocks: an int byte count followed by that many bytes, once for
     * the certificate and once for the hash. The latch is counted down in finally, so threads
     * waiting on it wake even when opening or reading fails.
     */
    public void load() throws IOException {
        try {
            BodySource bd = new BodySource(this.openAsset());
            DataBlock certificate;
            DataBlock hash;

            try {
                int lengthOfCertificate = bd.readInt();
                certificate = bd.readByteString(lengthOfCertificate);
                int lengthOfHash = bd.readInt();
                hash = bd.readByteString(lengthOfHash);
            } catch (Throwable var54) {
                // Closes the source with the original throwable attached, then rethrows it, so the
                // read error is the one reported.
                Closer.closeWith(bd, var54);
                throw var54;
            }

            bd.close();
            // Both blocks are published under the same lock, so a reader that synchronizes on this
            // entry sees them together or not at all.
            synchronized (this) {
                this.tertiary = certificate;
                this.quaternary = hash;
            }
        } finally {
            ((CountDownLatch) this.loadLatch).countDown();
        }

    }
}
