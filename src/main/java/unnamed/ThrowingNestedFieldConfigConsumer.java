/*
 * A singleton ArgumentConsumer whose accept always throws. Loading the class registers a nested
 * chain of attach and tag steps for FieldConfig with StringFormat.
 */
package unnamed;

public final class ThrowingNestedFieldConfigConsumer implements ArgumentConsumer {
    public static final ThrowingNestedFieldConfigConsumer INSTANCE = new ThrowingNestedFieldConfigConsumer();

    static {
        StringFormat.register(StringFormat.attach(FieldConfig.class, StringFormat.tag(StringFormat.attach(FieldConfig.class, StringFormat.tag(StringFormat.attach(FieldConfig.class, new CodecStep(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object object, Object object2) {
        apply(object, object2);
    }

    /**
     * Throws the exception built by Strings2.unsupported from the first argument and ignores the
     * second.
     */
    public final void apply(Object object, Object object2) {
        throw Strings2.unsupported(object);
    }
}
