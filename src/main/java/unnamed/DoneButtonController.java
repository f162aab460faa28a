package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

import de.bravitro.droid.R;

/**
 * The intro's done button: on a page with permissions still to grant it asks for them; else it is
 * shown on a page that has an action registered for its position (the button then runs that
 * action), hidden on every other page.
 */
public final class DoneButtonController implements PageSelectedListener {

    public Button button;
    public PageStore pageStore;
    /** Page position -> the done button's click action (View.OnClickListener). */
    public SparseArray buttonActions;
    /** The button's own label, kept while it shows the grant-permissions label. */
    private CharSequence doneText;

    @Override
    public void onPageSelected(int position) {
        // A page with permissions still to grant gets the button to ask for them first.
        IntroPage page = position < pageStore.pages.size() ? pageStore.getPage(position) : null;
        if (page != null && (page.accepts(page.requiredPermissions) || page.accepts(page.possiblePermissions))) {
            if (doneText == null) {
                doneText = button.getText();
            }
            button.setText(R.string.intro_grant_permissions);
            button.setOnClickListener(new ActionClickListener4(8, page));
            button.setVisibility(View.VISIBLE);
            return;
        }
        Object action = position < pageStore.pages.size() ? buttonActions.get(position) : null;
        if (action instanceof View.OnClickListener) {
            if (doneText != null) {
                button.setText(doneText);
            }
            button.setOnClickListener((View.OnClickListener) action);
            button.setVisibility(View.VISIBLE);
        } else {
            button.setOnClickListener(null);
            button.setVisibility(View.INVISIBLE);
        }
    }
}
