/*
 * Singleton argument consumer. At class load it builds a descriptor chain of four FieldConfig
 * properties with tags 2 to 4 around a CodecStep, and does not store it. Every accept call throws
 * a failure made from the passed value.
 */
package unnamed;

public final class NbTypeAdapterB implements ArgumentConsumer
{
  public static final NbTypeAdapterB INSTANCE = new NbTypeAdapterB();
  static {
    FieldDescriptors.build(
      FieldDescriptors.withProperty(FieldConfig.class,
        FieldDescriptors.withTag(
          FieldDescriptors.withProperty(FieldConfig.class,
            FieldDescriptors.withTag(
              FieldDescriptors.withProperty(FieldConfig.class,
                FieldDescriptors.withTag(
                  FieldDescriptors.withProperty(FieldConfig.class, new CodecStep(1)), 2)), 3)), 4)));
  }

  @Override
  public final void accept(Object value, Object context) {
    throw StringFormat2.failure(value);
  }
}
