/*
 * Handles clicks for several EditActivity buttons, with the index fixed at construction choosing
 * the action: show the main popup menu, delete the draft file, return the result, or cancel
 * editing. Cancelling first saves unsaved text as a discarded draft, then stops the pending
 * autosave and finishes with RESULT_CANCELED.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import de.ralribex.chords.model.EditDraft;
import de.ralribex.droid.edit.EditActivity;

import java.util.ArrayList;

public final class EditActivityClickListener implements View.OnClickListener
{
    public final int index;

    public final EditActivity activity;

    public EditActivityClickListener(EditActivity activity, int index)
    {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        EditActivity activity = this.activity;
        int index2 = this.index;

        switch (index2)
        {
        case 0:

            // The controller's value and primary fields give the popup's owner activity and anchor
            // view.
            activity.actionBarController.setMenu(activity.menuType);
            CacheEntry controller = activity.actionBarController;
            EditActivity owner = (EditActivity) controller.value;
            View anchor = (View) controller.primary;
            // the menu items are created on first use
            if (controller.quaternary == null)
            {
                ArrayList list = new ArrayList<>();
                controller.quaternary = list;
                ((TextEditHelper) controller.tertiary).addMainItems(list);
            }
            // Later clicks reuse the list built on the first click, so the main items are added
            // only once.
            ArrayList items = (ArrayList) controller.quaternary;
            new PopupMenuBuilder(owner, anchor, items, true).show();

            break;
        case 1:
            // Indexes 1 and 2 do the same thing.
            activity.draftStore.deleteFile();
            break;
        case 2:

            activity.draftStore.deleteFile();
            break;
        case 3:

            int DEFAULT_POS = EditActivity.DEFAULT_POS;
            activity.returnResult();
            break;
        default:
            // A draft is written only when a draft store exists and hasUnsavedChanges reports
            // changes.
            if (activity.draftStore != null
                    && activity.hasUnsavedChanges())
            {
                String key = activity.buildDraftKey();
                String original = activity.originalText;
                String text = activity.getTextString();
                int selectionStart = activity
                    .getSelectionStart();
                int selectionEnd = activity
                    .getSelectionEnd();
                long timestamp = System.currentTimeMillis();

                // The draft records the original and current text, the selection and the time, and
                // is then marked discarded with a second timestamp.
                EditDraft draft = new EditDraft(
                    key, original, text, selectionStart,
                    selectionEnd, timestamp);

                draft
                    .setDiscarded(
                        true,
                        System.currentTimeMillis());

                activity.draftStore.saveDraft(draft);
                activity.draftSaved = true;

            }
            activity.exiting = true;
            // Removing the autosave runnable from the edit text keeps it from running after the
            // activity finishes.
            if (activity.autoSaveRunnable != null)
            {
                activity.editText
                    .removeCallbacks(activity.autoSaveRunnable);
            }
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            break;
        }
    }
}
