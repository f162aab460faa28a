/*
 * Iterator over exactly one value, which may be null: the first next returns it, and any later
 * call reports that no element is left.
 */
package unnamed;

public final class SingleIterator extends AbstractIterator {
  public final Object value;
  public boolean done;

  public SingleIterator(Object obj) {
    super(4);
    this.value = obj;
  }

  @Override
  public final boolean hasNext() {
    return !this.done;
  }

  @Override
  public final Object next() {
    if (!this.done) {
      this.done = true;
      return this.value;
    }
    ThrowHelper.throwNoSuchElement();
    return null;
  }
}
