/*
 * Looks up one Gservices setting, named by secondary, through the content resolver of the context
 * held by the DrawableCache in primary, and caches the answer in SettingsProviderCache. The first
 * call creates the cache and registers a ChangeObserver on the settings URI. Later calls clear all
 * five caches and take a new token whenever the dirty flag was set. The value found by a query is
 * stored together with the token read under the lock.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import java.util.HashMap;

/**
 * Play services' cached query of a Gservices setting through the settings content provider. It
 * stood in ResultHolder, where the compiler had merged it; nothing in the app calls it. It needs
 * the library's settings cache, so this file stays out of the build (README).
 */
public final class GservicesSettingQuery {
    public final int kind;
    public Object primary;
    public Object secondary;

    public GservicesSettingQuery(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public Object queryContentSetting() {
        DrawableCache drawableCache = (DrawableCache) this.primary;
        String key = (String) this.secondary;
        ContentResolver resolver = ((Context) drawableCache.context).getContentResolver();
        Uri contentUri = SettingsProviderCache.CONTENT_URI;
        Object token;
        synchronized (SettingsProviderCache.class) {
            if (SettingsProviderCache.cache == null) {
                SettingsProviderCache.dirty.set(false);
                SettingsProviderCache.cache = new HashMap(16, 1.0f);
                SettingsProviderCache.token = new Object();
                resolver.registerContentObserver(SettingsProviderCache.CONTENT_URI, true, new ChangeObserver(null, 0));
            } else if (SettingsProviderCache.dirty.getAndSet(false)) {
                SettingsProviderCache.cache.clear();
                SettingsProviderCache.fallbackCache.clear();
                SettingsProviderCache.listCache.clear();
                SettingsProviderCache.flagCache.clear();
                SettingsProviderCache.rawCache.clear();
                SettingsProviderCache.token = new Object();
            }
            token = SettingsProviderCache.token;
            // Using containsKey means a key cached with a null value is also answered from the
            // cache, without a query.
            if (SettingsProviderCache.cache.containsKey(key)) {
                String cached = (String) SettingsProviderCache.cache.get(key);
                return (cached != null) ? cached : null;
            }
        }
        int projectionLength = SettingsProviderCache.PROJECTION.length;
        // The key is the only selection argument and no projection is given; column 1 of the first
        // row holds the value.
        Cursor cursor = resolver.query(SettingsProviderCache.CONTENT_URI, null, null, new String[]{ key }, null);
        if (cursor != null) {
            String value;
            try {
                if (cursor.moveToFirst()) {
                    value = cursor.getString(1);
                } else {
                    // When there is no row, null is cached, so the same key is not queried again
                    // until the caches are cleared.
                    SettingsProviderCache.storeValue(token, key, null);
                    return null;
                }
            } finally {
                cursor.close();
            }
            if (value != null && value.equals(null)) {
                value = null;
            }
            SettingsProviderCache.storeValue(token, key, value);
            return (value != null) ? value : null;
        }
        // A null cursor returns null without caching anything, so the next call for the key
        // queries again.
        return null;
    }
}
