/*
 * Singleton ArgumentConsumer whose visit throws whatever Strings2.fail builds from the first
 * argument, ignoring the second; the static block runs a nested StringFormat chain once when the
 * class loads.
 */
package unnamed;

/**
 * Argument consumer that rejects every call.
 */
public final class UnsupportedConsumer implements ArgumentConsumer {
    public static final UnsupportedConsumer INSTANCE = new UnsupportedConsumer();

    static {
        StringFormat.apply(StringFormat.wrap(FieldConfig.class, StringFormat.chain(StringFormat.wrap(FieldConfig.class,
            StringFormat.chain(StringFormat.wrap(FieldConfig.class, StringFormat.chain(StringFormat.wrap(FieldConfig.class,
                new CodecStep(1)), 2)), 3)), 4)));
    }

    /**
     * @param firstArg  an argument
     * @param secondArg ignored
     */
    @Override
    public final void visit(Object firstArg, Object secondArg) {
        throw Strings2.fail(firstArg);
    }
}
