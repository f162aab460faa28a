package unnamed;

/**
 * Registers a codec for {@link FieldConfig} when the class is loaded.
 */
public final class FieldCodecRegistrar implements ArgumentConsumer {

    public static final FieldCodecRegistrar INSTANCE = new FieldCodecRegistrar();

    static {
        var step = StringFormat.withStep(FieldConfig.class, new CodecStep(1));
        StringFormat.register(step);
    }

    @Override
    public void accept(final Object t1, final Object t2) {
        // accepts nothing: every call fails
        throw StringFormat2.unexpected(t1);
    }
}
