package unnamed;

/**
 * A view that lets go of what it holds when its layout is walked for release
 * ({@link LayoutUtils#forEachView}).
 */
public interface ReleasableView {

    void release();
}
