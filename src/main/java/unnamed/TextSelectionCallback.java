/*
 * Action-mode callback for text selection in an EditActivity, adding one menu item. On start it
 * captures the selected text and its offsets, and passes the text to a word finder that is already
 * showing. Picking the item opens the word finder with that text, runs a search, ends the action
 * mode and reapplies the saved selection.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import de.ralribex.droid.edit.EditActivity;

public final class TextSelectionCallback implements ActionMode.Callback {
   public final EditActivity editActivity;
   public String selectedText;
   public int selectionStart;
   public int selectionEnd;
   public ActionMode actionMode;

   public TextSelectionCallback(EditActivity activity) {
      this.editActivity = activity;
   }

   public final void saveSelection() {
      EditActivity activity = this.editActivity;
      this.selectionStart = activity.getSelectionStart();
      this.selectionEnd = activity.getSelectionEnd();
      // Reads the offsets again from the activity, so the substring matches the saved start and
      // end only if the selection is unchanged between calls.
      this.selectedText = activity.editText.getText().subSequence(activity.getSelectionStart(), activity.getSelectionEnd()).toString();
   }

   @Override
   public boolean onActionItemClicked(ActionMode pmode, MenuItem pmenuItem) {
      this.actionMode = pmode;
      switch (pmenuItem.getItemId()) {
         case 2131298813: {
            this.saveSelection();
            EditActivity activity = this.editActivity;
            activity.openWordFinder(true);
            activity.wordFinder.setText(this.selectedText);
            activity.wordFinder.search();
            // The mode is finished and cleared so later code sees no open action mode.
            if (this.actionMode != null) {
               this.actionMode.finish();
               this.actionMode = null;
            }

            int selectionStart = this.selectionStart;
            int selectionEnd = this.selectionEnd;
            // Uses the offsets captured at the start of the click, after the search and the end of
            // the mode.
            activity.editText.setSelection(selectionStart, selectionEnd);
            return true;
         }
         default:
            // Returning false for other items leaves them to default handling.
            return false;
      }
   }

   @Override
   public boolean onCreateActionMode(ActionMode pmode, Menu pmenu) {
      this.saveSelection();
      this.actionMode = pmode;
      // An already visible word finder is updated with the new selection.
      if (this.editActivity.wordFinder.getVisibility() == View.VISIBLE) {
         this.editActivity.wordFinder.setText(this.selectedText);
      }

      // The item id is the one matched in onActionItemClicked, in group 1000 at order 0.
      pmode.getMenu().add(1000, 2131298813, 0, 2131823473);
      return true;
   }

   @Override
   public void onDestroyActionMode(ActionMode pmode) {
   }

   @Override
   public boolean onPrepareActionMode(ActionMode pmode, Menu pmenu) {
      // Returning false tells the framework the menu was not changed.
      return false;
   }
}
