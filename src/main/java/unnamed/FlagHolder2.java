/*
 * Final subclass that hands its value and flag unchanged to FlagBase.
 */
package unnamed;

public final class FlagHolder2 extends FlagBase
{
  public FlagHolder2(int value, boolean flag)
  {
    super(value, flag);
  }
}
