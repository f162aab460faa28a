/*
 * ProtoException subtype that passes its string and int straight through.
 */
package unnamed;

public final class NamedValue extends ProtoException {
    public NamedValue(String str, int i) {
        super(str, i);
    }
}
