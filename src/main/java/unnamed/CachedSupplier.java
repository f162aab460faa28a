/*
 * Singleton supplier that hands out one SuppliedValue, created in the constructor, wrapped in a
 * constant supplier and memoized through EnumUtil.
 */
package unnamed;

public final class CachedSupplier implements ValueSupplier {
    public static final CachedSupplier INSTANCE = new CachedSupplier();
    public final ValueSupplier supplier;

    public CachedSupplier() {
        this.supplier = EnumUtil.memoize(new ConstantSupplier(new SuppliedValue()));
    }

    @Override
    public final Object get() {
        return (SuppliedValue) this.supplier.get();
    }
}
