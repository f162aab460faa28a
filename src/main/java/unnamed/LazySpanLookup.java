/*
 * Keeps a span index per adapter position in an int array (primary, -1 meaning unset) and a list
 * of positioned items (secondary), and keeps both in step as ranges open or close.
 * ensureSelectionCapacity grows the array before any shift, so the copy lengths in the two range
 * methods are never negative. clearSelectionIndexes resets every index and drops the item list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * RecyclerView StaggeredGridLayoutManager's span lookup: the span index per position (-1 unset)
 * and the full-span items, kept in step as items are inserted and removed. Its methods stood in
 * ShowcaseAdapterHolder, where the compiler had merged them; nothing in the app calls them. They
 * need the layout manager's full-span item class, so this file stays out of the build (README).
 */
public final class LazySpanLookup {
    public int kind;
    public Object primary;
    public Object secondary;

    public void clearSelectionIndexes() {
        if (primary != null) {
            Arrays.fill((int[]) this.primary, -1);
        }

        this.secondary = null;
    }

    public void ensureSelectionCapacity(int newSize) {
        if (primary == null) {
            // First allocation has at least 11 slots: newSize 3 gives max(3, 10) + 1 = 11, all set
            // to -1.
            primary = new int[Math.max(newSize, 10) + 1];
            Arrays.fill((int[]) primary, 0, ((int[]) primary).length, -1);
        } else if (newSize >= ((int[]) primary).length) {
            int length;
            // Doubles until newSize fits, e.g. length 11 and newSize 30 gives 22, then 44; the new
            // tail is filled with -1.
            for (length = ((int[]) primary).length; length <= newSize; length *= 2) {
            }

            int[] oldArray = (int[]) primary;
            int[] newArray = new int[length];
            System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
            primary = newArray;
            Arrays.fill((int[]) primary, oldArray.length, ((int[]) primary).length, -1);
        }
    }

    public void removeRange(int positionStart, int itemCount) {
        int[] selectionIndexes = (int[]) this.primary;
        if (selectionIndexes != null && positionStart < selectionIndexes.length) {
            int newSize = positionStart + itemCount;
            ensureSelectionCapacity(newSize);
            // Opens a gap: with positionStart 2 and itemCount 3, entries from 2 move to 5 and up,
            // 2 to 4 become -1, and entries pushed past the end are lost.
            System.arraycopy((int[]) this.primary, positionStart, (int[]) this.primary, newSize, ((int[]) this.primary).length - positionStart - itemCount);
            Arrays.fill((int[]) this.primary, positionStart, newSize, -1);

            if (secondary != null) {
                for (int i = ((ArrayList<PositionedItem>) this.secondary).size() - 1; i >= 0; --i) {
                    PositionedItem session = (PositionedItem) ((ArrayList<PositionedItem>) this.secondary).get(i);
                    // Items at or after the gap move up by itemCount to match the shifted indexes.
                    if (session.position >= positionStart) {
                        session.position += itemCount;
                    }
                }
            }
        }
    }

    public void removeRangeAndShift(int positionStart, int itemCount) {
        int[] selectionIndexes = (int[]) this.primary;
        if (selectionIndexes != null && positionStart < selectionIndexes.length) {
            int newSize = positionStart + itemCount;
            ensureSelectionCapacity(newSize);
            // Closes the gap the other way: entries from positionStart + itemCount move down to
            // positionStart, and the last itemCount slots become -1.
            System.arraycopy((int[]) this.primary, newSize, (int[]) this.primary, positionStart, ((int[]) this.primary).length - positionStart - itemCount);
            Arrays.fill((int[]) this.primary, ((int[]) this.primary).length - itemCount, ((int[]) this.primary).length, -1);

            if (secondary != null) {
                // Walks backwards so that remove(i) does not skip the next item; with start 2 and
                // count 3, an item at 3 is removed and one at 7 becomes 4.
                for (int i = ((ArrayList<PositionedItem>) this.secondary).size() - 1; i >= 0; --i) {
                    PositionedItem session = (PositionedItem) ((ArrayList<PositionedItem>) this.secondary).get(i);
                    if (session.position >= positionStart) {
                        if (session.position < newSize) {
                            ((ArrayList<PositionedItem>) this.secondary).remove(i);
                        } else {
                            session.position -= itemCount;
                        }
                    }
                }
            }
        }
    }
}
