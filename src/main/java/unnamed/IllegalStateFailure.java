/*
 * An IllegalStateException whose message is the class's simple name, carrying a separate type
 * string.
 */
package unnamed;

public final class IllegalStateFailure extends IllegalStateException {
    public final String type;
    public IllegalStateFailure(String type) {
        super(IllegalStateFailure.class.getSimpleName());
        this.type = type;
    }
}
