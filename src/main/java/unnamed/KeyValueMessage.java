/*
 * Holds a message with three fields: an int version (field 1), a key-value byte string (field 2)
 * and a nested KeyParams2 (field 3). The static setters and clearVersion change an instance they
 * are given rather than the receiver. dynamicMethod answers the generic framework's requests for
 * schema info, new instances, builders, the default instance and the parser. The static
 * initializer registers DEFAULT_INSTANCE before any builder or parse call uses it as the
 * prototype.
 */
package unnamed;

public final class KeyValueMessage extends GeneratedMessage {

    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    private static final KeyValueMessage DEFAULT_INSTANCE;
    /**
     * Created lazily in dynamicMethod case 6. It is volatile so the unlocked first read in the
     * double-checked pattern sees a fully built parser.
     */
    private static volatile MessageParser PARSER = null;
    public static final int PARAMS_FIELD_NUMBER = 3;
    public static final int VERSION_FIELD_NUMBER = 1;
    private ByteString keyValue_;
    private KeyParams2 params_;
    private int version_;

    public static ClonableItem newBuilder() {
        return (ClonableItem) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * DEFAULT_INSTANCE is the prototype the framework parses into. Malformed input surfaces as
     * InvalidProtocol.
     */
    public static KeyValueMessage parseFrom(ByteString paramByteString, Options paramOptions) throws InvalidProtocol {
        return (KeyValueMessage) GeneratedMessage.parsePartialFrom(DEFAULT_INSTANCE, paramByteString, paramOptions);
    }

    public static void clearVersion(KeyValueMessage cmdBytes) {
        cmdBytes.version_ = 0;
    }

    public static void setKeyValue(KeyValueMessage cmdBytes, ByteView byteView) {
        // getClass() is called only for its side effect: it throws NullPointerException when the
        // target message is null.
        cmdBytes.getClass();
        cmdBytes.keyValue_ = byteView;
    }

    public static void setParams(KeyValueMessage cmdBytes, KeyParams2 keyParams) {
        cmdBytes.getClass();
        keyParams.getClass();
        cmdBytes.params_ = keyParams;
    }

    /**
     * Never returns null. An unset params_ reads as KeyParams2's default instance.
     */
    public final KeyParams2 getParams() {
        if (this.params_ == null) {
            return KeyParams2.getDefaultInstance();
        }
        return this.params_;
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (StringFormat2.getMethodToInvoke(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_", "params_"});
            case 3:
                return new KeyValueMessage();
            case 4:
                return new ClonableItem(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the fast path skips the lock once PARSER is set, and the
                // re-read inside the lock stops two threads from each installing a parser.
                MessageParser parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (KeyValueMessage.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new MessageParserImpl();
                        PARSER = parser;
                    }
                }
                return parser;
            default:
                Unreachable.fail();
                // Only satisfies the compiler's need for a return value after the fail call.
                return null;
        }
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    static {
        DEFAULT_INSTANCE = new KeyValueMessage();
        GeneratedMessage.registerDefaultInstance(KeyValueMessage.class, DEFAULT_INSTANCE);
    }

    public KeyValueMessage() {
        // A newly built message starts with an empty key value, so getKeyValue on a fresh instance
        // does not return null.
        this.keyValue_ = ByteString.EMPTY;
    }
}
