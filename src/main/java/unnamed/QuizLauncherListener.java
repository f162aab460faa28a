/*
 * Sends an error report by mail through the navigator when clicked, with the error text and a body
 * that adds the stack trace when there is one.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;

/** The "send" button of the error dialog: mails the error text and its stack trace to support. */
public final class QuizLauncherListener implements View.OnClickListener {

    public final AppNavigator navigator;
    public final String errorText;
    public final String stackTrace;
    public final BaseActivity activity;

    public QuizLauncherListener(AppNavigator navigator, String errorText, String stackTrace,
            BaseActivity activity) {
        this.navigator = navigator;
        this.errorText = errorText;
        this.stackTrace = stackTrace;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String body = errorText;
        // With no stack trace the body is the error text alone; otherwise two line breaks separate
        // the text from the trace.
        if (stackTrace != null) {
            body = body + StringUtils.newLine() + StringUtils.newLine() + stackTrace;
        }
        navigator.sendEmail(activity, activity.getString(R.string.recipient), errorText, body);
    }
}
