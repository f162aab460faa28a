/*
 * Deprecated screen that shows ear training statistics. initContent builds a StatisticView in
 * code, using tick and cross icons, a text paint, color and width taken from app settings, and
 * adds it to the layout. updateUI titles the screen after the selected quiz set's type.
 */
package de.bravitro.droid.quiz.old;

import android.graphics.Paint;
import android.view.ViewGroup;

import de.bravitro.droid.R;

import unnamed.ResourceConfig;
import unnamed.AppModels;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.ColorUtils;
import unnamed.StatisticView;
import unnamed.StringUtils;

import unnamed.ThemeDrawables;
@Deprecated
public class EarTrainingStatisticActivity extends BaseActivity {

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_ear_training_statistic;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://music-app.example/docs/ear-trainer/statistics/",
                R.string.mEarTraining, 59999);
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_action_ear;
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.eartrainingquizstatistics);
        setGestureFlags(true, false, false, false);

        // The statistics view is created in code and added to this container.
        ViewGroup statisticLayout = (ViewGroup) findViewById(R.id.statisticLayout);

        StatisticView statisticView = new StatisticView(this);
        statisticView.setIcon(App.settingsStore.getDrawableById(R.drawable.pyramid_tick));
        statisticView.setSecondIcon(App.settingsStore.getDrawableById(R.drawable.pyramid_cross));
        Paint paint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        statisticView.setPaint(paint);
        statisticView.setColor(App.settingsStore.textColor);
        // The width of "D" at the settings text size is passed as the view's text width.
        statisticView.setTextWidth((int) paint.measureText("D"));
        // init is called after every setter, so it sees the icons, paint, color and width.
        statisticView.init();

        statisticLayout.addView(statisticView);
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        // Re-read on each UI update, so the title follows the currently selected quiz set.
        setTitle(StringUtils.getQuizTypeResId(AppModels.getQuiz().selectedQuiz.getType()));
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getTitleResId() {
        return R.string.quiz_statistics_title;
    }
}
