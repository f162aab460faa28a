/*
 * Holds one constant, ZERO, assigned zero in a static initializer.
 */
package unnamed;

public abstract class Defaults2 {

    public static final int ZERO;

    static {
        ZERO = 0;
        ClassLoader classLoader = Defaults2.class.getClassLoader();
    }
}
