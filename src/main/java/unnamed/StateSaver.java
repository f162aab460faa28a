/*
 * Saves state into a Bundle, with the work chosen by kind and applied to source. Kind 0 records a
 * ComponentActivity's result registry. Kind 1 drives a FragmentActivity until k0 returns false,
 * moves its lifecycle to ON_STOP, and returns an empty bundle. Kind 2 delegates to
 * FragmentManagerDebug.saveAllState. Any other kind flattens a SavedStateValues into a bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class StateSaver implements SavedStateOwner {
    public final int kind;
    public final Object source;

    public StateSaver(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Bundle saveState() {
        // Any kind other than 0, 1 or 2 treats source as a SavedStateValues, and a wrong source
        // type fails with ClassCastException.
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0: {
                ComponentActivity activity = (ComponentActivity) source;
                int componentFlag = ComponentActivity.A;
                Bundle bundle = new Bundle();
                ResultRegistry registry = activity.o;
                registry.getClass();
                LinkedHashMap registered = registry.keyToRequestCode;
                // Request codes and keys are written as two parallel lists from the same
                // LinkedHashMap, whose iteration order is stable. Index i of each list therefore
                // belongs to the same registration.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(registered.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(registered.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(registry.launchedKeys));
                // Pending results are stored as a new Bundle built from the registry's pending
                // results.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(registry.pendingResults));
                return bundle;
            }
            case 1: {
                FragmentActivity fragmentActivity = (FragmentActivity) source;
                int fragmentFlag = FragmentActivity.G;
                // The loop body is empty. It repeats while k0 returns true, so k0 must eventually
                // return false or this call never returns.
                while (FragmentActivity.k0(((ActivityHostCallbacks) fragmentActivity.B.host).fragmentManager)) {
                }
                // ON_STOP is delivered only after the loop ends.
                fragmentActivity.C.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                return new Bundle();
            }
            case 2: {
                FragmentManagerDebug fm = (FragmentManagerDebug) source;
                return fm.saveAllState();
            }
            default: {
                SavedStateValues setListKeyMapper = (SavedStateValues) source;
                // midiMap and setListActionConfig are iterated through copies made by
                // MapUtil.copy. Each StateHolder's getState and each nested owner's saveState
                // result is stored under its key with putAndNotify, before target is read.
                for (Map.Entry entry : (Set<Map.Entry>) MapUtil.copy((LinkedHashMap) setListKeyMapper.midiMap).entrySet()) {
                    String key = (String) entry.getKey();
                    setListKeyMapper.putAndNotify(((StateHolder) entry.getValue()).getState(), key);
                }

                for (Map.Entry entry : (Set<Map.Entry>) MapUtil.copy((LinkedHashMap) setListKeyMapper.setListActionConfig).entrySet()) {
                    String key = (String) entry.getKey();
                    setListKeyMapper.putAndNotify(((SavedStateOwner) entry.getValue()).saveState(), key);
                }

                // target becomes key-value pairs in insertion order: {"a"→1, "b"→2} gives ("a",1),
                // ("b",2) for bundleOf. An empty map gives an empty array.
                LinkedHashMap linkedHashMap = (LinkedHashMap) setListKeyMapper.target;
                ThreadContextPair[] arguments;
                if (linkedHashMap.isEmpty()) {
                    arguments = new ThreadContextPair[0];
                } else {
                    ArrayList pairs = new ArrayList(linkedHashMap.size());
                    for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                        String key = (String) entry.getKey();
                        Object value = entry.getValue();
                        pairs.add(new ThreadContextPair(key, value));
                    }
                    arguments = (ThreadContextPair[]) pairs.toArray(new ThreadContextPair[0]);
                }
                return BundleUtil.bundleOf(Arrays.copyOf(arguments, arguments.length));
            }
        }
    }
}
