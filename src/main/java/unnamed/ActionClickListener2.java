/*
 * Dispatches a View click to one of thirty branches chosen by actionId, and each branch casts the
 * stored target to the type it needs and then drives that screen, dialog, adapter or settings
 * model. Both fields are set once in a constructor and never change, so a listener instance
 * performs the same action on every click. The two-argument constructor pairs any id with any
 * target, while the SyncDialog constructor fixes id 15. Ids not matched by a case run the default
 * branch, and only action 23 reads the clicked View.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.ralribex.spotify.player.SpotifyPlayerCC;
import de.bravitro.droid.BraviTroDroid;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.scale.ScaleFretboardCC;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.store.StoreActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import kankan.wheel.widget.WheelView;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 through 28 have their own case, and every other value goes to
     * default.
     */
    public final int actionId;
    /**
     * Object the chosen action works on; its runtime type must match the cast in that branch, or
     * onClick throws ClassCastException.
     */
    public final Object target;

    /**
     * Builds the listener for action 15 on the given dialog; the activity argument is not stored.
     */
    public ActionClickListener2(SyncDialog dialog, BaseActivity activity) {
        this.actionId = 15;
        this.target = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Every branch returns right after its work, so no case falls through into the next.
        switch (this.actionId) {
            case 0:
                ((Dialog) this.target).dismiss();
                return;
            case 1: {
                // target bundles the list dialog with the store screen, and the selected items are
                // read from the dialog before anything else.
                ActionArgs actionArgs = (ActionArgs) this.target;
                String[] items = ((ChoiceListDialog) actionArgs.dialog).getSelectedItems();
                // When ArrayUtil reports no items, the action only logs and returns, so no
                // confirmation appears.
                if (!ArrayUtil.isNotEmpty(items)) {
                    App.logger.info("delete: Nothing selected");
                    return;
                }

                // Deletion is deferred to ActionClickListener3's action 16, which runs only if the
                // user confirms.
                AppNavigator.showConfirmDialogById(((StoreActivity) actionArgs.target), 2131822432, 2131821170,
                        new ActionClickListener3(16, actionArgs, items));
                return;
            }
            case 2: {
                SetListViewHolder vh = (SetListViewHolder) this.target;
                // Position of the holder in its own adapter, or -1 when it is not bound
                // A stale or detached holder gets -1 (RecyclerView.NO_POSITION) and the click is
                // ignored.
                int index = vh.getBindingAdapterPosition();
                // sentry holds the adapter-side selection state; with no state or an unbound
                // holder, the click changes nothing.
                DoubleClickState clickState = vh.sentry;
                if (clickState != null && index != -1) {
                    View parentView = vh.itemView;
                    // Without a Timed record there is no earlier click time to compare, so the
                    // click is dropped before the selection moves.
                    if (clickState.timed == null) {
                        return;
                    }

                    // The previously selected row is redrawn first so its highlight clears, then
                    // index becomes the selection and its row is redrawn; a negative lastIndex
                    // means nothing was selected yet.
                    int lastIndex = clickState.index;
                    if (lastIndex >= 0) {
                        clickState.notifyItemChanged(lastIndex);
                    }
                    clickState.index = index;
                    clickState.notifyItemChanged(index);
                    // One Timed record serves every row, so clicks at 1000 ms and 1300 ms count as
                    // a double click (300 < 500) even on different rows, while a second click at
                    // 1600 ms would not.
                    Timed timed = clickState.timed;
                    // A second click within 500 ms counts as a double click
                    if (SystemClock.elapsedRealtime() - timed.timestamp < 500L) {
                        App.logger.info("onCreateAfter: onItemDoubleClick: " + index);
                        SongListController songListHelper = (SongListController) timed.target;
                        ItemMenuInfo info = songListHelper.getSelectedEntry();
                        // A null entry skips the dialog, but the timestamp is still reset below.
                        if (info != null) {
                            App.dialogs.showSelectionDialog(songListHelper.host, info, false)
                                    .setOnDismissListener(new SongListDismissListener(songListHelper,
                                            1));
                        }

                        // Resetting to 0 makes a third quick click start a new pair instead of
                        // counting as another double click.
                        timed.timestamp = 0L;
                        return;
                    }

                    // A single click stores its time for the next comparison and refreshes the
                    // controller's icon.
                    timed.timestamp = SystemClock.elapsedRealtime();
                    SongListController clickedController = (SongListController) timed.target;
                    App.logger.info("onCreateAfter: OnItemClicked: " + index);
                    clickedController.updateIcon();
                }
                return;
            }
            case 3: {
                ScaleActivity scaleActivity = (ScaleActivity) this.target;
                int defaultValue = ScaleActivity.DEFAULT_ID;
                scaleActivity.togglePlayback();
                return;
            }
            case 4: {
                ScaleFretboardCC filterComp = (ScaleFretboardCC) this.target;
                // Passes the fretboard's activity, its tuning view and its current scale to
                // ActionArgs.apply, with null in the second position.
                ActionArgs.apply(filterComp.activity, null, filterComp.tuningScaleView, filterComp.getScale());
                return;
            }
            case 5: {
                AbstractChordFragment ccc = (AbstractChordFragment) this.target;
                // Three modes only forward a fixed id to chordSetControl.accepts, ChordsText
                // parses the typed text instead, and any other mode is only logged.
                if (ccc.getChordModel().mode == ContentMode.Chords) {
                    ccc.chordSetControl.accepts(2131296365);
                    return;
                }

                if (ccc.getChordModel().mode == ContentMode.ChordProgression) {
                    ccc.chordSetControl.accepts(2131296368);
                    return;
                }

                if (ccc.getChordModel().mode == ContentMode.Song) {
                    ccc.chordSetControl.accepts(2131296369);
                    return;
                }

                if (ccc.getChordModel().mode == ContentMode.ChordsText) {
                    // names stays null when the text is blank or yields no chords, and that null
                    // then clears the model's values.
                    String[] names = null;
                    ccc.lastChordName = ccc.chordEditText.getText().toString();
                    if (StringUtils.isNotBlank(ccc.lastChordName)) {
                        // The text is parsed as a song and the names of its distinct chords are
                        // collected; the array follows HashSet iteration order, not the typed
                        // order.
                        Song seq = SongPrintExporter.createSong(ccc.lastChordName);
                        HashSet chords = seq.getChordSet();
                        if (NullSafeCollections.isNotEmpty(chords)) {
                            names = new String[chords.size()];
                            Iterator iterator = chords.iterator();
                            int i = 0;
                            while (iterator.hasNext()) {
                                ChordDef chord = (ChordDef) iterator.next();
                                names[i] = chord.getName();
                                ++i;
                            }
                        }
                    }

                    NotificationSettings model = ccc.getChordModel();
                    model.values = names;
                    // indices is cleared together with values, so no earlier index list is paired
                    // with the new names.
                    model.indices = null;
                    ccc.applyChordNames();
                    // The keyboard is hidden only after the names are applied.
                    App.dialogs.hideKeyboard(ccc.host, ccc.chordEditText);
                    return;
                }
                App.logger.warning("No chordAction defined for mode: " + ((AbstractChordFragment) this.target)
                        .getChordModel().mode);
                return;
            }
            case 6: {
                BeatPickerController picker = (BeatPickerController) this.target;
                // Notifies only when a listener exists and currentBeat differs from previousBeat;
                // picking the beat the picker opened with sends nothing.
                if (picker.listener != null && picker.currentBeat != picker.previousBeat) {
                    picker.listener.onTempoChanged(picker.currentBeat);
                }
                return;
            }
            case 7: {
                ChordSelectionTask task = (ChordSelectionTask) this.target;
                // The task's args target is the list of set-list items, indexed the same way as
                // the list view rows.
                ArrayList<SetListItem> items2 = (ArrayList) task.actionArgs.target;
                ArrayList added = new ArrayList();
                ArrayList removed = new ArrayList();
                for (int i = 0; i < items2.size(); ++i) {
                    boolean isChecked = task.listView.isItemChecked(i);
                    // wasChecked holds each row's state from when the list was shown; rows whose
                    // state is unchanged are skipped, so only toggled songs are edited.
                    if (isChecked == task.wasChecked[i]) {
                        continue;
                    }

                    SetListItem song = items2.get(i);

                    // Every selected name is applied to a toggled song: checking sends change type
                    // 1 for each name not already present, and unchecking sends type 0 for every
                    // name.
                    for (String element : (ArrayList<String>) task.selectedNames) {
                        if (isChecked) {
                            // Skips names already present, including a match at index 0.
                            if (ActionArgs.indexOfName(song, element) >= 0) {
                                continue;
                            }
                            ChecklistChange change = new ChecklistChange(element, 1);
                            task.actionArgs.applyChange(song, change);
                        } else {
                            ChecklistChange change = new ChecklistChange(element, 0);
                            task.actionArgs.applyChange(song, change);
                        }
                    }

                    // The song's name goes into the added or removed list for the summary message.
                    if (isChecked) {
                        added.add(song.getName());
                    } else {
                        removed.add(song.getName());
                    }
                }

                BaseActivity activity = task.activity;
                StringBuilder changeText = new StringBuilder();
                // Example: adding A and B and removing C builds the added label with ": A, B", a
                // line separator, then the removed label with ": C".
                if (!added.isEmpty()) {
                    Utils.appendResString(activity, 2131820680, changeText, ": ");
                    changeText.append(StringUtils.joinList(", ", added));
                }

                if (!removed.isEmpty()) {
                    if (changeText.length() > 0) {
                        changeText.append(StringUtils.getLineSeparator());
                    }

                    Utils.appendResString(activity, 2131822522, changeText, ": ");
                    changeText.append(StringUtils.joinList(", ", removed));
                }

                if (changeText.length() > 0) {
                    DialogUtil.show(activity, changeText.toString(), false, MessageType.Success);
                }

                // onDone runs only when at least one row changed, so confirming without edits
                // triggers no follow-up.
                if (!added.isEmpty() || !removed.isEmpty()) {
                    if (task.onDone != null) {
                        task.onDone.run();
                    }
                }

                return;
            }
            case 8: {
                BaseSettingView dialog = (BaseSettingView) this.target;
                BaseActivity context = dialog.context;

                // Resets every instrument named in allInstrumentNames, then each settings model in
                // turn.
                for (int i = 0; i < AppContext.allInstrumentNames.length; ++i) {
                    AppContext.createInstrument(AppContext.allInstrumentNames[i]).reset();
                }

                AppModels.getAds().reset();
                AppModels.appModel.reset();
                AppModels.getAaprc().reset();
                AppModels.getArpeggio().reset();
                AppModels.getChordComposer().reset();
                AppModels.getChordName().reset();
                AppModels.getChordProgression().reset();
                AppModels.getCircleOfFifths().reset();
                AppModels.getCloud().reset();
                // Flash settings are created on first use
                if (AppModels.soundSettings == null) {
                    SoundSettings flash = new SoundSettings("flash", AppModels.appContext);
                    flash.init();
                    AppModels.soundSettings = flash;
                }
                AppModels.soundSettings.reset();
                AppModels.getFretboardExplorer().reset();
                AppModels.getKeyIdent().reset();
                AppModels.getMetronome().reset();
                AppModels.getNotepad().reset();
                AppModels.getPractice().reset();
                AppModels.getPattern().reset();
                AppModels.getPiano().reset();
                AppModels.storeRegistry.reset();
                AppModels.getStoreSync().reset();
                AppModels.getSync().reset();
                AppModels.getScale().reset();
                AppModels.getScaleName().reset();
                AppModels.getSongbook().reset();
                AppModels.getSetList().reset();
                AppModels.getCloud().reset();
                AppModels.getTimer().reset();
                AppModels.getToneGenerator().reset();
                AppModels.getTranspose().reset();
                AppModels.getTuner().reset();
                AppModels.getVirtualInstrument().reset();
                // Editor settings are reset and then repopulated with languages from the current
                // context, so the language list is rebuilt after the reset.
                EditorSettings editor = AppModels.appStore;
                editor.reset();
                editor.populateLanguages(context);
                AppModels.printSettings.reset();
                // Only after every reset is appContext finished and a fixed id sent to the
                // context's accepts.
                dialog.appContext.finish();
                dialog.context.accepts(2131297411);
                return;
            }
            case 9: {
                ToggleSetting setting = (ToggleSetting) this.target;
                // A setting with no pro feature, or one the player service reports as available,
                // toggles; otherwise the shop dialog opens for that feature.
                if (setting.proFeature == null || App.playerService.hasFeature(setting.proFeature)) {
                    boolean checked = !setting.isChecked();
                    // While updatingChecked is set, the checked-change listener is detached around
                    // setChecked so this programmatic change does not reach the setting's own
                    // listener, and is then reattached.
                    if (setting.updatingChecked) {
                        setting.toggle.setOnCheckedChangeListener(null);
                        setting.toggle.setChecked(checked);
                        setting.toggle.setOnCheckedChangeListener(setting);
                    } else {
                        setting.toggle.setChecked(checked);
                    }

                    // refresh runs after either toggle path so the view matches the new state.
                    setting.refresh();
                    return;
                }

                App.dialogs.showShopDialog(setting.context, setting.proFeature);
                return;
            }
            case 10: {
                BaseSettingView settingView = (PreferenceToggle) this.target;
                // Sets both max fingers and frets per chord to 4, then redraws the settings
                // screen.
                AppContext.getInstrumentSettings().setMaxFingers(4);
                AppContext.getInstrumentSettings().setFretsPerChord(4);
                settingView.context.updateUI();
                return;
            }
            case 11: {
                PendingAction action = (PendingAction) this.target;
                // Any exception from start() is logged and swallowed, so it does not propagate out
                // of the click handler.
                try {
                    action.start();
                    return;
                } catch (Exception exc) {
                    App.logger.error(exc);
                    return;
                }
            }
            case 12: {
                DismissibleHolder holder = (DismissibleHolder) this.target;
                // The dialog is dismissed before onDismissed is called.
                holder.dialog.dismiss();
                holder.onDismissed();
                return;
            }
            case 13: {
                BaseSettingView settingView = (BaseSettingView) this.target;
                SongbookSettings settings = AppModels.getSongbook();
                // Colours return to their defaults and are saved at once; a toast then confirms
                // and the screen updates.
                settings.resetColors();
                settings.save(null);
                App.dialogs.showToast(settingView.context, MessageType.Info, 2131822540);
                settingView.context.updateUI();
                return;
            }
            case 14: {
                BraviTroDroid droid = (BraviTroDroid) this.target;
                int defaultTool = BraviTroDroid.DEFAULT_TOOL;
                droid.accepts(2131298854);
                return;
            }
            case 15: {
                BraviTroPurchaseManager braviTroPurchaseManager = (BraviTroPurchaseManager) ((SyncDialog) this
                        .target).owner;
                braviTroPurchaseManager.getClass();
                // The order-history address is opened with an ACTION_VIEW intent, which Android
                // resolves to an installed app that can show it, and the intent is started from
                // the purchase manager's context.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/account/orderhistory"));
                braviTroPurchaseManager.context.startActivity(intent);
                return;
            }
            case 16: {
                SongActivity songActivity = (SongActivity) this.target;
                // Only when rebuilding the chord lines changed the grips is the song marked unchanged
                // and redrawn; otherwise only an info message is shown.
                if (songActivity.songBridge.rebuildAndCompare(songActivity.song)) {
                    AppModels.getSongbook().save(null);
                    DialogUtil.show(songActivity, songActivity.getString(2131821386), false,
                                    MessageType.Success);
                    songActivity.song.clearChanged();
                    songActivity.refreshContent();
                    songActivity.updateUI();
                    return;
                }

                DialogUtil.show(songActivity, songActivity.getString(2131821385), false, MessageType.Info);
                return;
            }
            case 17: {
                WheelPickerController picker = (WheelPickerController) this.target;
                int defaultIndex = SongActivity.DEFAULT_INDEX;
                // Every wheel goes back to item 0; a null wheel array leaves nothing to reset.
                if (picker.wheels != null) {
                    WheelView[] wheels = picker.wheels;
                    int count = wheels.length;
                    for (int i = 0; i < count; ++i) {
                        wheels[i].setCurrentItem(0);
                    }
                }
                return;
            }
            case 18: {
                WheelPickerController pickerHolder = (WheelPickerController) this.target;
                int defaultIndex = SongActivity.DEFAULT_INDEX;
                // Same reset as action 17, reached through a separate id.
                if (pickerHolder.wheels != null) {
                    WheelView[] wheels = pickerHolder.wheels;
                    int count = wheels.length;
                    for (int i = 0; i < count; ++i) {
                        wheels[i].setCurrentItem(0);
                    }
                }
                return;
            }
            case 19: {
                ExpandableListHolder holder = (ExpandableListHolder) this.target;

                ChordCollection cs = holder.chordCollection;
                PianoChordAdapter pcs = holder.pianoChordAdapter;
                SongbookSettings settings = AppModels.getSongbook();
                // The chord guide's shown state follows the expand button and is saved right away,
                // so it persists.
                settings.showChordGuide = holder.expandButton.expanded;
                settings.save(null);

                // Expanded and collapsed layouts have separate list pairs, and only the pair for
                // the current state gets the chord and piano selections restored.
                if (holder.expandButton.expanded) {
                    holder.expandedTop.setSelection(cs.selectedIndex);
                    holder.expandedBottom.setSelection(pcs.selectedIndex);
                } else {
                    holder.collapsedTop.setSelection(cs.selectedIndex);
                    holder.collapsedBottom.setSelection(pcs.selectedIndex);
                }

                // Both adapters are notified after the selections are set, and then the holder
                // refreshes.
                pcs.notifyDataSetChanged();
                holder.listAdapter.notifyDataSetChanged();
                holder.refresh();
                return;
            }
            case 20: {
                SongActivity songActivity = ((SongChordSheetController) this.target).activity;
                int defaultIndex = SongActivity.DEFAULT_INDEX;
                // Shows scale names on the song activity owned by the chord sheet controller.
                songActivity.showScaleNames(true);
                return;
            }
            case 21: {
                SongControlsOverlay overlay = (SongControlsOverlay) this.target;
                // Opens the player menu at the anchor view the overlay keeps.
                overlay.showPlayerMenu(overlay.playerMenuAnchor);
                return;
            }
            case 22:
                ((Refreshable) this.target).refresh();
                return;
            case 23: {
                ListAdapterBase adapter = (ListAdapterBase) this.target;
                // The clicked view's tag must be an ItemViewHolder; its item becomes the selection
                // and the whole list redraws.
                adapter.selectItem(((ItemViewHolder) v.getTag()).item);
                adapter.notifyDataSetChanged();
                return;
            }
            case 24: {
                SongSearchWebClient client = (SongSearchWebClient) this.target;
                // Shows the song-search hint page in a web-view dialog over the client's activity.
                WebViewDialog.show(client.activity, PreferenceKey.SONG_SEARCH_HINT);
                return;
            }
            case 25: {
                SongPanel panel = (SongPanel) this.target;
                AppNavigator navigator = App.dialogs;
                BaseActivity activity = panel.host;
                Scale value = panel.songWriter.getScale();
                navigator.getClass();
                // Without a scale from the song writer nothing happens; otherwise the scale
                // becomes current before ScaleActivity starts, so that screen opens on it.
                if (value == null) {
                    return;
                }

                AppModels.getScale().setCurrentScale(value);
                AppNavigator.startActivitySafely(activity, ScaleActivity.class, null);
                return;
            }
            case 26:
                // Starts the login flow for the player's activity, passing true.
                App.dialogs.openSpotifyLogin(((SpotifyPlayerCC) this.target).activity, true);
                return;
            case 27:
                ((ToggleListFragment) this.target).showCategoryMenu();
                return;
            case 28: {
                SyncDbController controller = (SyncDbController) this.target;
                ((SyncState) controller.container).stop();
                controller.postRefresh();
                return;
            }
            default:
                // 29: the sync import's report was confirmed; the sync screen shows its state again
                ((ChordPlayerHolder) ((ImportTask) this.target).owner).activity.updateUI();
                return;
        }
    }

    /**
     * General constructor: the caller pairs an id with a target whose type matches that id's cast
     * in onClick.
     */
    public ActionClickListener2(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }
}
