package unnamed;

import android.view.View;

/**
 * The no-result dialog's report button: sends the page that gave no song in a report mail.
 */
public final class DialogTask implements View.OnClickListener {
    public final SongSearchWebClient client;
    public final String html;
    public final ConfirmDialog dialog;
    public final int kind;

    public DialogTask(SongSearchWebClient client, String html, ConfirmDialog dialog, int kind) {
        this.client = client;
        this.html = html;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        client.activity.sendReportMail(html);
    }
}
