package unnamed;

/**
 * SingleItemIterator &ndash; iterates a single object.
 *
 * @param  <T>  the type of the object
 */
public final class SingleItemIterator<T> extends AbstractIterator<T> {

  public final T value;
  /**
   * Set by the first next(); the value is handed out once even when it is null.
   */
  public boolean consumed;

  public SingleItemIterator(T value) {
      super(0);
      this.value = value;
  }

  @Override
  public final boolean hasNext() {
    return !consumed;
  }

  @Override
  public final T next() {
      if(!consumed) {
          consumed = true;
          return value;
      }
      // Every call after the first ends here.
      ThrowHelper.throwNoSuchElement();
      return null;
  }
}
