/*
 * Saves and restores the "SavedStateHandlesProvider" state for a registry and the lazily built
 * handle store. saveState merges the last bundle with a fresh bundle from each handle's provider
 * and clears the restored flag. restoreState merges the kept bundle with the state the registry
 * hands back for that key. It runs only once until saveState is called again.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class SavedStateSaver implements SavedStateOwner {

    /**
     * Built lazily from a factory on the given source, so the handle store is not created until
     * saveState or restoreState first calls get().
     */
    public final LazyValue handles;
    public final DrawableCache registry;
    public Bundle savedState;
    /**
     * Set by restoreState and cleared by saveState, so the registry is consumed at most once
     * between two saves.
     */
    public boolean restored;

    public SavedStateSaver(DrawableCache registry, PatternSource source)
    {
        Objects.requireNonNull(registry);
        this.registry = registry;
        SavedStateCallables factory = new SavedStateCallables(12, source);
        this.handles = new LazyValue(factory);
    }

    @Override
    public final Bundle saveState()
    {
        ThreadContextPair[] args = new ThreadContextPair[0];
        Bundle savedState = BundleUtil.fromPairs(Arrays.copyOf(args, 0));
        Bundle prev = this.savedState;
        if (prev != null)
        {
            // Copies the earlier state first, so that any provider bundle added below under the
            // same key replaces it.
            savedState.putAll(prev);
        }
        HandleStore handlers = (HandleStore) handles.get();
        Iterator itr = handlers.entries.entrySet().iterator();

        while (itr.hasNext())
        {
            Map.Entry kv = (Map.Entry)itr.next();
            String key = (String) kv.getKey();

            HandleEntry value = (HandleEntry)kv.getValue();
            StateSaver provider = (StateSaver) value.holder.value;

            Bundle state = provider.saveState();
            // Empty provider bundles are skipped, and a key whose provider now returns nothing
            // keeps any value copied from the earlier state.
            if (!state.isEmpty())
            {
                Objects.requireNonNull(key);
                savedState.putBundle(key, state);
            }
        }
        restored = false;
        return savedState;
    }


    public final void restoreState()
    {
        if (!restored)
        {
            // The registry value, which may be null, is merged after the kept state, so its keys
            // win over any clash.
            Bundle restored = registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            ThreadContextPair[] args = new ThreadContextPair[0];
            Bundle merged = BundleUtil.fromPairs(Arrays.copyOf(args, 0));
            Bundle prev = savedState;
            if (prev != null)
            {
                merged.putAll(prev);
            }
            if (restored != null)
            {
                merged.putAll(restored);
            }
            savedState = merged;
            this.restored = true;

            HandleStore handlers = (HandleStore) handles.get();
        }
    }

}
