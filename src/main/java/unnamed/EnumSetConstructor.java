package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/**
 * Gson's object constructor for an EnumSet type. It stood in Adapter2, where the compiler had
 * merged it; nothing in the app calls it. It needs Gson's error helper, so this file stays out of
 * the build (README).
 */
public final class EnumSetConstructor {
   public final int type;
   public Object target;

   public EnumSetConstructor(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   public Object newEnumSet() {
      Type r = (Type) target;
      // Only a parameterized type carries the element class needed by noneOf.
      if (!(r instanceof ParameterizedType)) {
         ErrorLog.fail(r, "Invalid EnumSet type: ");
         return null;
      }
      Type t = ((ParameterizedType)r).getActualTypeArguments()[0];
      if (t instanceof Class<?>) {
         return EnumSet.noneOf((Class) t);
      }
      ErrorLog.fail(r, "Invalid EnumSet type: ");
      return null;
   }
}
