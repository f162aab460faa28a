/*
 * Singleton ArgumentConsumer whose accept never completes normally. It ignores value and throws
 * the exception that StringFormat2.newException builds from target. Class loading also applies a
 * StringFormat chain that nests FieldConfig tags five deep, at nest levels 2 through 5.
 */
package unnamed;

public final class ThrowingSetter implements ArgumentConsumer {

   public static final ThrowingSetter instance = new ThrowingSetter();

   static {
      Class configType1 = FieldConfig.class;
      Class configType2 = FieldConfig.class;
      Class configType3 = FieldConfig.class;
      Class configType4 = FieldConfig.class;
      StringFormat.apply(StringFormat.tag(FieldConfig.class, StringFormat.nest(StringFormat.tag(configType4, StringFormat.nest(StringFormat.tag(configType3, StringFormat.nest(StringFormat.tag(configType2, StringFormat.nest(StringFormat.tag(configType1, new CodecStep(1)), 2)), 3)), 4)), 5)));
   }

   @Override
   public final void accept(Object target, Object value) {
      throw StringFormat2.newException(target);
   }
}
