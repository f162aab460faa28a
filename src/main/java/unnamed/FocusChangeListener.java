package unnamed;

import android.view.View;

/**
 * Focus listener that dispatches on kind: kind 0 treats the target as a clearable field and
 * re-evaluates its icon, and any other kind records focus on a gesture state and refreshes it.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
	public final IconDelegate target;
	public final int kind;

	public FocusChangeListener(IconDelegate target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		switch (kind) {
		case 0:
		{
			ClearableField p = (ClearableField) target;
			p.setIconVisible(p.shouldShowIcon());
		}
			break;
		default:
			{
				GestureState gestureState = (GestureState) target;

				gestureState.focused = hasFocus;
				gestureState.refreshState();

				// Losing focus also collapses the state and clears its pending flag.
				if (!hasFocus) {
					gestureState.setExpanded(false);
					gestureState.pending = false;
				}
			}
			break;
		}
	}
}
