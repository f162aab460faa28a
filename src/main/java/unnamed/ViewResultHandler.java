package unnamed;

import android.content.Intent;

/**
 * Hands activity results on to a view. A view cannot be an ActivityResultHandler itself: the
 * Android runtime's View has a hidden onActivityResult of its own, so the player views register
 * this handler and take the results in onSearchResult.
 */
public final class ViewResultHandler implements ActivityResultHandler {

    /** The view that takes the results. */
    public interface Target {
        boolean onSearchResult(int requestCode, int resultCode, Intent data);

        int getRequestCode();
    }

    private final Target target;

    public ViewResultHandler(Target target) {
        this.target = target;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return target.onSearchResult(requestCode, resultCode, data);
    }

    @Override
    public int getRequestCode() {
        return target.getRequestCode();
    }
}
