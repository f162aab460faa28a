package unnamed;

import android.view.ViewGroup;

/**
 * Common base for {@link ViewGroup}s
 */
public abstract class BaseViewGroup extends ViewGroup
{

	/**
	 * Create with null context
	 */
	protected BaseViewGroup()
	{
		// No Context is passed, so nothing that needs one may be used.
		super(null);
	}
}
