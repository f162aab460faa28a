/*
 * Shared schema instance whose static initializer builds a two-step FieldConfig chain,
 * CodecStep(1) then number 2, through StringFormat. Merging always ends in a throw.
 */
package unnamed;

public final class SimpleClassSchema implements ArgumentConsumer {

  public static final SimpleClassSchema INSTANCE = new SimpleClassSchema();

  static {
      StringFormat.build(
          StringFormat.register(FieldConfig.class,
            StringFormat.withNumber(
              StringFormat.register(FieldConfig.class,
                new CodecStep(1)
              ),
              2
            )
          )
    );
  }

  @Override
  public void mergeFrom(Object message, Object other) {
    throw StringFormat2.unsupported(message);
  }
}
