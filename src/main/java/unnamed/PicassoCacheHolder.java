/*
 * Builds an HTTP client whose disk cache lives in a picasso-cache folder under the app's cache
 * directory. The cache is sized from the free-standing total space of that file system.
 */
package unnamed;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

public final class PicassoCacheHolder {

  public final OkHttpClient cache;

  public PicassoCacheHolder(OkHttpClient cache) {
    this.cache = cache;
  }

  public PicassoCacheHolder(Context context) {
    long cacheSize = 5 * 1024 * 1024;
    long minSize = 5 * 1024 * 1024;
    long maxSize = 50 * 1024 * 1024;
    long max;
    OkHttpClient client;

    StringBuilder builder = WireConstants.builder;
    File cacheDirectory = new File(
        context.getApplicationContext().getCacheDir(),
        "picasso-cache"
    );
    // The mkdirs result is not checked, and StatFs runs either way.
    if (!cacheDirectory.exists()) {
      cacheDirectory.mkdirs();
    }

    // If StatFs rejects the path with IllegalArgumentException, the 5 MB default stays. Example: a
    // 16 GiB file system gives about 327 MiB, which is clamped to 50 MB, while 1 GiB gives about
    // 20 MiB, which is kept.
    try {
      StatFs statFs = new StatFs(cacheDirectory.getAbsolutePath());
      long lBlockCount = statFs.getBlockCountLong();
      long lBlockSize = statFs.getBlockSizeLong();
      // 2% of the total space of the cache directory's file system.
      cacheSize = lBlockCount * lBlockSize / 50;
    } catch (IllegalArgumentException ignored) {
    }

    // Clamp the cache size between 5 MB and 50 MB.
    max = Math.max(Math.min(cacheSize, maxSize), minSize);
    OkHttpClientBuilder builder2 = new OkHttpClientBuilder();

    DiskCache diskCache = new DiskCache(cacheDirectory, max);

    builder2.cache = diskCache;
    client = new OkHttpClient(builder2);

    this.cache = client;
  }
}
