package unnamed;

import android.view.View;

/**
 * The buttons of the dialog that asks whether to end a running quiz: kind 0 ends it, kind 1 goes
 * on with it.
 */
public final class QuizDialogListener implements View.OnClickListener {
    public final QuizController controller;
    public final int kind;

    public QuizDialogListener(QuizController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            controller.stop();
        } else {
            controller.continueQuiz();
        }
    }
}
