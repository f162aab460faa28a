/*
 * A shared consumer whose accept always throws the exception that StringFormat2.unsupported builds
 * from its first argument. Loading the class registers a FieldConfig format.
 */
package unnamed;

public final class ThrowingCallback implements ArgumentConsumer {
   public static final ThrowingCallback INSTANCE = new ThrowingCallback();

   @Override
   public final void accept(Object captor, Object context) {
      throw StringFormat2.unsupported(captor);
   }

   static {
      StringFormat.register(StringFormat.withType(FieldConfig.class, StringFormat.withDepth(StringFormat.withType(FieldConfig.class, new CodecStep(1)), 2)));
   }
}
