/*
 * Shared stateless ArgumentConsumer that never stores anything: every accept call throws the error
 * that StringFormat2.errorFor builds from the key, and the value is ignored.
 */
package unnamed;

public final class ValueSinkSingleton implements ArgumentConsumer {
  public static final ValueSinkSingleton INSTANCE = new ValueSinkSingleton();

  // builds and registers the type chain once when the class is loaded
  static {
    // Six SinkType links nested around ChainRoot(1), with orders 6 down to 2 applied from the
    // outside in.
    TypeChains.register(TypeChains.link(SinkType.class,
        TypeChains.withOrder(TypeChains.link(SinkType.class,
        TypeChains.withOrder(TypeChains.link(SinkType.class, TypeChains.withOrder(TypeChains.link(SinkType.class, TypeChains.withOrder(TypeChains.link(SinkType.class, TypeChains.withOrder(TypeChains.link(SinkType.class, new ChainRoot(1)), 2)), 3)), 4)), 5)), 6)));
  }

  @Override
  public final void accept(Object ignoredKey, Object ignoredValue) {
    throw StringFormat2.errorFor(ignoredKey);
  }
}
