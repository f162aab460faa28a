/*
 * Passes its boolean straight to the FlagHolderBase constructor.
 */
package unnamed;

public final class FlagHolder3 extends FlagHolderBase
{
    public FlagHolder3(final boolean pv) {
        super(pv);
    }
}
