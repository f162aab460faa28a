package unnamed;

/** A provider that caches the value of its delegate after the first call. */
public final class ScopedProvider implements DependencyProvider {
  /**
   * A private marker object used because null can be a valid cached value.
   */
  public static final Object UNINITIALIZED = new Object();

  /** Wraps a provider; a provider that is already scoped is returned as is. */
  public static DependencyProvider of(DependencyProvider delegate) {
    // Wrapping twice would add a second cache layer, so a provider that is already scoped is
    // returned as is.
    if (delegate instanceof ScopedProvider) {
      return delegate;
    }
    ScopedProvider scopedProvider = new ScopedProvider();
    scopedProvider.delegate = delegate;
    scopedProvider.cachedValue = UNINITIALIZED;
    return scopedProvider;
  }

  public volatile DependencyProvider delegate;
  public volatile Object cachedValue;

  @Override
  public final Object get() {
    Object value = cachedValue;
    if (value == UNINITIALIZED) {
      synchronized (this) {
        value = cachedValue;
        if (value == UNINITIALIZED) {
          value = delegate.get();
          // If the scoped object is created as a result of creating another scoped object, we can
          // have reentry. If that happens, cachedValue should equal what we are trying to store.
          // If it isn't, then something is wrong.
          Object alreadyComputedValue = cachedValue;
          // A value stored during reentry must be the same instance; if it differs, an exception
          // is thrown.
          if (alreadyComputedValue != UNINITIALIZED && alreadyComputedValue != value) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning"
                + " different results: " + alreadyComputedValue + " & " + value
                + ". This is likely due to a circular dependency.");
          }
          cachedValue = value;
          // allows the garbage collector to do its job
          delegate = null;
        }
      }
    }
    return value;
  }
}
