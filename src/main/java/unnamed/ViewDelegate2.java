/*
 * Adapts one object to many listener and provider interfaces by casting the public target to
 * whatever each callback needs, such as a song, a chord fragment, a triad, scale or sync activity,
 * a timing component or a song controls overlay, and forwarding the event to it. The kind field
 * only branches isEnabled, isVisible and onDrop, so every other method relies on the target
 * already having the type its cast expects. Song line edits that pass their checks finish by
 * rematching the song's chord instances against its tuning and chord set.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.ResultReceiver;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.BaseAdapter;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.bravitro.droid.chord.triad.TriadActivity;
import de.bravitro.droid.scale.ScaleFavoriteActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.store.widget.StoreItemCategoryView;
import de.bravitro.droid.sync.SyncFileActivity;
import de.bravitro.droid.timing.TimingCC;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kankan.wheel.widget.WheelView;

import org.xmlpull.v1.XmlPullParserException;

public final class ViewDelegate2 implements MenuActivator, TriadSelectionListener, DropListener, PianoListener, IconProvider, CheckableModel, ProgressListener, DispatchTarget {
   /**
    * Chosen once at construction; 1 and 10 pick the special branches, any other value falls to the
    * default branch.
    */
   public final int kind;
   /**
    * Public and mutable; the one-argument kind constructor leaves it null, so it must be set
    * before any callback casts it.
    */
   public Object target;

   /**
    * Uses kind 14 and wraps the view in a ColorRangeTracker before Android R, or in an
    * InsetsHolder from R on, the level where WindowInsetsController exists.
    */
   public ViewDelegate2(View view) {
      this.kind = 14;
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
         this.target = new ColorRangeTracker(11, view);
      } else {
         InsetsHolder holder = new InsetsHolder(11, view);
         holder.view = view;
         this.target = holder;
      }
   }

   /**
    * Stores the new text and chord positions directly on the line, then refreshLines brings the
    * song's derived data back in line with the edit.
    */
   public void setItemData(SongLine sLine, String section, ArrayList blocks) {
      sLine.text = section;
      sLine.chordPositions = blocks;
      this.refreshLines();
   }

   /**
    * Rebuilds the ChordPro text first, then rematches the chord instances against the song's
    * tuning and chord set.
    */
   public void refreshLines() {
      ((Song)this.target).rebuildChordProText();
      Song song = (Song)this.target;
      ArrayList chordInstances = AppUtils.matchChords(song.tuning, song.getChordInstances(), ((Song)this.target).getChordSet());
      ((Song)this.target).setChordInstances(chordInstances);
   }

   @Override
   public void onKeyPressed(int tone) {
      AbstractChordFragment fragment = (AbstractChordFragment)this.target;
      // The returned array is overwritten in place, each entry reduced to its pitch class.
      int[] notesActive = fragment.pianoView.getNotesActive();
      String[] noteNames = NoteNames.NAMES;
      if (!ArrayUtil.isEmpty(notesActive)) {
         for (int i = 0; i < notesActive.length; i++) {
            notesActive[i] = NoteNames.pitchClass(notesActive[i]);
         }
      }

      String[] chordNames = fragment.chordSetControl.chordNames.toArray(new String[0]);
      // The model receives the chord names and the pitch classes, and the fragment then refreshes
      // its scales and setup from it.
      NotificationSettings chordModel = fragment.getChordModel();
      chordModel.values = chordNames;
      chordModel.indices = notesActive;
      fragment.updateScales();
      fragment.onSetup();
   }

   @Override
   public void onTriadSelected(int wheelId, int rootPosition, int oldPosition, int inversionPosition) {
      // The last entry stands for "no inversion"
      int inversionIndex = inversionPosition == AppContext.getInstance().getTuning().strings.length ? -1 : inversionPosition - 1;
      // With six strings, inversionPosition 6 gives -1 and 3 gives 2; rootPosition is likewise
      // shifted to a zero-based firstTrack.
      TrackerSettings settings = AppModels.getTriad();
      settings.firstTrack = rootPosition - 1;
      settings.lastTrack = inversionIndex;
      settings.save(null);
      TriadActivity activity = (TriadActivity)this.target;
      int defaultValue = TriadActivity.DEFAULT_VALUE;
      // Runs only after the settings above are saved, so the activity acts on the new values.
      activity.saveTriad();
   }

   @Override
   public void onKeyReleased(int tone) {
      // Does exactly the same work as onKeyPressed, so a release also refreshes the chord model
      // from the notes still held.
      AbstractChordFragment fragment = (AbstractChordFragment)this.target;
      int[] notesActive = fragment.pianoView.getNotesActive();
      String[] noteNames = NoteNames.NAMES;
      if (!ArrayUtil.isEmpty(notesActive)) {
         for (int i = 0; i < notesActive.length; i++) {
            notesActive[i] = NoteNames.pitchClass(notesActive[i]);
         }
      }

      String[] chordNames = fragment.chordSetControl.chordNames.toArray(new String[0]);
      NotificationSettings chordModel = fragment.getChordModel();
      chordModel.values = chordNames;
      chordModel.indices = notesActive;
      fragment.updateScales();
      fragment.onSetup();
   }

   public void onStateChanged(boolean state) {
   }

   /**
    * Moves a block of numLines lines so that it starts at posTarget, keeping the block's order;
    * invalid ranges are only logged.
    */
   public void moveLines(int numLines, int posLine, int posTarget) {
      List lineInfos = ((Song)this.target).songLineInfos;
      // The two start positions and the ends of the block, posLine + numLines - 1 and
      // posTarget + numLines - 1, must all be inside the list.
      if (!NullSafeCollections.isValidIndex(posLine, lineInfos) || !NullSafeCollections.isValidIndex(posTarget, lineInfos)
            || !NullSafeCollections.isValidIndex(posLine + numLines - 1, lineInfos) || !NullSafeCollections.isValidIndex(posTarget + numLines - 1, lineInfos)) {
         AppLog.getInstance().warn("Error moveLines: Invalid parameters: numLines %d, oldPos %d, newPos %d", numLines, posLine, posTarget);
         return;
      }

      // Works on a copy, and the song's list is swapped in whole afterwards.
      ArrayList lines = new ArrayList<>(lineInfos);

      for (int i = 0; i < numLines; i++) {
         // Moving up, each removal index shifts with i: [A,B,C,D,E], 2 lines from 3 to 1, gives
         // [A,D,B,C,E] and then [A,D,E,B,C].
         if (posLine > posTarget) {
            lines.add(posTarget + i, lines.remove(posLine + i));
         } else if (posLine < posTarget) {
            // Moving down, the block's head is always at posLine: [A,B,C,D,E], 2 lines from 0 to
            // 2, gives [B,C,D,A,E] and then [C,D,A,B,E]; equal positions change nothing but still
            // rematch.
            lines.add(posTarget + numLines - 1, lines.remove(posLine));
         }
      }

      ((Song)this.target).replaceSongLineInfos(lines);
      Song song = (Song)this.target;
      ArrayList chordInstances = AppUtils.matchChords(song.tuning, song.getChordInstances(), ((Song)this.target).getChordSet());
      ((Song)this.target).setChordInstances(chordInstances);
   }

   // kind 16, the song text editor's picking pattern target (DispatchTarget): only a picked
   // pattern (attach) changes the text, by its pattern tag; the other calls leave it as it is.
   @Override
   public void applyState(PatternType item, boolean isSelected) {
   }

   @Override
   public void setMuted(boolean state) {
   }

   @Override
   public void attach(PatternType oldItem, PatternType newItem) {
      ((ImagePickerHost)this.target).replaceTagValue("x_sccrd_ppat", newItem.getDisplayName());
   }

   /**
    * Picks one of two string resources depending on whether the handler's activity shows the
    * StoreItemCategoryView state checked by isScbShown.
    */
   @Override
   public int getIconResId() {
      if (StoreItemCategoryView.isScbShown(((ItemActionHandler)this.target).activity)) {
         return 2131821521;
      }

      return 2131821197;
   }

   /**
    * Mirrors the ST flag that setChecked writes into the timing model.
    */
   @Override
   public boolean isChecked() {
      return ((TimingCC)this.target).getTimingModel().isSTActive();
   }

   /**
    * Kind 1 defers to its supplier target; otherwise enabled only when the sync adapter exists, is
    * not empty and has at least one selected entry.
    */
   @Override
   public boolean isEnabled() {
      switch (this.kind) {
         case 1:
            return ((BooleanSupplier) target).get();
      }

      SyncFileActivity activity = (SyncFileActivity) target;
      BaseAdapter adapter = activity.syncAdapter;
      return adapter != null
         ? (!adapter.isEmpty() ? !activity.syncAdapter.selected.isEmpty() : false)
         : false;
   }

   /**
    * Kind 1 is always visible; otherwise visible when the sync activity has files.
    */
   @Override
   public Boolean isVisible() {
      switch (this.kind) {
         case 1:
            return Boolean.TRUE;
      }
      SyncFileActivity activity = (SyncFileActivity) target;
      int defaultValue = SyncFileActivity.defaultValue;
      return activity.hasFiles();
   }

   @Override
   public void applyTheme(PatternType item, boolean isToggled) {
   }

   public Integer getImageResId() {
      return 2131231144;
   }

   /**
    * Progress is in tenths: 25 becomes a scroll speed of 2.5.
    */
   @Override
   public void onProgress(int value) {
      SongControlsOverlay overlay = (SongControlsOverlay)this.target;
      SongActivity activity = overlay.activity;
      Song song = activity.song;
      float speed = value * 1.0F / 10.0F;
      Float speedValue = speed;
      // The tag is written only on a change and is removed, set to null, when the speed is 0 or
      // less.
      if (!ObjectUtil.equal(song.scrollSpeed, speedValue)) {
         song.scrollSpeed = speedValue;
         song.setTagValue("x_sccrd_ss", speed > 0.0F ? String.valueOf(speedValue) : null);
      }

      // The auto scroller and the overlay's auto hide are refreshed even when the speed did not
      // change.
      activity.autoScroller.update();
      overlay.refreshAutoHide();
   }

   @Override
   public void setChecked(boolean checked) {
      TimingCC timing = (TimingCC)this.target;
      timing.getTimingModel().setSTActive(checked);
      // Turning the flag on also opens a dialog with a group of three options; turning it off only
      // clears the flag.
      if (checked) {
         BaseActivity activity = timing.activity;
         ExpandableSettingsGroup group = new ActionSheet(activity, 52210, 2131822969, 2131820577, 2131231329);
         group.addChild(new OptionVariant(activity, 52214, 2131821751, 2131822972, 25), false);
         group.addChild(new OptionVariant(activity, 52212, 2131822531, 2131822973, 26), false);
         group.addChild(new OptionVariant(activity, 52213, 2131820846, 2131822970, 24), false);
         AppNavigator.showInstanceDialog(activity, group);
      }
   }

   /**
    * Both ends of the range must be valid, otherwise only a warning is logged and nothing changes.
    */
   public void removeLines(int numLines, int posLine) {
      List lineInfos = ((Song)this.target).songLineInfos;
      if (NullSafeCollections.isValidIndex(posLine, lineInfos) && NullSafeCollections.isValidIndex(posLine + numLines - 1, lineInfos)) {
         ArrayList lines = new ArrayList<>(lineInfos);

         // Removing at the same index each time takes the following lines as they shift down:
         // numLines 3 at posLine 2 removes original indices 2, 3 and 4.
         for (int i = 0; i < numLines; i++) {
            lines.remove(posLine);
         }

         ((Song)this.target).replaceSongLineInfos(lines);
         Song song = (Song)this.target;
         ArrayList chordInstances = AppUtils.matchChords(song.tuning, song.getChordInstances(), ((Song)this.target).getChordSet());
         ((Song)this.target).setChordInstances(chordInstances);
      } else {
         AppLog.getInstance().warn("Error removeLines: Invalid parameters: numLines %d, pos %d", numLines, posLine);
      }
   }

   /**
    * Kind 10 reorders the scale favorites grid; any other kind hands the drop to the set list.
    */
   @Override
   public void onDrop(String draggedItem, Object dragEntry, String droppedOnItem, Object dropEntry) {
      switch (this.kind) {
         case 10: {
            ScaleFavoriteActivity activity = (ScaleFavoriteActivity)this.target;
            ScaleAdapter adapter = activity.adapter;
            ArrayList items = adapter.items;
            List emptyList = CollectionUtil.EMPTY;
            AppLog.getInstance().debug(Strings2.join("dropOn dragged: ", String.valueOf(draggedItem), ", droppedOn: ", String.valueOf(droppedOnItem)));
            int position = CollectionUtil.indexOf(items, draggedItem);
            // Dropping an item on itself keeps its position and only reselects it.
            if (!ObjectUtil.equal(draggedItem, droppedOnItem)) {
               int targetPosition = CollectionUtil.indexOf(items, droppedOnItem);
               if (targetPosition >= 0 && position >= 0) {
                  items.add(targetPosition, items.remove(position));
                  position = targetPosition;
               } else if (position < 0) {
                  position = targetPosition;
               }
            }

            adapter.notifyDataSetChanged();
            activity.gridView.setSelection(position);
            adapter = activity.adapter;
            if (adapter.selectedPosition != position) {
               adapter.selectedPosition = position;
               adapter.notifyDataSetChanged();
            }
            return;
         }
         default: {
            SetListActivity activity = (SetListActivity)this.target;
            // The set list performs the move and returns the entry's new index, which the adapter,
            // selection and scroll then follow.
            int dropPosition = activity.setList.dropOn((SetListEntry)dragEntry, (SetListEntry)dropEntry);
            activity.adapter.setEntries(activity.setList.getEntries());
            activity.adapter.setSelectedPosition(dropPosition);
            ListViewUtils.scrollToPosition(activity.listView, dropPosition, true);
            activity.updateUI();
            return;
         }
      }
   }

   @Override
   public Drawable getIcon() {
      return null;
   }

   @Override
   public Integer getIconColor() {
      return null;
   }

   /**
    * Used by callbacks whose behaviour is chosen by kind and whose target type must match it.
    */
   public ViewDelegate2(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   public ViewDelegate2(int kind) {
      this.kind = kind;
   }

   /**
    * Same kind 14 as the View constructor, but the holder carries the controller and no view.
    */
   public ViewDelegate2(WindowInsetsController windowInsetsController) {
      this.kind = 14;
      InsetsHolder holder = new InsetsHolder(11, null);
      holder.insetsController = windowInsetsController;
      this.target = holder;
   }
}
