/*
 * A consumer whose accept always throws the exception that StringFormat2 builds from the first
 * argument. Loading the class registers a composed StringFormat.
 */
package unnamed;

public final class ExceptionRaisingConsumer implements ArgumentConsumer {
    public static final ExceptionRaisingConsumer INSTANCE = new ExceptionRaisingConsumer();

    static {
        StringFormat.register(StringFormat.compose(FieldConfig.class, StringFormat.repeat(StringFormat.compose(FieldConfig.class, new CodecStep(1)), 2)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw StringFormat2.newException(obj);
    }
}
