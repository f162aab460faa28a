package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Walks segments from the last index down, each table from its highest bucket down, and each chain
 * through getPrev. mIterationMode 1 yields keys, 2 values, and anything else entry views.
 */
@SuppressWarnings("unchecked")
public final class MapIterator implements Iterator {
   public final SegmentedMap map;
   public int currentSegmentIndex;
   public int currentEntryIndex;
   public AtomicReferenceArray currentSegmentTable;
   public MapSegment currentSegment;
   public NodeLink currentEntry;
   public MapEntryView2 nextMapEntry;
   public MapEntryView2 lastReturnedMapEntry;
   public final int mIterationMode;

   public MapIterator(SegmentedMap map, int iterationMode) {
      this.mIterationMode = iterationMode;
      this.map = map;
      this.currentSegmentIndex = map.segments.length - 1;
      this.currentEntryIndex = -1;
      // Prefetches the first live entry so that hasNext only has to check nextMapEntry.
      this.advance();
   }

   public final void advance() {
      // Cleared first so that an exhausted walk leaves hasNext false.
      this.nextMapEntry = null;
      if (!this.findNextInChain() && !this.advanceBucket()) {
         while(this.currentSegmentIndex >= 0) {
            this.currentSegment = this.map.segments[this.currentSegmentIndex--];
            // Empty segments are skipped without reading their table.
            if (this.currentSegment.count != 0) {
               this.currentSegmentTable = this.currentSegment.table;
               this.currentEntryIndex = this.currentSegmentTable.length() - 1;
               if (this.advanceBucket()) {
                  return;
               }
            }
         }

      }
   }

   /**
    * Caches a view only when the key is non-null and the value is still present and not expired at
    * a single ticker reading. Returns false so the caller keeps walking.
    */
   public final boolean loadEntry(NodeLink entry) {
      SegmentedMap map = this.map;
      try {
         long now = map.ticker.read();
         Object key = entry.getKey();
         Object value = null;
         if (entry.getKey() != null) {
            Object liveValue = entry.getValueReference().get();
            if (liveValue != null && !map.isExpired(entry, now)) {
               value = liveValue;
            }
         }
         if (value == null) {
            return false;
         }
         this.nextMapEntry = new MapEntryView2(map, key, value);
      } finally {
         // Runs on every outcome, including skipped entries and exceptions, so each inspected
         // entry counts as a read on its segment.
         this.currentSegment.afterRead();
      }
      return true;
   }

   public final Object nextElement() {
      return this.getNextEntry();
   }

   public final MapEntryView2 getNextEntry() {
      MapEntryView2 entry = this.nextMapEntry;
      if (entry != null) {
         this.lastReturnedMapEntry = entry;
         this.advance();
         return this.lastReturnedMapEntry;
      } else {
         ThrowHelper.throwNoSuchElement();
         return null;
      }
   }

   public final boolean findNextInChain() {
      if (this.currentEntry != null) {
         NodeLink next;
         do {
            this.currentEntry = this.currentEntry.getPrev();
            next = this.currentEntry;
            if (next == null) {
               return false;
            }
         } while(!this.loadEntry(next));

         return true;
      } else {
         return false;
      }
   }

   public final boolean advanceBucket() {
      do {
         if (this.currentEntryIndex < 0) {
            return false;
         }
      } while((this.currentEntry = (NodeLink)this.currentSegmentTable.get(this.currentEntryIndex--)) == null || !this.loadEntry(this.currentEntry) && !this.findNextInChain());

      return true;
   }

   @Override
   public final boolean hasNext() {
      return this.nextMapEntry != null;
   }

   @Override
   public Object next() {
      switch (this.mIterationMode) {
         case 1:
            return this.getNextEntry().key;
         case 2:
            return this.getNextEntry().value;
         default:
            return this.nextElement();
      }
   }

   @Override
   public final void remove() {
      // Allowed once per returned element. Removal goes through the map by key, and clearing
      // lastReturnedMapEntry makes a second call fail this check.
      Preconditions3.checkState(this.lastReturnedMapEntry != null);
      Object key = this.lastReturnedMapEntry.key;
      this.map.remove(key);
      this.lastReturnedMapEntry = null;
   }
}
