/*
 * Routes callbacks from several listener and model interfaces to one host object held in target,
 * with the int type choosing the branch where one method serves several hosts. Each callback casts
 * target to the host class it expects, so an instance works only with callbacks matching its
 * target: a piano fragment for key events, a cloud activity for enabling and visibility, a chord
 * pad fragment or notepad for drops, a circle-of-fifths activity for scale changes. Scroll, index
 * and page callbacks do nothing. runScript reads no target, so it also works on the shared type-0
 * instance from getInstance.
 */
package unnamed;

import android.view.View;

import com.anychart.APIlib;

import de.ralribex.chords.model.ChordPadItem;
import de.ralribex.chords.model.ChordStructure;
import de.ralribex.chords.notepad.model.Note;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.chord.pad.ChordPadItemButton;
import de.bravitro.droid.cloud.CloudAuthenticationActivity;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.midi.recording.MidiRecorderCC;
import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.quiz.old.EarTrainingActivity;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class Adapter2 implements PianoListener, PageChangeListener, CheckableModel, MenuActivator, ChordStructureListener, DropListener {
   public static volatile Adapter2 instance;

   public final int type;
   public Object target;

   /**
    * Double-checked locking: the volatile field is read once into a local and read again under the
    * class lock, so racing threads still create only one type-0 instance.
    */
   public static Adapter2 getInstance() {
      Adapter2 INSTANCE = instance;
      if (INSTANCE == null) {
         synchronized (Adapter2.class) {
            if ((INSTANCE = instance) == null) {
               INSTANCE = instance = new Adapter2(0);
            }
         }
      }
      return INSTANCE;
   }

   /**
    * target must be the host that the callbacks used with this type cast to, for example a
    * ChordPadFragment with type 10 for onDrop.
    */
   public Adapter2(int type, Object target){
      this.type = type;
      this.target = target;
   }

   /**
    * Leaves target null (the script bridge's instance is type 0).
    */
   public Adapter2(int type){
      this.type = type;
   }

   @Override
   public void onScrollStateChanged(int index){

   }

   @Override
   public void onIndexChanged(int index) {

   }

   @Override
   public void onKeyPressed(int index){
      // The index is ignored: pressing or releasing a key re-runs process with the full set of
      // currently active notes, so the result reflects the whole chord still held.
      ChordFragment fragment = (ChordFragment) target;
      fragment.process(fragment.pianoMain.getNotesActive(), null, null);
   }

   @Override
   public void onPageSelected(int index){

   }

   @Override
   public void onKeyReleased(int index){
      ChordFragment fragment = (ChordFragment) target;
      fragment.process(fragment.pianoMain.getNotesActive(), null, null);
   }

   @Override
   public void onPageScrolled(int index, float progress){

   }

   /**
    * Enabled only when a cloud controller exists and either its current cloud is available or it
    * is in no-cloud mode; a null controller gives false.
    */
   @Override
   public boolean isEnabled() {
      CloudAuthenticationActivity cloudAuthenticationActivity = (CloudAuthenticationActivity) target;
      if (cloudAuthenticationActivity.cloudController != null && cloudAuthenticationActivity.cloudController.currentCloud.isAvailable()) {
         return true;
      }

      return cloudAuthenticationActivity.cloudController != null && cloudAuthenticationActivity.cloudController.isNoCloud();
   }

   /**
    * Visible when there is no controller or it is not in no-cloud mode, so in no-cloud mode the
    * item is enabled but hidden.
    */
   @Override
   public Boolean isVisible() {
      return ((CloudAuthenticationActivity) target).cloudController == null || !((CloudAuthenticationActivity) target).cloudController.isNoCloud();
   }

   @Override
   public void onDrop(String dataFormat, Object dragged, String mimeType, Object droppedOn) {
      // Type 10 swaps two chord pad items; every other type moves a note in the notepad list.
      if (this.type == 10) {

         ChordPadFragment fragment = (ChordPadFragment) target;

         ChordPadItem[] padItems = fragment.chordPad.getChordPadItems();
         AppLog.get().debug("dropOn " + "dragged: " + dragged + ", droppedOn: " + droppedOn);
         // Items are matched by reference (==), not equals, and -1 means not found; a dragged
         // object missing from the pad leaves its index at -1, and no swap happens.
         int idxDragged = -1;
         if(ArrayUtil.isNotEmpty(padItems)) {
            for (int i = 0; i < padItems.length; i++) {
               if (padItems[i] == dragged) {
                  idxDragged = i;
                  break;
               }
            }
         }
         // Dropping an item on itself skips the swap, but the buttons are still rebuilt and the
         // item reselected below.
         if (dragged != droppedOn){
            int idxDroppedOn = -1;
            if(ArrayUtil.isNotEmpty(padItems)) {
               for (int i = 0; i < padItems.length; i++) {
                  if (padItems[i] == droppedOn) {
                     idxDroppedOn = i;
                     break;
                  }
               }
            }

            if (idxDroppedOn >= 0 && idxDragged >= 0) {
               if (ArrayUtil.isValidIndex(idxDroppedOn, padItems) && ArrayUtil.isValidIndex(idxDragged, padItems)) {
                  // Swaps in place in the array from getChordPadItems: dragging the item at 0 onto
                  // the item at 3 leaves the old item 3 at 0 and the dragged item at 3.
                  ChordPadItem tmpItem = padItems[idxDroppedOn];
                  padItems[idxDroppedOn] = padItems[idxDragged];
                  padItems[idxDragged] = tmpItem;
               } else {
                  AppLog.get().error("Error exchanges: invalid pos");
               }
            }
         }
         // update items
         ChordPadItem selectItem = (ChordPadItem) dragged;
         // Every ChordPadItemButton child loses its drag listener before the buttons are rebuilt
         // and the dragged item is selected again.
         for (int i = 0; i < fragment.buttonLayout.getChildCount(); i++) {
            View view = fragment.buttonLayout.getChildAt(i);
            if (view instanceof ChordPadItemButton) {
               view.setOnDragListener(null);
            }
         }
         fragment.rebuildButtons();
         fragment.selectChordPadItem(selectItem);
      } else {
         NotepadActivity NotepadActivity = (NotepadActivity)target;
         NoteListAdapter adapter = NotepadActivity.adapter;
         // The index returned by move selects the note; the adapter is notified first, so the list
         // shows the new order when that index is selected.
         int index = CollectionUtil.move(adapter.notes, (Note)dragged, (Note)droppedOn);
         adapter.notifyDataSetChanged();
         NotepadActivity.notesList.setSelection(index);
         NotepadActivity.adapter.setSelectedIndex(index);
         NotepadActivity.updateUI();
      }
   }

   @Override
   public void onChordStructureChanged(Scale scale, ChordStructure v2) {
      // Only the scale is used: it goes to the piano view, then the UI refreshes, and the
      // ChordStructure argument is not read.
      CircleOfFifthActivity CircleOfFifthActivity = (CircleOfFifthActivity)target;
      CircleOfFifthActivity.pianoView.setScale(scale);
      CircleOfFifthActivity.updateUI();
   }

   @Override
   public boolean isChecked() {
      // Type 9 reads the chord-name inverse setting, type 18 the quiz auto-continue flag, and any
      // other type the MIDI recording "loop" boolean, which is false when unset.
      if (this.type == 9) {
         return AppModels.getChordName().allowInverse;
      } else if (this.type == 18) {
         return AppModels.getQuiz().autoContinue;
      } else {
         return AppModels.getMidiRecording().getBoolean("loop", false);
      }
   }

   @Override
   public void setChecked(boolean checked) {
      // Each branch writes the setting that isChecked reads, then applies it live: type 9
      // recomputes the chord name from the activity's current notes, offsets and positions, type
      // 18 updates the quiz view, and the default sets loop on the player only if one exists.
      if (this.type == 9) {
         ChordNameActivity chordNameActivity = (ChordNameActivity)target;
         ChordNameSettings chordName = AppModels.getChordName();
         chordName.allowInverse = checked;
         chordName.notifyChanged(null);
         chordNameActivity.process(chordNameActivity.notes, chordNameActivity.chordOffsets, chordNameActivity.chordPositions);
      } else if (this.type == 18) {
         EarTrainingSettings quiz = AppModels.getQuiz();
         quiz.autoContinue = checked;
         quiz.notifyChanged(null);
         ((EarTrainingActivity)target).quizView.setAutoContinue(checked);
      } else {
         AppModels.getMidiRecording().setBoolean("loop", checked);
         RecordingPlayer player = ((MidiRecorderCC)target).player;
         if (player != null) {
            player.loop = checked;
         }

      }
   }

   @Override
   public String toString() {
      // Type 23 holds a JSONObject and returns its JSON text; other types fall back to Object's
      // default.
      if (this.type == 23) {
         String string = ((JSONObject)target).toString();
         // getClass() on the result throws NullPointerException if the JSON text came back null.
         string.getClass();
         return string;
      } else {
         return super.toString();
      }
   }

   public void runScript(String script) {
      APIlib.getInstance().addJSLine(script);
   }

   public void playError(String error) {
      error = "Local playback error: "+error;
      AudioPlayerCC AudioPlayerCC = (AudioPlayerCC) target;
      // Logged as an error when the player is prepared or has a positive duration, otherwise as a
      // warning.
      if (AudioPlayerCC.isPrepared() || (AudioPlayerCC.player != null && AudioPlayerCC.player.getDuration() > 0)) {
         App.logger.error(error);
      } else {
         App.logger.warn(error);
      }
   }

}
