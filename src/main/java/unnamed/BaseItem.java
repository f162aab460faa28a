package unnamed;

/**
 * Common base for items, adding nothing to PathUtils.
 */
public abstract class BaseItem extends PathUtils
{
	// currently no common things
}
