/*
 * A protocol-buffer-style message with an int key size and a nested KeyParams2, served to the
 * shared ProtoMessage runtime through dynamicMethod. One default instance, registered in the
 * static block, backs builder creation, parsing and the message description. The parser is created
 * lazily, once, and then shared.
 */
package unnamed;

public final class KeyParams extends ProtoMessage {
    private int keySize_;
    private KeyParams2 params_;

    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static final KeyParams DEFAULT_INSTANCE;
    /**
     * Written once, under the class lock in case 6. It is volatile so that the unlocked first read
     * sees a fully set reference.
     */
    private static volatile MessageParser PARSER;

    public static ReferenceWrapperA newBuilder() {
        return (ReferenceWrapperA) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyParams parseFrom(ByteData byteData, Options options) throws InvalidProtocol {
        return (KeyParams) ProtoMessage.parseMessage(DEFAULT_INSTANCE, byteData, options);
    }

    // Serves the message runtime's operations, selected by index.
    @Override
    public final Object dynamicMethod(int i) {
        switch (Strings2.ordinal(i)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"keySize_", "params_"});
            case 3:
                return new KeyParams();
            case 4:
                return new ReferenceWrapperA(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked creation: the unlocked read is the fast path, and the second read
                // inside the lock stops two threads from each creating and publishing a parser.
                MessageParser messageParser = PARSER;
                if (messageParser != null) {
                    return messageParser;
                }
                synchronized (KeyParams.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new LibraryInitializer();
                        PARSER = messageParser;
                    }
                }
                return messageParser;
            default:
                ErrorReporter.fail();
                return null;
        }
    }

    static {
        // Must run before any static method touches DEFAULT_INSTANCE, since newBuilder and
        // parseFrom both dereference it.
        KeyParams k = new KeyParams();
        DEFAULT_INSTANCE = k;
        ProtoMessage.registerDefaultInstance(KeyParams.class, k);
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    public final KeyParams2 getParams() {
        KeyParams2 keyParams2 = this.params_;
        // Never returns null: an unset field reads as KeyParams2's default instance.
        return keyParams2 == null ? KeyParams2.getDefaultInstance() : keyParams2;
    }

    public static void setDefaultKeySize(KeyParams keyParams) {
        keyParams.keySize_ = 32;
    }

    public static void setParams(KeyParams keyParams, KeyParams2 keyParams2) {
        // A null message fails here with NullPointerException before anything is assigned. A null
        // keyParams2 is stored as given and later reads as the default through getParams.
        keyParams.getClass();
        keyParams.params_ = keyParams2;
    }
}
