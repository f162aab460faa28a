package unnamed;

import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * The fragment library's activity-result callback of FragmentManager: it takes the oldest pending
 * launch and hands the result to the fragment that started it, looked up by its who key. Its
 * onActivityResult stood in ChordLyricsAdapter, which no longer implements ResultCallback; nothing
 * in the app makes it. The fragment manager's launch queue and fragment store are the library's
 * internals, so this file stays out of the build (README).
 */
public final class FragmentActivityResultCallback implements ResultCallback {
    // The fragment manager.
    public Object target;

    public FragmentActivityResultCallback(Object fragmentManager) {
        this.target = fragmentManager;
    }

    @Override
    public void onActivityResult(final Object o) {
        final ActivityResultData resultData = (ActivityResultData) o;
        final FragmentManagerDebug fragmentManagerDebug = (FragmentManagerDebug) this.target;
        // Pending launches are taken in order, one per result; an empty queue means no launch was
        // recorded, and the result is only logged.
        final PendingLaunch pendingLaunch = (PendingLaunch) fragmentManagerDebug.launchedFragments.pollFirst();
        if (pendingLaunch == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        final String who = pendingLaunch.who;
        final int requestCode = pendingLaunch.requestCode;
        // The fragment is looked up by its who key at delivery time because the instance that
        // started the request may have been recreated.
        final Fragment fragment = fragmentManagerDebug.fragmentStore.findFragmentByWho(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onActivityResult(requestCode, resultData.resultCode, resultData.data);
    }
}
