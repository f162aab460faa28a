/*
 * Supplier whose kind picks what get() returns: kinds 0–3, 6 and 9–11 build a new object on every
 * call, while 4 returns a static field, 5 the calling thread's ThreadLocalRandom, 7 the value of
 * Caches.randomHolder and 8 the result of Caches.createCache.
 */
package unnamed;

import java.util.concurrent.ThreadLocalRandom;

import java.lang.ref.SoftReference;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.function.Supplier;

public final class ObjectFactory implements Supplier {
   public final int kind;

   public ObjectFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0:
            return new String[512];
         case 1:
            return new char[2048];
         case 2:
            return new ScratchHolder();
         case 3:
            return new char[2];
         case 4:
            return Caches.sharedInstance;
         case 5:
            return ThreadLocalRandom.current();
         case 6:
            return new SecureRandom();
         case 7:
            return (Random) Caches.randomHolder.get();
         case 8:
            return Caches.createCache();
         case 9:
            return new SoftReference(new ArrayDeque());
         case 10:
            return new StringBuilder(1024);
         case 11:
            return new WeakHashMap();
      }

      // Any kind outside 0–11 falls through to a new ClassFactory for an empty TypeName and
      // ClassRef.
      return new ClassFactory(new TypeName(""), ClassRef.class);
   }
}
