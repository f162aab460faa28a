package unnamed;

import android.view.View;

import de.bravitro.droid.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * The dialog of an online session (song editing, song import): the session's address under a
 * heading, with a hint, the session id as subtitle, an action button (its label actionTextRes; its
 * listener, e.g. one that dismisses the dialog and starts a new session) and a close button.
 */
public final class ActionDialog extends DialogFragmentBase {

    /** The address the dialog shows. */
    public final String url;

    /** Shown below the text; none when blank. */
    public String subtitle;

    /** Label of the action button; no action button when null. */
    public Integer actionTextRes;

    public View.OnClickListener listener;

    public ActionDialog(BaseActivity activity, String title, String url) {
        super(activity, title, 7);
        this.url = url;
    }

    /** The dialog's text: a heading and below it the text, whose line breaks are kept. */
    public void setTexts(String heading, String text) {
        message = "<b>" + heading + "</b><br/>" + text.replace("\n", "<br/>");
    }

    @Override
    public void setupMessage(HtmlTextView messageView) {
        if (StringUtils.isNotBlank(subtitle)) {
            messageView.setText(subtitle);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        positiveTextRes = actionTextRes;
        positiveListener = listener;
        negativeTextRes = R.string.close;
        super.show();
    }
}
