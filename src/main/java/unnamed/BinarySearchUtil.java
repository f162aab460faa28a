/*
 * Binary search over an IndexedArray's indices array, which must be sorted ascending. The upper
 * search bound comes from the length of the elements array.
 */
package unnamed;

public abstract class BinarySearchUtil {

    // Searches the indices for key + 1 and returns its position, or the insertion point when absent.
    public static final int binarySearchIndex(IndexedArray array, int key) {
        int[] indices = array.indices;
        int target = key + 1;
        int size = array.elements.length;
        int low = 0;
        int high = size - 1;
        int index;
        while (true) {
            if (low > high) {
                index = -low - 1;
                break;
            }
            // Addition binds tighter than >>>, so this is (low + high) >>> 1. The unsigned shift
            // keeps the midpoint non-negative even if the sum overflows.
            index = low + high >>> 1;
            int value = indices[index];
            if (value < target) {
                low = index + 1;
                continue;
            }
            if (value <= target) {
                break;
            }
            high = index - 1;
        }
        if (index >= 0) {
            return index;
        }
        // A miss leaves index = -low - 1, and ~index turns that back into low, so hits and misses
        // both return a non-negative value. With indices {2, 5, 9} and key 5, the target is 6, the
        // loop ends with low 2, and 2 is returned.
        return ~index;
    }

}
