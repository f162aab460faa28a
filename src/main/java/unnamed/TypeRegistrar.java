/*
 * A singleton ArgumentConsumer whose accept always throws the error StringFormat2.errorFor builds
 * for its first argument. Its static initializer runs a StringFormat build over FieldConfig when
 * the class loads.
 */
package unnamed;

public final class TypeRegistrar implements ArgumentConsumer {
    public static final TypeRegistrar INSTANCE = new TypeRegistrar();

    @Override
    public final void accept(Object self, Object w) {
        throw StringFormat2.errorFor(self);
    }

    static {
        Class<FieldConfig> configType = FieldConfig.class;
        StringFormat.build(StringFormat.annotate(FieldConfig.class, StringFormat.withTag(StringFormat.annotate(configType, new CodecStep(1)), 2)));
    }
}
