/*
 * Merges SharedPreferences values into a PreferenceMap. invoke binds the source and the current
 * map to a fresh instance and runs invokeSuspend. That reads every shared preference, keeps the
 * selected ones and drops keys already in the current map. The rest are added over a copy of the
 * current map, and the result comes back as a new PreferenceMap built with true.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SharedPreferencesFilter extends SuspendBlock implements TriFunction {
    public PreferencesSource preferences;
    public PreferenceMap values;

    public SharedPreferencesFilter(int i, ContinuationHandle continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A fresh instance per call keeps each call's source and map apart from this object's
        // fields.
        SharedPreferencesFilter filter = new SharedPreferencesFilter(3, (ContinuationHandle) obj3);
        filter.preferences = (PreferencesSource) obj;
        filter.values = (PreferenceMap) obj2;
        return filter.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Results.throwCause(obj);
        PreferencesSource source = this.preferences;
        PreferenceMap current = this.values;
        Iterable currentKeys = current.asMap().keySet();
        // Names of keys already in the current map: these always keep their current value.
        // List.contains makes each later lookup a linear scan.
        ArrayList arrayList = new ArrayList(CollectionUtil.sizeOrDefault(currentKeys));
        for (PreferenceKey key : (Iterable<PreferenceKey>) currentKeys) {
            arrayList.add(key.name);
        }
        Map<String, ?> all = source.sharedPreferences.getAll();
        // Keep only the entries selected for migration (all of them when no selection is set)
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Set migrateKeys = source.keysToMigrate;
            if (migrateKeys == null ? true : migrateKeys.contains(entry.getKey())) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        int capacity = MapUtil.capacity(linkedHashMap.size());
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(capacity);
        for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            Object value = entry2.getValue();
            // Set values are passed through IterableUtil.toSet before merging; every other value
            // is kept as it is.
            if (value instanceof Set) {
                value = IterableUtil.toSet((Iterable) value);
            }
            linkedHashMap2.put(entry2.getKey(), value);
        }
        LinkedHashMap linkedHashMap3 = new LinkedHashMap();
        for (Map.Entry entry3 : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
            // Example: if the current map holds "a" and shared preferences hold "a" and "b", only
            // "b" is added, and "a" keeps its current value.
            if (!arrayList.contains((String) entry3.getKey())) {
                linkedHashMap3.put(entry3.getKey(), entry3.getValue());
            }
        }
        Map existing = current.asMap();
        // The merge works on a new map, so the current PreferenceMap is left untouched.
        PreferenceMap result = new PreferenceMap(new LinkedHashMap(existing), false);
        for (Map.Entry entry4 : (Set<Map.Entry>) linkedHashMap3.entrySet()) {
            String str = (String) entry4.getKey();
            Object value2 = entry4.getValue();
            // Only Boolean, Float, Integer, Long, String and Set values are added, the types
            // SharedPreferences stores. An entry with a null value or any other type is skipped
            // without notice.
            if (value2 instanceof Boolean) {
                result.set(new PreferenceKey(str), value2);
            } else if (value2 instanceof Float) {
                result.set(new PreferenceKey(str), value2);
            } else if (value2 instanceof Integer) {
                result.set(new PreferenceKey(str), value2);
            } else if (value2 instanceof Long) {
                result.set(new PreferenceKey(str), value2);
            } else if (value2 instanceof String) {
                result.set(new PreferenceKey(str), value2);
            } else if (value2 instanceof Set) {
                result.set(new PreferenceKey(str), (Set) value2);
            }
        }
        Map merged = result.asMap();
        return new PreferenceMap(new LinkedHashMap(merged), true);
    }
}
