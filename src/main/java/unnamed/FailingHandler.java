/*
 * Singleton argument consumer that rejects every call by throwing TagUtil's exception for the
 * first argument.
 */
package unnamed;

public final class FailingHandler implements ArgumentConsumer {
   public static final FailingHandler INSTANCE = new FailingHandler();

   static {
      Class<FieldConfig> configClass = FieldConfig.class;
      Class<FieldConfig> configClass1 = FieldConfig.class;
      // Class initialisation builds a codec chain from nested FieldConfig wraps tagged 2 and 3.
      CodecFactory.build(CodecFactory.wrap(FieldConfig.class, CodecFactory.tag(CodecFactory.wrap(configClass1, CodecFactory.tag(CodecFactory.wrap(configClass, new CodecStep(1)), 2)), 3)));
   }

   @Override
   public final void accept(Object value, Object other) {
      throw TagUtil.createException(value);
   }
}
