/*
 * Singleton consumer that builds a one-property descriptor once at class load and throws on every
 * accept call.
 */
package unnamed;

public final class NbTypeAdapterC implements ArgumentConsumer
{
  public static final NbTypeAdapterC INSTANCE = new NbTypeAdapterC();
  static {
    FieldDescriptors.build(FieldDescriptors.withProperty(FieldConfig.class, new CodecStep(1)));
  }

  @Override
  public final void accept(Object value, Object context) {
    throw StringFormat2.failure(value);
  }
}
