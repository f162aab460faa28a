/*
 * Abstract source of one untyped value, read through getValue.
 */
package unnamed;

public abstract class ValueSource
{
	public abstract Object getValue();
}
