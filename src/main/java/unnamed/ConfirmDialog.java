package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog that asks before an action: a message (or, in the icon form, an info text), up to two
 * action buttons and an optional cancel button.
 */
public class ConfirmDialog extends DialogFragmentBase {

    /** The info text of the icon form, shown above the buttons. */
    public TextView infoView;
    /** The action of the icon form's button. */
    public View.OnClickListener listener;

    public Integer firstButtonTextId;
    public View.OnClickListener firstButtonListener;
    public Integer secondButtonTextId;
    public View.OnClickListener secondButtonListener;
    /** Whether the message form shows its cancel button (setCancelButtonText). */
    public boolean cancelVisible;

    public ConfirmDialog(BaseActivity activity, String title) {
        super(activity, title);
    }

    /** The icon form: an icon, a title and one button whose text is buttonTextRes. */
    public ConfirmDialog(BaseActivity activity, int iconRes, int titleRes, int buttonTextRes) {
        super(activity, activity.getString(titleRes), 4);
        iconId = iconRes;
        positiveTextId = buttonTextRes;
        infoView = new TextView(activity);
    }

    public void setCancelButtonText(int textId) {
        setCancelText(textId);
        cancelVisible = true;
    }

    @Override
    public void setupExtra(LinearLayout layout) {
        super.setupExtra(layout);
        if (infoView != null && infoView.getParent() == null) {
            layout.addView(infoView);
        }
    }

    @Override
    public void show() {
        if (firstButtonTextId != null) {
            positiveTextId = firstButtonTextId;
        }
        if (firstButtonListener != null) {
            positiveAction = firstButtonListener;
        }
        if (listener != null) {
            positiveAction = listener;
        }
        if (secondButtonTextId != null) {
            neutralTextId = secondButtonTextId;
        }
        if (secondButtonListener != null) {
            neutralListener = secondButtonListener;
        }
        if (!cancelVisible && infoView == null) {
            negativeTextRes = null;
        }
        super.show();
    }
}
