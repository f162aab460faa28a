/*
 * Helpers for joining elements into text, taking a list's last element, concatenating, copying
 * into a collection, and converting iterables to lists or sets. The list and set conversions can
 * return the shared empty and singleton instances, which cannot be modified. Most helpers call
 * getClass() on their input first, so a null argument fails at once with NullPointerException.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class CollectionUtilsKt {
    /**
     * For ["a", 1, 'c'] with ", ", "[" and "]" and no transform, the buffer gains "[a, 1, c]"; a
     * null element appends "null".
     */
    public static final void joinTo(Iterable iterable, StringBuilder buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, CharSequence truncated, ValueFunction transform) {
        int i;
        try {
            iterable.getClass();
            ((Appendable) buffer).append(prefix);
            i = 0;
            for (Object element : iterable) {
                i++;
                if (i > 1) {
                    ((Appendable) buffer).append(separator);
                }
                // The element as the transform gives it, else as text (a char as itself).
                if (transform != null) {
                    // The transform must return a CharSequence or null, or the cast throws
                    // ClassCastException.
                    buffer.append((CharSequence) transform.apply(element));
                } else if (element == null || element instanceof CharSequence) {
                    buffer.append((CharSequence) element);
                } else if (element instanceof Character) {
                    buffer.append(((Character) element).charValue());
                } else {
                    buffer.append(element.toString());
                }
            }
            ((Appendable) buffer).append(postfix);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Bits of i restore defaults: 2 sets prefix to "", 4 sets postfix to "", and 0x20 drops
     * transform; other bits are ignored. With i = 6, ["a","b"] and "-" give "a-b" whatever prefix
     * and postfix were passed.
     */
    public static String joinToString(Collection collection, String separator, String prefix, String postfix, ValueFunction transform, int i) {
        String prefixValue;
        String postfixValue;
        if ((i & 2) != 0) {
            prefixValue = "";
        } else {
            prefixValue = prefix;
        }
        if ((i & 4) != 0) {
            postfixValue = "";
        } else {
            postfixValue = postfix;
        }
        if ((i & 0x20) != 0) {
            transform = null;
        }

        collection.getClass();
        StringBuilder builder = new StringBuilder();
        CollectionUtilsKt.joinTo(collection, builder, separator, prefixValue, postfixValue, "...", transform);
        String result = builder.toString();
        return result;
    }

    public static Object last(List list) {
        list.getClass();
        if (list.isEmpty()) {
            // An empty list throws NoSuchElementException rather than an index error.
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    /**
     * Presizes the result to the sum of both sizes and copies collection, then elements; elements
     * has to be a Collection or the cast throws.
     */
    public static ArrayList plus(Collection collection, Iterable elements) {
        int size = collection.size();
        int elementsSize = ((Collection) elements).size();
        ArrayList result = new ArrayList(size + elementsSize);
        result.addAll(collection);
        result.addAll((Collection) elements);
        return result;
    }

    /**
     * Each element goes through add, so the target's own rules apply; a set, for example, skips
     * duplicates.
     */
    public static void addAllTo(Iterable iterable, AbstractCollection abstractCollection) {
        iterable.getClass();
        for (Object element : iterable) {
            abstractCollection.add(element);
        }
    }

    /**
     * A collection is copied by size: none gives the shared empty list, one gives an immutable
     * singleton, and more give a new ArrayList. Other iterables are first drained into an
     * ArrayList and then sized the same way.
     */
    public static List toList(Iterable iterable) {
        int size;
        iterable.getClass();
        boolean isCollection = iterable instanceof Collection;
        List emptyList = Collections.emptyList();
        if (isCollection) {
            Collection collection = (Collection) iterable;
            size = collection.size();
            if (size != 0) {
                if (size != 1) {
                    return new ArrayList(collection);
                }
                if (iterable instanceof List) {
                    return Collections.singletonList(((List) iterable).get(0));
                }
                return Collections.singletonList(collection.iterator().next());
            }
            return emptyList;
        }
        ArrayList arrayList;
        if (isCollection) {
            arrayList = new ArrayList((Collection) iterable);
        } else {
            arrayList = new ArrayList();
            CollectionUtilsKt.addAllTo(iterable, arrayList);
        }
        size = arrayList.size();
        if (size != 0) {
            if (size != 1) {
                return arrayList;
            }
            return Collections.singletonList(arrayList.get(0));
        }
        return emptyList;
    }

    /**
     * Keeps first-seen order via LinkedHashSet. For a plain iterable, duplicates are removed
     * before sizing, so one that yields x twice gives a singleton.
     */
    public static Set toSet(Iterable iterable) {
        iterable.getClass();

        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            int size = collection.size();
            if (size != 0) {
                if (size != 1) {
                    // A capacity of max(n*4/3+1, 16) holds all n elements under the default 0.75
                    // load factor without rehashing; 30 elements give 41.
                    LinkedHashSet newC = new LinkedHashSet(Math.max(collection.size() * 4 / 3 + 1, 16));
                    CollectionUtilsKt.addAllTo(iterable, newC);
                    return newC;
                } else if (iterable instanceof List) {
                    return Collections.singleton(((List) iterable).get(0));
                } else {
                    return Collections.singleton(collection.iterator().next());
                }
            }
        } else {
            LinkedHashSet newC = new LinkedHashSet<>();
            CollectionUtilsKt.addAllTo(iterable, newC);
            int size = newC.size();
            if (size != 0) {
                if (size != 1) {
                    return newC;
                }
                return Collections.singleton(newC.iterator().next());
            }
        }
        return Collections.emptySet();
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave joinTo without wrapping or
     * a throws clause; the method never returns, and its return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
