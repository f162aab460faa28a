/*
 * Loading the class registers one FieldConfig codec step with StringFormat; accept always throws
 * the exception made from its first argument.
 */
package unnamed;

public final class ThrowingHandler6 implements ArgumentConsumer {
  public static final ThrowingHandler6 instance;

  static {
    instance = new ThrowingHandler6();
    StringFormat.register(StringFormat.bind(FieldConfig.class, new CodecStep(1)));
  }

  @Override
  public final void accept(Object first, Object second) {
    throw StringFormat2.newException(first);
  }
}
