package unnamed;

import android.util.Log;
import androidx.fragment.app.Fragment;

/**
 * The fragment library's intent-sender result callback: the result goes to the fragment that
 * launched it. It stood in MultiRoleHolder, where the compiler had merged it; nothing in the app
 * calls it. It needs the fragment manager's internals and Fragment's obfuscated members, so this
 * file stays out of the build (README).
 */
public final class FragmentIntentSenderCallback {
    public final int type;
    public Object target;

    public FragmentIntentSenderCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public void onActivityResult(Object result) {
        FragmentResultHandler resultHandler = (FragmentResultHandler)result;
        FragmentManagerDebug fragmentManager = (FragmentManagerDebug)this.target;
        LaunchedFragmentInfo info = (LaunchedFragmentInfo)fragmentManager.launchedIntentSenders.pollFirst();
        if(info == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String who = info.who;
        int requestCode = info.requestCode;
        Fragment fragment = fragmentManager.fragmentStore.findActiveFragment(who);
        if(fragment != null) {
            fragment.u(requestCode, resultHandler.resultCode, resultHandler.data);
            return;
        }
        Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
    }
}
