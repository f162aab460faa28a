package unnamed;

import android.content.Intent;

/**
 * A launch for result ({@link BaseActivity#launchForResult(ActivityLaunch)}): builds the intent to
 * start and handles the result that comes back.
 */
public interface ActivityLaunch extends ActivityResultHandler {

    Intent createIntent();
}
