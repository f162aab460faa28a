/*
 * Holds one shared schema instance. Its static initializer builds a chain of five FieldConfig
 * registrations through StringFormat. Merging is not supported and always ends in a throw.
 */
package unnamed;

public final class ClassRegistrySchema implements ArgumentConsumer {

  public static final ClassRegistrySchema INSTANCE = new ClassRegistrySchema();

  static {
      // The nesting is read from the inside out: CodecStep(1) is registered first, then each
      // enclosing withNumber adds the numbers 2, 3, 4 and 5 in turn before the next registration
      // wraps it.
      StringFormat.build(
          StringFormat.register(FieldConfig.class,
          StringFormat.withNumber(
          StringFormat.register(FieldConfig.class,
            StringFormat.withNumber(
              StringFormat.register(FieldConfig.class,
                StringFormat.withNumber(
                  StringFormat.register(FieldConfig.class,
                    StringFormat.withNumber(
                      StringFormat.register(FieldConfig.class,
                        new CodecStep(1)
                      ),
                      2
                    )
                  ),
                  3
                )
              ),
              4
            )
          ),
          5
         )));
  }

  @Override
  public void mergeFrom(Object message, Object other) {
    // Every call throws, whatever the arguments; the thrown value is whatever
    // StringFormat2.unsupported builds from the target message.
    throw StringFormat2.unsupported(message);
  }
}
