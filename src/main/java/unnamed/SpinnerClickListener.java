package unnamed;

import android.view.View;

import de.ralribex.droid.widget.ManagedSpinner;

/** A click on a spinner's label or button opens the spinner's choices. */
public final class SpinnerClickListener implements View.OnClickListener {

    public final int kind;
    public final ManagedSpinner spinner;

    public SpinnerClickListener(int kind, ManagedSpinner spinner) {
        this.kind = kind;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        spinner.performClick();
    }
}
