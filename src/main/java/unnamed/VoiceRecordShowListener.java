package unnamed;

import android.content.DialogInterface;

/**
 * Opens the soft keyboard on the recording's name field once the dialog is shown.
 */
public final class VoiceRecordShowListener implements DialogInterface.OnShowListener {
    public final VoiceRecordDialog dialog;

    public VoiceRecordShowListener(VoiceRecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AppNavigator.showKeyboard(dialog.activity, dialog.nameField);
    }
}
