/*
 * Passes the given target to DelegateBase and adds nothing else.
 */
package unnamed;

public final class RingDrawableState extends DelegateBase {
    public RingDrawableState(final DelegateTarget indicatorDrawable) {
        super(indicatorDrawable);
    }
}
