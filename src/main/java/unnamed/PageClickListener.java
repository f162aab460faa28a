package unnamed;

import android.view.View;

import de.bravitro.droid.intro.IntroActivity;

/**
 * The intro's page buttons: kind 0 is the back button (one page back), kind 1 the finish button on
 * the last page (the intro ends once that page is done; until then the user is told to complete it
 * first, as the right key does).
 */
public final class PageClickListener implements View.OnClickListener {

    public final IntroActivity activity;
    public final int kind;

    public PageClickListener(IntroActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        IntroActivity intro = this.activity;
        switch (kind) {
            case 0:
                intro.viewPager.setCurrentItem(intro.viewPager.getPreviousItem(), true);
                break;
            default: {
                IntroPage lastPage = intro.pageStore.getPage(intro.pageStore.pages.size() - 1);
                if (lastPage.isRequired()) {
                    intro.finishIntro();
                } else {
                    intro.showCompleteFirstMessage(lastPage);
                }
                break;
            }
        }
    }
}
