/*
 * Final DelegateBase subclass that only forwards its DelegateTarget to super.
 */
package unnamed;

public final class DelegateHolder extends DelegateBase {

    public DelegateHolder(DelegateTarget delegateTarget) {
        super(delegateTarget);
    }
}
