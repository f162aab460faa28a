/*
 * Forwards a click to the owner's accepts with a button id chosen by the variant given at
 * construction.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {

    public final int variant;

    public final FileSearchBase owner;

    public DialogButtonListener(final FileSearchBase owner, int index) {
        super();
        this.variant = index;
        this.owner = owner;
    }


    @Override
    public final void onClick(final View v) {
        // Variant 0 maps to button3 and 1 to button2; any other value, negative ones included,
        // maps to button1.
        switch (variant) {
            case 0:
                owner.accepts(R.id.button3);
            break;
            case 1:
                owner.accepts(R.id.button2);
            break;
            default:
                owner.accepts(R.id.button1);
            break;
        }
    }
}
