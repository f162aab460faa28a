package unnamed;

import android.content.Intent;

/**
 * Thrown when Google Play Services are not available; holds an {@link Intent}.
 */
public final class PlayServicesException
  extends Exception
{
  /**
   * The request code is accepted but not stored.
   */
  public PlayServicesException (Intent intent, int requestCode)
  {
    super("Google Play Services not available");

    this.resolution = intent;
  }

  public final Intent resolution;
}
