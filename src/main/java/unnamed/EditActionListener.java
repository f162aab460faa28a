package unnamed;

import android.view.View;

import de.ralribex.droid.edit.EditActivity;

/**
 * The text editor's answer "no" to the offer of a stored edit draft (kind 1: the draft of the
 * text being edited, kind 2: the draft of another text): the draft is dropped.
 */
public final class EditActionListener implements View.OnClickListener {
    public final EditActivity activity;
    public final int kind;

    public EditActionListener(final EditActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(final View view) {
        if (activity.draftStore != null) {
            activity.draftStore.deleteFile();
        }
    }
}
