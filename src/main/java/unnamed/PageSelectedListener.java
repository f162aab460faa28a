package unnamed;

/**
 * Hears which page of the intro pager became the current one.
 */
public interface PageSelectedListener {
    void onPageSelected(int position);
}
