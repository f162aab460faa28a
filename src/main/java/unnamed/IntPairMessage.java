/*
 * Message type whose behaviour is selected by an integer code in dynamicMethod: code 1 gives a
 * byte, 3 a layout, 4 a fresh instance, 5 a builder and 6 the shared default. A single default
 * instance is created at class load and registered with LiteMessage under this class.
 */
package unnamed;

public final class IntPairMessage extends LiteMessage {

    private static final IntPairMessage DEFAULT_INSTANCE = new IntPairMessage();

    private int flags_;
    private int lastValue_;

    @Override
    public Object dynamicMethod(int method) {
        switch(method) {
            case 1:
                return Byte.valueOf((byte)1);
            case 3:
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", ValueVerifier.INSTANCE});
            case 4:
                return new IntPairMessage();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // Codes other than 1, 3, 4, 5 and 6 end here, and throwing null raises a
                // NullPointerException.
                throw null;
        }
    }

    static {
        LiteMessage.registerDefault(IntPairMessage.class, DEFAULT_INSTANCE);
    }
}
