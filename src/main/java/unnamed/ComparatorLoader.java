/*
 * Picks one shared Comparator when the class loads, using getComparator.
 */
package unnamed;

import java.util.Objects;

import java.util.Comparator;

public abstract class ComparatorLoader {

   public static final Comparator comparator = getComparator();

   // Uses the nested unsafe comparator when present, else the plain fallback
   private static Comparator getComparator() {
      String className = ComparatorLoader.class.getName();
      StringBuilder builder = new StringBuilder();
      builder.append(className);
      builder.append("$UnsafeComparator");
      Comparator result;
      try {
         // getEnumConstants returns null for a non-enum class, and requireNonNull turns that into
         // an exception; like a missing class or an empty array, it lands in the catch below.
         Object[] constants = Class.forName(builder.toString()).getEnumConstants();
         Objects.requireNonNull(constants);
         result = (Comparator)constants[0];
      } catch (Throwable e) {
         result = FallbackComparator.INSTANCE;
      }

      return result;
   }
}
