package unnamed;

import android.graphics.BitmapRegionDecoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * The subsampling image view's pool of bitmap region decoders: a permit per decoder and a map of
 * each decoder to whether it is in use. Its methods stood in ResultHolder, where the compiler had
 * merged them; nothing in the app calls them (the image view is an outside library), so this file
 * stays out of the build (README).
 */
public final class DecoderPool {
    public final int kind;
    public Object primary;
    public Object secondary;

    public DecoderPool(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Locks the pool itself, the same monitor that acquireDecoder and releaseDecoder hold while
     * scanning the map.
     */
    public static boolean isDecoderPoolEmpty(DecoderPool pool) {
        synchronized (pool) {
            return ((ConcurrentHashMap) pool.secondary).isEmpty();
        }
    }

    /**
     * Each pass takes a free decoder through acquireDecoder and so uses one permit. The map
     * shrinks by one entry per pass until it is empty.
     */
    public static void recycleAll(DecoderPool pool) {
        synchronized (pool) {
            while (!((ConcurrentHashMap) pool.secondary).isEmpty()) {
                BitmapRegionDecoder decoder = pool.acquireDecoder();
                decoder.recycle();
                ((ConcurrentHashMap) pool.secondary).remove(decoder);
            }
        }
    }

    /**
     * Decoders are matched by identity, not by equals. A map value of true means the decoder is in
     * use.
     */
    public static void releaseDecoder(DecoderPool pool, BitmapRegionDecoder decoder) {
        synchronized (pool) {
            Map.Entry<BitmapRegionDecoder, Boolean> match = null;
            for (Map.Entry<BitmapRegionDecoder, Boolean> entry : ((ConcurrentHashMap<BitmapRegionDecoder, Boolean>) pool.secondary).entrySet()) {
                if (decoder == entry.getKey()) {
                    match = entry;
                    break;
                }
            }
            // Unknown or already free decoders do not give back a permit
            if (match == null || !match.getValue()) {
                return;
            }
            match.setValue(Boolean.FALSE);
        }
        ((Semaphore) pool.primary).release();
    }

    /**
     * Blocks, ignoring interrupts, until a permit is free, then hands out the first entry marked
     * free and marks it in use. Returns null when a permit was obtained but no entry is free.
     */
    public BitmapRegionDecoder acquireDecoder() {
        ((Semaphore) this.primary).acquireUninterruptibly();
        synchronized (this) {
            for (Map.Entry<BitmapRegionDecoder, Boolean> entry : ((ConcurrentHashMap<BitmapRegionDecoder, Boolean>) this.secondary).entrySet()) {
                if (!entry.getValue()) {
                    entry.setValue(true);
                    return entry.getKey();
                }
            }
        }
        return null;
    }
}
