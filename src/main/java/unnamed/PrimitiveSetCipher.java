/*
 * Wraps a set of keyed cipher entries as one SymmetricCipher. Encryption always uses the primary
 * entry and prepends that entry's prefix. Decryption first reads a five-byte prefix and tries each
 * entry registered under it on the rest, then tries raw-prefix entries on the whole input, and
 * throws only when every attempt fails.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

/** Handles a set of Cipher primitives. */
public final class PrimitiveSetCipher implements SymmetricCipher {

    public final ActionArgs primitiveSet;
    public final QuizStoreHelper encryptionMonitor;
    public final QuizStoreHelper decryptionMonitor;

    
    public PrimitiveSetCipher(ActionArgs primitiveSet) {
        this.primitiveSet = primitiveSet;

        // A non-empty set is checked with Preconditions3.validate, while both monitor fields get
        // NO_OP_MONITOR either way.
        boolean empty = ((EntryIndex) primitiveSet.entryIndex).entries.isEmpty();
        QuizStoreHelper monitor = Preconditions3.NO_OP_MONITOR;
        if (!empty) {
            Monitor monitor0 = (Monitor) StateHolder2.INSTANCE.reference.get();
            if (monitor0 == null) {
                monitor0 = StateHolder2.FALLBACK;
            }
            Preconditions3.validate(primitiveSet);
        }
        
        this.encryptionMonitor = monitor;
        this.decryptionMonitor = monitor;
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        byte[] concat;
        QuizStoreHelper cipherAssociationLanguage = this.encryptionMonitor;
        KeyEntry clazz = (KeyEntry) this.primitiveSet.primary;
        try {
            // The prefix is copied before concatenation, and the output is the prefix followed by
            // the inner ciphertext, so a 5-byte prefix and 40 bytes of ciphertext give 45 bytes.
            byte[] copy = clazz.prefix;
            concat =
                    ByteArrays.concat(
                            copy == null ? null : Arrays.copyOf(copy, copy.length),
                            ((SymmetricCipher) clazz.primitive).encrypt(plaintext, associatedData));

            cipherAssociationLanguage.getClass();

        } catch (GeneralSecurityException e) {
            cipherAssociationLanguage.getClass();
            throw e;
        }
        return concat;
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) {
        // Only input longer than five bytes can hold a prefix plus a payload; five bytes or fewer
        // go straight to the raw entries.
        if (ciphertext.length > 5) {
            byte[] copyOf = Arrays.copyOf(ciphertext, 5);
            byte[] copyOfRange = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
            // Every entry under the prefix is tried in turn; one that fails is logged and the next
            // is tried, so a prefix shared by several keys still works.
            for (KeyEntry clazz : (List<KeyEntry>) this.primitiveSet.getEntriesByPrefix(copyOf)) {
                try {
                    // decrypt declares no checked exception but may still throw one
                    if (false) {
                        throw (GeneralSecurityException) null;
                    }
                    byte[] doFinal = ((SymmetricCipher) clazz.primitive).decrypt(copyOfRange, associatedData);
                     
                    return doFinal;
                } catch (GeneralSecurityException e) {
                    CipherLog.LOGGER.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
                }
            }
        }

        // Raw entries have no prefix, so they get the full ciphertext, and their failures are
        // dropped without logging.
        for (KeyEntry clazz2 : (List<KeyEntry>) this.primitiveSet.getEntriesByPrefix(RawKeyPrefix.RAW_PREFIX)) {
            try {
                if (false) {
                    throw (GeneralSecurityException) null;
                }
                byte[] result = ((SymmetricCipher) clazz2.primitive).decrypt(ciphertext, associatedData);
                
                return result;
            } catch (GeneralSecurityException e2) {
            }
        }
        
        // Reached only when no entry decrypts the input, including when no entry matches at all.
        ThrowHelper.throwSecurity("decryption failed");
        return null;
    }
}
