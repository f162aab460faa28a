package unnamed;

/**
 * Gives a quiz controller the screen it runs on (AbstractQuizActivity sets it up with its
 * controller).
 */
public final class ContextHelper {

    public final BaseActivity activity;

    public ContextHelper(BaseActivity activity) {
        this.activity = activity;
    }
}
