/*
 * Lite message with a single string field, whose shared default instance is created and registered
 * once at class load. dispatch answers by operation code: 1 gives the byte 1, 3 a schema, 4 a new
 * empty instance, 5 a builder and 6 the default instance. Any other code, including 2, throws a
 * NullPointerException, because throwing null does so.
 */
package unnamed;

public final class ProtoStringMessage extends LiteMessage {

    private static final ProtoStringMessage DEFAULT_INSTANCE;
    private int flags;
    private String value = "";

    static {
        ProtoStringMessage protoStringMessage = new ProtoStringMessage();
        DEFAULT_INSTANCE = protoStringMessage;
        LiteMessage.registerDefaultInstance( ProtoStringMessage.class, protoStringMessage );
    }

    @Override
    public final Object dispatch( int i ) {
        int i2 = i - 1;
        if ( i2 == 0 ) {
            return (byte) 1;
        }
        if ( i2 == 2 ) {
            return new MessageSchema(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        }
        if ( i2 == 3 ) {
            return new ProtoStringMessage();
        }
        if ( i2 == 4 ) {
            return new MessageBuilder(DEFAULT_INSTANCE);
        }
        if ( i2 != 5 ) {
            throw null;
        }
        return DEFAULT_INSTANCE;
    }
}
