/*
 * Mapping function for a DataStoreConfig whose behaviour is picked by kind. Kind 0 handles a store
 * corruption exception, and any other kind builds the data store for the configured file from a
 * Context.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;

public final class StoreInitializer implements ValueMapper {

    public final DataStoreConfig store;
    public final int kind;

    @Override
    public Object create(Object input) {
        switch (kind) {
            case 0:
                // Logs a warning naming the store file and the current process id, then returns a
                // new DataResult(true).
                StoreCorruptionException it = (StoreCorruptionException)input;
                Log.w(
                    TypeNames.classOf(DataStoreConfig.class).getSimpleName(),
                    "CorruptionException in " + store.fileName + " DataStore running in process " + android.os.Process.myPid(),
                    it);
                return new DataResult(true);
            default:
                Context context = (Context)input;
                String str = store.fileName;
                // The storage is assembled from the store's file name, the shared registry and key
                // sets, a stream helper and a callback, and then passed to DataStores.create.
                LinkedHashSet registry = StaticRegistry.registry;
                NoteStoreInputStream input2 = new NoteStoreInputStream(registry, null, 1);
                StoreCallback callback = new StoreCallback(3, null);
                LinkedHashSet keysIns = StaticKeys.keys;
                return DataStores.create(new StorageAccessFramework(context, str, keysIns, input2, callback));
        }
    }

    public StoreInitializer(DataStoreConfig noteStore, int i) {
        kind = i;
        store = noteStore;
    }
}
