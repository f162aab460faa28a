/*
 * Lists five quiz modes as title and description rows. Tapping a row sets the matching quiz set as
 * the type on the shared quiz model and closes the screen. Each row's view id is its title string
 * resource id, and onClick uses that id to tell the rows apart.
 */
package de.bravitro.droid.quiz.old;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.bravitro.droid.R;

import unnamed.ResourceConfig;
import unnamed.AppModels;
import unnamed.BaseActivity;

public class EarTrainingModeActivity extends BaseActivity {

    public ViewGroup optionContainer;

    public LayoutInflater inflater;

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_ear_training_mode;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://music-app.example/docs/ear-trainer/ear-trainer-overview/",
                R.string.mEarTraining, 50610);
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_action_ear;
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.eartrainingmode);
        setGestureFlags(true, false, false, false);

        optionContainer = (ViewGroup) findViewById(R.id.optionContainer);
        TextView v = (TextView) findViewById(R.id.textName);
        // The header shows the generic options label.
        v.setText(R.string.options);

        inflater = LayoutInflater.from(this);

        // The order of these calls gives the row order from top to bottom.
        addOption(R.string.me1, R.string.me1d);
        addOption(R.string.me2, R.string.me2d);
        addOption(R.string.me3, R.string.me3d);
        addOption(R.string.me4, R.string.me4d);
        addOption(R.string.me5, R.string.me5d);
    }

    public final void addOption(final int title, final int description) {

        // Inflated without a parent and added to the container afterwards.
        ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.view_title_desc, null);
        // The title resource id doubles as the view id, so onClick can switch on the same
        // constants.
        vg.setId(title);

        TextView tv = (TextView) vg.findViewById(R.id.textTitle);
        tv.setText(title);
        tv = (TextView) vg.findViewById(R.id.textName);
        tv.setText(description);

        // The activity is the listener for every row, so all taps go to onClick.
        vg.setOnClickListener(this);
        optionContainer.addView(vg);
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {

        case R.string.me1:
            AppModels.getQuiz().setQuizType(AppModels.getQuiz().textQuiz);
            break;

        case R.string.me2:
            AppModels.getQuiz().setQuizType(AppModels.getQuiz().multipleChoiceQuiz);
            break;

        case R.string.me3:
            AppModels.getQuiz().setQuizType(AppModels.getQuiz().matchQuiz);
            break;

        case R.string.me4:
            AppModels.getQuiz().setQuizType(AppModels.getQuiz().audioQuiz);
            break;

        case R.string.me5:
            AppModels.getQuiz().setQuizType(AppModels.getQuiz().freeQuiz);
            break;

        // Any other id changes nothing, but the screen still closes below.
        default:
            break;
        }
        // Finishes after every click, whether or not a mode was set.
        finish();
    }

    @Override
    public final int getHelpId() {
        return 50610;
    }

    @Override
    public final int getTitleResId() {
        return R.string.mEarTraining;
    }

    @Override
    public final int getForcedOrientation() {
        return R.id.mEarTrainingMode;
    }

    @Override
    public final void finishSelf() {
        finish();
    }
}
