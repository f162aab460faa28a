/*
 * A one-shot global-layout callback. On the first layout pass it unregisters itself from the
 * owner's content view, then has the owner position itself at the stored view.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final View view;
	public final UrlHost owner;

	public LayoutListener(UrlHost owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		UrlHost owner = this.owner;
		owner.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		owner.positionAt(view);
	}
}
