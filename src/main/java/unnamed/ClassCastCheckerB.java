/*
 * Singleton ArgumentConsumer whose accept always throws; loading the class registers three nested
 * FieldConfig bindings around a CodecStep(1), with wrap levels 2 and 3.
 */
package unnamed;

public final class ClassCastCheckerB implements ArgumentConsumer
{
  public final static ClassCastCheckerB instance = new ClassCastCheckerB();
static
  {
      StringFormat.register(StringFormat.bind(FieldConfig.class, StringFormat.wrap(StringFormat.bind(FieldConfig.class, StringFormat.wrap(StringFormat.bind(FieldConfig.class, new CodecStep(1)), 2)), 3)));
  }
  

  @Override
  public void accept(Object t, Object u)
  {
    throw StringFormat2.unexpected(t);
  }
  
  
}
