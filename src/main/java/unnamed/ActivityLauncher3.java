/*
 * Launches an activity-result request by key. launch2 looks up the request code stored in the
 * registry for this key, records the key as launched, and passes the contract, input and options
 * to the registry's dispatch. If dispatch throws, the key is taken off the launched list before
 * the exception propagates. A key with no stored code ends in ErrorHelper.fail.
 */
package unnamed;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ActivityLauncher3 extends ValueSource {
    public final int kind;
    public final LauncherRegistry registry;
    public final String key;
    public final ResultContractParser contract;

    public ActivityLauncher3(LauncherRegistry launcherRegistry, String str, ResultContractParser resultContractParser, int i) {
        super();
        this.kind = i;
        this.registry = launcherRegistry;
        this.key = str;
        this.contract = resultContractParser;
    }

    public final void launch2(Parcelable parcelable, LaunchOptions options) {
        LinkedHashMap linkedHashMap;
        ArrayList arrayList = this.registry.launchedKeys;
        switch (this.kind) {
            case 0:
                linkedHashMap = this.registry.requestCodes;
                break;
            default:
                linkedHashMap = this.registry.requestCodes;
                break;
        }
        String str = this.key;
        Object obj2 = linkedHashMap.get(str);
        // A null lookup means no request code was stored for this key, so control falls through to
        // the failure call below.
        if (obj2 != null) {
            int requestCode = ((Number) obj2).intValue();
            // The key is added before dispatch so it already counts as launched while dispatch
            // runs; the catch removes it again so a failed launch leaves no stale entry, then
            // rethrows the same exception.
            arrayList.add(str);
            try {
                this.registry.dispatch(requestCode, this.contract, parcelable, options);
                return;
            } catch (Exception e) {
                arrayList.remove(str);
                throw e;
            }
        }
        ErrorHelper.fail("Attempting to launch an unregistered ActivityResultLauncher with contract ", this.contract,
                " and input ", parcelable,
                ". You must ensure the ActivityResultLauncher is registered before calling launch().");
    }
}
