package unnamed;

import android.database.Cursor;
import android.net.Uri;

/**
 * Source of cursors that can be closed.
 */
public interface CursorProvider {

  /**
   * The caller closes the returned cursor.
   */
  Cursor query(Uri uri, String[] projection, String[] legacySelectionArgs);

  /**
   * Releases the provider; it is not to be queried afterwards.
   */
  void close();
}
