package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;

/**
 * androidx.core's InputContentInfoCompat holder (kind 18): the platform content info from API 25,
 * the compat one before. Its constructor stood in ActionDispatcher2, where the compiler had merged
 * it; nothing in the app calls it. It needs the library's content info classes, so this file
 * stays out of the build (README).
 */
public final class InputContentInfoHolder {
    public final int kind;
    public Object target;

    /**
     * Kind 18 picks the content-info holder by SDK level, with the API 25 variant from 25 up.
     */
    public InputContentInfoHolder(Uri uri, ClipDescription clipDescription, Uri uri2) {
        Object obj;
        kind = 18;
        if (Build.VERSION.SDK_INT >= 25) {
            obj = new ContentInfoImpl25(uri, clipDescription, uri2);
        } else {
            obj = new AppContext2(uri, clipDescription, uri2, 26);
        }
        target = obj;
    }
}
