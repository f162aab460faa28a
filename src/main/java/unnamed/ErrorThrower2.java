/*
 * A shared argument consumer that rejects every call, plus a static step that registers a nested
 * FieldConfig codec chain once, when the class loads.
 */
package unnamed;

public final class ErrorThrower2 implements ArgumentConsumer {

    public static final ErrorThrower2 INSTANCE = new ErrorThrower2();

    @Override
    public final void accept(Object dsl, Object config)
    {
        // Always throws the exception built from dsl and ignores config, so any path that reaches
        // this consumer fails.
        throw StringFormat2.unexpected(dsl);
    }

    static {

        // All three variables hold FieldConfig.class. The chain wraps CodecStep(1) in field and
        // slot layers with slots 2 and 3, and registers the result under 4.
        Class<FieldConfig> type0, type1, type2;
        type0 = FieldConfig.class;
        type1=type0;
        type2=type0;
        StringFormat.register(
                StringFormat.withField(
                        type1,
                        StringFormat.withSlot(
                                StringFormat.withField(
                                        type2,
                                        StringFormat.withSlot(
                                                StringFormat.withField(
                                                        type0,
                                                        new CodecStep(1)
                                                ), 2)), 3)), 4);
    }

}
