/*
 * Builds a storage handle on each create() call, chosen by kind. Kind 0 returns the file for a
 * named preferences data store inside the app's files directory; any other kind opens
 * SharedPreferences named by the source object.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public final class DataStoreProvider extends ArityFunction implements ValueFactory {
    public final int kind;
    public final Context context;
    public final Object source;

    public DataStoreProvider(Context context, Object obj, int i) {
        super(0);
        this.kind = i;
        this.context = context;
        this.source = obj;
    }

    @Override
    public final Object create() {
        int i = this.kind;
        Object obj = this.source;
        Context context = this.context;
        switch (i) {
            case 0:
                // The source must be a DataStoreName here; e.g. name "settings" gives
                // datastore/settings.preferences_pb under getFilesDir().
                String str = ((DataStoreName) obj).name.concat(".preferences_pb");
                return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(str));
            default:
                // The source must be a String here; mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences((String) obj, 0);
                sharedPreferences.getClass();
                return sharedPreferences;
        }
    }
}
