/*
 * Click handler whose action picks the behaviour: action 0 plays what the fretboard's pianoView
 * holds, and any other value opens GripExplorerActivity through AppNavigator.startActivitySafely.
 */
package unnamed;

import android.view.View;

import de.bravitro.droid.chord.GripExplorerActivity;

public final class PianoButtonListener implements View.OnClickListener {
   public final int action;
   public final BaseFretboardActivity fragment;

   public PianoButtonListener(final BaseFretboardActivity fragment, final int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(final View view) {
      switch(this.action) {
      case 0:
         // Sound plays only when playSound is on, and only the first non-null source is played: a
         // chord instance, else a chord definition, else a scale. With none of them set, the click
         // does nothing.
         if(AppModels.appModel.playSound) {
            int instrument = AppModels.getPiano().minInst;
            if(this.fragment.pianoView.getChordInstance() != null) {
               App.metronome.playChordAt(this.fragment.pianoView.getChordInstance(), instrument, AppModels.appModel.swipeDelay, AppModels.appModel.iconSize);
               return;
            }

            if(this.fragment.pianoView.getChord() != null) {
               App.metronome.playChordDef(this.fragment.pianoView.getChord().chord, instrument);
               return;
            }

            if(this.fragment.pianoView.getScale() != null) {
               App.metronome.playScale(this.fragment.pianoView.getScale(), 4, true, false, instrument, 1000, 330);
               return;
            }
         }
         return;
      default:
         // Null-checks App.dialogs before navigating.
         App.dialogs.getClass();
         AppNavigator.startActivitySafely(this.fragment, GripExplorerActivity.class, null);
      }
   }
}
