/*
 * Message with level, label and presence bits whose default instance is registered when the class
 * loads.
 */
package unnamed;

public final class ProtoConfig extends ProtoMessage4 {
    private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();

    private int bitField0;
    private int level_;
    private String label_ = "";

    static {
        ProtoMessage4.registerDefaultInstance(ProtoConfig.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int whichMethod) {
        // Requests count from 1: 1 gives byte 1, 3 the message info, 4 a new instance, 5 a builder
        // on the default, 6 the default itself; 2 and unlisted values throw NullPointerException.
        switch (whichMethod - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {
                        "",
                        "",
                        ProtoFields.VERIFIER,
                        "",
                };
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoConfig();
            case 4:
                return new DefaultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;

            default:
                throw null;
        }
    }
}
