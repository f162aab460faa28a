/*
 * Wraps a generated message reference, returns it as the delegate, and implements clone() through
 * the inherited copy().
 */
package unnamed;

/** A clonable entry. */
public final class ClonableItem extends AbstractReferenceHolder implements DelegateSource {
	  
  @Override
  public final GeneratedMessageBase getDelegate() {
    return reference;
  }
	
  @Override
  public final Object clone() {
    return copy();
  }

  public ClonableItem(GeneratedMessageBase reference) {
    super(reference);
  }
}
