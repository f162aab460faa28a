package unnamed;

import de.bravitro.droid.intro.IntroActivity;

import io.github.dreierf.materialintroscreen.widgets.OverScrollViewPager;

/**
 * Kind 23: dragging on past the intro's last page ends the intro.
 */
public final class PagerListener implements OverScrollViewPager.OnSwipeFinishListener {

    public final int kind;
    public final IntroActivity activity;

    public PagerListener(int kind, IntroActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSwipeFinish() {
        activity.finishIntro();
    }
}
