package unnamed;

import android.view.View;

/**
 * AppCompat's action-mode close button listener, which ends the action mode. The compiler had
 * merged it into ActionClickListener4 as action 0; nothing in the app makes one, and it calls the
 * tree's copy of AppCompat's ActionMode (merged into SongToggleAction, which keeps only the app's
 * toggle), so this file stays out of the build (README).
 */
public final class ActionModeCloseListener implements View.OnClickListener {

   public final Object target;

   public ActionModeCloseListener(Object target) {
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      ((SongToggleAction) target).update();
   }
}
