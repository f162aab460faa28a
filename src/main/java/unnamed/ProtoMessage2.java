/*
 * A message class whose shared default instance is created and registered with the base class in
 * the static block. j dispatches on an operation code to return an initialization flag, a message
 * info object, a new instance, a builder, or the default instance.
 */
package unnamed;

public final class ProtoMessage2 extends rp4 {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private int bitField;
    private boolean enabledFlag;
    private boolean visibleFlag;

    static {
        ProtoMessage2 protoMessage2 = new ProtoMessage2();
        DEFAULT_INSTANCE = protoMessage2;
        rp4.f(ProtoMessage2.class, protoMessage2);
    }

    @Override
    public final Object j(int methodToInvoke) {
        // Codes are shifted down by one, so 1 returns the byte 1, 3 the info object, 4 a new
        // instance, 5 a builder and 6 the default; code 2 and any other code reach throw null,
        // which throws NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;

            case 2:
                return new it4(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});

            case 3:
                return new ProtoMessage2();

            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                throw null;
        }
    }
}
