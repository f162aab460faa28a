package unnamed;

import android.view.View;

import de.bravitro.droid.R;

/**
 * The intro screen's scroll translations (material-intro-screen's): EXIT moves a view down by the
 * intro offset as the last page is left, ENTER moves it up from there as the first page is left,
 * OPAQUE keeps it fully shown and FADE_IN shows it with the scroll.
 */
public final class IntroTranslation implements ViewFader {

    public static final int EXIT = 0;
    public static final int ENTER = 1;
    public static final int OPAQUE = 2;
    public static final int FADE_IN = 3;

    public final int kind;

    public IntroTranslation(int kind) {
        this.kind = kind;
    }

    @Override
    public void transform(View view, float progress) {
        switch (kind) {
            case EXIT:
                view.setTranslationY(progress * view.getResources().getDimensionPixelOffset(R.dimen.intro_y_offset));
                break;
            case ENTER:
                view.setTranslationY((1f - progress) * view.getResources().getDimensionPixelOffset(R.dimen.intro_y_offset));
                break;
            case OPAQUE:
                view.setAlpha(1f);
                break;
            default:
                view.setAlpha(progress);
                break;
        }
    }
}
