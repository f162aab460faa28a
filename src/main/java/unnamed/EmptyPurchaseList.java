package unnamed;

import java.util.AbstractList;

/**
 * Stand-in for the Play Billing empty purchase list (host build).
 */
public final class EmptyPurchaseList extends AbstractList<OldPurchase> {

    public static final EmptyPurchaseList INSTANCE = new EmptyPurchaseList();

    @Override
    public OldPurchase get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
