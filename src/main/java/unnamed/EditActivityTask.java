/*
 * Runs one of four edit screen actions on the activity, chosen by the action code. Code 0 shows
 * the word finder, 1 offers to restore a stored edit draft, 2 saves the draft, and any other code
 * reapplies highlighting. The restore path reads the draft file, drops drafts that cannot be
 * parsed, are expired or have no changes, and otherwise asks the user through a dialog.
 */
package unnamed;

import android.text.format.DateUtils;
import android.util.AtomicFile;

import de.ralribex.chords.model.EditDraft;
import de.ralribex.chords.util.JsonUtil;
import de.ralribex.droid.edit.EditActivity;

import java.nio.charset.StandardCharsets;

public final class EditActivityTask implements Runnable {
    public final EditActivity activity;
    public final int action;

    public EditActivityTask(EditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action  = this.action;
        EditActivity activity = this.activity;

        switch(action) {
            case 0:
                // The flag is set before updateUI so the refreshed UI already shows the word
                // finder.
                activity.wordFinderVisible = true;

                activity.updateUI();
                return;
            case 1: {
                // offers to restore a stored edit draft
                int defaultPos = EditActivity.DEFAULT_POS;
                EditActivity current = activity;

                // Nothing happens once the activity is finishing or has no draft store, so no
                // dialog is shown on a closing screen.
                if (!current.isFinishing() && current.draftStore != null) {
                    ChordFilter controller = current.draftStore;
                    AtomicFile store = (AtomicFile)controller.target;

                    EditDraft draft = null;
                    // A missing file leaves draft null, and the rest of the step is skipped.
                    boolean exists = store.getBaseFile().exists();

                    if (exists) {
                        try {
                            // The file bytes are decoded as UTF-8 before parsing; any exception
                            // here means the stored draft is unusable.
                            draft = JsonUtil.parseEditDraft(new String(store.readFully(), StandardCharsets.UTF_8));
                        } catch (Exception ex) {
                            App.logger.warn(ex, "Can\'t read the edit draft, it is dropped");
                            // Deleting the broken file keeps the same failure from returning on
                            // the next start.
                            controller.deleteFile();
                        }
                    }

                    if (draft != null) {
                        // The draft's expiry is checked against the current wall clock time, and a
                        // draft without changes is not worth offering.
                        if (draft.isExpired(System.currentTimeMillis()) || !draft.hasChanges()) {
                            current.draftStore.deleteFile();
                        } else {
                            String time = DateUtils.formatDateTime(current, draft.getTimestamp(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
                            // A draft that belongs to this edit key and original text gets
                            // listener variants 0 and 1; a draft from elsewhere gets variants 1
                            // and 2 and a message showing its preview.
                            if (draft.belongsTo(current.buildDraftKey(), current.originalText)) {
                                AppNavigator dialogs = App.dialogs;
                                String msg = current.getStringWithArg(2131821261, time);
                                EditClickListener onLoadClick = new EditClickListener(current, draft, 0);
                                EditActionListener onCancelClick = new EditActionListener(current, 1);
                                dialogs.getClass();
                                AppNavigator.showDialogWithButtons(current, 2131821259, msg, 2131822549, 2131821193, onLoadClick, onCancelClick);
                            } else {
                                AppNavigator dialogs = App.dialogs;
                                // Both placeholders in the string resource are replaced by hand:
                                // the first with the formatted time and the second with the draft
                                // preview.
                                String msg = current.getString(2131821260)
                                        .replace("#PLACEHOLDER#", time)
                                        .replace("#PLACEHOLDER2#", draft.getPreview(80));
                                EditClickListener onLoadClick = new EditClickListener(current, draft, 1);
                                EditActionListener onCancelClick = new EditActionListener(current, 2);
                                dialogs.getClass();
                                AppNavigator.showDialogWithButtons(current, 2131821259, msg, 2131821086, 2131821193, onLoadClick, onCancelClick);
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                int defaultPos = EditActivity.DEFAULT_POS;
                activity.saveDraft();
                return;
            }
            default: {
                int defaultPos = EditActivity.DEFAULT_POS;
                activity.reapplyHighlighting();
                return;
            }
        }
    }
}
