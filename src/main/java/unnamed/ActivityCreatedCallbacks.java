/*
 * Passes each activity to ActivityRegistry.register as soon as it is created; every other
 * lifecycle callback is left to the parent adapter.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedCallbacks
    extends ActivityLifecycleAdapter
{
    @Override
    public void onActivityCreated(final Activity activity, final Bundle savedInstanceState)
    {
        ActivityRegistry.register(activity);
    }
}
