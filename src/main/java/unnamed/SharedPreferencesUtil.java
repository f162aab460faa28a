package unnamed;

import android.content.Context;

/**
 * Provides helper methods to operate Android shared preferences.
 */
public abstract class SharedPreferencesUtil
{
  /**
   * Returns false when the file could not be deleted.
   */
  public static final boolean deletePreferences (Context theSelf, String theName)
  {
    // API 24+
    return theSelf.deleteSharedPreferences (theName);
  }
}
