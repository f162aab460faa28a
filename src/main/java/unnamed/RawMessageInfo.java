/*
 * Holds a schema, its info string and objects, and decodes an int of flags from the leading
 * characters of info, which must not be empty. getSyntax returns 1 when bit 1 is set, else 3 when
 * bit 4 is set, otherwise 2.
 */
package unnamed;

public final class RawMessageInfo {
   public final DefaultMessage schema;
   public final String info;
   public final Object[] objects;
   public final int flags;

   public RawMessageInfo(DefaultMessage schema, String info, Object[] objects) {
      this.schema = schema;
      this.info = info;
      this.objects = objects;
      char first = info.charAt(0);
      if (first < '\ud800') {
         this.flags = first;
      } else {
         // characters from 0xD800 up carry 13 bits each, the first smaller one ends the value
         int value = first & 8191;
         int shift = 13;

         int next;
         for(int index = 1; (next = info.charAt(index++)) >= '\ud800'; shift += 13) {
            value |= (next & 8191) << shift;
         }

         // The ending character below 0xD800 supplies the top bits, e.g. 0xD801 then 0x0002 gives
         // 6145 | 2 << 13 = 22529.
         this.flags = value | next << shift;
      }

   }

   public final int getSyntax() {
      if ((this.flags & 1) != 0) {
         return 1;
      } else {
         return (this.flags & 4) == 4 ? 3 : 2;
      }
   }
}
