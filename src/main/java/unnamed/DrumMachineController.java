/*
 * Connects a song screen's drum machine view to the player interface. Both start and changes to
 * the song's drum pattern or tempo call updateDrumMachine, which finds the machine by the song's
 * pattern name, applies the song tempo and passes the machine to the view. refresh redraws the
 * view only while it is visible, and pause, stop and release do nothing.
 */
package unnamed;

import android.view.View;

import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.chords.song.model.PlayerType;
import de.bravitro.droid.drum.machine.DrumMachineCC;
import de.bravitro.droid.song.SongActivity;

public final class DrumMachineController implements PlayerController {
   public SongActivity activity;
   public DrumMachineCC drumMachineView;

   @Override
   public final PlayerType getPlayerType() {
      return PlayerType.DrumMachine;
   }

   @Override
   public final void pause() {
   }

   @Override
   public final void refresh() {
      // A hidden view is not refreshed.
      if (this.drumMachineView.getVisibility() == View.VISIBLE) {
         this.drumMachineView.setDarkBackground(AppModels.getSongbook().darkMode);
         this.drumMachineView.updateView();
      }
   }

   @Override
   public final void onItemChanged(SheetProperty property) {
      // Changes to any other sheet property are ignored.
      if (PlayerUtils.getType(property.name) != ChordSheetItemType.DRUM_PATTERN && PlayerUtils.getType(property.name) != ChordSheetItemType.TEMPO) {
         return;
      }

      this.updateDrumMachine();
      this.drumMachineView.updateView();
   }

   @Override
   public final void start() {
      this.updateDrumMachine();
      this.drumMachineView.start();
   }

   /**
    * When the song has no pattern name, the view receives null. A machine already in the view's
    * player is reused if its name equals the pattern name; otherwise the name is looked up in the
    * favorites store.
    */
   public final void updateDrumMachine() {
      SongActivity activity = this.activity;
      String name = activity.getSong().getDrumPattern();
      DrumMachine machine = null;
      if (name != null) {
         boolean found = false;
         DrumMachineCC view = this.drumMachineView;
         DrumMachinePlayback player = view.drumMachinePlayer;
         if (player != null && player.drumMachine != null) {
            String currentName = view.getDrumMachine().getName();
            String[] digits = StringUtils.DIGITS;
            if (ObjectUtil.areEqual(name, currentName)) {
               machine = this.drumMachineView.getDrumMachine();
               found = true;
            }
         }

         if (!found) {
            StoreHelper store = App.favoriteStore.storeHelper;
            StoreGroup group = StoreGroup.NO_STORE_GROUP;
            StoreItem item = store.findByName(name, 340L);
            if (item != null) {
               machine = ((DrumMachineItem) item).getDrumMachine();
            }
         }

         // A found machine, even a reused one, takes the song's current tempo as its bpm. If none
         // was found, an error message is shown and the view still receives null.
         if (machine != null) {
            machine.getTimingModel().setBpm(activity.getSong().getTempo());
         } else {
            AppNavigator dialogs = App.dialogs;
            String message = activity.getStringWithArg(2131821201, name);
            dialogs.getClass();
            DialogUtil.show(activity, message, false, MessageType.Error);
         }
      }

      this.drumMachineView.setDrumMachine(machine);
   }

   @Override
   public final void stop() {
   }

   @Override
   public final void release() {
   }
}
