package unnamed;

/**
 * Lifecycle listener told once the screen has built its content ({@link BaseActivity#initContent()}).
 */
public interface ContentCreatedListener {

    void onContentCreated();
}
