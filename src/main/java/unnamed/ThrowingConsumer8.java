/*
 * Singleton ArgumentConsumer whose accept always throws the exception returned by
 * StringFormat2.unexpected for the first argument.
 */
package unnamed;

public final class ThrowingConsumer8 implements ArgumentConsumer {
   public static final ThrowingConsumer8 INSTANCE = new ThrowingConsumer8();

   static {
      // Builds a nested StringFormat chain once at class load and keeps no reference to the
      // result.
      StringFormat.build(
         StringFormat.pair(
            FieldConfig.class,
            StringFormat.withIndex(
               StringFormat.pair(
                  FieldConfig.class,
                  StringFormat.withIndex(StringFormat.pair(FieldConfig.class, new CodecStep(1)), 2)
               ),
               3
            )
         )
      );
   }

   @Override
   public final void accept(Object from, Object to) {
      throw StringFormat2.unexpected(from);
   }
}
