package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Tink's key manager for one primitive class (kind 20): it checks that the wrapped key manager
 * supports the class and builds a key's KeyData proto (type URL, serialized key, material kind).
 * Its body stood in ActionDispatcher2, where the compiler had merged it; nothing in the app calls
 * it. The key, proto and key-manager classes are the library's own internals, so this file stays
 * out of the build (README).
 */
public final class KeyManagerImpl {
    // The wrapped key manager.
    public final int kind;
    public Object target;

    public KeyManagerImpl(KeyManagerWrapper keyManager, Class cls) {
        kind = 20;

        // Void is always accepted; any other primitive class must have a factory in the key
        // manager.
        if (!keyManager.primitiveFactories.keySet().contains(cls) && !Void.class.equals(cls)) {
            Check.failArgument("Given internalKeyMananger " + keyManager.toString() + " does not support primitive class " + cls.getName());
            throw null;
        }
        target = keyManager;
    }

    /**
     * Parses and checks the key format, creates a key, and wraps its serialized bytes with the
     * type URL and material kind.
     */
    public KeyDataProto buildKeyProto(ByteData byteString) throws GeneralSecurityException {
        ByteArrayData oVarT;
        KeyDataProto proto0;
        KeyManagerWrapper t42 = (KeyManagerWrapper) this.target;

        try {
            KeyFormatFactory factory = t42.keyFactory();
            MessageInfo format = factory.parseKeyFormat(byteString);
            factory.validateKeyFormat(format);
            MessageInfo o = factory.createKey(format);
            AbstractReferenceHolder p = KeyDataProto.newBuilder();
            String typeUrl = t42.getTypeUrl();
            p.copyOnWrite();
            KeyDataProto.setTypeUrl((KeyDataProto) p.instance, typeUrl);
            try {
                int size = ((ProtoMessage) o).serializedSize(null);
                byte[] bytes = new byte[size];
                ArrayEncoder encoder = new ArrayEncoder(size, bytes);
                o.writeTo(encoder);
                // The buffer is exactly the computed size, so any bytes left unwritten mean the
                // size and the written data disagree.
                if (encoder.limit - encoder.position != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                oVarT = new ByteArrayData(bytes);
            } catch (IOException e) {
                throw new RuntimeException(o.errorMessage("ByteString"), e);
            }
            p.copyOnWrite();
            KeyDataProto.setValue((KeyDataProto) p.instance, oVarT);
            KeyMaterialKind keyTypeT = KeyMaterialKind.SYMMETRIC;
            // Kinds 8 and 9 are marked REMOTE; every other kind is SYMMETRIC.
            switch (t42.keyKind) {
                default:
                    break;
                case 8:
                case 9: {
                    keyTypeT = KeyMaterialKind.REMOTE;
                    break;
                }
            }
            p.copyOnWrite();
            KeyDataProto.setKeyMaterialType((KeyDataProto) p.instance, keyTypeT);
            proto0 = (KeyDataProto) p.build();
            return proto0;
        } catch (InvalidProtoException e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }
}
