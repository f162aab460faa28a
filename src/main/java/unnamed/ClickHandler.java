/*
 * Turns a click into an action on an owner object, chosen by a numeric kind. onClick switches on
 * kind and, within each case, tests the owner's runtime type; a match performs the action and
 * returns. When nothing matches, because the kind has no case or the owner is of another type,
 * control falls through to a generic step. There, an owner that is itself a click listener gets
 * the click, a BaseActivity or FragmentBase gets the clicked view's id through accepts, a
 * PlayerController is started, and any other owner ignores the click.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import de.bravitro.droid.R;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.chord.custom.CustomChordActivity;
import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.cloud.CloudAuthenticationActivity;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.midi.recording.MidiRecorderCC;
import de.bravitro.droid.piano.PianoActivity;
import de.bravitro.droid.settings.InstrumentActivity;
import de.bravitro.droid.system.FileExplorerActivity;
import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.CounterCC;

/**
 * The click listener of a view or dialog button: the kind says what a click does to the owner.
 * Owners with a kind of their own:
 * 0 AppThemeActivity and 11 ColorSchemeActivity (purchase bar: the shop for themes) and 0
 * ChordChooseFragment (its clear icon empties the search field),
 * 1 AudioPlayerCC (pick the missing audio file) and ChordChooseFragment (its chord filter button opens
 * the filter spinner), 3 ButtonCC (flip its toggle model),
 * 5 ChordNameActivity (list or single chord), 6 ChordPadFragment (delete all pads),
 * 7 SelectionListDialog (add all shown variations), 8 CircleOfFifthActivity (scale screen),
 * 10 CloudAuthenticationActivity (log out), 12 CounterCC (start or stop),
 * 13 CustomChordActivity (hand the chord back to the calling app),
 * 16 DrumMachinePlayer (start or pause), 18 FileExplorerActivity (folder up),
 * 19 ChordDisplayPanel (open the chord), 20 PromptDialog (speech input),
 * 22 InstrumentActivity (delete the selected custom instrument),
 * 25 MidiRecorderCC (record or stop), 27 PianoActivity (choose a chord),
 * 28 PopupMenuBuilder (show the menu), 29 AbstractQuizActivity (delete the quiz results).
 * Other owners get the click as the command of the clicked view's id.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the case in onClick. Kinds without a case, such as 2 or 4, go straight to the
     * generic dispatch.
     */
    public final int kind;
    /**
     * The object the click acts on; its runtime type decides whether the kind's case applies.
     */
    public final Object owner;

    public ClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Same as the other constructor with the arguments swapped, so both orders build an identical
     * handler.
     */
    public ClickHandler(Object owner, int kind) {
        this(kind, owner);
    }

    @Override
    public void onClick(View view) {
        Object o = owner;
        // Each case checks owner types in order and returns on the first match. Reaching break
        // means no type matched, and the generic dispatch follows.
        switch (kind) {
            case 0:
            case 11:
                // Any BaseActivity owner opens the shop at the themes feature, for kind 11 as well
                // as kind 0. The fragment check comes second.
                if (o instanceof BaseActivity) {
                    AppNavigator.showShopDialog((BaseActivity) o, ProFeature.COLOR_SCHEMES_AND_THEMES);
                    return;
                }
                if (o instanceof ChordChooseFragment) {
                    ((ChordChooseFragment) o).searchEdit.setText("");
                    return;
                }
                break;
            case 1:
                if (o instanceof AudioPlayerCC) {
                    AudioPlayerCC player = (AudioPlayerCC) o;
                    // Opens the file explorer in file-selection mode from the player's activity,
                    // and hands the picked file to a ViewResultHandler that wraps the player.
                    AppNavigator.openFileExplorer(player.activity, null, ExplorerMode.SelectFile, new ViewResultHandler(player));
                    return;
                }
                // The fragment handles this click as its changeChord command.
                if (o instanceof ChordChooseFragment) {
                    ((ChordChooseFragment) o).accepts(R.id.changeChord);
                    return;
                }
                break;
            case 3:
                if (o instanceof ButtonCC) {
                    ButtonCC button = (ButtonCC) o;
                    // With no toggle model, the click only refreshes the button.
                    CheckableModel model = button.toggleModel;
                    if (model != null) {
                        model.setChecked(!model.isChecked());
                    }
                    button.refresh();
                    return;
                }
                break;
            case 5:
                if (o instanceof ChordNameActivity) {
                    ChordNameActivity activity = (ChordNameActivity) o;
                    // Flips the shared chord-name setting, then the activity updates which list is
                    // visible.
                    AppModels.getChordName().showSingleChord = !AppModels.getChordName().showSingleChord;
                    activity.updateListVisibility();
                    return;
                }
                break;
            case 6:
                if (o instanceof ChordPadFragment) {
                    ChordPadFragment fragment = (ChordPadFragment) o;
                    // Removes item 0 until size reaches 0, so the loop ends even as indices shift;
                    // an empty pad skips the loop.
                    while (fragment.chordPad.size() > 0) {
                        fragment.chordPad.removeItem(0);
                    }
                    // The selection is cleared before the buttons are rebuilt, then reported as
                    // null to selectChordPadItem.
                    fragment.selectedItem = null;
                    fragment.rebuildButtons();
                    fragment.selectChordPadItem(null);
                    return;
                }
                break;
            case 7:
                if (o instanceof SelectionListDialog) {
                    SelectionListDialog dialog = (SelectionListDialog) o;
                    // Adds every currently visible item to the selection; items already selected
                    // are not removed.
                    dialog.selectedItems.addAll(dialog.visibleItems);
                    return;
                }
                break;
            case 8:
                if (o instanceof CircleOfFifthActivity) {
                    // the fretboard shows the circle's scale: open it on the scale screen
                    ((CircleOfFifthActivity) o).accepts(R.id.circleOfFifthActivity_accepts3);
                    return;
                }
                break;
            case 10:
                if (o instanceof CloudAuthenticationActivity) {
                    ((CloudAuthenticationActivity) o).accepts(R.id.logoutButton);
                    return;
                }
                break;
            case 12:
                if (o instanceof CounterCC) {
                    CounterCC counter = (CounterCC) o;
                    // Toggles by state: a running counter stops, otherwise it starts.
                    if (counter.isRunning()) {
                        counter.stop();
                    } else {
                        counter.start();
                    }
                    return;
                }
                break;
            case 13:
                if (o instanceof CustomChordActivity) {
                    CustomChordActivity activity = (CustomChordActivity) o;
                    Intent result = new Intent();
                    result.putExtra("name", activity.chordName);
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                    return;
                }
                break;
            case 16:
                if (o instanceof DrumMachinePlayer) {
                    DrumMachinePlayer player = (DrumMachinePlayer) o;
                    // With no drum player yet, the click starts playback. Pause is chosen only
                    // when the player exists and its settings report running.
                    if (player.drumPlayer != null && player.drumPlayer.settings.isRunning()) {
                        player.pause();
                    } else {
                        player.start();
                    }
                    return;
                }
                break;
            case 18:
                if (o instanceof FileExplorerActivity) {
                    FileExplorerActivity explorer = (FileExplorerActivity) o;
                    // At the top folder nothing changes, but the click is still consumed and the
                    // generic dispatch is skipped.
                    if (explorer.fileBrowser.hasParent()) {
                        explorer.fileBrowser.goToParent();
                        explorer.reload();
                    }
                    return;
                }
                break;
            case 19:
                if (o instanceof ChordDisplayPanel) {
                    // the grip picked in the panel's list becomes the chord
                    ChordDisplayPanel panel = (ChordDisplayPanel) o;
                    ChordCollection group = (ChordCollection) panel.chordGroup;
                    // The index must lie within the grips list; otherwise the click is consumed
                    // with no chord change.
                    if (group != null && group.selectedIndex >= 0 && group.selectedIndex < group.grips.size()) {
                        // The new chord takes the picked grip and keeps the tuning of the panel's
                        // current chord.
                        ChordInstance chord = (ChordInstance) panel.primaryView;
                        ((ChordActionHandler) panel.secondaryView).onChordChosen(0,
                                new ChordInstance(group.grips.get(group.selectedIndex), chord.tuning));
                    }
                    return;
                }
                break;
            case 20:
                if (o instanceof PromptDialog) {
                    PromptDialog dialog = (PromptDialog) o;
                    Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    try {
                        // The dialog's request code lets its activity match the recognizer's
                        // result. On a device with no recognizer, only a warning is logged.
                        dialog.activity.startActivityForResult(speech, dialog.getRequestCode());
                    } catch (ActivityNotFoundException e) {
                        App.logger.warn("No speech recognition available");
                    }
                    return;
                }
                break;
            case 22:
                if (o instanceof InstrumentActivity) {
                    InstrumentActivity activity = (InstrumentActivity) o;
                    // The adapter's selected name is turned into its display name before removal.
                    // The list and UI reload only when removal returns true.
                    if (App.instrumentManager.removeCustomInstrument(App.instrumentManager.getDisplayName(activity.instrumentAdapter.getSelectedName()))) {
                        activity.loadInstruments();
                        activity.updateUI();
                    }
                    return;
                }
                break;
            case 25:
                if (o instanceof MidiRecorderCC) {
                    MidiRecorderCC recorder = (MidiRecorderCC) o;
                    // While the recorder reports a pending update, the click stops recording;
                    // otherwise confirmNewSong is called with the recorder.
                    if (MidiRecorderCC.recorderOf(recorder).pendingUpdate) {
                        recorder.stopRecording();
                    } else {
                        MidiRecorderCC.confirmNewSong(recorder);
                    }
                    return;
                }
                break;
            case 27:
                if (o instanceof PianoActivity) {
                    ((PianoActivity) o).accepts(view.getId());
                    return;
                }
                break;
            case 28:
                if (o instanceof PopupMenuBuilder) {
                    ((PopupMenuBuilder) o).show();
                    return;
                }
                break;
            case 29:
                if (o instanceof AbstractQuizActivity) {
                    AbstractQuizActivity activity = (AbstractQuizActivity) o;
                    // Logs are deleted first, then the quiz is saved and the UI redrawn, so the
                    // stored quiz matches what is shown.
                    activity.quiz.deleteQuizLogs();
                    activity.saveQuiz(activity.quiz);
                    activity.updateUI();
                    return;
                }
                break;
            default:
                break;
        }
        // no action of its own: the clicked view's id is the owner's command
        if (o instanceof View.OnClickListener) {
            ((View.OnClickListener) o).onClick(view);
        } else if (o instanceof BaseActivity) {
            ((BaseActivity) o).accepts(view.getId());
        } else if (o instanceof FragmentBase) {
            ((FragmentBase) o).accepts(view.getId());
        } else if (o instanceof PlayerController) {
            ((PlayerController) o).start();
        }
    }
}
