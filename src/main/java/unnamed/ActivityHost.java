/*
 * Interface for a host that keeps result handlers by key, exposes its current activity and starts
 * activities for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {
   void registerCallback(String key, ActivityResultHandler handler);

   ActivityResultHandler findCallback(Class type, String key);

   Activity currentActivity();

   void startActivityForResult(Intent intent, int requestCode);
}
