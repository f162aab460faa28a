package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

/**
 * androidx.core's font provider query over an unstable content provider client (type 18). It
 * stood in MultiRoleHolder, where the compiler had merged it; nothing in the app calls it, so this
 * file stays out of the build (README).
 */
public final class ContentProviderQuery {
    public final int type;
    public Object target;

    /**
     * Type 18: the acquired client may be null, which query and close allow for.
     */
    public ContentProviderQuery(Context context, Uri uri) {
        this.type = 18;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public Cursor query(Uri uri, String[] projection, String[] arguments) {
        ContentProviderClient client = (ContentProviderClient)this.target;
        if(client == null) {
            return null;
        }
        try {
            return client.query(uri, projection, "query = ?", arguments, null, null);
        }
        catch(RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    public void close() {
        ContentProviderClient client = (ContentProviderClient)this.target;
        if(client != null) {
            client.release();
        }
    }
}
