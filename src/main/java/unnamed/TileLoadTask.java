/*
 * Decodes one image tile on an AsyncTask and hands the bitmap back to the view. The constructor
 * marks the tile as loading. doInBackground re-reads the three references and decodes the tile's
 * file region under the view's read lock. onPostExecute stores the bitmap, clears the loading flag
 * and refreshes the view. Each early return before decoding also clears tile.loading.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.pdfview.subsamplincscaleimageview.SubsamplingScaleImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * Decodes a single tile bitmap in the background and hands it back to the view.
 * <p>
 * The view, the decoder and the tile are only held weakly; if any of them is
 * gone, nothing is decoded.
 */
public final class TileLoadTask
    extends AsyncTask<Void, Void, Bitmap> {

    public final WeakReference<Tile> taskRef;
    public final WeakReference<SubsamplingScaleImageView> viewRef;
    public final WeakReference<PageRenderer> tileRef;

    public TileLoadTask(final SubsamplingScaleImageView view,
        final PageRenderer renderer, final Tile task) {

        this.viewRef = new WeakReference<>(view);
        this.tileRef = new WeakReference<>(renderer);
        this.taskRef = new WeakReference<>(task);

        // Set before the task runs; it is reset by every early return in doInBackground and by a
        // successful onPostExecute.
        task.loading = true;
    }


    /**
     * Runs on a background thread; decoding happens under the view's read lock.
     */
    @Override
    public final Bitmap doInBackground(final Void... params) {

        try {

            final SubsamplingScaleImageView view
                = this.viewRef.get();
            final PageRenderer renderer
                = this.tileRef.get();

            final Tile tile
                = this.taskRef.get();

            // If any of the three has been collected there is nothing to decode, but the loading
            // flag is still cleared when the tile survives.
            if (!(renderer != null
                && tile != null
                && view != null)) {
                if (tile != null) {
                    tile.loading = false;
                }

                return null;
            }

            final Bitmap bitmap;
            final ReadWriteLock lock = view.V;

            // Readiness is checked here and again under the lock, so a change between the two
            // checks still skips the decode.
            if (renderer.isReady()) {
                // A tile that is no longer visible is skipped without decoding.
                if (!tile.visible) {
                    tile.loading = false;
                    return null;
                }

                Object[] args = {tile.sRect, tile.sampleSize};
                view.i(
                    "TileLoadTask.doInBackground, tile.sRect=%s, tile.sampleSize=%d",
                    args);

                // The read lock lets several tiles decode at once while excluding any holder of
                // the write lock. The finally block releases it on every exit, including the early
                // return.
                lock.readLock().lock();

                try {
                    if (renderer.isReady()) {

                        // Runs before decodeRegion, which reads tile.fileSRect.
                        SubsamplingScaleImageView
                            .a(view, tile.sRect, tile.fileSRect);

                        bitmap = renderer.decodeRegion(tile.sampleSize, tile.fileSRect);

                    } else {
                        tile.loading = false;
                        return null;
                    }
                } finally {
                    lock.readLock().unlock();
                }

                return bitmap;

            } else {
                tile.loading = false;
                return null;
            }

        } catch (final Exception e) {

            // A failure is logged and the method falls through to return null, leaving
            // tile.loading unchanged.
            Log.e("SubsamplingScaleImageView", "Failed to decode tile", e);
        } catch (final OutOfMemoryError e) {
            Log.e(
                "SubsamplingScaleImageView",
                "Failed to decode tile - OutOfMemoryError",
                e);

            new RuntimeException(e);
        }

        return null;
    }

    /**
     * Stores the decoded bitmap in the tile and lets the view refresh itself.
     */
    @Override
    public final void onPostExecute(final Bitmap bitmap) {
        final SubsamplingScaleImageView view = this.viewRef.get();
        final Tile tile = this.taskRef.get();

        // A null bitmap covers every skipped or failed decode, so nothing is stored or redrawn.
        if (!(view != null && tile != null && bitmap != null)) {
            return;
        }

        tile.bitmap = bitmap;
        tile.loading = false;

        // The view is updated while holding its monitor.
        synchronized (view) {
            view.i("onTileLoaded");

            view.h();

            view.g();

            if (view.p()) {
                final Bitmap previewBitmap = view.g_2;
                if (previewBitmap != null) {
                    previewBitmap.recycle();
                    view.g_2 = null;
                    view.h = false;
                }
            }

            // Schedules a redraw so the newly stored tile bitmap gets drawn.
            view.invalidate();
        }

    }
}
