/*
 * Abstract ConstraintLayout that also implements ConstraintListener; its constructor passes null
 * for both the context and the attributes.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements ConstraintListener {

	public static final int DEFAULT_VALUE = 0;

	protected BaseConstraintLayout() {
		super(null, null);
	}

}
