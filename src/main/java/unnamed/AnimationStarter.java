package unnamed;

import android.view.View;

/**
 * Enter translations of the intro's buttons, applied while the first page scrolls away (progress 0
 * on the first page, 1 on the second). Kind 9 slides the view up into place from one view height
 * below; kind 11 fades it in.
 */
public final class AnimationStarter implements ViewFader {

    public final int kind;

    public AnimationStarter(int kind) {
        this.kind = kind;
    }

    @Override
    public void transform(View view, float progress) {
        switch (kind) {
            case 11:
                view.setAlpha(progress);
                break;
            default:
                view.setTranslationY((1.0f - progress) * view.getHeight());
                break;
        }
    }
}
