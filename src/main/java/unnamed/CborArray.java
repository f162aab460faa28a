/*
 * Immutable CBOR array value whose nesting depth is computed once in the constructor and capped at
 * 8. Ordering compares major type first, then element count, then the elements in pairs. Equality
 * and hashing rest on the exact class and the item list. toString renders one indented child per
 * line.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class CborArray extends CborItem {
    public final SetView items;
    public final int nestingDepth;

    public CborArray(ItemList items) throws ProtoException {
        this.items = items;
        int index = 0;
        int maxDepth = 0;

        for(int size = items.size(); index < size; ++index) {
            int depth = ((CborItem) items.get(index)).getNestingDepth();
            if (maxDepth < depth) {
                maxDepth = depth;
            }
        }

        // Depth is one more than the deepest child. An empty array therefore has depth 1, and a
        // child reporting depth 8 makes this 9, which throws.
        this.nestingDepth = maxDepth + 1;
        if (this.nestingDepth > 8) {
            throw new ProtoException("Exceeded cutoff limit for max depth of cbor value", 6);
        }
    }

    @Override
    public final int getMajorType() {
        // The major type comes from a fixed header byte; compareTo and hashCode derive it the same
        // way, so all three agree.
        return CborItem.majorTypeOf((byte) -128);
    }

    @Override
    public final int getNestingDepth() {
        return this.nestingDepth;
    }

    @Override
    public final int compareTo(Object other) {
        CborItem cborItem = (CborItem)other;
        int otherType = cborItem.getMajorType();
        int ownType = CborItem.majorTypeOf((byte) -128);
        // Different major types are ordered by their numeric difference. A matching type means the
        // other item is cast to CborArray, so any other class with this major type throws
        // ClassCastException.
        if (ownType != otherType) {
            return ownType - cborItem.getMajorType();
        } else {
            SetView theirs = ((CborArray)other).items;
            SetView ours = this.items;
            // Length decides before contents: any shorter array sorts before any longer one, so
            // [9] comes before [0, 0].
            if (ours.size() != theirs.size()) {
                return ours.size() - theirs.size();
            } else {
                for(int index = 0; index < ours.size(); ++index) {
                    // The first unequal pair of elements decides the order; equal lengths with all
                    // pairs equal give 0.
                    int result = ((CborItem) ours.get(index)).compareTo((CborItem) theirs.get(index));
                    if (result != 0) {
                        return result;
                    }
                }

                return 0;
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (CborArray.class != o.getClass()) {
            return false;
        } else {
            CborArray that = (CborArray)o;
            return this.items.equals(that.items);
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the major type together with the item list, matching equals, which compares the
        // lists.
        return Arrays.hashCode(new Object[]{Integer.valueOf(CborItem.majorTypeOf((byte) -128)), this.items});
    }

    @Override
    public final String toString() {
        SetView items = this.items;
        if (items.isEmpty()) {
            return "[]";
        } else {
            ArrayList<String> names = new ArrayList<>();
            int size = items.size();

            for(int index = 0; index < size; ++index) {
                // Newlines inside a child's text get two extra spaces, so each nested level is
                // indented two spaces deeper.
                names.add(((CborItem) items.get(index)).toString().replace("\n", "\n  "));
            }

            StringBuilder builder = new StringBuilder("[\n  ");
            Iterator iterator = names.iterator();

            // StringBuilder never throws IOException, so the catch only satisfies the Appendable
            // signature. Items 1 and 2 render as the lines "[", "  1,", "  2" and "]".
            try {
                if (iterator.hasNext()) {
                    ((Appendable) builder).append(StoreFileHandler.toCharSequence(iterator.next()));

                    while(iterator.hasNext()) {
                        ((Appendable) builder).append((CharSequence) ",\n  ");
                        ((Appendable) builder).append(StoreFileHandler.toCharSequence(iterator.next()));
                    }
                }

            } catch (IOException e) {
                throw new AssertionError(e);
            }

            return builder.append("\n]").toString();
        }
    }
}
