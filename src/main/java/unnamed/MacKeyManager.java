/*
 * Turns a set of MAC primitive entries into a WrappedMac after checking each key. wrap walks every
 * list of entries in actionArgs. For each KeysetEntry key it compares the entry's output prefix
 * bytes with the prefix the key reports, and throws GeneralSecurityException at the first
 * mismatch. The wrapper is built only after every entry passes.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Logger;

public final class MacKeyManager implements PrimitiveAdapter {
    public static final byte[] ZERO_PREFIX = {0};
    public static final MacKeyManager INSTANCE = new MacKeyManager();
    public static final Logger logger = Logger.getLogger(MacKeyManager.class.getName());

    @Override
    public final Class getPrimitiveClass() {
        // The input and output primitive classes are both MacPrimitive, so wrap maps a set of MACs
        // to a single MAC.
        return MacPrimitive.class;
    }

    @Override
    public final Object wrap(ActionArgs actionArgs) throws GeneralSecurityException {
        // primitives must be a ConcurrentMap whose values are Lists of PrimitiveEntry; any other
        // shape fails the casts.
        Iterator lists = ((ConcurrentMap) actionArgs.primitives).values().iterator();
        while (lists.hasNext()) {
            Iterator it = ((List) lists.next()).iterator();
            while (it.hasNext()) {
                PrimitiveEntry entry = (PrimitiveEntry) it.next();
                CryptoKey key = entry.key;
                // only MAC keys are checked against the entry's output prefix
                if (key instanceof KeysetEntry) {
                    KeysetEntry keysetEntry = (KeysetEntry) key;
                    byte[] prefixBytes = entry.outputPrefix;
                    // The prefix bytes are copied before TypeUrl.of gets them, so the entry's own
                    // array is not passed on; a null prefix passes through as null.
                    TypeUrl prefix = TypeUrl.of(prefixBytes == null ? null : Arrays.copyOf(prefixBytes, prefixBytes.length));
                    if (!prefix.equals(keysetEntry.getOutputPrefix())) {
                        // The message gives the key's parameters, the prefix the key reports and
                        // the prefix stored on the entry.
                        throw new GeneralSecurityException("Mac Key with parameters " + keysetEntry.getParameters() + " has wrong output prefix (" + keysetEntry.getOutputPrefix() + ") instead of (" + prefix + ")");
                    }
                }
            }
        }
        // Reached only when no mismatch was thrown; the wrapper receives the whole argument set.
        return new WrappedMac(actionArgs);
    }

    @Override
    public final Class getInputPrimitiveClass() {
        return MacPrimitive.class;
    }
}
