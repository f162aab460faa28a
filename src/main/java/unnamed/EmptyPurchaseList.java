package unnamed;

import java.util.AbstractList;

/**
 * Stand-in for the Play Billing empty purchase list (host build).
 */
public final class EmptyPurchaseList extends AbstractList<Purchase> {

    public static final EmptyPurchaseList INSTANCE = new EmptyPurchaseList();

    @Override
    public Purchase get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
