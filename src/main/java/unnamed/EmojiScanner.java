/*
 * Tracks a walk over a TrieNode structure: reset returns the cursor to the root and state to 1,
 * and isEmojiPresentation checks the current node.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiScanner {
    public final TrieNode input;
    public int lastCodePoint;
    public TrieNode startNode;
    public int offset;
    public TrieNode cursor;
    public int state = 1;

    public EmojiScanner(TrieNode map) {
        this.input = map;
        this.cursor = map;
    }

    public final void reset() {
        this.state = 1;
        this.cursor = this.input;
        this.offset = 0;
    }

    /**
     * Reads a short at position 6 of the current node's metadata; when it is nonzero, the byte at
     * that offset plus the metadata's cursor decides, nonzero meaning true.
     */
    public final boolean isEmojiPresentation() {
        AccessibilityTagIterator metadata = this.cursor.value.getMetadata();
        int fieldOffset = metadata.readShort(6);
        if (fieldOffset != 0 && ((ByteBuffer) metadata.source).get(fieldOffset + metadata.cursor) != 0) {
            return true;
        }
        // U+FE0F variation selector requests emoji presentation
        return this.lastCodePoint == 65039;
    }
}
