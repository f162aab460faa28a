package unnamed;

/**
 * A coroutine library's deferred subscription factory: wraps the deferred value in a
 * SubscriptionHolder. It stood in ServiceFactory as kind 9, which nothing builds.
 */
public final class SubscriptionHolderFactory implements NullaryFunction {
  public final Object payload;

  public SubscriptionHolderFactory(Deferred payload) {
    this.payload = payload;
  }

  @Override
  public final Object invoke() {
    return new SubscriptionHolder((Deferred) payload);
  }
}
