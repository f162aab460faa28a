/*
 * Reports an illegal argument for any parallelism level below 1; 1 and above pass.
 */
package unnamed;

public abstract class ParallelismChecks
{
    public static final void requirePositive(final int n) {
        if (n >= 1) {
            return;
        }
        ErrorReporter.illegalArgument(StringFormat2.prefix(n, "Expected positive parallelism level, but got "));
    }
}
