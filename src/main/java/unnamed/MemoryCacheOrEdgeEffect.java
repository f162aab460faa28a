package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.EdgeEffect;

/**
 * Libraries' constructors that stood in ActionDispatcher2 as its (Context, kind) constructor, where
 * the compiler had merged them: Picasso's memory cache sized to a seventh of the app's memory class
 * (kind 21) and an EdgeEffect for a scrolling view (any other kind). Nothing in the app calls it. It
 * needs Picasso's LRU cache copy and its string pool, so this file stays out of the build (README).
 */
public final class MemoryCacheOrEdgeEffect {
    public final int kind;
    public Object target;

    /**
     * Kind 21 builds an entry cache sized from the memory class; any other kind gets an EdgeEffect
     * for that context.
     */
    public MemoryCacheOrEdgeEffect(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                StringBuilder sb = StringPool.builder;
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                // a seventh of the memory class (in bytes) available to the app
                int j = (int) (((context.getApplicationInfo().flags & 1048576) != 0
                        ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass())
                        * 1048576L / 7);
                target = new EntryLruCache(j);
                return;
            default:
                target = new EdgeEffect(context);
        }
    }

}
