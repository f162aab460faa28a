/*
 * Keeps a keyset builder (target, used as a KeysetHandleBuilder) and edits the keyset it holds:
 * addKey turns a key template into a new key entry through createKeyFromProto and createKey, which
 * takes a fresh id from generateKeyId, and appends it; setPrimaryKey marks an existing enabled key
 * as primary; getKeysetHandle builds the finished keyset. The public methods synchronize on the
 * manager, so id generation and insertion run under the same lock.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.List;

/**
 * Tink's keyset manager: addKey, createKey, setPrimaryKey and the key-id helpers over a keyset
 * builder stood in ChordFilter, where the compiler had merged them; nothing in the app calls them.
 * The keyset, key and template protos are Tink's own, so this file stays out of the build (README).
 */
public final class KeysetManager {
    public Object target;

    public KeysetManager(Object keysetBuilder) {
        this.target = keysetBuilder;
    }

    public synchronized void addKey(KeyTemplateProto keyTemplate) throws GeneralSecurityException {
        // The new entry gets an id that no key in the keyset has yet; the builder is made mutable
        // before the entry is appended.
        KeyEntry keyEntry = createKeyFromProto(keyTemplate);
        KeysetHandleBuilder keysetHandleBuilder = (KeysetHandleBuilder) this.target;
        keysetHandleBuilder.makeMutable();
        KeysetProto.addKey((KeysetProto) keysetHandleBuilder.target, keyEntry);
    }

    public synchronized KeyEntry createKey(KeyDataProto keyData, OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        int iGenerateKeyId;
        // The id is drawn before the prefix check, so an UNKNOWN_PREFIX template still costs one
        // random-id search before it is rejected.
        iGenerateKeyId = generateKeyId();
        if (outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
            throw new GeneralSecurityException("unknown output prefix type");
        }
        KeyEntryBuilder keyEntryBuilder = KeyEntry.newBuilder();
        // Each setter is preceded by makeMutable, so every field is written to a builder instance
        // that may be changed.
        keyEntryBuilder.makeMutable();
        KeyEntry.setKeyData((KeyEntry) keyEntryBuilder.target, keyData);
        keyEntryBuilder.makeMutable();
        KeyEntry.setKeyId((KeyEntry) keyEntryBuilder.target, iGenerateKeyId);
        keyEntryBuilder.makeMutable();
        KeyEntry.setEnabled((KeyEntry) keyEntryBuilder.target);
        keyEntryBuilder.makeMutable();
        KeyEntry.setOutputPrefixType((KeyEntry) keyEntryBuilder.target, outputPrefixType);
        return (KeyEntry) keyEntryBuilder.build();
    }

    public synchronized void setPrimaryKey(int i) throws GeneralSecurityException {
        // Linear search by key id; a matching key that is not ENABLED is rejected rather than
        // skipped, and no match ends in "key not found".
        for (int i2 = 0; i2 < ((KeysetProto) ((KeysetHandleBuilder) this.target).target).getKeyCount(); i2++) {
            KeyEntry keyEntryY = ((KeysetProto) ((KeysetHandleBuilder) this.target).target).getKey(i2);
            if (keyEntryY.getKeyId() == i) {
                if (!keyEntryY.getStatus().equals(ItemStatus.ENABLED)) {
                    throw new GeneralSecurityException("cannot set key as primary because it's not enabled: " + i);
                }
                KeysetHandleBuilder keysetHandleBuilder = (KeysetHandleBuilder) this.target;
                keysetHandleBuilder.makeMutable();
                KeysetProto.setPrimaryKeyId((KeysetProto) keysetHandleBuilder.target, i);
                return;
            }
        }
        throw new GeneralSecurityException("key not found: " + i);
    }

    public synchronized int generateKeyId() {
        int iRandomKeyId;
        iRandomKeyId = KeyTypes.randomKeyId();
        // Random ids are drawn again until one misses every key in the keyset, so ids stay unique
        // within it.
        while (containsKeyId(iRandomKeyId)) {
            iRandomKeyId = KeyTypes.randomKeyId();
        }
        return iRandomKeyId;
    }

    public synchronized KeysetHandle getKeysetHandle() {
        return KeysetHandle.fromKeyset((KeysetProto) ((KeysetHandleBuilder) this.target).build());
    }

    public boolean containsKeyId(int i) {
        synchronized (this) {
            // Scans the current key list under the manager's lock, so it reads the same keyset
            // that addKey and setPrimaryKey change.
            for (KeyEntry key : (List<KeyEntry>) Collections.unmodifiableList(((KeysetProto) ((KeysetHandleBuilder) this.target).target).getKeyList())) {
                if (key.getKeyId() == i) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized KeyEntry createKeyFromProto(KeyTemplateProto keyTemplate) throws GeneralSecurityException {
        return createKey(KeyTemplateFactory.toTemplate(keyTemplate), keyTemplate.getOutputPrefixType());
    }
}
