package unnamed;

import android.os.Build;
import de.ralribex.chords.util.SerializationUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.Provider;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import javax.crypto.Mac;

/**
 * Outside libraries' callbacks and factories that stood in AppUtils, where the compiler had merged
 * them; nothing in the app uses AppUtils in these roles: Gson's sorted concurrent map constructor
 * (GsonConstructorFactory builds it by its name), Tink's Mac engine factory, the lifecycle
 * library's default view-model factory (no creation without extras), a library component's state
 * factory, and no-op log, lifecycle and value callbacks. They need those libraries' internal types
 * (MapConstructor, MacEngineFactory, HolderFactory, HandleStore, ValueType, TrackedObject, LogHandler,
 * SdkConfig), so this file stays out of the build (README).
 */
public final class AppUtilsLibraryRoles implements MapConstructor, MacEngineFactory, LogHandler, HolderFactory {

    @Override
    public Object newMap() {
        // A sorted, thread-safe map.
        return new ConcurrentSkipListMap<>();
    }

    @Override
    public ResourceHolder create(Class cls) {
        // Only the variant that takes creation extras is supported.
        throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
    }

    @Override
    public Object getMac(String algorithm, Provider provider) {
        try {
            // A null provider falls back to the default provider lookup.
            if (provider == null) {
                return Mac.getInstance(algorithm);
            }
            return Mac.getInstance(algorithm, provider);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void trackEvent(TrackedObject trackedObject, String eventInformation, Object... args) {

    }

    @Override
    public Object createState(ObjectContainer objectContainer) {
        SdkConfig application = (SdkConfig) objectContainer.get(SdkConfig.class);
        return new PoolSlot(0);
    }

    @Override
    public void onResume() {

    }

    @Override
    public ResourceHolder createWithExtras(Class cls, HandleStore handleStore) {
        create(cls);
        throw null;
    }

    @Override
    public void logMessage(String showLineSeparator, Object... message) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public ResourceHolder createDefault(ValueType valueType, HandleStore handleStore) {
        return new DefaultResourceHolder();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onValueChanged(int i, Object o) {

    }
    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure lets a checked exception pass through without being declared. The return
        // type exists only so callers can write "throw".
        throw (T) thrown;
    }}
