/*
 * Abstract base that adds no members of its own to DataSourceBase.
 */
package unnamed;

public abstract class BaseSession extends DataSourceBase
{
}
