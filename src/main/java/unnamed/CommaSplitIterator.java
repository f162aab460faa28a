/*
 * Splits a string at commas and hands out one item per call, without trimming and keeping empty
 * items. hasNext scans from offset and caches the cut item in nextItem; next takes it and resets
 * state so the following hasNext scans again. For "a,,b" the items are "a", "" and "b"; for "a,"
 * they are "a" and "".
 */
package unnamed;

import java.util.Iterator;

/**
 * An {@code Iterator} that splits a string at commas.
 */
public final class CommaSplitIterator implements Iterator {
    /**
     * Items allowed before the rest of the string comes back whole; starts at Integer.MAX_VALUE
     * and drops by one per item.
     */
    public int limit;
    public final String toSplit;
    public final PoolSlot delimiterMatcher;
    public int offset;
    public String nextItem;
    // 1 = item ready, 2 = not computed, 3 = done, 4 = computing or failed
    public int state = 2;

    public CommaSplitIterator(QuizStoreHelper splitter, String toSplit, PoolSlot delimiterMatcher) {
        this.delimiterMatcher = delimiterMatcher;
        this.offset = 0;
        this.limit = Integer.MAX_VALUE;
        this.toSplit = toSplit;
    }

    @Override
    public boolean hasNext() {
        Preconditions3.checkState(state != 4);
        switch (Strings2.ordinal(state)) {
            case 0:
                return true;
            case 2:
                return false;
            default: {
                // Marking the scan in progress makes a reentrant hasNext fail the check above; if
                // the scan throws, state stays 4 and later calls fail that check too.
                state = 4;
                int startOffset = offset;
                while (offset != -1) {
                    int start = startOffset;
                    Preconditions3.checkPositionIndex(offset, toSplit.length());
                    int end = toSplit.indexOf(',', offset);
                    if (end == -1) {
                        end = toSplit.length();
                        offset = -1;
                    } else {
                        offset = end + 1;
                    }
                    if (offset == startOffset) {
                        offset++;
                        if (offset > toSplit.length()) {
                            offset = -1;
                        }
                        continue;
                    }

                    // the trimming matcher accepts no character, so the boundary characters are only read
                    if (start < end) {
                        toSplit.charAt(start);
                    }

                    if (end > start) {
                        toSplit.charAt(end - 1);
                    }

                    // With the limit at one, this item runs to the end of the string despite any
                    // further commas.
                    if (limit == 1) {
                        end = toSplit.length();
                        offset = -1;

                        if (end > start) {
                            toSplit.charAt(end - 1);
                        }
                    } else {
                        limit--;
                    }

                    nextItem = toSplit.subSequence(start, end).toString();
                    state = 1;
                    return true;
                }
                nextItem = null;
                state = 3;
                return false;
            }
        }
    }

    @Override
    public Object next() {
        if (hasNext()) {
            // Back to not computed, so the next hasNext scans for a new item instead of returning
            // this one again.
            state = 2;
            String result = nextItem;
            nextItem = null;
            return result;
        } else {
            ErrorHelper.noSuchElement();
            return null;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
