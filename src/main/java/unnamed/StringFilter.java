/*
 * Predicate on strings: accept reports whether a value passes.
 */
package unnamed;

public interface StringFilter
{
	boolean accept(String value);
}
