package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * One view of the intro screen with the translations it gets while the pager scrolls: enter on the
 * first page, default on the middle pages, exit on the last page, each applied with the scroll
 * offset (0 to 1). A translation not set leaves the view as it is. errorAnimation shakes the view.
 */
public final class AnimationHolder {

    private static final ViewFader NONE = (view, progress) -> { };

    public final View view;
    public ViewFader enterTranslation = NONE;
    public ViewFader defaultTranslation = NONE;
    public ViewFader exitTranslation = NONE;
    public Animation errorAnimation;

    public AnimationHolder(View view) {
        this.view = view;
    }
}
