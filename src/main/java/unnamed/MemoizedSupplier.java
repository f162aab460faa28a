/*
 * Shares one ValueBox source: the constructor wraps a new ValueBox in a ConstantSupplier and
 * passes it through EnumUtil.memoize, and zza forwards to that result, casting to ValueBox.
 */
package unnamed;

public final class MemoizedSupplier implements xi4
{

    public static final MemoizedSupplier INSTANCE;

    
    public final xi4 delegate;

    @Override
    public final ValueBox zza() {
        ValueBox value = (ValueBox)this.delegate.zza();
        return value;
    }

    static {
       
        MemoizedSupplier instance = new MemoizedSupplier();
        INSTANCE = instance;
    }

    public MemoizedSupplier() {
        ValueBox value = new ValueBox();
        ConstantSupplier constant = new ConstantSupplier(value);
        xi4 memoized = EnumUtil.memoize( constant );
        this.delegate = memoized;
    }
}
