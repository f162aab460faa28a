/*
 * Singleton argument consumer whose accept always throws the exception TagUtil builds from the
 * first argument.
 */
package unnamed;

public final class FailingConsumer2 implements ArgumentConsumer {
   public static final FailingConsumer2 INSTANCE = new FailingConsumer2();

   static {
      Class<FieldConfig> configClass = FieldConfig.class;
      Class<FieldConfig> configClass1 = FieldConfig.class;
      // Class setup builds a codec from FieldConfig wraps nested three deep, tagged 2 and 3.
      CodecFactory.build(CodecFactory.wrap(FieldConfig.class, CodecFactory.tag(CodecFactory.wrap(configClass1, CodecFactory.tag(CodecFactory.wrap(configClass, new CodecStep(1)), 2)), 3)));
   }

   @Override
   public final void accept(Object value, Object other) {
      throw TagUtil.createException(value);
   }
}
