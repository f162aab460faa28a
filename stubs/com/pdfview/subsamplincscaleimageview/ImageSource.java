// Stand-in for the ImageSource of pdfview's copy of subsampling-scale-image-view
// (com.pdfview.subsamplincscaleimageview), which no Maven registry serves: where an image comes from.
package com.pdfview.subsamplincscaleimageview;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageSource {

    final Uri uri;
    final Bitmap bitmap;

    private ImageSource(Uri uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

    /** An image read from a content or file URI. */
    public static ImageSource uri(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        return new ImageSource(uri, null);
    }

    /** An image already in memory. */
    public static ImageSource bitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        return new ImageSource(null, bitmap);
    }
}
