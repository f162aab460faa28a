package unnamed;

/**
 * {@link ArgumentConsumer} implementation, which always throws an exception built from the first argument.
 */
public final class FailingCallback implements ArgumentConsumer {

    //region Supplier

    /**
     * The singleton instance.
     */
    public static final FailingCallback INSTANCE = new FailingCallback();

    //endregion

    @Override
    public final void accept(Object rootName, Object abbreviation) {
        // Never returns normally; every call throws an exception built from rootName, and
        // abbreviation is ignored.
        throw StringFormat2.newException(rootName);
    }

    static {
        StringFormat.build(StringFormat.with(FieldConfig.class, StringFormat.numbered(
              StringFormat.with(FieldConfig.class, new CodecStep(1)), 2)));
    }

}
