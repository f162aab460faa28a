/*
 * ValueSetter that rejects every write by throwing ErrorReporter.immutableError for the target.
 * The static block runs once at class load and passes nested forClass and withIndex steps over
 * FieldConfig, indices 3 down to 1, to StringFormat.finish.
 */
package unnamed;

public final class ThrowingSetter4 implements ValueSetter {
   public static final ThrowingSetter4 INSTANCE = new ThrowingSetter4();

   @Override
   public void set(Object target, Object value) {
      throw ErrorReporter.immutableError(target);
   }

   static {
      StringFormat.finish(
            StringFormat.forClass(FieldConfig.class, StringFormat.withIndex(
                  StringFormat.forClass(FieldConfig.class, StringFormat.withIndex(
                        StringFormat.forClass(FieldConfig.class, new CodecStep(1)), 2)), 3)));
   }
}
