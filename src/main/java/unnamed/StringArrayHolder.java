/*
 * Pairs a mutable string array with a separate mutable count.
 */
package unnamed;

public final class StringArrayHolder {

    public String[] values;

    public int count;
}
