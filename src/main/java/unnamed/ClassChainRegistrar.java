/*
 * Performs a StringFormat registration in its static initializer, which runs once when the class
 * is first initialized, for example on the first use of INSTANCE.
 */
package unnamed;

public final class ClassChainRegistrar implements ArgumentConsumer {
    public static final ClassChainRegistrar INSTANCE = new ClassChainRegistrar();

    // Registers a chain of five FieldConfig links, indexed 2 to 5.
    static {
        // @formatter:off
        StringFormat.register(
        StringFormat.link(FieldConfig.class,
        StringFormat.withIndex(StringFormat.link(FieldConfig.class,
        StringFormat.withIndex(StringFormat.link(FieldConfig.class,
        StringFormat.withIndex(StringFormat.link(FieldConfig.class,
        StringFormat.withIndex(StringFormat.link(FieldConfig.class,
        new CodecStep(1)), 2)), 3)), 4)), 5)));
        // @formatter:on
    }

    /**
     * Every call throws, using the exception that StringFormat2.unexpected builds from first.
     */
    @Override
    public final void accept(Object first, Object second) {
        throw StringFormat2.unexpected(first);
    }
}
