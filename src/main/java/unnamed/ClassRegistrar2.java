/*
 * Runs a fixed registration chain once when the class loads and answers every failure by throwing.
 * The chain starts from CodecStep(1) and alternates addClass with FieldConfig and addIndex with 2
 * up to 7. It then adds FieldConfig once more and ends in finish.
 */
package unnamed;

public final class ClassRegistrar2 implements ArgumentConsumer {

    public static final ClassRegistrar2 INSTANCE = new ClassRegistrar2();

    static {
        Class<FieldConfig> cls = FieldConfig.class;
        Class<FieldConfig> cls2 = FieldConfig.class;
        Class<FieldConfig> cls3 = FieldConfig.class;
        Class<FieldConfig> cls4 = FieldConfig.class;
        Class<FieldConfig> cls5 = FieldConfig.class;
        Class<FieldConfig> cls6 = FieldConfig.class;
        StringFormat.finish(StringFormat.addClass(FieldConfig.class,
                StringFormat.addIndex(StringFormat.addClass(cls6,
                StringFormat.addIndex(StringFormat.addClass(cls5,
                StringFormat.addIndex(StringFormat.addClass(cls4,
                StringFormat.addIndex(StringFormat.addClass(cls3,
                StringFormat.addIndex(StringFormat.addClass(cls2,
                StringFormat.addIndex(StringFormat.addClass(cls, new CodecStep(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void handleFailure(final Object obj, final Object obj2) {
        // obj2 is ignored, and this method never returns normally.
        throw StringFormat2.newError(obj);
    }
}
