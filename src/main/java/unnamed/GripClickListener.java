package unnamed;

import android.view.View;

import de.ralribex.droid.widget.ManagedSpinner;

import de.bravitro.droid.R;

/**
 * Clicks on the chord chooser's grip page, by kind: 0 the chord or grip name (opens the grip
 * spinner), 1 find (the chord's next grip), 2 back (the grip shown before).
 */
public final class GripClickListener implements View.OnClickListener {

    public final ChordGripFragment page;
    public final int kind;

    public GripClickListener(ChordGripFragment page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                View spinner = page.findView(R.id.spinnerChordChooseActivity);
                if (spinner instanceof ManagedSpinner) {
                    spinner.performClick();
                }
                break;
            }
            case 1:
                page.findNextGrip();
                break;
            default:
                page.back();
                break;
        }
    }
}
