/*
 * Keeps a set in two parallel arrays, hashes and values, where the first size slots hold the
 * entries and each hash sits at the same index as its value. Lookups go through
 * HashIndexFinder.find, which returns the slot when the entry is present and otherwise a negative
 * number whose complement is the insertion slot; add, contains and remove all rely on that.
 * Insertions and removals shift the tail of both arrays together, and capacity grows or shrinks in
 * steps. Mutators compare size against a snapshot and throw ConcurrentModificationException when
 * it changed.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

/**
 * Set backed by parallel arrays of hash codes and values.
 */
public final class HashArraySet implements Collection<Object>, Set<Object>, IteratorMarker {
   /**
    * Count of live entries; slots from size up to the array length are spare capacity.
    */
   public int size;

   public int[] hashes = EmptyArrays.EMPTY_INTS;
   public Object[] values = EmptyArrays.EMPTY_OBJECTS;

   /**
    * A non-positive accuracy keeps the shared empty arrays, so the first add allocates.
    */
   public HashArraySet(int accuracy) {
       if (accuracy > 0) {
           hashes = new int[accuracy];
           values = new Object[accuracy];
       }
   }
   
   @Override
   public final boolean add(Object entry) {
       int currentSize = size;
       // null is stored with hash 0, which is also what hashCode adds for it.
       int hashCode = 0;
       int index;
       if(entry == null) {
           index = HashIndexFinder.find(this, null,0);
       } else {
           hashCode = entry.hashCode();
           index = HashIndexFinder.find(this, entry, hashCode);
       }
       // A negative result encodes the insertion slot as its complement, for example -3 means slot
       // 2.
       if (index >= 0) {
           // Already contained
           return false;
       }
       // Compute the write position
       int writePos = ~index;
       
       // Resizing
       int[] keys = hashes;
       // Grow only when full: below 4 entries the new capacity is 4, from 4 to 7 it is 8, and from
       // 8 upward it is 1.5 times size, so 8 becomes 12 and 12 becomes 18.
       if (currentSize >= keys.length) {
           int newCapacity = 8;
           if(currentSize >= 8) {
               newCapacity = currentSize + (currentSize >>> 1);
           } else if (currentSize < 4) {
               newCapacity = 4;
           }
           Object[] oldValues = values;
           
           hashes = new int[newCapacity];
           values = new Object[newCapacity];
           if (currentSize != size) {
               throw new ConcurrentModificationException();
           }
           if(hashes.length > 0) {
               ArrayCopy.copyInts(0, 0, keys.length, keys, hashes);
               ArrayCopy.copyObjectsRange(0, oldValues.length, 6, oldValues, values);
           }
       }
       
       // Make space
       if (writePos < currentSize) {
           // Shift the tail one slot right in both arrays to free writePos; moving only one array
           // would misalign hashes and values.
           ArrayCopy.copyInts(writePos + 1, writePos, currentSize, hashes, hashes);
           ArrayCopy.copyObjects(writePos + 1, writePos, currentSize , values, values);
      }
      
       if(currentSize != size || writePos >= hashes.length) {
           throw new ConcurrentModificationException();
       }
       
       // Actual insert
       hashes[writePos] = hashCode;
       values[writePos] = entry;
       
       // Finalize
       size = currentSize + 1;
       return true;
   }
   
   @Override
   public final boolean addAll(Collection<?> collection) {
       // Forces a NullPointerException for a null collection before anything changes; the other
       // bulk methods do the same.
       collection.getClass();
       int currentSize = size;
       int minSize = collection.size() + currentSize;
       currentSize = size;
       
       // Resize
       int[] oldKeys = hashes;
       // Pre-grows to exactly current size plus incoming count so the adds below need no step-wise
       // growth.
       if (oldKeys.length < minSize ) {
           Object[] oldValues = values;
           int[] newKeys = hashes = new int[minSize];
           values = new Object[minSize];
           if(currentSize > 0) {
               ArrayCopy.copyInts(0, 0, currentSize, oldKeys, newKeys);
               ArrayCopy.copyObjectsRange(0, size, 6, oldValues, values);
           }
       }

       if(size != currentSize) {
           throw new ConcurrentModificationException();
       }
       
       // Each add result is ORed in, so the method reports true if any element was new.
       int count = 0;
       for(Object entry : collection) {
           count = count | (add(entry)?1:0);
       }
       return count > 0;
   }
   
   /**
    * The caller must pass an index below size; the removed value is returned.
    */
   public final Object removeAt(int index) {
       int modCount = size; // init size
       
       Object[] oldValues = values;
       Object value = oldValues[index];
       
       int newSize = modCount - 1;
       // Removing the only entry falls back to clear, which restores the shared empty arrays.
       if(newSize < 1) {
           clear();
           return value;
       }
       
       // Shrink when the arrays are mostly empty
       int[] oldKeys = hashes;
       // Shrink once capacity exceeds 8 and fewer than a third of slots are used; the new capacity
       // is 1.5 times the old size, or 8 when that size is 8 or less, so capacity 30 with 9
       // entries gives 13 slots.
       if(oldKeys.length > 8 
               && modCount < (oldKeys.length / 3)) {
           int curCapacity = modCount;
           int newCapacity;
           if(curCapacity > 8) {
               newCapacity = curCapacity + (curCapacity >> 1);
           } else {
               newCapacity = 8;
           }
           // Create new arrays, copying around the removed position
           int[] newKeys = hashes = new int[newCapacity];
           values = new Object[newCapacity];
           // Copy the part before index, then the part after it one slot left, leaving out the
           // removed entry.
           if(index > 0) {
               ArrayCopy.copyInts(0, 0, index, oldKeys, newKeys);
               ArrayCopy.copyObjectsRange(0, index, 6, oldValues, values);
           }
           if(index < newSize) {
               ArrayCopy.copyInts(index, index + 1, modCount, oldKeys, hashes);
               ArrayCopy.copyObjects(index, index + 1, modCount, oldValues, values);
           }
       } else {
           if(index < newSize) {
               ArrayCopy.copyInts(index, index + 1, modCount, oldKeys, oldKeys);
               ArrayCopy.copyObjects(index, index + 1, modCount, oldValues, oldValues);
           }
           // Free to GC
           values[newSize] = null;
       }
       
       if(size != modCount) {
           throw new ConcurrentModificationException();
       }
       size = newSize;
       return value;
   }
   
   @Override
   public final void clear() {
       // Only reassigns when non-empty, so clearing an empty set keeps its arrays.
       if(size != 0) {
           hashes = EmptyArrays.EMPTY_INTS;
           values = EmptyArrays.EMPTY_OBJECTS;
           size = 0;
       }
       if(size != 0) {
           throw new ConcurrentModificationException();
       }
   }
   
   @Override
   public final boolean contains(Object entry) {
       int id;
       if(entry == null) {
           id = HashIndexFinder.find(this, null,0);
       } else {
           id = HashIndexFinder.find(this, entry, entry.hashCode());
       }
       return id >= 0;
   }
   
   @Override
   public final boolean containsAll(Collection<?> collection) {
       collection.getClass();
       for(Object obj : collection) {
           if(!contains(obj)) {
               return false;
           }
       }
       return true;
   }
   
   @Override
   public final boolean equals(Object obj) {
       // Equal to any Set of the same size that contains every entry; slot order is not compared.
       if(this == obj) {
           return true;
       }
       if (obj instanceof Set<?>) {
           if(size != ((Set<?>)obj).size()) {
               return false;
           }
           // A NullPointerException or ClassCastException from the other set's contains counts as
           // not equal.
           try {
               int modCount = size;
               Object[] entries = values;
               for(int i=0; i<modCount; i++) {
                   Object entry = entries[i];
                   if(!((Set<?>)obj).contains(entry)) {
                       return false;
                   }
               }
               return true;
           } catch (NullPointerException | ClassCastException e) {
               // ignore
           }
       }
       return false;
   }
   
   @Override
   public final int hashCode() {
       // Sums the stored hashes, as the Set contract specifies for hashCode, with null counting as
       // 0.
       int res = 0;
       int[] entries = hashes;
       for(int i=0, end=size; i<end;i++) {
           res += entries[i];
       }
       return res;
   }
   
   @Override
   public final boolean isEmpty() {
       return size <= 0;
   }
   
   @Override
   public final Iterator<Object> iterator() {
       return new HashArraySetIterator(this);
   }
   
   @Override
   public final boolean remove(Object entry) {
       // Set --> 1 or 0 occurrence
       int id;
       if(entry == null) {
           id = HashIndexFinder.find(this, null, 0);
       } else {
           id = HashIndexFinder.find(this, entry, entry.hashCode());
       }
       if(id < 0) {
           return false;
       } else {
           // Goes through removeAt, so shrinking applies here as well.
           removeAt(id);
           return true;
       }
   }
   
   @Override
   public final boolean removeAll(Collection<?> c) {
       c.getClass();
       int count = 0;
       for(Object obj : c) {
           count = count | (remove(obj)?1:0);
       }
       return count > 0;
   }
   
   @Override
   public final boolean retainAll(Collection<?> c) {
       c.getClass();
       // Walks backward so the left shift in removeAt never moves an unchecked entry into a slot
       // already passed.
       int i = size - 1;
       int count = 0;
       
       for (; -1 < i; i--) {
           // Not retained
           if(!c.contains(values[i])) {
               removeAt(i);
               count++;
           }
       }
       return count > 0;
   }
   
   @Override
   public final int size() {
       return size;
   }
   
   @Override
   public final Object[] toArray() {
       // Copies only the first size slots, never spare capacity.
       return ArrayCopy.copyOfRange(values, 0, size);
   }
   
   @Override
   public final <T> T[] toArray(T[] a) {
      a.getClass();
      int modCount = size;
      // A too small array is replaced by a new one of the same component type; a larger one gets
      // null right after the last entry, as Collection.toArray specifies.
      if(a.length < modCount) {
          // Fresh Array same type
          a = (T[]) Array.newInstance(a.getClass().getComponentType(), modCount);
      } else if(a.length > modCount) {
          a[modCount] = null;
      }
      Object[] objects = values;
      ArrayCopy.copyObjects(0,0,size,objects,a);
      return a; 
   }
   
   @Override
   public final String toString() {
       if(isEmpty()) {
           return "{}";
       }
       // Starts the builder at 14 characters per entry as a capacity guess.
       int maxLength = size*14;
       final StringBuilder sb = new StringBuilder(maxLength);
       sb.append('{');
       Object[] objects = values;
       int modCount = size;
       for(int i=0; i<modCount;i++) {
           if(i>0) {
               sb.append(", ");
           }
           Object obj = objects[i];
           // A set containing itself prints a marker instead of recursing into its own toString.
           if(obj != this) {
               sb.append(obj);
           } else {
               sb.append("(this Set)");
           }
       }
       sb.append('}');
       return sb.toString();
   }
}
