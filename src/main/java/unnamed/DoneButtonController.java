package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

/**
 * The intro's done button: shown on a page that has an action registered for its position (the
 * button then runs that action), hidden on every other page.
 */
public final class DoneButtonController implements PageSelectedListener {

    public Button button;
    public PageStore pageStore;
    /** Page position -> the done button's click action (View.OnClickListener). */
    public SparseArray buttonActions;

    @Override
    public void onPageSelected(int position) {
        Object action = position < pageStore.pages.size() ? buttonActions.get(position) : null;
        if (action instanceof View.OnClickListener) {
            button.setOnClickListener((View.OnClickListener) action);
            button.setVisibility(View.VISIBLE);
        } else {
            button.setOnClickListener(null);
            button.setVisibility(View.INVISIBLE);
        }
    }
}
