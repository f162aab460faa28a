package unnamed;

import android.util.Log;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.Map;

/**
 * The fragment manager's permission-request result callback: its onPermissionsResult stood in
 * ChordFilter, where the compiler had merged it; nothing in the app calls it. It needs the fragment
 * manager's internal pending-request queue and fragment store, so this file stays out of the build
 * (README).
 */
public final class FragmentPermissionsCallback {
    public final Object target;

    public FragmentPermissionsCallback(Object fragmentManager) {
        this.target = fragmentManager;
    }

    public void onPermissionsResult(Object obj) {
        Map map = (Map) obj;
        FragmentManagerDebug fragmentManagerDebug = (FragmentManagerDebug) this.target;
        String[] strArr = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList(map.values());
        int[] iArr = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            iArr[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
        }
        PendingPermissionRequest pendingPermissionRequest = (PendingPermissionRequest) fragmentManagerDebug.pendingPermissionRequests.pollFirst();
        if (pendingPermissionRequest == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String str = pendingPermissionRequest.requestId;
        Fragment fragment = fragmentManagerDebug.fragmentStore.findFragmentByWho(str);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + str);
            return;
        }
        fragment.onRequestPermissionsResult(pendingPermissionRequest.requestCode, strArr, iArr);
    }
}
