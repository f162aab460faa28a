/*
 * A shared two-argument consumer whose accept always throws the error built from its first
 * argument; loading the class registers a StringFormat binding for FieldConfig.
 */
package unnamed;

public final class PairAcceptor implements ArgumentConsumer {
    public static final PairAcceptor INSTANCE = new PairAcceptor();

    static {
        StringFormat.register(StringFormat.bind(FieldConfig.class, StringFormat.repeat(StringFormat.bind(FieldConfig.class, new CodecStep(1)), 2)));
    }

    @Override
    public final void accept(Object first, Object second) {
        throw StringFormat2.unexpected(first);
    }
}
