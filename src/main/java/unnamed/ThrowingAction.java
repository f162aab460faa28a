/*
 * Loading the class registers a StringFormat binding for FieldConfig; accept always throws the
 * exception built from its first argument and ignores the second.
 */
package unnamed;

public final class ThrowingAction implements ArgumentConsumer {
  public static final ThrowingAction instance;

  static {
    instance = new ThrowingAction();
    Class<FieldConfig> configClass = FieldConfig.class;
    StringFormat.register(StringFormat.bind(FieldConfig.class, StringFormat.repeat(StringFormat.bind(configClass, new CodecStep(1)), 2)));
  }

  @Override
  public final void accept(Object first, Object second) {
    throw StringFormat2.newException(first);
  }
}
