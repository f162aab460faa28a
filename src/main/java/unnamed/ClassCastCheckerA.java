/*
 * Singleton ArgumentConsumer whose accept always throws. Loading the class registers one
 * StringFormat binding as a side effect.
 */
package unnamed;

public final class ClassCastCheckerA implements ArgumentConsumer
{
  public final static ClassCastCheckerA instance = new ClassCastCheckerA();
static
  {
      // Six FieldConfig bindings nested inside each other around a CodecStep(1), with wrap levels
      // 2 to 6 from the inside out.
      StringFormat.register(StringFormat.bind(FieldConfig.class, StringFormat.wrap(StringFormat.bind(FieldConfig.class, StringFormat.wrap(StringFormat.bind(FieldConfig.class, StringFormat.wrap(StringFormat.bind(FieldConfig.class, StringFormat.wrap(StringFormat.bind(FieldConfig.class, StringFormat.wrap(StringFormat.bind(FieldConfig.class, new CodecStep(1)), 2)), 3)), 4)), 5)), 6)));
  }
  

  @Override
  public void accept(Object t, Object u)
  {
    // The second argument is ignored; only the first is passed into the thrown error.
    throw StringFormat2.unexpected(t);
  }
  
  
}
