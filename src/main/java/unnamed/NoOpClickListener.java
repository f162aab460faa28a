package unnamed;

import android.content.DialogInterface;

/**
 * The button listener of a dialog whose button only closes it (Dropbox's security alert): the
 * dialog dismisses itself after the click, so nothing else is done.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // closing is all the button does; the dialog dismisses itself
    }
}
