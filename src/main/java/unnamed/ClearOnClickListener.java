/*
 * Handles a click on one of two controls of a ChordChooseFragment, picking the action by the id
 * fixed at construction.
 */
package unnamed;

import android.view.View;

public final class ClearOnClickListener implements View.OnClickListener {

    public final int id;

    public final ChordChooseFragment fragment;

    public ClearOnClickListener(ChordChooseFragment fragment, int i) {
        this.id = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 empties the search field; any other id opens the spinner by simulating a click on
        // it.
        switch (this.id) {
            case 0:
                this.fragment.searchEdit.setText("");
                return;
            default:
                ChordChooseFragment fragment = this.fragment;
                fragment.spinner.performClick();
            }
    }
}
