/*
 * Registers one FieldConfig binding around CodecStep(1) when the class loads; accept always throws
 * through StringFormat2.unexpected.
 */
package unnamed;

public final class ClassRegistry2 implements ArgumentConsumer {
    public static final ClassRegistry2 INSTANCE = new ClassRegistry2();

    static {
        StringFormat.register(StringFormat.bind(FieldConfig.class, new CodecStep(1)));
    }

    @Override
    public final void accept(Object value, Object second) {
        throw StringFormat2.unexpected(value);
    }
}
