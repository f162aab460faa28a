package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the intro pager, in the order they were added; the pager shows one fragment per
 * page.
 */
public final class PageStore extends FragmentStatePagerAdapter {

    public final ArrayList pages = new ArrayList<>();

    public PageStore(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public final IntroPage getPage(int position) {
        return (IntroPage) pages.get(position);
    }

    @Override
    public final Fragment getItem(int position) {
        return getPage(position);
    }

    @Override
    public final int getCount() {
        return pages.size();
    }
}
