package unnamed;

public final class ThrowingErrorHandler implements ArgumentConsumer {
   public static final ThrowingErrorHandler INSTANCE = new ThrowingErrorHandler();

   @Override
   public final void fail(Object value, Object other) {
      throw StringFormat2.unexpected(value);
   }

   static {
      StringFormat.complete(StringFormat.attach(FieldConfig.class, StringFormat.nest(StringFormat.attach(FieldConfig.class, new DefaultConfig(1)), 2)));
   }
}
