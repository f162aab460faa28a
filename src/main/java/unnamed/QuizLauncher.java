/*
 * Runnable that opens one of two quiz activities, chosen by kind, and passes on the parameter
 * string with its first six characters removed.
 */
package unnamed;

import android.content.Intent;

import de.bravitro.droid.quiz.ear.EarQuizActivity;
import de.bravitro.droid.quiz.fret.FretboardQuizActivity;

public final class QuizLauncher implements Runnable {

    public final BaseActivity context;
    public final String parameterString;
    public final AppNavigator owner;
    public final int kind;

    @Override
    public void run() {
        // Kind 0 opens EarQuizActivity and every other kind opens FretboardQuizActivity; both put
        // the remaining text under the extra key "parameterString".
        switch (kind) {
            case 0:
                // strip the 6-character prefix
                String parameters = parameterString.substring(6);
                Intent intent = new Intent();
                intent
                    .setClass(context, EarQuizActivity.class);
                intent.putExtra("parameterString", parameters);
                context.startActivity(intent);
                return;
            default:
                parameters = parameterString.substring(6);
                intent = new Intent();
                intent
                    .setClass(context, FretboardQuizActivity.class);
                intent.putExtra("parameterString", parameters);
                context.startActivity(intent);
                return;
        }
    }


    public QuizLauncher(AppNavigator device, String str, BaseActivity activity, int i) {
        kind = i;
        this.owner = device;
        parameterString = str;
        context = activity;
    }
}
