/*
 * Wraps another Source2 and passes each call to it unchanged. Subclasses can override write, flush
 * or close to intercept traffic, while timeout and toString stay final.
 */
package unnamed;

/** Sink that forwards all methods to another sink. */
public abstract class ForwardingSink implements Source2 {
  public final Source2 delegate;

  public ForwardingSink(Source2 delegate) {
    this.delegate = delegate;
  }

  @Override public final Timeout timeout() {
    return delegate.timeout();
  }

  @Override public void write(Buffer2 source, long byteCount) {
    delegate.write(source, byteCount);
  }

  @Override public void flush() {
    delegate.flush();
  }

  @Override public void close() {
    delegate.close();
  }

  @Override public final String toString() {
    return getClass().getSimpleName() + "(" + delegate + ")";
  }
}
