/*
 * Older ear training screen built around a QuizView. On resume it takes the auto-continue flag and
 * the selected quiz set from the shared quiz model, then titles itself after the set's type. On
 * pause it stops all metronome playback and writes the set back. Two menu ids open the statistics
 * and quiz set list screens, and all other ids go to the base class.
 */
package de.bravitro.droid.quiz.old;

import android.content.Intent;
import android.media.AudioManager;

import de.bravitro.droid.R;

import unnamed.ResourceConfig;
import unnamed.Adapter2;
import unnamed.AppModels;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.MenuBuilder2;
import unnamed.ActionPlacement;
import unnamed.QuizSet;
import unnamed.StringUtils;

public class EarTrainingActivity extends BaseActivity {

    public QuizView quizView;

    /**
     * Taken from the shared model in onAfterResume; onPause writes it back, so it must have been
     * filled by a resume first.
     */
    public QuizSet quizSet;

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_ear_training;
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
    public final boolean accepts(final int clickedId) {
        // Returning true marks the two handled ids as consumed; every other id is left to the base
        // class.
        switch (clickedId) {

        case R.id.mEarTrainingResults:
            Intent intent = new Intent();
            intent.setClass(this, EarTrainingStatisticActivity.class);
            startActivity(intent);
            return true;

        case R.id.mEarTrainingQuizSet:
            // Opens the quiz set list through the app's dialog helper, passing null as its last
            // argument.
            App.dialogs.startActivitySafely(this, EarTrainingNewListActivity.class, null);
            return true;

        default:
            return super.accepts(clickedId);
        }
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.eartraining);
        setGestureFlags(true, false, true, false);
        // While this screen is shown, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        quizView = (QuizView) findViewById(R.id.quiz_view);
    }

    @Override
    public final void onAfterResume() {
        // Re-read on every resume, so changes made on other screens show up here.
        quizView.setAutoContinue(AppModels.getQuiz().autoContinue);

        quizSet = AppModels.getQuiz().selectedQuiz;
        setTitle(StringUtils.getQuizTypeResId(quizSet.getType()));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops all metronome sound before the quiz set is written back.
        App.metronome.stopAll();
        // save quizset
        AppModels.getQuiz().setQuizType(quizSet);
    }

    @Override
    public final void populateActionMenu(final MenuBuilder2 menu) {
        menu.addItem(R.id.mEarQuiz, R.string.mEarQuiz, R.drawable.ic_action_ear,
                ActionPlacement.HIDDEN, null);

        // Bottom toolbar toggle for auto-continue, with Boolean.TRUE passed as its last argument.
        menu.addItem(R.id.mEarTrainingAutoContinue, null,
                R.drawable.ic_action_continue, ActionPlacement.BOTTOM,
                Boolean.TRUE);

        menu.addItemWithListener(R.id.mEarTrainingInputMode,
                R.string.mEarTrainingInputMode, null,
                ActionPlacement.BOTTOM, new Adapter2(18, this));

        menu.addItem(R.id.mEarTrainingQuizSet, null, R.drawable.ic_action_list,
                ActionPlacement.BOTTOM, null);

        menu.addItem(R.id.mEarTrainingResults, null, R.drawable.ic_action_settings,
                ActionPlacement.BOTTOM, null);

        super.populateActionMenu(menu);
    }

    @Override
    public final int getTitleResId() {
        return R.string.mEarTraining;
    }

    @Override
    public final int getForcedOrientation() {
        return R.id.mEarTraining;
    }

    @Override
    public final int getHelpId() {
        return 50610;
    }

    @Override
    public final void updateUI() {
        super.updateUI();

        // Sizes are recomputed before invalidating so that the redraw uses them.
        quizView.updateSizes();
        quizView.invalidate();
    }
}
