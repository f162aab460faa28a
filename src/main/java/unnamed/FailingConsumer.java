/*
 * Singleton consumer whose every accept call throws an exception built from the value; loading the
 * class first registers a FieldConfig property format.
 */
package unnamed;

public final class FailingConsumer implements ArgumentConsumer {
  public static final FailingConsumer INSTANCE = new FailingConsumer();

    static {
        StringFormat.register(StringFormat.property(FieldConfig.class, new FieldConfigImpl(1)));
    }

    @Override
    public final void accept(Object value, Object context) {
        throw ExceptionUtil.create(value);
    }
}
