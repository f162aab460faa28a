package unnamed;

/**
 * Consumer raising an exception whenever called
 */
public final class ExceptionRaiser extends Object implements ArgumentConsumer {

  /**
   * the instance of the {@link ExceptionRaiser}
   */
  public static final ExceptionRaiser INSTANCE = new ExceptionRaiser();

  // the results are discarded, only the calls are made
  static {
    Class<FieldKind> kind = FieldKind.class;
    // Evaluated once when the class loads, before INSTANCE is first used.
    FieldSpecs.build(FieldSpecs.of(FieldKind.class, FieldSpecs.withOrder(FieldSpecs.of(kind, new FieldNumber(1)), 2)));
  }

  @Override
  public final void raise(Object value, Object context) {
    // Never returns normally; every call throws the failure built from the value.
    throw SharedUtil.failure(value);
  }

}
