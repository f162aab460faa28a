/*
 * Static entry point returning the set from EmojiConsistencySets.loadEmojiConsistencySet.
 */
package unnamed;

import java.util.Set;

public abstract class SetFactory {
    public static Set<int[]> newIntArraySet() {
        return EmojiConsistencySets.loadEmojiConsistencySet();
    }
}
