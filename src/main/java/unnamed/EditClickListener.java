/*
 * Handles a click on an edit screen in one of two modes set by kind. Mode 0 restores a draft's
 * text and selection into the editor. Any other mode copies the draft text, and only when the copy
 * succeeds does it delete the stored draft file and show a success message.
 */
package unnamed;

import android.view.View;

import de.ralribex.chords.model.EditDraft;
import de.ralribex.droid.edit.EditActivity;

public final class EditClickListener implements View.OnClickListener
{
   public final int kind;
   public final EditActivity activity;
   public final EditDraft draft;

   public EditClickListener(EditActivity activity,EditDraft draft, int kind)
   {
	   this.kind = kind;
	   this.activity = activity;
	   this.draft = draft;
   }
   
   @Override
   public void onClick(View paramView) {
	switch (kind) {
	case 0:
		activity.editText.setText(draft.getText());
		if (activity.updateRunnable != null)
			activity.editText.removeCallbacks(activity.updateRunnable);
		activity.reapplyHighlighting();
		int i = draft.getSelectionStart();
		int j = draft.getSelectionEnd();
		int k = activity.editText.length();
		// Clamps both selection ends to the range 0..length, so a start of 40 on 25 characters
		// becomes 25.
		int t1 = Math.max(0, Math.min(i, k));
		int t2 = Math.max(0, Math.min(j, k));
		activity.editText.setSelection(t1, t2);
		activity.draftSaved = true;
		activity.updateUI();
		break;
	default:
		if (App.vibrator.getClipboardHelper().copyText(draft.getText(), null)) {
			activity.draftStore.deleteFile();
			DialogUtil.show(activity, activity.getString(2131821080), false, MessageType.Success);
		}
		break;
	}
}
   
}
