/*
 * Abstract base that gives each subclass one protected int count field.
 */
package unnamed;

public abstract class AbstractCounter {
	protected int count;
}
