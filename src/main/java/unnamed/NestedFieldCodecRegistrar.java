package unnamed;

/**
 * Registers a nested codec for {@link FieldConfig} with a count of 2
 * when the class is loaded.
 */
public final class NestedFieldCodecRegistrar implements ArgumentConsumer {

    public static final NestedFieldCodecRegistrar INSTANCE = new NestedFieldCodecRegistrar();

    static {
        var step = StringFormat.withStep(FieldConfig.class, new CodecStep(1));

        // Wraps the single codec step with a count of 2, and only this wrapped step is registered.
        var step2 = StringFormat.withStep(FieldConfig.class,
                StringFormat.withCount(step, 2));
        StringFormat.register(step2);
    }

    @Override
    public void accept(final Object t1, final Object t2) {
        // accepts nothing: every call fails
        throw StringFormat2.unexpected(t1);
    }
}
