/*
 * Node of a trie keyed by the code points that CmapSubtable.getCodepoint returns for successive
 * indices. put walks the indices from start through end, creating single-slot children where they
 * are missing, and stores the value on the node reached by the last code point.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
    public final SparseArray children;

    public CmapSubtable value;

    public TrieNode(final int n) {
        this.children = new SparseArray(n);
    }

    public final void put(final CmapSubtable value, final int start, final int end) {
        final int codepoint = value.getCodepoint(start);
        final SparseArray children = this.children;
        TrieNode child;
        if (children == null) {
            child = null;
        } else {
            child = (TrieNode) children.get(codepoint);
        }
        if (child == null) {
            child = new TrieNode(1);
            this.children.put(value.getCodepoint(start), child);
        }
        // Example: put(v, 0, 2) descends by the code points at 0, 1 and 2 and sets value on the
        // third node down, replacing any earlier value there.
        if (end > start) {
            child.put(value, start + 1, end);
        } else {
            child.value = value;
        }
    }
}
