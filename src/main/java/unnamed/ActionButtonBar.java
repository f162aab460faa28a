package unnamed;

import android.view.View;

/**
 * A bar of action buttons in a screen's layout (the text editor's find bar): each button found by
 * its id carries its action as a {@link MenuItemInfo} tag, and its clicks go to the bar's
 * listener, which runs that action.
 */
public final class ActionButtonBar implements Refreshable {
    public final BaseActivity activity;
    /** told of every click on one of the bar's buttons */
    public View.OnClickListener listener;
    public View firstButton;
    public View secondButton;

    public ActionButtonBar(final BaseActivity activity) {
        this.activity = activity;
    }

    /** the screen's button with that id, set up to run the action of that id; null if the layout has none */
    public View initButton(final int id) {
        final View button = activity.findViewById(id);
        if (button != null) {
            button.setTag(new MenuItemInfo(id, null, null));
            button.setOnClickListener(listener);
        }
        return button;
    }
}
