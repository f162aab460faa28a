/*
 * Loads an image for HTML text in the background. doInBackground opens the URL given as the first
 * parameter and decodes it into a Drawable bounded to its natural size. onPostExecute then sizes
 * the placeholder overlay to match, sets the image as its overlay, and redraws the text view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class ImageLoadTask extends AsyncTask<String, Void, Drawable> {
    public final HtmlImageGetter holder;
    public final OverlayDrawable target;

    public ImageLoadTask(final HtmlImageGetter htmlImageGetter, final OverlayDrawable antiAliasing) {
        holder = htmlImageGetter;
        target = antiAliasing;
    }

    @Override
    public final Drawable doInBackground(final String... params) {
        var urlString = params[0];
        try {
            Drawable d = Drawable.createFromStream(((HttpURLConnection) new URL(urlString).openConnection()).getInputStream(), "src");
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        } catch (Exception e) {
            // Any failure yields null, including an image that does not decode: createFromStream
            // then returns null and setBounds throws.
            return null;
        }
    }

    @Override
    public final void onPostExecute(final Drawable d) {
        if (d == null) {
            // On failure the placeholder and its bounds stay as they are.
            return;
        }
        var intrinsicWidth = d.getIntrinsicWidth();
        var intrinsicHeight = d.getIntrinsicHeight();
        target.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        target.overlay = d;
        ((HtmlTextView) holder.context).invalidate();
    }
}
