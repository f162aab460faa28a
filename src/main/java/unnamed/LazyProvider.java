/*
 * Supplies values by forwarding get to the volatile delegate, which must be set before the first
 * call.
 */
package unnamed;

public final class LazyProvider implements ValueSupplier {

  public static final ThrowHelper INIT_FACTORY = new ThrowHelper(23);
  public static final NullFactory NULL_FACTORY = new NullFactory(5);

  public ThrowHelper initializer;

  public volatile ValueSupplier delegate;

  @Override
  public final Object get() {
	  return delegate.get();
  }
}
