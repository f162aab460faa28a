/*
 * Declares a handler that takes an activity result, returns a boolean, and reports its request
 * code.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultHandler {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    int getRequestCode();
}
