package unnamed;

import android.os.Bundle;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * The savedstate library's registry controller (kind 1, FragmentOwnerState's savedStateController):
 * it restores the registry from a bundle once the owner is attached and saves every provider's
 * state into the bundle. Its body stood in ShowcaseAdapterHolder, where the compiler had merged it;
 * nothing in the app calls it. The registry, attacher and provider classes are the library's own
 * internals, so this file stays out of the build (README).
 */
public final class SavedStateRegistryController {
    // The attacher (primary) and the registry (secondary).
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Merges any restored state that has not been consumed yet with a fresh save from every
     * registered provider. A provider's save overwrites a restored entry with the same key. The
     * bundle is written only when there is something to store.
     */
    public void saveRegistryState(Bundle bundle) {
        SavedStateAttacher attacher = (SavedStateAttacher) this.primary;
        Bundle savedStates = BundleUtil.bundleOf(Arrays.copyOf(new ThreadContextPair[0], 0));
        Bundle restored = attacher.restoredState;
        if (restored != null) {
            savedStates.putAll(restored);
        }

        // The provider map is read under the registry lock, so registrations made at the same time
        // cannot change it mid-iteration.
        synchronized (attacher.registry) {
            for (Map.Entry entry : (Set<Map.Entry>) attacher.providerMap.entrySet()) {
                String key = (String) entry.getKey();
                Bundle saved = ((SavedStateProvider) entry.getValue()).saveState();
                key.getClass();
                savedStates.putBundle(key, saved);
            }
        }

        if (!savedStates.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedStates);
        }
    }

    /**
     * Attaches first if needed, then accepts state only once and only before the owner reaches
     * STARTED. A second call or a late call fails.
     */
    public void restoreRegistryState(Bundle state) {
        SavedStateAttacher attacher = (SavedStateAttacher) this.primary;
        LifecycleHolder owner = attacher.owner;
        if (!attacher.attached) {
            attacher.performAttach();
        }

        if (owner.getLifecycle().currentState.compareTo(LifecycleState.STARTED) < 0) {
            if (!attacher.restored) {
                // A missing bundle or a bundle without the key leaves restoredState null, but it
                // still counts as restored.
                attacher.restoredState = state != null && state.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")
                        ? BundleReader.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state) : null;
                attacher.restored = true;
            } else {
                Check.throwIllegalArgument("SavedStateRegistry was already restored.");
            }
        } else {
            StateErrors.failForState(owner.getLifecycle().currentState, "performRestore cannot be called when owner is ");
        }
    }

    public SavedStateRegistryController(SavedStateAttacher attacher) {
        kind = 1;
        this.primary = attacher;
        secondary = new RequestConfig(attacher);
    }
}
