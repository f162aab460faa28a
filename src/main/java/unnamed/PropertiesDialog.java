package unnamed;

import android.app.AlertDialog;

/**
 * Shows properties as "label: value" lines in a dialog with an OK button (kind 1: a song's
 * properties). The title defaults to the song's name, the message is shown above the lines.
 */
public final class PropertiesDialog {

    public final BaseActivity activity;
    public final String title;
    public final String message;
    public final int kind;

    public PropertiesDialog(BaseActivity activity, String title, String message, int kind) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.kind = kind;
    }

    public AlertDialog show(SongProperties properties) {
        StringBuilder text = new StringBuilder();
        if (message != null) {
            text.append(message).append('\n');
        }
        for (int i = 0; i < properties.labels.size(); i++) {
            text.append(activity.getString(properties.labels.get(i))).append(": ")
                    .append(properties.values.get(i)).append('\n');
        }
        String shownTitle = title != null ? title
                : properties.song != null ? properties.song.getDisplayName() : null;
        return new AlertDialog.Builder(activity)
                .setTitle(shownTitle)
                .setMessage(text.toString().trim())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
