/*
 * When the CreateCustomInstrumentDialog is shown, asks the app's dialog helper to show the
 * keyboard for the dialog's name field within its activity.
 */
package unnamed;

import android.content.DialogInterface;

public final class ShowKeyboardOnShowListener implements DialogInterface.OnShowListener
{
    public final CreateCustomInstrumentDialog dialog;

    public ShowKeyboardOnShowListener(final CreateCustomInstrumentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        App.dialogs.showKeyboard(this.dialog.activity, this.dialog.nameEdit);
    }
}
