/*
 * Divider spec that prints as NO_DIVIDER and hashes to a constant, keeping the inherited equals.
 */
package unnamed;

public final class NoDivider extends WidthColorSpec {

    public NoDivider(int width, int color) {
        super(width, color);
    }

    @Override
    public final String toString() {
        return "NO_DIVIDER";
    }

    @Override
    public final int hashCode() {
        return 1252392571;
    }
}
