package unnamed;

import de.bravitro.droid.intro.IntroActivity;

/**
 * Posted to the intro pager while it scrolls (kind 3): a page that still misses a required
 * permission or cannot be left yet pulls the pager back to itself and locks swiping forward.
 */
public final class IntArgRunnable implements Runnable {

    public final int position;
    public final int kind;
    public final Object target;

    public IntArgRunnable(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        IntroActivity activity = (IntroActivity) ((IntroTarget) target).activity;
        if (position >= activity.pageStore.pages.size()) {
            return;
        }
        IntroPage page = activity.pageStore.getPage(position);
        if (page.accepts(page.requiredPermissions) || !page.canMoveFurther()) {
            activity.viewPager.setCurrentItem(position, true);
            activity.viewPager.setSwipingRightAllowed(false);
        }
    }
}
