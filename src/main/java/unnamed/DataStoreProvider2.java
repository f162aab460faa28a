/*
 * Supplies store objects lazily as a no-argument callback whose result depends on kind. Kind 0
 * reads the path holder of the store's current file connection, and any other kind opens a new
 * connection for the registry's file. Opening records the file's canonical absolute path in a
 * process-wide set under a shared lock, so a second opening for the same file fails with
 * IllegalStateException.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class DataStoreProvider2 extends BaseLambda implements ActivityProvider {
    public final int kind;
    public final DataStoreEngine store;

    public DataStoreProvider2(DataStoreEngine store, int kind) {
        super(0);
        this.kind = kind;
        this.store = store;
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0:
                    return ((FileConnection) this.store.connection.getValue()).pathHolder;
                default:
                    PreferencesRegistry preferencesRegistry = this.store.registry;
                    // Canonicalising first makes relative spellings, or paths through symbolic
                    // links, of one file map to the same key in the active set.
                    File canonicalFile = ((File) preferencesRegistry.fileProducer.invoke()).getCanonicalFile();
                    synchronized (PreferencesRegistry.LOCK) {
                        String absolutePath = canonicalFile.getAbsolutePath();
                        Set set = PreferencesRegistry.ACTIVE_PATHS;
                        if (set.contains(absolutePath)) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("There are multiple DataStores active for the same file: ");
                            stringBuilder.append(absolutePath);
                            stringBuilder.append(". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).");
                            throw new IllegalStateException(stringBuilder.toString().toString());
                        }
                        absolutePath.getClass();
                        set.add(absolutePath);
                    }
                    return new FileConnection(canonicalFile, (FilePathHolder) preferencesRegistry.holderFactory.apply(canonicalFile), new PreferencesFileTask(0, canonicalFile));
            }
        } catch (Throwable thrown) {
            // getCanonicalFile can throw the checked IOException; it, the IllegalStateException
            // and any other failure reach the caller unchanged and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
