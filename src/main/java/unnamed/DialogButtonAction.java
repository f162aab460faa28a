package unnamed;

import android.view.View;

/**
 * The no-result dialog's other buttons: 0 closes it and leaves the page to the user, 1 tries the
 * next search result.
 */
public final class DialogButtonAction implements View.OnClickListener {
    public final SongSearchWebClient client;
    public final ConfirmDialog dialog;
    public final int kind;

    public DialogButtonAction(SongSearchWebClient client, ConfirmDialog dialog, int kind) {
        this.client = client;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (kind == 1) {
            client.autoSearching = true;
            client.tryNextCandidate();
        }
    }
}
