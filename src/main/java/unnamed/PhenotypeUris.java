package unnamed;

import androidx.collection.ArrayMap;

import android.net.Uri;

/**
 * Caches the phenotype content Uri of the auth account package.
 */
public abstract class PhenotypeUris {
    public static final ArrayMap uriCache = new ArrayMap(0);

    /**
     * Returns the phenotype content Uri for "com.google.android.gms.auth_account", creating it on first use.
     */
    public static synchronized Uri getAuthAccountUri() {
        // The method is synchronized, so two threads never both parse and store the Uri. Only the
        // first call builds it; later calls return the cached instance.
        Uri result = (Uri) uriCache.get("com.google.android.gms.auth_account");
        if (result == null) {
            result = Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode("com.google.android.gms.auth_account"));
            uriCache.put("com.google.android.gms.auth_account", result);
        }
        return result;
    }
}
