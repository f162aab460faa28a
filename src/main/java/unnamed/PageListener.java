package unnamed;

/**
 * Callbacks for paged views: reset, selection and scroll position.
 */
public interface PageListener {
    public void onReset();
    public void onPageSelected(int position);
    public void onPageScrolled(int position);
}
