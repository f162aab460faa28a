/*
 * Class initialisation sets FLAG_NONE to 0 and, on API level R or later, calls
 * StorageCompat.checkSdkExtension with R, S, TIRAMISU and 1000000 in turn, ignoring any result.
 */
package unnamed;

import android.os.Build;

public abstract class VersionFlags {
  public static final int FLAG_NONE;

  static {
    FLAG_NONE = 0;
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      StorageCompat.checkSdkExtension(Build.VERSION_CODES.R);
    }
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      StorageCompat.checkSdkExtension(Build.VERSION_CODES.S);
    }
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      StorageCompat.checkSdkExtension(Build.VERSION_CODES.TIRAMISU);
    }
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      StorageCompat.checkSdkExtension(1000000);
    }
  }
}
