/*
 * Loads one uri into an ImageView, using the memory cache when it can. The constructor stores the
 * uri in a ColorTable, and placeholder records an optional drawable resource. into must run on the
 * main thread and takes one of three paths. A null uri shows only the placeholder. A bitmap
 * already cached under the uri's key is shown through a CrossfadeDrawable. Otherwise the
 * placeholder is shown and an ImageLoadRequest carrying the same key is enqueued. The stats
 * handler is sent message 0 on a cache hit and 1 on a miss.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicInteger;

public final class ImageRequest {

    /**
     * Static, so it counts requests across every instance; into increments it once for each call
     * that reaches the cache lookup.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Zero stands for "no placeholder": each path in into checks for zero before loading a
     * drawable.
     */
    public int placeholderRes;

    public final ImageLoader loader;
    public final ColorTable request;

    public ImageRequest(ImageLoader loader, Uri uri) {
        this.loader = loader;
        // into reads the uri back by casting the table's data field to Uri.
        ColorTable table = new ColorTable((char) 0, 9);
        table.data = uri;
        this.request = table;
    }

    public final void placeholder(int resId) {
        // Zero is refused because into treats 0 as "no placeholder"; on 0 the call goes to
        // Fail.argument and the field is not touched.
        if (resId != 0) {
            placeholderRes = resId;
            return;
        }

        Fail.argument("Placeholder image resource invalid.");
    }

    public final void into(ImageView target) {
        System.nanoTime();
        // Compares the main looper's thread with the current one, because the ImageView is changed
        // later in this method.
        boolean onMain = Looper.getMainLooper().getThread() == Thread.currentThread();

        if (!onMain) {
            Fail.state("Method call should happen from the main thread.");
        } else if (target != null) {
            ColorTable request = this.request;
            ImageLoader loader1 = this.loader;
            // With no uri, any pending load for the view is canceled, so it cannot replace the
            // placeholder later, and no new load starts.
            if ((Uri) request.data == null) {
                loader1.cancelRequest(target);
                Drawable drawable = null;
                if (placeholderRes != 0) {
                    drawable = loader1.context.getDrawable(placeholderRes);
                }
                target.setImageDrawable(drawable);
                if (target.getDrawable() instanceof Animatable) {
                    ((Animatable) target.getDrawable()).start();
                }
                return;
            }

            requestCounter.getAndIncrement();
            // Mode 0 is replaced by 2 before the SettingsCache is built, so the cache request
            // never carries 0.
            if (request.mode == 0) {
                request.mode = 2;
            }

            Uri intoRequest = (Uri) request.data;
            SettingsCache cacheRequest = new SettingsCache(intoRequest, request.mode);

            // cache key: the uri followed by a line break
            StringBuilder sb = WireConstants.builder;
            // The StringBuilder is a static field that is emptied again after toString, so one key
            // is built at a time; for the uri a/b.png the key is "a/b.png\n".
            int n = 50;
            if (intoRequest != null) {
                String uriString = intoRequest.toString();
                sb.ensureCapacity(uriString.length() + n);
                sb.append(uriString);
            } else {
                sb.ensureCapacity(n);
                sb.append(0);
            }

            sb.append('\n');

            String cacheKey = sb.toString();
            sb.setLength(0);
            // The lookup uses the same key string that is later handed to ImageLoadRequest, so a
            // finished load can be found here next time.
            CachedBitmap cachedImage = (CachedBitmap) ((EntryLruCache) loader1.memoryCache.entries).get(cacheKey);

            Bitmap bitmap = null;
            if (cachedImage != null) {
                bitmap = cachedImage.bitmap;
            }
            StatsDispatcher serviceLocator = loader1.stats;
            if (bitmap != null) {
                serviceLocator.handler.sendEmptyMessage(0);
            } else {
                serviceLocator.handler.sendEmptyMessage(1);
            }

            if (bitmap != null) {
                // Cancels any load still running for this view, so a slower result cannot
                // overwrite the cached bitmap.
                loader1.cancelRequest(target);
                Context context = loader1.context;
                Drawable existing = target.getDrawable();
                // The old drawable becomes the start of the crossfade, so its animation is stopped
                // first.
                if (existing instanceof Animatable) {
                    ((Animatable) existing).stop();
                }
                target.setImageDrawable(new CrossfadeDrawable(context, bitmap, existing, 1));
            } else {
                Drawable placeholder = null;
                if (placeholderRes != 0) {
                    placeholder = loader1.context.getDrawable(placeholderRes);
                }
                target.setImageDrawable(placeholder);
                if (target.getDrawable() instanceof Animatable) {
                    ((Animatable) target.getDrawable()).start();
                }
                // The placeholder is set before enqueueing, so the view shows it until the load
                // delivers.
                loader1.enqueue(new ImageLoadRequest(loader1, target, cacheRequest, cacheKey));
            }
        } else {
            Fail.argument("Target must not be null.");
        }
    }
}
