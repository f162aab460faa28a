/*
 * Keeps one ItemState per integer id in a SparseArray and creates it the first time the id is
 * asked for.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Set;

public final class ItemStateMap {
   public SparseArray states;
   public int count;
   public Set ids;

   public ItemStateMap() {
   }

   /**
    * states must be assigned before this call, because the constructor leaves it null.
    */
   public final ItemState getOrCreate(int stableId) {
      SparseArray states = this.states;
      ItemState item = (ItemState)states.get(stableId);
      if (item == null) {
         item = new ItemState();
         states.put(stableId, item);
      }

      return item;
   }
}
