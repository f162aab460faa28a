package unnamed;

import java.util.Iterator;

/**
 * A sequence of values that hands out an iterator over them (kinds of sequence: a wrapped
 * iterable or iterator, a sequence that can be consumed only once).
 */
public interface IterableSource {
    Iterator iterator();
}
