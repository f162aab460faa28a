/*
 * Singleton consumer whose fail throws the exception built by StringFormat2.unexpected from the
 * first argument and ignores the second. Loading the class registers a five-level nested
 * FieldConfig setup with StringFormat.
 */
package unnamed;

public final class SchemaFailHandler implements ArgumentConsumer {

   public static final SchemaFailHandler INSTANCE = new SchemaFailHandler();

   @Override
   public final void fail(Object value, Object other) {
      throw StringFormat2.unexpected(value);
   }

   static {
      StringFormat.complete(StringFormat.attach(FieldConfig.class, StringFormat.nest(StringFormat.attach(FieldConfig.class, StringFormat.nest(StringFormat.attach(FieldConfig.class, StringFormat.nest(StringFormat.attach(FieldConfig.class, StringFormat.nest(StringFormat.attach(FieldConfig.class, new DefaultConfig(1)), 2)), 3)), 4)), 5)));
   }
}
