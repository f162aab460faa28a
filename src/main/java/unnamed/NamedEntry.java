/*
 * A final BaseEntry built from just a name, adding nothing else.
 */
package unnamed;

public final class NamedEntry extends BaseEntry {

    public NamedEntry(String name) {
        super(name);
    }
}
