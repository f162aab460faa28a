package unnamed;

import de.bravitro.droid.intro.IntroActivity;

/**
 * When an intro page becomes the current one, the forward button is set up for it (plain forward,
 * finish on the last page, or the page's own action).
 */
public final class IntroListener implements PageSelectedListener {

    public final IntroActivity activity;

    public IntroListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateNavigation(position, activity.pageStore.getPage(position));
    }
}
