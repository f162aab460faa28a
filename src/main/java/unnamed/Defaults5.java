/*
 * Holds a zero default constant, set when the class loads.
 */
package unnamed;

public abstract class Defaults5 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new EmptyInputStream();
        new Sentinel(1);
    }
}
