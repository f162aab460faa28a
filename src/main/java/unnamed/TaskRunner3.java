/*
 * Packs many small deferred actions into one Runnable. Each instance holds a kind code and two
 * objects, and run() switches on the kind, casts both objects and performs one step. Such steps
 * include opening the tuner or import screen, showing a message, setting dialog text, sending MIDI
 * bytes, searching for media files, playing a quiz question, building a chord pad or offering a
 * mode match. Several kinds share state through their target: kind 13 checks the player's
 * pending-note map, kind 17 cancels and reposts the quiz's pending action, and kind 10 fills the
 * import task's data list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiReceiver;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.model.ChordPadItem;
import de.ralribex.chords.quiz.model.QuizSubject;
import de.ralribex.chords.tone.model.TonesPlayingDirection;
import de.ralribex.chords.tone.model.TonesPlayingMode;
import de.ralribex.chords.util.SerializationUtil;
import de.bravitro.droid.midi.log.MidiTestActivity;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.store.import_.ImportFileActivity;
import de.bravitro.droid.store.import_.ImportFileSearchActivity;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;
import de.bravitro.droid.tuner.TunerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Semaphore;

/**
 * The object pair has no declared types. run() casts target and payload to whatever the kind
 * expects, so a mismatched pair only fails with ClassCastException when it runs.
 */
public final class TaskRunner3 implements Runnable {
    /**
     * Selects the case in run(). Codes without a case, such as 5 or 9, fall into the default
     * song-writer branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Tuner-launch form: the kind is fixed to 1 and the navigator argument is ignored. The tuning
     * may be null, as case 1 checks for that.
     */
    public TaskRunner3(AppNavigator navigator, Tuning tuning, BaseActivity activity) {
        kind = 1;
        target = tuning;
        payload = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Stays -1 unless kind 7 finds a matching row, and is then passed on as the scroll
        // position.
        int fi = -1;
        // Warning is used by kinds 11 and 12, and Info by kinds 23 and 26.
        MessageType mt = MessageType.Warning;
        MessageType mt2 = MessageType.Info;
        Bundle bundle = null;
        boolean flag = true;
        // Stays 0 and serves only as the start index of the kind 28 loop.
        int i = 0;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 1: {
                Tuning tuning = (Tuning) target;
                BaseActivity baseactivity = (BaseActivity) payload;
                // Without a tuning the bundle stays null, so the tuner starts with no extras.
                if (tuning != null) {
                    bundle = new Bundle();
                    String s1 = SerializationUtil.DOT;
                    bundle.putString("tuning", tuning.toSerialized());
                }
                AppNavigator.startActivitySafely(baseactivity, TunerActivity.class, bundle);
                break;
            }
            case 2: {
                BaseDialog baseDialog = (BaseDialog) target;
                String text = (String) payload;
                TextView message = baseDialog.dialog.textView;
                // The dialog's text view may not exist yet; in that case the text is dropped, not
                // kept for later.
                if (message != null) {
                    message.setText(text);
                    // Invalidating forces the view to redraw with the new text.
                    message.invalidate();
                }
                break;
            }
            case 3: {
                ProgressTask progressTask = (ProgressTask) target;
                String message2 = (String) payload;
                progressTask.dialog.setMessage(message2);
                break;
            }
            case 4: {
                ImportFileSearchActivity importFileSearchActivity = (ImportFileSearchActivity) target;
                FileItem fileItem = (FileItem) payload;
                int i1 = ImportFileSearchActivity.NONE;
                // Any failure, from resolving the file to starting the activity, is logged and the
                // search screen stays as it is.
                try {
                    File dest = importFileSearchActivity.toFile(fileItem);

                    AppNavigator navigator = App.dialogs;
                    StoreGroup storeGroup = importFileSearchActivity.storeGroup;
                    String name = fileItem.getName();
                    // getClass() only dereferences the navigator, so a null App.dialogs fails here
                    // with NullPointerException; the later kinds use the same call.
                    navigator.getClass();

                    Intent intent = new Intent();
                    // Starts the activity as a new task, so the start does not depend
                    // on the caller's task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(importFileSearchActivity, ImportFileActivity.class);
                    // ImportFileActivity receives the store group's name(), the resolved absolute
                    // path and the item's display name.
                    intent.putExtra("storeGroupId", storeGroup.name());
                    intent.putExtra("filePath", dest.getAbsolutePath());
                    intent.putExtra("name", name);
                    importFileSearchActivity.startActivity(intent);

                } catch (Exception e) {
                    App.logger.logError(e, "Cannot start ImportFile");
                }
                break;
            }
            case 6: {
                BoundedExecutor boundedexecutor = (BoundedExecutor) target;
                Runnable runnable = (Runnable) payload;
                Semaphore semaphore = boundedexecutor.permits;
                // The finally block returns the permit and lets the executor drain its queue even
                // when the runnable throws. Without it, one failing task would keep its permit for
                // good.
                try {
                    runnable.run();
                } finally {
                    semaphore.release();
                    boundedexecutor.drainQueue();
                }
                break;
            }
            case 7: {
                MaintenanceActivity maintenanceActivity = (MaintenanceActivity) target;
                ArrayList arraylist = (ArrayList) payload;
                ArrayAdapter adapter = maintenanceActivity.adapter;
                // Works on a copy of the item list. fi stays -1 when the list is empty or no
                // adapter row matches.
                ArrayList arraylist2 = CollectionUtil.toList(arraylist);
                adapter.getClass();
                if (NullSafeCollections.isNotEmpty(arraylist2)) {
                    int adapterCount = adapter.getCount();
                    // Rows are scanned in order and the first one whose item is in the list wins;
                    // for example, matches at rows 3 and 5 give fi = 3.
                    for (int row = 0; ; row++) {
                        if (row >= adapterCount) {
                            break;
                        }
                        if (NullSafeCollections.contains(arraylist2, (Schedulable) adapter.getItem(row))) {
                            fi = row;
                            break;
                        }
                    }
                }
                // The scroll is requested even with -1 when nothing matched, and updateUI then
                // refreshes the screen.
                ListViewUtils.scrollToPosition(maintenanceActivity.listView, fi, false);
                maintenanceActivity.updateUI();
                break;
            }
            case 8: {
                ObjectContainer objectContainer = (ObjectContainer) target;
                ArrayList arraylist3 = (ArrayList) payload;
                MaintenanceActivity maintenanceActivity1 = (MaintenanceActivity) objectContainer.activity;
                // The items go to the maintenance screen the action helper works for.
                maintenanceActivity1.onStoreItemsChanged(arraylist3);
                break;
            }
            case 10: {
                ImportTask importTask = (ImportTask) target;
                String query = (String) payload;
                int found = 0;
                int expected = 1000;
                // The collector starts with a best score of 0 and a scan limit of 1000 entries.
                BestScoreCollector bestScoreCollector = new BestScoreCollector(query);
                bestScoreCollector.bestScore = found;
                bestScoreCollector.scanTotalLimit = expected;

                // search the media store
                long startMs = System.currentTimeMillis();
                AbstractSearchActivity abstractsearchactivity = (AbstractSearchActivity) importTask.owner;

                // The code picks the media store query: 0 audio, 1 files of the activity's types,
                // 2 images, 3 videos. Any other value is only logged.
                int code = Strings2.ordinal(abstractsearchactivity.searchMode);
                if (code != 0) {
                    if (code != 1) {
                        if (code != 2) {
                            if (code != 3) {
                                App.logger.error("mediaStoreType not handled");
                            } else {
                                boolean transcodeOrEncode = false;
                                PdfLoader.queryVideos(abstractsearchactivity, bestScoreCollector, transcodeOrEncode);
                            }
                        } else {

                            PdfLoader.queryImages(abstractsearchactivity, bestScoreCollector, false);
                        }
                    } else {
                        PdfLoader.queryFiles(abstractsearchactivity, bestScoreCollector, abstractsearchactivity.getFileTypes(), false);
                    }
                } else {

                    PdfLoader.queryAudio(abstractsearchactivity, bestScoreCollector, false);
                }
                // The media store hits become the task's data list, which the directory scan below
                // extends.
                importTask.data = bestScoreCollector.results;


                // search the app's external files directories
                BestMatchFileFilter bestmatchfilefilter = new BestMatchFileFilter(query, abstractsearchactivity.getFileTypes());
                // The directory filter may only add what the 1000 limit leaves; for example, 940
                // media hits leave room for 60.
                bestmatchfilefilter.countLimit = 1000 - ((ArrayList) importTask.data).size();

                // Each external files directory the activity reports is walked recursively with
                // the same filter, so its count limit covers all of them together.
                for (File filesDir : abstractsearchactivity.getExternalFilesDirs(null)) {
                    FileUtils.listFilesRecursive(filesDir, bestmatchfilefilter, true);
                }


                // add the files whose path the media store did not already return
                ArrayList results = (ArrayList) importTask.data;
                ArrayList filteredFiles = bestmatchfilefilter.bestFiles;
                if (NullSafeCollections.isNotEmpty(filteredFiles)) {
                    Iterator arraylist = filteredFiles.iterator();
                    // Each filtered file is compared by path against every result, including files
                    // added earlier in this same loop, so a path is added at most once.
                    while (arraylist.hasNext()) {
                        FileItem fileItem = (FileItem) arraylist.next();
                        Iterator dup = results.iterator();
                        boolean hasSamePath = false;
                        while (dup.hasNext()) {
                            MediaStoreObject mso = (MediaStoreObject) dup.next();
                            if (ObjectUtil.equal(mso.absolutePath, fileItem.getPath())) {
                                hasSamePath = true;
                                break;
                            }
                        }
                        if (!hasSamePath) {

                            File file2 = new File(fileItem.getPath());
                            // A file found on disk gets a FileProvider content URI under the app's
                            // authority, so it is referenced the same way as media store entries.
                            Uri uri2 = FileProvider.getUriForFile(abstractsearchactivity, FileUtils.FILE_PROVIDER_AUTHORITY, file2);
                            results.add(new MediaStoreObject(fileItem.getName(), uri2, fileItem.getPath(), -1));
                        }
                    }

                }
                long durationMs = System.currentTimeMillis() - startMs;
                // The logged count adds the entries the media store query checked to the files
                // scanned on disk.
                int count = bestScoreCollector.count + bestmatchfilefilter.scannedCount;
                App.logger.info(count + " files checked in ms: " + durationMs);
                break;
            }
            case 11: {
                ImportTask importTask1 = (ImportTask) target;
                String message3 = (String) payload;
                AppNavigator navigator = App.dialogs;
                // Here the import task's owner is cast to TaskController, while kind 10 casts it
                // to AbstractSearchActivity, so each kind needs an owner of its own type.
                BaseActivity host = ((TaskController) importTask1.owner).host;
                navigator.getClass();
                DialogUtil.show(host, message3, false, mt);
                break;
            }
            case 12: {
                MidiDeviceConnector midiDeviceConnector = (MidiDeviceConnector) target;
                String s2 = (String) payload;
                AppNavigator appnavigator = App.dialogs;
                Activity activitycompat = midiDeviceConnector.activity;
                appnavigator.getClass();
                DialogUtil.show(activitycompat, s2, false, mt);
                break;
            }
            case 13: {
                MidiPlayer midiPlayer = (MidiPlayer) target;
                PendingNote pendingNote = (PendingNote) payload;
                HashMap linkedHashMap = midiPlayer.pendingNotes;
                int program = pendingNote.program;
                // If the map holds another note, or none, for this program, this run does nothing.
                // Otherwise the entry is removed before playing, so the note sounds only once.
                if (linkedHashMap.get(program) == pendingNote) {
                    linkedHashMap.remove(Integer.valueOf(program));
                    midiPlayer.playTones(pendingNote.tones, false, pendingNote.volume, program);
                }
                break;
            }
            case 14: {
                MidiSenderState midiSenderState = (MidiSenderState) target;
                byte bytes[] = (byte[]) payload;
                MidiReceiver libmidireceiver = (MidiInputPort) midiSenderState.inputPort;
                // With no input port the bytes are dropped without notice. A send failure is
                // logged and not rethrown.
                if (libmidireceiver != null)
                    try {
                        libmidireceiver.send(bytes, 0, bytes.length);
                    } catch (IOException ioexception) {
                        App.logger.error("send failed", ioexception);
                    }
                break;
            }
            case 15: {
                MidiDeviceWatcher midiDeviceCallback = (MidiDeviceWatcher) target;
                MidiDeviceInfo deviceInfo = (MidiDeviceInfo) payload;
                MidiSenderState midiSenderState2 = midiDeviceCallback.sender;
                MidiDevice device = (MidiDevice) midiSenderState2.device;
                // Only the removal of the device currently held closes the port, and devices are
                // compared by ID. Removals of other devices are ignored.
                if (device != null && device.getInfo().getId() == deviceInfo.getId()) {
                    App.logger.warn("active device removed – closing port");
                    midiSenderState2.close();
                }
                break;
            }
            case 16: {
                MidiTestActivity midiTestActivity = (MidiTestActivity) target;
                String logLine = (String) payload;
                int i2 = MidiTestActivity.unsetCode;
                midiTestActivity.appendLog(logLine);
                break;
            }
            case 17: {
                QuizHandler quizHandler = (QuizHandler) target;
                QuizQuestion source = (QuizQuestion) payload;
                // The questions carry no sound settings: they play on the current instrument, from
                // the quiz's first octave.
                int instrument = AppContext.getInstrument().instrument;
                QuizQuestion noteDefinition = source;
                int octave = quizHandler.quiz.getOctaveBegin();
                BaseActivity activity = quizHandler.activity;
                Runnable pendingAction = quizHandler.pendingAction;
                // Cancels a harmonic part still scheduled by the previous question, so it cannot
                // sound over the new one.
                if (pendingAction != null) {
                    activity.getMainHandler().removeCallbacks(pendingAction);
                    quizHandler.pendingAction = null;
                }
                QuizSubject quizSubject = noteDefinition.subject;
                // A chord question plays a ChordInstance directly, or a ChordDef from the quiz's
                // first octave. Failing both, it plays a ChordDef built from the answer. Each path
                // stops all sound first.
                if (quizSubject == QuizSubject.Chord) {
                    Object chordValue = source.getValue();
                    if (chordValue instanceof ChordInstance) {
                        Object definition = chordValue;
                        ChordInstance ci = (ChordInstance) definition;
                        App.metronome.stopAll();
                        App.metronome.playChordAt(ci, instrument, AppModels.appModel.swipeDelay, AppModels.appModel.iconSize);
                    } else {
                        Object defValue = source.getValue();
                        if (defValue instanceof ChordDef) {
                            Object definition2 = defValue;
                            ChordDef cd = (ChordDef) definition2;
                            App.metronome.stopAll();
                            App.metronome.playChordDefinition(cd, octave, instrument, AppModels.appModel.swipeDelay, AppModels.appModel.iconSize);
                        } else {
                            Object answerChord = new ChordDef(noteDefinition.answer);
                            App.metronome.stopAll();
                            App.metronome.playChordDefinition((ChordDef) answerChord, octave, instrument, AppModels.appModel.swipeDelay, AppModels.appModel.iconSize);
                        }
                    }
                } else if (quizSubject == QuizSubject.Scale) {
                    Scale itemKey = ((QuestionScale) source).scale;
                    App.metronome.stopAll();
                    TonesPlayingDirection direction = quizHandler.getDirection();
                    // The two flags follow from the direction: Descending gives (false, true),
                    // AscendingAndDescending gives (true, true), and any other direction gives
                    // (true, false).
                    boolean repeat = direction != TonesPlayingDirection.Descending;
                    App.metronome.playScale(itemKey, octave, repeat, direction == TonesPlayingDirection.Descending || direction == TonesPlayingDirection.AscendingAndDescending, instrument, AppModels.appModel.swipeDelay, AppModels.appModel.iconSize);
                } else if (quizSubject == QuizSubject.ScaleDegree) {
                    if (source instanceof ScaleDegreeQuestion) {
                        ScaleDegreeQuestion degreeQuestion = (ScaleDegreeQuestion) source;
                        // The degree (1-based) sounds as its scale tone in the quiz's first octave.
                        int note = ((Scale) degreeQuestion.getContext()).getTone(degreeQuestion.degree - 1) + octave * 12;
                        // Worked example: degree 3, in a scale whose index-2 tone is 4, at octave
                        // 4 gives note 4 + 4*12 = 52, which is played with the fixed values 1000
                        // and 127.
                        App.metronome.playNoteTimed(false, ChordPlayer.resolveNote(note, instrument), instrument, 1000, 127);
                    }
                } else if (quizSubject == QuizSubject.Interval) {
                    if (source instanceof QuestionInterval) {
                        QuestionInterval intervalItem = (QuestionInterval) source;
                        int delta = intervalItem.semitones;
                        int referenceNote;
                        TonesPlayingDirection tonesPlayingDirection = quizHandler.getDirection();
                        // A negative reference note counts as unset, and the interval then starts
                        // from 0.
                        if (quizHandler.quiz.getReferenceNote() >= 0) {
                            referenceNote = quizHandler.quiz.getReferenceNote();
                        } else {
                            referenceNote = 0;
                        }
                        int[] tones;
                        // Here first is the normalized reference plus octave*12, with octave 4
                        // adding 48. For 7 semitones, AscendingAndDescending plays {first,
                        // first+7, first}, and other directions start from {first, first+7}.
                        if (tonesPlayingDirection == TonesPlayingDirection.AscendingAndDescending) {
                            tones = new int[3]; //{first, first + delta, first}
                            int first = NoteNames.normalize(referenceNote) + octave * 12;
                            tones[0] = first;
                            tones[1] = first + delta;
                            tones[2] = first;
                        } else {
                            tones = new int[2]; //{first, first + delta}
                            int first = NoteNames.normalize(referenceNote) + octave * 12;
                            tones[0] = first;
                            tones[1] = first + delta;
                            if (tonesPlayingDirection == TonesPlayingDirection.Descending) {
                                // With len 1 the loop runs once and swaps indexes 0 and 1, so
                                // Descending plays {first + delta, first}.
                                int temp, len = 1;
                                for (int left = 0, right = len; left < len; left++, right--) {
                                    temp = tones[left];
                                    tones[left] = tones[right];
                                    tones[right] = temp;
                                }
                            }
                        }

                        TonesPlayingMode mode = quizHandler.quiz.getTonesPlayingMode();
                        // MelodicAndHarmonic sets both flags. A mode that matches neither plays
                        // nothing for the interval, but afterPlay still runs.
                        boolean melodic = mode == TonesPlayingMode.Melodic || mode == TonesPlayingMode.MelodicAndHarmonic;
                        boolean harmonic = mode == TonesPlayingMode.Harmonic || mode == TonesPlayingMode.MelodicAndHarmonic;


                        if (melodic) {
                            int volume = AppModels.appModel.swipeDelay;
                            App.metronome.stopAll();
                            int resIndex = 1000;
                            App.metronome.playTones(instrument, volume, resIndex, false, tones);
                        }
                        if (harmonic) {
                            // the harmonic part follows once the melodic tones have played
                            long delay = melodic ? (tones.length * 1000) : 0;
                            // Stored in pendingAction so that the next question's playback can
                            // cancel it. For example, three melodic tones delay the harmonic part
                            // by 3000; without a melodic part it is posted with no delay.
                            quizHandler.pendingAction = new DeferredAction2(quizHandler, tones, instrument, 4);
                            activity.runOnMainHandlerDelayed(quizHandler.pendingAction, delay);
                        }
                    }
                } else if (quizSubject == QuizSubject.Note) {
                    if (source instanceof NoteQuestion) {
                        Object randomProvider1 = source;
                        int questionNote = ((NoteQuestion) randomProvider1).note;
                        App.metronome.playNoteTimed(false, ChordPlayer.resolveNote(questionNote, instrument), instrument, 1000, 127);
                    } else {
                        QuizQuestion randomProvider2 = source;
                        // Any other note question carries an Integer value that is raised into the
                        // quiz's first octave; for example, 9 at octave 3 gives 45.
                        int base2 = ((Integer) randomProvider2.getValue()).intValue() + (octave * 12);
                        App.metronome.playNoteTimed(false, ChordPlayer.resolveNote(base2, instrument), instrument, 1000, 127);
                    }
                }
                // Runs for every subject, including those that played nothing, such as a
                // scale-degree question of another class.
                quizHandler.afterPlay();
                break;
            }
            case 18: {
                IconTextOutputController iconTextOutputController = (IconTextOutputController) target;
                String text2 = (String) payload;
                HtmlUtil.setHtml(iconTextOutputController.outputView, text2);
                break;
            }
            case 20: {
                KryoServerHost server = (KryoServerHost) target;
                com.esotericsoftware.kryonet.Server c = (com.esotericsoftware.kryonet.Server) payload;
                try {
                    // Waits 300 ms on the running thread before disposing of the server. An
                    // interruption or a dispose error goes to the host's error handler.
                    Thread.sleep(300L);
                    c.dispose();
                } catch (Exception localException) {
                    server.handleError(localException, "Error dispose Server");
                }
                break;
            }
            case 21: {
                SetListKeyAssignDialog dialog = (SetListKeyAssignDialog) target;
                String s = (String) payload;
                BaseActivity hostActivity = dialog.activity;
                // While listening, a command not yet mapped to any item is assigned at once. One
                // already mapped asks for confirmation first, showing the command and a resource
                // text. When not listening but MIDI is enabled, the command is only shown as
                // status.
                if (dialog.listening) {
                    // exists starts at 1 and drops to 0 at the first item already mapped to this
                    // command.
                    int add = 1;      //default:true
                    int exists = add;
                    for (KeyMapping item : dialog.items) {
                        if (item.midiKey != null && item.midiKey.equals(s)) {
                            exists = 0;
                            break;
                        }
                    }
                    if (exists != 0) {
                        dialog.assignMidiCommand(s);
                    } else {
                        String s1 = Strings2.concatBuilder(s, " - ", hostActivity.getString(2131822435)).toString();

                        AppNavigator navigator = App.dialogs;
                        // The confirm listener receives kind 5, the dialog and the command.
                        ActionClickListener listener = new ActionClickListener(5, dialog, s);
                        navigator.getClass();
                        AppNavigator.showConfirmWithText(hostActivity, s1, listener);
                    }
                } else if (dialog.midiEnabled) {
                    dialog.statusText.setText(s);
                }
                break;
            }
            case 22: {
                MidiControllerBase textConsumer = (MidiControllerBase) target;
                textConsumer.onSongSelect((String) payload);
                break;
            }
            case 23: {
                SetListFollower follower = (SetListFollower) target;
                String message5 = (String) payload;
                AppNavigator appnavigator4 = App.dialogs;
                BaseActivity host2 = follower.handle;
                appnavigator4.getClass();
                DialogUtil.show(host2, message5, false, mt2);
                break;
            }
            case 25: {
                ChordSheetController chordSheetController = (ChordSheetController) target;
                Runnable runnable3 = (Runnable) payload;
                // Exceptions from the runnable are reported to the controller under the label
                // "send" instead of propagating.
                try {
                    runnable3.run();
                } catch (Exception exception) {
                    chordSheetController.handleError(exception, "send");
                }
                break;
            }
            case 26: {
                SongActivity songActivity = (SongActivity) target;
                String message2 = (String) payload;
                int idx = SongActivity.DEFAULT_INDEX;
                App.dialogs.getClass();
                // The message is shown as Info; unlike kinds 11, 12 and 23, it passes true as the
                // flag.
                DialogUtil.show(songActivity, message2, true, mt2);
                break;
            }
            case 27: {
                SongLoadTask songLoadTask = (SongLoadTask) target;
                BaseActivity hostContext = (BaseActivity) payload;
                App.dialogs.getClass();
                // The error message is read from the task when this runs, not when the runner was
                // created.
                DialogUtil.show(hostContext, songLoadTask.errorMessage, true, MessageType.Error);
                break;
            }
            case 28: {
                SongContext chordPadTask = (SongContext) target;
                String[] xList1_i1 = (String[]) payload;
                // Needs a source and at least one chord name; otherwise only an error is logged.
                if (chordPadTask.source != null && ArrayUtil.isNotEmpty(xList1_i1)) {
                    ChordPad chordPad = new ChordPad();
                    if (chordPadTask.source.getName() != null) {
                        chordPad.setName(chordPadTask.source.getName());
                    }
                    // Duplicates are removed before sorting, so {G, C, G} becomes pad items C then
                    // G.
                    xList1_i1 = ArrayUtil.distinct(xList1_i1);
                    Arrays.sort(xList1_i1);
                    int len = xList1_i1.length;
                    String s1x;
                    for (int j = i; j < len; j++) {
                        s1x = xList1_i1[j];
                        // Each item takes the pad's own MIDI instrument.
                        ChordPadItem item = new ChordPadItem(s1x, chordPad.getMidiInstrument());
                        chordPad.addItem(item);
                    }

                    AppNavigator appnavigator10 = App.dialogs;
                    BaseActivity activity = chordPadTask.activity;
                    appnavigator10.getClass();
                    AppNavigator.openChordPadFor(activity, chordPad);
                } else {
                    App.logger.error("No chords to create ChordPad");
                }
                break;
            }
            default: {
                // Reached by every kind without a case of its own, including unlisted ones, which
                // then require a SongWriterCommands target.
                SongWriterCommands songWriterCommands = (SongWriterCommands) target;
                String matchAutoFix[] = (String[]) payload;
                BaseActivity activity = songWriterCommands.activity;
                boolean matchPossible = ArrayUtil.isNotEmpty(matchAutoFix);
                if (matchPossible) {
                    // The mode matcher is built once and kept on the commands object, seeded with
                    // the internal name list.
                    if (songWriterCommands.helper == null) {
                        songWriterCommands.helper = new ModeSelector();
                        songWriterCommands.helper.modeNames = ArrayUtil.toArray(ItemInfo.internalNameList);
                    }
                    // An empty payload, or no best match, shows nothing.
                    CompletionTracker bestModePitchInserted = songWriterCommands.helper.findBestMatch(matchAutoFix);
                    if (bestModePitchInserted != null) {

                        Locale locale = activity.getResources().getConfiguration().locale;
                        HtmlBuilder hb = new HtmlBuilder(5, (byte) 0);
                        hb.appendRaw(activity.getString(2131820819));
                        hb.appendLine(":");
                        hb.appendBreak();

                        String fixStr2 = ModeSelector.localizedName(locale, bestModePitchInserted);
                        // An incomplete match is annotated with "-(...)" listing tertiary notes
                        // and "+(...)" listing secondary pitches, each only when that array has
                        // elements.
                        if (!bestModePitchInserted.isComplete()) {
                            if (ArrayUtil.hasElements(bestModePitchInserted.tertiary)) {
                                String s = ModeSelector.joinNoteNames(bestModePitchInserted);
                                fixStr2 = StringFormat2.concat(fixStr2, "   -(", s, ")");
                            }
                            if (ArrayUtil.hasElements(bestModePitchInserted.secondary)) {
                                String s3x = ModeSelector.joinPitchNames(bestModePitchInserted);
                                fixStr2 = StringFormat2.concat(fixStr2, "   +(", s3x, ")");
                            }
                        }

                        hb.appendLine(fixStr2);
                        hb.appendBreak();
                        hb.appendRaw(activity.getString(2131823071));
                        // The builder's data is the StringBuilder it appended to, so this yields
                        // the whole message text.
                        String s5 = ((StringBuilder) hb.data).toString();

                        AppNavigator appnavigator11 = App.dialogs;
                        // The confirm listener receives kind 22, the commands object and the
                        // chosen match.
                        ActionClickListener3 aDialogButtonListener = new ActionClickListener3(22, songWriterCommands, bestModePitchInserted);
                        appnavigator11.getClass();
                        AppNavigator.showConfirmWithText(activity, s5, aDialogButtonListener);

                        break;
                    }
                }
            }
        }
    }

    /**
     * General form used for every kind. Nothing checks that the pair suits the kind until run()
     * casts it.
     */
    public TaskRunner3(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
