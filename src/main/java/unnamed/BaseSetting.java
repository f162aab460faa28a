/*
 * Abstract base type that adds nothing to PathUtils and declares no members.
 */
package unnamed;

public abstract class BaseSetting
  extends PathUtils
{
}
