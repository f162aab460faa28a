/*
 * Searches a character sequence from a start index and returns the match position paired with the
 * match length, or null when nothing matches. Kind 0 holds a char array and finds the first
 * occurrence of any of those characters, reporting length 1. Any other kind holds a list of
 * strings. A one-element list uses a direct substring search, while a longer list tries, at each
 * position from the start onward, every string in list order and takes the first one that matches
 * there.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class IndexSearchFunction implements BinaryFunction {
    /**
     * 0 selects the character-set search; every other value selects the string-list search.
     */
    public final int kind;
    public final Object target;

    public IndexSearchFunction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        List list;
        char[] cArr;
        switch (this.kind) {
            case 0:
                cArr = (char[]) this.target;
                CharSequence charSequence = (CharSequence) obj;
                int intValue = ((Integer) obj2).intValue();
                charSequence.getClass();
                int index = StringSearch.indexOfAny(charSequence, cArr, intValue, false);
                if (index >= 0) {
                    // Each hit covers exactly one character, so the length part of the pair is 1.
                    return new ObjectPair(Integer.valueOf(index), 1);
                }
                return null;
            default:
                list = (List) this.target;
                CharSequence sequence = (CharSequence) obj;
                int startIndex = ((Integer) obj2).intValue();
                sequence.getClass();
                ObjectPair found;
                search:
                {
                    if (list.size() == 1) {
                        int size = list.size();
                        if (size == 0) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        if (size != 1) {
                            Failures.fail("List has more than one element.");
                            return null;
                        }
                        String single = (String) list.get(0);
                        // The single string is searched with StringSearch.indexOf from startIndex,
                        // and a hit keeps the string so its length can be reported at the end.
                        int matchIndex = StringSearch.indexOf(sequence, single, startIndex, 4);
                        if (matchIndex >= 0) {
                            found = new ObjectPair(Integer.valueOf(matchIndex), single);
                        } else {
                            found = null;
                        }
                    } else {
                        // Negative starts are clamped to 0, and the range of candidate positions
                        // is built from the start to sequence.length() with step 1.
                        startIndex = startIndex < 0 ? 0 : startIndex;
                        StepRange range = new IntStepRange(startIndex, sequence.length(), 1);
                        boolean isString = sequence instanceof String;
                        int step = range.step;
                        int last = range.last;
                        // String inputs use String.regionMatches directly; other CharSequence
                        // types go through StringSearch.regionMatches with false as its last
                        // argument.
                        if (isString) {
                            // The scan runs only when the range is non-empty for its step
                            // direction; otherwise the result is null.
                            if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                                while (true) {
                                    Iterator iterator = list.iterator();
                                    Object candidate;
                                    String prefix;
                                    // Earlier list entries win at the same position: for ["a",
                                    // "ab"] at a position holding "ab", "a" matches first and the
                                    // reported length is 1, not 2.
                                    do {
                                        if (!iterator.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = iterator.next();
                                        prefix = (String) candidate;
                                    } while (!prefix.regionMatches(0, (String) sequence, startIndex, prefix.length()));
                                    String matched = (String) candidate;
                                    if (matched != null) {
                                        found = new ObjectPair(Integer.valueOf(startIndex), matched);
                                        break search;
                                    }
                                    // Stops after testing the range's last position; otherwise it
                                    // moves on by the step.
                                    if (startIndex == last) {
                                        break;
                                    }
                                    startIndex += step;
                                }
                                found = null;
                            } else {
                                found = null;
                            }
                        } else if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                            while (true) {
                                Iterator iterator = list.iterator();
                                Object candidate;
                                String prefix;
                                do {
                                    if (!iterator.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = iterator.next();
                                    prefix = (String) candidate;
                                } while (!StringSearch.regionMatches(prefix, 0, sequence, startIndex, prefix.length(), false));
                                String matched = (String) candidate;
                                if (matched != null) {
                                    found = new ObjectPair(Integer.valueOf(startIndex), matched);
                                    break search;
                                }
                                if (startIndex == last) {
                                    break;
                                }
                                startIndex += step;
                            }
                            found = null;
                        } else {
                            found = null;
                        }
                    }
                }
                if (found != null) {
                    // The matched string is replaced by its length, so the caller gets position
                    // and length; for example, "ab" found at 2 becomes (2, 2).
                    return new ObjectPair(found.first, Integer.valueOf(((String) found.second).length()));
                }
                return null;
        }
    }
}
