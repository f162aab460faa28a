/*
 * Holds one shared ConfigValues, built when the class loads with null or zero arguments except a
 * final 0x1fff, and a mutable ready flag.
 */
package unnamed;

public abstract class Defaults3 {

    public static ConfigValues defaults;
    public static boolean ready;

    static {
        try {
            defaults = new ConfigValues(null, null, null, null, null, null, 0, null, null, 0, 0x1fff);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
