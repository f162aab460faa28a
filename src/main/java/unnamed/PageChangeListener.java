package unnamed;

/**
 * Hears a pager's page changes: the selected page, the scroll position between pages and the
 * scroll state.
 */
public interface PageChangeListener {

    void onPageSelected(int index);

    void onPageScrolled(int index, float progress);

    void onScrollStateChanged(int index);
}
