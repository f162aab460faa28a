/*
 * Component factory whose resolve ignores its container argument and returns the value fixed at
 * construction, with an index also stored alongside.
 */
package unnamed;

public final class ConstantSource
  implements ComponentFactory
{
  public final int  index;

  /**
   * The object returned by {@link #resolve(ObjectContainer)}.
   */
  public final Object value;

  public ConstantSource (int theIndex, Object theValue)
  {
    this.index = theIndex;
    this.value = theValue;
  }

  @Override
  public final Object resolve (ObjectContainer theObject)
  {
    var index = this.index;
    return this.value;
  }
}
