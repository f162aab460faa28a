/*
 * Offers case-aware substring search on a subclass instance, plus static helpers for prefix,
 * suffix and region tests and for literal replacement. The static helpers throw
 * NullPointerException through getClass() on a null text before doing any work.
 */
package unnamed;

public abstract class StringMatcher extends NumberParser {
   /** Finds text regardless of case */
   public static final StringMatcher CASE_INSENSITIVE = new StringMatcher(true) {
   };

   /** true if the matcher compares regardless of case */
   public final boolean ignoreCase;

   public StringMatcher(boolean ignoreCase) {
      this.ignoreCase = ignoreCase;
   }

   public StringMatcher() {
      this(false);
   }

   /** The first index of search in text from the given index, -1 when there is none */
   public int indexOf(int from, String text, String search) {
      // With ignoreCase set, the search goes through StringUtils.indexOfIgnoreCase; otherwise it
      // uses String.indexOf from the same start.
      return ignoreCase ? StringUtils.indexOfIgnoreCase(from, text, search) : text.indexOf(search, from);
   }

   public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
      text.getClass();
      if (!ignoreCase) {
         return text.endsWith(suffix);
      } else {
         // The suffix is compared at the end of the text; a suffix longer than the text gives a
         // negative offset, and regionMatches then returns false.
         return text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length());
      }
   }

   public static boolean regionMatches(int offset, int otherOffset, int length, String text, String other, boolean ignoreCase) {
      text.getClass();
      other.getClass();
      return ignoreCase ? text.regionMatches(ignoreCase, offset, other, otherOffset, length) : text.regionMatches(offset, other, otherOffset, length);
   }

   /**
    * Replaces every occurrence of oldValue, scanning left to right without overlaps. For example,
    * replacing "-" with "+" in "a-b-c" finds indexes 1 and 3 and gives "a+b+c". Text without a
    * match is returned as the same object.
    */
   public static String replaceAll(String text, String oldValue, String newValue) {
      text.getClass();
      int index = text.indexOf(oldValue, 0);
      if (index < 0) {
         return text;
      } else {
         int oldLength = oldValue.length();
         // an empty search string still has to advance by one character
         int step = 1;
         if (oldLength >= 1) {
            step = oldLength;
         }

         int remainingLength = text.length() - oldLength;
         int capacity = newValue.length() + remainingLength;
         // A negative capacity means the int sum overflowed, which is reported as
         // OutOfMemoryError.
         if (capacity < 0) {
            throw new OutOfMemoryError();
         }

         StringBuilder builder = new StringBuilder(capacity);
         int start = 0;
         while (true) {
            builder = builder.append(text, start, index).append(newValue);
            start = index + oldLength;
            // With an empty oldValue every position matches, so replacing it with "x" in "ab"
            // gives "xaxbx"; the loop ends once index reaches the text length.
            if (index < text.length()) {
               index = text.indexOf(oldValue, index + step);
               if (index > 0) {
                  continue;
               }
            }

            return builder.append(text, start, text.length()).toString();
         }
      }
   }

   public static boolean startsWithAt(String text, String prefix, int startIndex, boolean ignoreCase) {
      text.getClass();
      if (!ignoreCase) {
         return text.startsWith(prefix, startIndex);
      } else {
         return regionMatches(startIndex, 0, prefix.length(), text, prefix, ignoreCase);
      }
   }

   public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
      text.getClass();
      prefix.getClass();
      if (!ignoreCase) {
         return text.startsWith(prefix);
      } else {
         return regionMatches(0, 0, prefix.length(), text, prefix, ignoreCase);
      }
   }
}
