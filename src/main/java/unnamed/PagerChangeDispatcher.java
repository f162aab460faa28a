package unnamed;

import android.animation.ArgbEvaluator;
import android.content.res.ColorStateList;

import androidx.viewpager.widget.ViewPager;

import de.bravitro.droid.intro.IntroActivity;

import java.util.ArrayList;

/**
 * Fans pager events out to three listener lists: page selection, per-binding colour animation and
 * scroll callbacks.
 */
public final class PagerChangeDispatcher implements ViewPager.OnPageChangeListener {

    public final ArrayList pageListeners = new ArrayList<>();
    public final ArrayList colorTargets = new ArrayList<>();
    public final ArrayList callbacks = new ArrayList<>();

    public final PageStore pagerAdapter;

    public PagerChangeDispatcher(PageStore pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public final void onPageSelected(int i) {
        for (PageSelectedListener listener : (ArrayList<PageSelectedListener>) this.pageListeners) {
            listener.onPageSelected(i);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int positionOffsetPixels) {
        ArrayList arrayList = this.colorTargets;
        // Page 0 and the last page use their own animations, so edge pages can act differently
        // from middle ones.
        if (i == 0) {
            for (AnimationHolder binding : (ArrayList<AnimationHolder>) arrayList) {
                binding.enterTranslation.transform(binding.view, f);
            }
        } else if (i == this.pagerAdapter.pages.size() - 1) {
            for (AnimationHolder binding : (ArrayList<AnimationHolder>) arrayList) {
                binding.exitTranslation.transform(binding.view, f);
            }
        } else {
            for (AnimationHolder binding : (ArrayList<AnimationHolder>) arrayList) {
                binding.defaultTranslation.transform(binding.view, f);
            }
        }
        for (IntroTarget ftVar : (ArrayList<IntroTarget>) this.callbacks) {
            // Each callback's kind picks what it drives: 0 posts work to the pager, 1 recolours
            // the intro screen, and anything else shifts slide offsets.
            switch (ftVar.kind) {
                case 0:
                    ((IntroActivity) ftVar.activity).viewPager.post(new IntArgRunnable(i, 3, ftVar));
                    break;
                case 1:
                    IntroActivity introActivity = (IntroActivity) ftVar.activity;
                    ArgbEvaluator argbEvaluator = introActivity.argbEvaluator;
                    // Colours blend only while a next page exists. For example, at i=2 with f=0.25
                    // the result is a quarter of the way from page 2's colour to page 3's.
                    if (i < introActivity.pageStore.pages.size() - 1) {
                        Integer valueOf = Integer.valueOf(introActivity.getColor(introActivity.pageStore.getPage(i).getPrimaryColorRes()));
                        PageStore pageStore = introActivity.pageStore;
                        int i4 = i + 1;
                        Object evaluate = argbEvaluator.evaluate(f, valueOf, Integer.valueOf(introActivity.getColor(pageStore.getPage(i4).getPrimaryColorRes())));
                        introActivity.viewPager.setBackgroundColor(((Integer) evaluate).intValue());
                        introActivity.doneButton.setTextColor(((Integer) evaluate).intValue());
                        Integer valueOf2 = Integer.valueOf(introActivity.getColor(introActivity.pageStore.getPage(i).getSecondaryColorRes()));
                        Object evaluate2 = argbEvaluator.evaluate(f, valueOf2, Integer.valueOf(introActivity.getColor(introActivity.pageStore.getPage(i4).getSecondaryColorRes())));
                        introActivity.pageIndicator.setPageIndicatorColor(((Integer) evaluate2).intValue());
                        ColorStateList p2 = ColorStateList.valueOf(((Integer) evaluate2).intValue());
                        introActivity.forwardButton.setBackgroundTintList(p2);
                        introActivity.backButton.setBackgroundTintList(p2);
                        introActivity.skipButton.setBackgroundTintList(p2);
                        break;
                    }
                    // On the last page there is nothing to blend towards, and this branch sets
                    // colours directly only when there is a single page.
                    if (introActivity.pageStore.pages.size() == 1) {
                        introActivity.viewPager.setBackgroundColor(introActivity.getColor(introActivity.pageStore.getPage(i).getPrimaryColorRes()));
                        introActivity.doneButton.setTextColor(introActivity.getColor(introActivity.pageStore.getPage(i).getPrimaryColorRes()));
                        ColorStateList p = ColorStateList.valueOf(introActivity.getColor(introActivity.pageStore.getPage(i).getSecondaryColorRes()));
                        introActivity.forwardButton.setBackgroundTintList(p);
                        introActivity.backButton.setBackgroundTintList(p);
                        introActivity.skipButton.setBackgroundTintList(p);
                    }
                    break;
                default:
                    PageStore pageStore3 = (PageStore) ftVar.activity;
                    // No slide exists at index size, so that position is skipped.
                    if (i != pageStore3.pages.size()) {
                        IntroPage e = pageStore3.getPage(i);
                        boolean z = true;
                        if (i >= pageStore3.pages.size() - 1) {
                            z = false;
                        }
                        IntroPage e2 = z ? pageStore3.getPage(i + 1) : null;
                        if (e != null) {
                            e.setOffset(f);
                        }
                        // The following slide moves one page width behind, at f-1, so the two
                        // slides stay next to each other while scrolling.
                        if (e2 != null && e != null) {
                            e2.setOffset(f - 1.0f);
                        }
                    }
                    break;
            }
        }
    }
}
