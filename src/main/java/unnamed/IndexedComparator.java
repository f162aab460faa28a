package unnamed;

import java.util.Comparator;

/**
 * Orders the products of the purchase status (kind 14) by their shown names, numbers within the
 * names by value.
 */
public final class IndexedComparator implements Comparator<ProductInfo> {

    public final int kind;

    private final AlphanumericComparator names = new AlphanumericComparator(true);

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ProductInfo a, ProductInfo b) {
        return names.compare(a.getProductName(), b.getProductName());
    }
}
