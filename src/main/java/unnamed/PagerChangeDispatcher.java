/*
 * A ViewPager listener that passes page events on to registered parties. A selection goes to each
 * pageListener. A scroll moves each animated view and then runs each IntroTarget callback, whose
 * kind picks between posting a runnable, blending colours, and sliding pages. The adapter's page
 * count decides whether a position is the first, a middle or the last page.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.content.res.ColorStateList;

import androidx.viewpager.widget.ViewPager;

import de.bravitro.droid.intro.IntroActivity;

import java.util.ArrayList;

public final class PagerChangeDispatcher implements ViewPager.OnPageChangeListener {

    /**
     * The lists are untyped, and the loops below cast each element. An entry of the wrong type
     * throws a ClassCastException during dispatch.
     */
    public final ArrayList pageListeners = new ArrayList<>();
    public final ArrayList colorTargets = new ArrayList<>();
    public final ArrayList callbacks = new ArrayList<>();

    public final PageStore pagerAdapter;

    public PagerChangeDispatcher(PageStore pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * Listeners are called in the order they were added.
     */
    @Override
    public final void onPageSelected(int position) {
        for (PageSelectedListener listener : (ArrayList<PageSelectedListener>) this.pageListeners) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ArrayList arrayList = this.colorTargets;
        // The first page uses the enter transform, the last page the exit transform, and the pages
        // between them the default one. With a single page, position 0 is also the last page, and
        // the first branch wins.
        if (position == 0) {
            for (AnimationHolder binding : (ArrayList<AnimationHolder>) arrayList) {
                binding.enterTranslation.transform(binding.view, positionOffset);
            }
        } else if (position == this.pagerAdapter.pages.size() - 1) {
            for (AnimationHolder binding : (ArrayList<AnimationHolder>) arrayList) {
                binding.exitTranslation.transform(binding.view, positionOffset);
            }
        } else {
            for (AnimationHolder binding : (ArrayList<AnimationHolder>) arrayList) {
                binding.defaultTranslation.transform(binding.view, positionOffset);
            }
        }
        // Kind 0 and kind 1 have their own cases, and every other kind falls to the default
        // branch.
        for (IntroTarget callback : (ArrayList<IntroTarget>) this.callbacks) {
            switch (callback.kind) {
                // The runnable carries the position and the value 3. Posting it defers the work to
                // the view pager's message queue instead of running it inside the scroll callback.
                case 0:
                    ((IntroActivity) callback.activity).viewPager.post(new IntArgRunnable(position, 3, callback));
                    break;
                case 1:
                    IntroActivity introActivity = (IntroActivity) callback.activity;
                    ArgbEvaluator argbEvaluator = introActivity.argbEvaluator;
                    // Colours blend only while a next page exists. For example, at position 2 with
                    // positionOffset 0.25 the result is a quarter of the way from page 2's colour to
                    // page 3's.
                    if (position < introActivity.pageStore.pages.size() - 1) {
                        // The blended primary colour goes to the pager background and the done
                        // button text. The blended secondary colour goes to the page indicator
                        // and, as one shared tint, to the forward, back and skip buttons.
                        Integer primaryFrom = Integer.valueOf(introActivity.getColor(introActivity.pageStore.getPage(position).getPrimaryColorRes()));
                        PageStore pageStore = introActivity.pageStore;
                        int next = position + 1;
                        Object primary = argbEvaluator.evaluate(positionOffset, primaryFrom, Integer.valueOf(introActivity.getColor(pageStore.getPage(next).getPrimaryColorRes())));
                        introActivity.viewPager.setBackgroundColor(((Integer) primary).intValue());
                        introActivity.doneButton.setTextColor(((Integer) primary).intValue());
                        Integer secondaryFrom = Integer.valueOf(introActivity.getColor(introActivity.pageStore.getPage(position).getSecondaryColorRes()));
                        Object secondary = argbEvaluator.evaluate(positionOffset, secondaryFrom, Integer.valueOf(introActivity.getColor(introActivity.pageStore.getPage(next).getSecondaryColorRes())));
                        introActivity.pageIndicator.setPageIndicatorColor(((Integer) secondary).intValue());
                        ColorStateList tint = ColorStateList.valueOf(((Integer) secondary).intValue());
                        introActivity.forwardButton.setBackgroundTintList(tint);
                        introActivity.backButton.setBackgroundTintList(tint);
                        introActivity.skipButton.setBackgroundTintList(tint);
                        break;
                    }
                    // On the last page of several, nothing is set, so the colours from the last
                    // blend remain. With exactly one page, that page's colours are applied
                    // directly, and the indicator is left unchanged.
                    if (introActivity.pageStore.pages.size() == 1) {
                        introActivity.viewPager.setBackgroundColor(introActivity.getColor(introActivity.pageStore.getPage(position).getPrimaryColorRes()));
                        introActivity.doneButton.setTextColor(introActivity.getColor(introActivity.pageStore.getPage(position).getPrimaryColorRes()));
                        ColorStateList tint = ColorStateList.valueOf(introActivity.getColor(introActivity.pageStore.getPage(position).getSecondaryColorRes()));
                        introActivity.forwardButton.setBackgroundTintList(tint);
                        introActivity.backButton.setBackgroundTintList(tint);
                        introActivity.skipButton.setBackgroundTintList(tint);
                    }
                    break;
                default:
                    // Here the callback's activity field holds a PageStore instead of an activity.
                    PageStore pageStore = (PageStore) callback.activity;
                    // A position equal to the page count has no page and is skipped.
                    if (position != pageStore.pages.size()) {
                        IntroPage page = pageStore.getPage(position);
                        boolean hasNext = true;
                        // On the last page there is no next page to move.
                        if (position >= pageStore.pages.size() - 1) {
                            hasNext = false;
                        }
                        IntroPage nextPage = hasNext ? pageStore.getPage(position + 1) : null;
                        if (page != null) {
                            page.setOffset(positionOffset);
                        }
                        // The following slide moves one page width behind, at positionOffset - 1, so
                        // the two slides stay next to each other while scrolling.
                        if (nextPage != null && page != null) {
                            nextPage.setOffset(positionOffset - 1.0f);
                        }
                    }
                    break;
            }
        }
    }
}
