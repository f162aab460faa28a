/*
 * Caches bitmaps by string key, counting each entry as its own size value, so maxSize uses that
 * value's units.
 */
package unnamed;

import android.util.LruCache;

public final class EntryLruCache extends LruCache<String, CachedBitmap>
{

	
	public EntryLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	public final int sizeOf(String key, CachedBitmap value)
	{
		CachedBitmap entry = value;
		return entry.size;
	}

}
