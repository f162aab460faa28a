/*
 * Bridges ContentPayload to the platform View content API, converting the request to ContentInfo
 * and wrapping whatever the view leaves unhandled.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ViewContentCompat {
    public static String[] getReceiveContentMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static ContentPayload receiveContent(View view, ContentPayload request) {
        ContentInfo platRequest = request.impl.toContentInfo();
        Objects.requireNonNull(platRequest);
        ContentInfo platResponse = view.performReceiveContent(platRequest);
        // Null means the view consumed everything; the same instance means nothing was consumed,
        // so the caller's request is returned; otherwise the remainder is wrapped anew.
        if (platResponse == null) {
            return null;
        } else if (platResponse == platRequest) {
            return request;
        } else {
            return new ContentPayload(new PlatformContentPayload(platResponse));
        }
    }
}
