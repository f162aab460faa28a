/*
 * Decides whether a response may be cached. Its status code must be in a fixed set, and 302 or 307
 * qualify only with an expiry or revalidation directive. Neither the response nor the entry's
 * cache control may say no-store.
 */
package unnamed;

// OkHttp's cache strategy rule (CacheStrategy.isCacheable): it stood in ResourceHelper; nothing in the app calls it.
public abstract class CacheabilityRule {
    public static boolean isCacheable(HttpRequest2 response, CacheEntry cacheEntry) {
        CacheControl cacheControl;
        CacheControl cacheControl2;
        int i = response.statusCode;
        switch (i) {
            case 200:
            case 203:
            case 204:
            case 300:
            case 301:
            case 404:
            case 405:
            case 410:
            case 414:
            case 501:
                break;
            case 302:
            case 307:
                // A 302 or 307 without an Expires header, without a max-age (-1 means none), and
                // with neither must-revalidate nor no-cache is refused.
                if (response.headers.get("Expires") == null && response.getCacheControl().maxAge == -1 && !response.getCacheControl().mustRevalidate && !response.getCacheControl().noCache) {
                    return false;
                }
                break;
            case 308:
                break;
            default:
                return false;
        }
        if (!response.getCacheControl().noStore) {
            cacheControl = cacheEntry.cacheControl;
            // The entry's cache control is parsed from its headers only once and kept on the entry
            // for later calls.
            if (cacheControl == null) {
                cacheControl2 = CacheControl.DEFAULT;
                cacheControl = CacheControlParser.parse(cacheEntry.headers);
                cacheEntry.cacheControl = cacheControl;
            }
            if (!cacheControl.noStore) {
                return true;
            }
        }
        return false;
    }
}
