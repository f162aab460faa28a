/*
 * Routes one click to one of many UI actions, choosing the branch from the action code fixed at
 * construction and casting the stored target to the type that branch expects. Branches remove a
 * bar, scale or tuning from list-backed adapters and re-select a neighbour, toggle a settings flag
 * or a filter field, request missing runtime permissions, finish import screens, or rewrite a
 * song's chords. Each branch changes state owned by its target and then usually asks that target
 * to refresh its views. The creator must pair the code and the target correctly, because a
 * mismatched pair fails with a ClassCastException at click time.
 */
package unnamed;


import de.bravitro.droid.R;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import de.bravitro.droid.InfoActivity;
import de.bravitro.droid.metro.MetronomeActivity;
import de.bravitro.droid.pattern.PatternActivity;
import de.bravitro.droid.scale.ScaleFavoriteActivity;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.song.import_.SongImportDeviceActivity;
import de.bravitro.droid.store.import_.StoreItemImportActivity;
import de.bravitro.droid.timer.TimerActivity;
import de.bravitro.droid.tuning.TuningFavoriteActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class ActionClickListener4 implements View.OnClickListener {
   /**
    * Selects the branch in onClick. Values with no case of their own, such as 7, fall to the
    * default tuning-removal branch.
    */
   public final int action;
   /**
    * Cast to a different type in each branch, so its runtime class must match what the chosen
    * action expects.
    */
   public final Object target;

   public ActionClickListener4(int action, Object target) {
      super();
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 2:
            BeatEditorFragment beatEditorFragment = (BeatEditorFragment) this.target;
            BarAdapter beatAdapter = beatEditorFragment.beatAdapter;
            ArrayList barModels = beatAdapter.bars;
            // A bar is removed only when the selected index is valid for the bar list. Otherwise
            // only a warning is logged, but the notification and UI update below still run.
            if (NullSafeCollections.isValidIndex(beatAdapter.selectedIndex, barModels)) {
               barModels.remove(beatAdapter.selectedIndex);
               beatAdapter.refresh();
               // The selection is recomputed from the old index against the already shortened
               // list.
               beatAdapter.selectedIndex = NullSafeCollections.indexAfterRemove(beatAdapter.selectedIndex, barModels);
               beatAdapter.notifyDataSetInvalidated();
            } else {
               App.logger.warn("removeSelected: No barModel selected");
            }
            beatEditorFragment.beatAdapter.notifyDataSetChanged();
            beatEditorFragment.activity.updateUI();
            break;

         case 3:
            BackupManager.archiveCrashInfo((BackupManager) target);
            break;

         case 4:
            SettingsStore settings = AppModels.appModel;
            settings.showHelp = !settings.showHelp;
            // The toggled flag is saved before the dialog's message views are refreshed.
            settings.save(null);
            ((PromptDialog) target).updateMessageViews();
            break;

         case 5:
            InfoActivity infoActivity = (InfoActivity) target;
            Intent intent = new Intent();
            // Opens the system details screen for this app, identified by a package URI built from
            // the activity's own package name.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", infoActivity.getPackageName(), null));
            infoActivity.startActivity(intent);
            break;

         case 6:
            ChoiceListDialog choiceListDialog = (ChoiceListDialog) target;
            BaseActivity baseActivity = choiceListDialog.activity;
            // The field's visibility is the toggle state. A visible field is cleared, hidden and
            // its keyboard dismissed. A hidden one is shown, focused and given the keyboard. The
            // action icon is switched to match.
            if (choiceListDialog.filterInput2.getVisibility() == View.VISIBLE) {
               choiceListDialog.actionButton.setIcon(2131231112);
               choiceListDialog.filterInput2.setText("");
               choiceListDialog.filterInput2.setVisibility(View.GONE);
               App.dialogs.hideKeyboard(baseActivity, choiceListDialog.filterInput2);
            } else {
               choiceListDialog.actionButton.setIcon(2131231108);
               choiceListDialog.filterInput2.setVisibility(View.VISIBLE);
               // Focus is requested before the keyboard is shown, so typed input goes to the
               // filter field.
               choiceListDialog.filterInput2.requestFocus();
               App.dialogs.showKeyboard(baseActivity, choiceListDialog.filterInput2);
            }
            break;

         case 8:
            IntroPage introPage = (IntroPage) target;
            // Collects permissions from both the required and the possible lists that are
            // non-empty and not yet granted, so the system prompt asks only for the rest.
            ArrayList<String> targetPaths = new ArrayList<>();
            if (introPage.requiredPermissions != null) {
               for (String path : introPage.requiredPermissions) {
                  if (path != null && !path.isEmpty() && androidx.core.content.ContextCompat.checkSelfPermission(introPage.getContext(), path) != PackageManager.PERMISSION_GRANTED) {
                     targetPaths.add(path);
                  }
               }
            }

            if (introPage.possiblePermissions != null) {
               for (String path : introPage.possiblePermissions) {
                  if (path != null && !path.isEmpty() && androidx.core.content.ContextCompat.checkSelfPermission(introPage.getContext(), path) != PackageManager.PERMISSION_GRANTED) {
                     targetPaths.add(path);
                  }
               }
            }

            List<String> nonNullPaths = new ArrayList<>(targetPaths);
            nonNullPaths.removeAll(Collections.singleton(null));
            String[] shareItems = nonNullPaths.toArray(new String[nonNullPaths.size()]);
            // Asks for all collected permissions in one request. The result comes back to the
            // hosting activity with this request code.
            androidx.core.app.ActivityCompat.requestPermissions(introPage.getActivity(), shareItems, 15621);
            break;

         case 9:
            ((MetronomeActivity) target).accepts(R.id.action_touch);
            break;

         case 10:
            PatternActivity patternActivity = (PatternActivity) target;
            // Clicks the accompaniment button only when the pattern model's apply option is on and
            // the tab view already holds notes.
            if (AppModels.getPattern().pickingPatternApply && patternActivity.tabView.getTabModel().hasNotes()) {
               patternActivity.findViewById(R.id.action_generate_accompaniment).performClick();
            }
            break;

         case 11:
            ((PlayBeatController) target).accepts(R.id.action_touch);
            break;

         case 12:
            // Posting to the main looper defers the work until after this click handler returns,
            // instead of running it inline.
            new Handler(Looper.getMainLooper()).post(new DelayedRunnable(14, this));
            break;

         case 13:
            ScaleFavoriteActivity scaleFavoriteActivity = (ScaleFavoriteActivity) target;
            ScaleAdapter scaleAdapter = scaleFavoriteActivity.adapter;
            int position = scaleAdapter.selectedPosition;
            ArrayList scales = scaleAdapter.items;
            // When a scale is removed, the selection is adjusted only if it now lies after the
            // removed item or equals the new size. For example, removing position 4 of 5 items
            // leaves size 4, so selection 4 is recomputed from index 3.
            if (position >= 0 && position < scales.size()) {
               scales.remove(position);
               int currentPosition = scaleAdapter.selectedPosition;
               if (currentPosition > position || currentPosition == scales.size()) {
                  scaleAdapter.selectedPosition = NullSafeCollections.indexAfterRemove(scaleAdapter.selectedPosition - 1, scales);
               }
               scaleAdapter.notifyDataSetChanged();
            } else {
               App.logger.warn("scaleStringRepresentations pos out of range");
            }

            // The grid moves to the item before the removed one, or to 0 when the first item was
            // removed or the position is negative. For example, position 3 gives selection 2. This
            // runs even when the range check above failed.
            int selection = 0;
            if (position > 0) {
               selection = position - 1;
            } else if (position >= 0) {
               selection = position;
            }

            scaleFavoriteActivity.gridView.setSelection(selection);
            scaleFavoriteActivity.adapter.notifyDataSetChanged();
            scaleFavoriteActivity.updateUI();
            break;

         case 14:
            // Converts chords from German naming. Each line is edited on its source line's text
            // when it has one. Only edited lines are parsed again; unchanged lines are reused as
            // they are.
            SongActivity activity = (SongActivity) target;
            Song song = activity.song;
            Pattern pattern = SongHtmlRenderer.boldPattern;
            if (StringUtils.isNotEmpty(song.chordProText)) {
               AppLog.getLogger().info(Strings2.format("Convert song from german musical nomenclature: ", song.getDisplayName()));
               if (NullSafeCollections.isNotEmpty(song.songLineInfos)) {
                  ChordSheetParser chordSheetParser = new ChordSheetParser();
                  List<SongLine> songRichTextList = song.songLineInfos;
                  // count only sizes the result list.
                  int count = songRichTextList == null ? 0 : songRichTextList.size();
                  List<SongLine> arrayList = new ArrayList<>(count);
                  for (SongLine songLine : song.songLineInfos) {
                     String ultimateGuitarText;
                     boolean modified;
                     SongLine original;
                     if (songLine.hasSourceLine()) {
                        original = songLine.sourceLine;
                     } else {
                        original = songLine;
                     }

                     ultimateGuitarText = original.text;
                     modified = false;
                     if (NullSafeCollections.isNotEmpty(original.chordPositions)) {
                        // German "H" becomes "B" and German "B" becomes "Bb"; the offset shift tracks inserted characters
                        int count2 = 0;
                        for (ChordPosition chordPosition : original.chordPositions) {
                           // Only chords with base tone 11 whose text starts with H or B are
                           // rewritten. All other chords keep their spelling.
                           if (chordPosition.getChord().baseTone == 11) {
                              if (chordPosition.text.startsWith("H")) {
                                 int indexStart = count2 + chordPosition.position;
                                 ultimateGuitarText = StringUtils.replaceRange(indexStart, indexStart + 1, ultimateGuitarText, "B");
                                 modified = true;
                              } else if (chordPosition.text.startsWith("B")) {
                                 int indexStart = count2 + chordPosition.position;
                                 ultimateGuitarText = StringUtils.replaceRange(indexStart, indexStart + 1, ultimateGuitarText, "Bb");
                                 modified = true;
                                 // Only the B-to-Bb replacement lengthens the text, so only it
                                 // shifts later offsets. For example, "B H" with chords at 0 and
                                 // 2, both of base tone 11, becomes "Bb H" with count2 = 1. The H
                                 // is then found at 3, giving "Bb B".
                                 ++count2;
                              }
                           }
                        }
                     }

                     // Edited text becomes a freshly parsed line, while an unedited line keeps the
                     // original or source object.
                     if (modified) {
                        arrayList.add(chordSheetParser.parseLine(ultimateGuitarText));
                     } else {
                        arrayList.add(original);
                     }
                  }

                  // The ChordPro text is saved to a local before the empty parse, so the second
                  // call parses the saved text even if the first one replaces the field.
                  song.replaceSongLineInfos(arrayList);
                  String chordProText = song.chordProText;
                  song.parseChordPro("");
                  song.parseChordPro(chordProText);
               } else {
                  AppLog.getLogger().info(Strings2.format("songLineInfos is empty", song.getDisplayName()));
               }
            }

            // The UI is refreshed even when there was no text or no lines to convert.
            activity.updateUI();
            break;

         case 15:
            ImportTask songImportTask = (ImportTask) this.target;
            // The song held as the task's extra is removed from the songbook before the import
            // screen finishes. With no song, only the screen is finished.
            if ((Song) songImportTask.extra != null) {
               AppModels.getSongbook().removeSong((Song) songImportTask.extra);
            }

            ((SongImportDeviceActivity) songImportTask.owner).finishSelf();
            break;

         case 16:
            ImportTask storeImportTask = (ImportTask) this.target;
            StoreItem storeItem = (StoreItem) storeImportTask.extra;
            if (storeItem != null) {
               // The store group is looked up from the item's uid and the item is applied to it. A
               // null item skips this, but the owner still finishes.
               AppModels.applyStoreItem(StoreGroup.fromId(storeItem.uid), storeItem);
            }

            ((StoreItemImportActivity) storeImportTask.owner).finishSelf();
            break;

         case 17:
            App.vibrator.cancelNotification((TimerActivity) target);
            break;

         case 18:
            ((Toolbar) this.target).collapseActionView();
            break;

         default:
            // Reached for every code without its own case. The tuning's position is found before
            // removal so that its upper neighbour can be selected afterwards. Removing at 3
            // selects 2, and removing at 0 selects the new first item. A negative position or an
            // emptied list selects nothing.
            TuningFavoriteActivity tuningFavoriteActivity = (TuningFavoriteActivity) target;
            int i = tuningFavoriteActivity.findTuningPosition(tuningFavoriteActivity.selectedTuning);
            tuningFavoriteActivity.tuningAdapter.remove(tuningFavoriteActivity.selectedTuning);
            tuningFavoriteActivity.tuningAdapter.notifyDataSetChanged();
            if (i > 0) {
               i--;
            }

            if (i >= 0 && i < tuningFavoriteActivity.tuningAdapter.getCount()) {
               tuningFavoriteActivity.selectedTuning = (Tuning) tuningFavoriteActivity.tuningAdapter.getItem(i);
               tuningFavoriteActivity.tuningList.setItemChecked(i, true);
            }
            tuningFavoriteActivity.updateUI();
      }
   }
}
