/*
 * Exposes one shared PoolSlot, built with 15 by createDefault when the interface is initialized.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface Defaults4 {
   PoolSlot DEFAULT = createDefault();

   static PoolSlot createDefault() {
      PoolSlot slot = new PoolSlot(15);
      ByteBuffer.allocate(0);
      return slot;
   }
}
