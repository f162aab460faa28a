/*
 * Pairs a ReferenceQueue with a synchronized HashSet; iterating the set still needs manual
 * synchronization.
 */
package unnamed;

import java.util.Collections;

import java.lang.ref.ReferenceQueue;
import java.util.HashSet;
import java.util.Set;

public final class ReferenceRegistry {

   public final ReferenceQueue queue = new ReferenceQueue();
   public final Set references = Collections.synchronizedSet(new HashSet());
}
