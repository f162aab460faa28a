/*
 * A protobuf-lite message with one int field, mode, whose presence is tracked in bitField0. A
 * single registered default instance backs both newBuilder() and the dynamicMethod dispatch.
 */
package unnamed;

public final class SettingsMessage2 extends ProtoMessage4 {
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private int mode;

    static {
        SettingsMessage2 instance = new SettingsMessage2();
        DEFAULT_INSTANCE = instance;
        ProtoMessage4.registerDefaultInstance(SettingsMessage2.class, instance);
    }

    public static ForwardingWrapper newBuilder() {
        return (ForwardingWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setMode(SettingsMessage2 message, int value) {
        // Stores one less than the given value, so 3 is kept as 2, and sets bit 0 to mark the
        // field as present.
        message.mode = value - 1;
        message.bitField0 |= 1;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Dispatches on the zero-based code: 0 returns the byte 1, 2 the field layout, 3 a new
        // message, 4 a builder and 5 the default instance. Any other code reaches throw null,
        // which throws a NullPointerException.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        throw null;
                    }
                    return new ForwardingWrapper(DEFAULT_INSTANCE);
                }
                return new SettingsMessage2();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoFields.VERIFIER});
        }
        return (byte) 1;
    }
}
