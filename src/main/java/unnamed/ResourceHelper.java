package unnamed;

import android.content.Context;

public abstract class ResourceHelper {
    public static int getThemeColor(Context context, int i) {
        boolean isDark = ThemeUtil.isDark();
        int resId;
        // The index is mapped first; each case picks a dark or light colour by the current theme.
        switch (Strings2.ordinal(i)) {
            case 0:
                resId = isDark ? 2131101315 : 2131101314;
                break;
            case 1:
                resId = isDark ? 2131101321 : 2131101320;
                break;
            case 2:
                resId = isDark ? 2131101325 : 2131101324;
                break;
            case 3:
                resId = isDark ? 2131101317 : 2131101316;
                break;
            case 4:
                resId = isDark ? 2131101323 : 2131101322;
                break;
            case 5:
                resId = isDark ? 2131101319 : 2131101318;
                break;
            case 6:
                resId = isDark ? 2131101327 : 2131101326;
                break;
            default:
                // Indexes outside 0 to 6 throw an Error, not an exception.
                throw new IncompatibleClassChangeError();
        }
        return context.getColor(resId);
    }

    /**
     * Cacheable status codes pass; 302 and 307 also need Expires, max-age, must-revalidate or
     * no-cache. no-store on either response or entry blocks caching.
     */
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
            if (cacheControl == null) {
                cacheControl2 = CacheControl.DEFAULT;
                // The entry's cache control is parsed once from its headers and kept on the entry.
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
