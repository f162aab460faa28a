/*
 * Builds a message dialog on PromptDialog by copying several alias fields into the prompt dialog's
 * own fields just before showing, then adjusting the message view once it is inflated. show() sets
 * the message from text or textId only when none is set yet, and picks each button's text as the
 * first non-null of its aliases, falling back to the value PromptDialog already held.
 * inflateDialog() lets the base inflate first and applies its text tweaks only on the first
 * inflation.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * A message dialog: title, text and up to three buttons (positive, negative, neutral), built on
 * {@link PromptDialog}. The callers set its fields under several names; {@link #show()} hands them
 * to the prompt dialog.
 */
public class DialogFragmentBase extends PromptDialog {

    /**
     * The text, shown as HTML; {@link #textId} is used when it is null.
     */
    public String text;

    public Integer textId;

    public Integer iconId;

    /**
     * A hint shown below the text.
     */
    public Integer hintId;

    public boolean textCentered;

    public boolean textSizeSmall;

    public Boolean textUseHtml;

    public Integer positiveTextId;

    public Integer positiveButtonResId;

    public Integer positiveButtonText;

    public Integer positiveText;

    public View.OnClickListener positiveAction;

    public Integer negativeTextId;

    public Integer negativeButtonResId;

    public Integer neutralTextId;

    public Integer neutralButtonText;

    public Integer neutralText;

    public Integer neutralIconId;

    public View.OnClickListener neutralListener;

    public View.OnClickListener neutralAction;

    public boolean cancelable = true;

    public boolean hideTitle;

    public DialogFragmentBase(BaseActivity activity, String title, int... features) {
        super(activity, title, features);
    }

    public void setPositiveButton(int textId) {
        positiveTextRes = textId;
    }

    public void setNegativeButton(int textId) {
        negativeTextRes = textId;
    }

    public void setNegativeText(int textId) {
        negativeTextRes = textId;
    }

    public void setCancelText(int textId) {
        negativeTextRes = textId;
    }

    public void setIconRes(int iconId) {
        this.iconId = iconId;
    }

    /**
     * Returns the first non-null argument in order, or null when all are null; for example,
     * first(null, 5, 7) gives 5.
     */
    private static Integer first(Integer... values) {
        for (Integer value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    @Override
    public void show() {
        if (message == null) {
            if (text != null) {
                message = text;
            } else if (textId != null) {
                messageResId = textId;
            }
        }
        if (iconId != null) {
            iconResId = iconId;
        }
        // The base's positiveTextRes comes last, so a value set through setPositiveButton is used
        // only when no alias field is set.
        positiveTextRes = first(positiveTextId, positiveButtonResId, positiveButtonText, positiveText, positiveTextRes);
        if (positiveListener == null) {
            positiveListener = positiveAction;
        }
        negativeTextRes = first(negativeTextId, negativeButtonResId, negativeTextRes);
        neutral1TextRes = first(neutralTextId, neutralButtonText, neutralText, neutral1TextRes);
        if (neutralIconId != null) {
            neutral1IconRes = neutralIconId;
        }
        // neutralListener is preferred over neutralAction; when both are null, the base's
        // neutral1Listener stays.
        neutral1Listener = neutralListener != null ? neutralListener : neutralAction != null ? neutralAction : neutral1Listener;
        titleHidden = hideTitle;
        setCancelable(cancelable);
        super.show();
    }

    @Override
    public void inflateDialog() {
        // Read before super.inflateDialog() so that the tweaks below run on the first inflation
        // only.
        boolean wasInflated = inflated;
        super.inflateDialog();
        if (wasInflated || messageView == null) {
            return;
        }
        // Only an explicit FALSE shows the message as plain text; null keeps the base's rendering.
        if (Boolean.FALSE.equals(textUseHtml) && message != null) {
            messageView.setText(message);
        }
        // The hint is appended in italics after a blank line and replaces any plain text set just
        // above.
        if (hintId != null && message != null) {
            messageView.setHtml(message + "<br/><br/><i>" + getContext().getString(hintId) + "</i>", true, true);
        }
        if (textCentered) {
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        if (textSizeSmall) {
            // Scales the current pixel size, so 20px becomes 17px.
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageView.getTextSize() * 0.85f);
        }
    }
}
