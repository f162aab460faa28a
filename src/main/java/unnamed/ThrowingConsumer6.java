/*
 * Argument consumer whose accept always throws what StringFormat2.unexpected builds for the
 * argument. Loading the class also registers a FieldConfig codec step with StringFormat.
 */
package unnamed;

public final class ThrowingConsumer6 implements ArgumentConsumer {

  public static final ThrowingConsumer6 INSTANCE;

  @Override
  public final void accept(Object argument, Object context) {
    reject(argument, context);
  }

  public final void reject(Object argument, Object context) {
    throw StringFormat2.unexpected(argument);
  }

  static {
    INSTANCE = new ThrowingConsumer6();
    StringFormat.register(StringFormat.configure(FieldConfig.class, new CodecStep(1)));
  }
}
