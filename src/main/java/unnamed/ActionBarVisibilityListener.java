package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

/**
 * AppCompat's listener for the fade of the action-mode bar: when the fade ends uncancelled it drops
 * the bar's animator and sets the final visibility. Library code the compiler had merged into
 * {@link CircularCursor}; it reads the bar's internal members.
 */
public final class ActionBarVisibilityListener implements ResultListener {

    public final ActionBarContextView bar;
    public final int visibility;
    public boolean canceled;

    public ActionBarVisibilityListener(ActionBarContextView bar, int visibility) {
        this.bar = bar;
        this.visibility = visibility;
    }

	@Override
	public void onComplete() {
		if (canceled) {
			return;
		}
		ActionBarContextView actionBarContextView = bar;
		actionBarContextView.l = null;
		ActionBarContextView.b(actionBarContextView, visibility);
	}
	
	@Override
	public void onError() {
		canceled = true;
	}
	
	
	@Override
	public void onCancel() {
		ActionBarContextView.a(bar);
		canceled = false;
	}
}
