/*
 * A checkable setting bound to the metronome settings: kind 0 toggles tapAllowed, and any other
 * kind toggles dimEnabled. Turning either one on clears the settings it conflicts with, saves, and
 * has the activity react.
 */
package unnamed;

import de.bravitro.droid.metro.MetronomeActivity;

public final class VolumeListener implements CheckableModel {
   public final MetronomeActivity activity;
   public final int kind;

   public VolumeListener(MetronomeActivity activity, int kind_) {
      this.kind = kind_;
      this.activity = activity;
   }

   @Override
   public final boolean isChecked() {
      switch(this.kind) {
         case 0:
            return AppModels.getMetronome().tapAllowed;
         default:
            return AppModels.getMetronome().dimEnabled;
      }
   }

   @Override
   public final void setChecked(boolean checked) {
      int kind = this.kind;
      MetronomeActivity activity = this.activity;
      switch(kind) {
         case 0:
            // Nothing happens when the value is unchanged. Turning tap on clears stateBlink,
            // saves, passes the activity a fixed resource id and restarts the metronome; turning
            // it off only saves.
            if (checked != AppModels.getMetronome().tapAllowed) {
               MetronomeSettings mvd = AppModels.getMetronome();
               mvd.tapAllowed = checked;
               if (checked) {
                  mvd.stateBlink = false;
               }

               mvd.save(null);
               if (checked) {
                  activity.accepts(2131298167);
                  activity.restartMetronome();
               }
            }
            return;
         default: {
            // This branch writes and saves even when the value is unchanged, and always stops the
            // metronome and refreshes the UI. Turning dimming on also clears muteEnabled and
            // vibrateInput.
            MetronomeSettings mvd = AppModels.getMetronome();
            mvd.dimEnabled = checked;
            if (checked) {
               mvd.muteEnabled = false;
               mvd.vibrateInput = false;
            }

            mvd.save(null);
            activity.stopMetronome();
            activity.updateUI();
            return;
         }
      }
   }
}
