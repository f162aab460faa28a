/*
 * Holds one Class reference, given at construction and never reassigned.
 */
package unnamed;

public final class KeyManagerParser {

    public final Class type;

    public KeyManagerParser(Class type) {
        this.type = type;
    }
}
