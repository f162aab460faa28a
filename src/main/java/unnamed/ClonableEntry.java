/*
 * Holds a generated message reference, returns it as the delegate, and answers clone() with the
 * inherited copy().
 */
package unnamed;

/** A clonable entry. */
public final class ClonableEntry extends AbstractReferenceHolder implements DelegateSource {
	  
  @Override
  public final GeneratedMessageBase getDelegate() {
    return reference;
  }
	
  @Override
  public final Object clone() {
    return copy();
  }

  public ClonableEntry(GeneratedMessageBase reference) {
    super(reference);
  }
}
