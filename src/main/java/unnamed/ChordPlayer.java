package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import de.ralribex.chords.song.model.PlayerSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Plays notes through the host's MidiPlayer by posting timed note-on and note-off tasks to the
 * main looper. Every task goes through schedule so that stopAll can cancel it.
 */
public final class ChordPlayer implements MediaPlayer.OnCompletionListener {

    /**
     * base activity
     */
    public BaseActivity host;

    /**
     * handler
     */
    public final Handler handler;

    /**
     * pending runnables for cancellation
     */
    public final ArrayList<Runnable> pendingTasks;

    /**
     * player state
     */
    public boolean playing;

    /**
     * channel
     */
    public int channel;

    public final HashMap noteCache = new HashMap<>();

    public Runnable task;

    /**
     * task that stops the active note
     */
    public DelayedRunnable timeoutTask;

    /**
     * active note
     */
    public int activeNote = -1;

    /**
     * active instrument
     */
    public int instrument;

    /**
     * completion listener: the pattern screen's tracker (ColorRangeTracker kind 1), which refreshes
     * the screen when a tab finished playing
     */
    public ColorRangeTracker completionListener;

    /**
     * runs when a played file has completed (the chord pad's refresh), may be null
     */
    public Runnable completionCallback;

    /**
     * active notes for cleanup
     */
    public final HashSet activeNotes;

    /**
     * instance
     *
     * @param activity to bind
     */
    public ChordPlayer(final BaseActivity activity) {
        host = activity;
        // Bound to the main looper, so scheduled notes and the timeout task run on the UI thread
        // whichever thread starts playback.
        handler = new Handler(Looper.getMainLooper());
        pendingTasks = new ArrayList<>();
        activeNotes = new HashSet<>();
    }

    /**
     * instance with a callback for completed playback
     *
     * @param activity           to bind
     * @param completionCallback runs when a played file has completed
     */
    public ChordPlayer(final BaseActivity activity, final Runnable completionCallback) {
        this(activity);
        this.completionCallback = completionCallback;
    }

    /**
     * get the resource id for a player selection
     *
     * @param selection the selection
     * @return the resource id
     */
    public static int getSelectionTitleRes(PlayerSelection selection) {
        switch (selection) {
            case Audio:
                return 2131298092;
            case Metronome:
                return 2131298097;
            case Spotify:
                return 2131298102;
            case YouTube:
                return 2131298104;
            case Video:
                return 2131298103;
            case DrumMachine:
                return 2131298095;
            case Nothing:
                return 2131298098;
            default:
                return 2131298093;
        }
    }

    /**
     * resolve a note value: channels above 1000 use their own fixed note
     *
     * @param note    input note
     * @param channel selected channel
     * @return the resolved pitch value
     */
    public static int resolveNote(int note, int channel) {
        // Only channels strictly above 1000 replace the note; channel 1000 and below keep the note
        // as given.
        return channel > 1000 ? ResourceIds.normalizeId(channel) : note;
    }

    /**
     * schedule the end of playback
     *
     * @param after    delay in ms
     * @param loop     whether to loop
     * @param callback callback handed to the end task, may be null
     */
    public void scheduleEnd(int after, boolean loop, Runnable callback) {
        // Goes through schedule like the notes, so stopAll also cancels the end task.
        schedule(new ChooserTask(this, loop, callback, 3), after);
    }

    /**
     * get the synth
     *
     * @return the synth instance
     */
    public MidiPlayer getSynth() {
        // Null when no host is bound; every play method returns early on null.
        return host != null ? host.getLifecycleHelper() : null;
    }

    /**
     * is playing
     *
     * @return if playing
     */
    public boolean isPlaying() {
        return playing;
    }

    /**
     * play a chord def
     *
     * @param chordDef to play
     * @param channel  to play on
     */
    public void playChordDef(final ChordDef chordDef, final int channel) {
        playChordTones(chordDef, 4, channel, AppModels.appModel.swipeDelay, AppModels.appModel.iconSize);
    }

    /**
     * play chord tones
     *
     * @param chordDef   to play
     * @param octave     start octave
     * @param channel    to play on
     * @param noteLength in millis
     * @param spacing    in millis
     */
    public void playChordTones(final ChordDef chordDef,
                               final int octave,
                               final int channel,
                               final int noteLength,
                               final int spacing) {
        if (chordDef == null) {
            App.logger.error("chordDef is null");
            return;
        }
        final int[] chordTones = chordDef.getTones();
        // Twelve semitones per octave: octave 4 adds 48, so tone 0 becomes 48.
        final int offset = octave * 12;
        final int[] tones = new int[chordTones.length];
        for (int i = 0; i < chordTones.length; i++) {
            tones[i] = chordTones[i] + offset;
        }
        playTones(channel, noteLength, spacing, false, tones);
    }

    /**
     * play a chord instance with pos settings
     *
     * @param chordInstance the chord instance
     */
    public void playChordInstance(final ChordInstance chordInstance) {
        final FontBase instrument3 = AppContext.getInstrument();
        playChordAt(chordInstance, instrument3.instrument, AppModels.appModel.swipeDelay, AppModels.appModel.iconSize);
    }

    /**
     * play a chord instance
     *
     * @param chordInstance the chord instance
     * @param channel       the channel
     * @param noteLength    the note length
     * @param spacing       the spacing
     */
    public void playChordAt(final ChordInstance chordInstance,
                            final int channel,
                            final int noteLength,
                            final int spacing) {
        if (chordInstance == null) {
            App.logger.error("chordInstance is null");
            return;
        }
        playTones(channel, noteLength, spacing, false,
                chordInstance.getTones());
    }

    /**
     * play a chord definition's tones from an octave
     *
     * @param chordDef   the chord definition
     * @param octave     start octave
     * @param channel    the channel
     * @param noteLength the note length
     * @param spacing    the spacing
     */
    public void playChordDefinition(final ChordDef chordDef,
                                    final int octave,
                                    final int channel,
                                    final int noteLength,
                                    final int spacing) {
        final int[] tones = chordDef.getTones();
        for (int i = 0; i < tones.length; i++) {
            tones[i] += octave * 12;
        }
        playTones(channel, noteLength, spacing, false, tones);
    }

    /**
     * play a scale
     *
     * @param scale      to play
     * @param octave     start octave
     * @param up         play the ascending part
     * @param down       play the descending part
     * @param channel    to play on
     * @param noteLength in millis
     * @param spacing    in millis
     */
    public void playScale(Scale scale,
                          final int octave,
                          final boolean up,
                          final boolean down,
                          final int channel,
                          final int noteLength,
                          final int spacing) {
        if (scale == null) {
            App.logger.error("scale is null");
            return;
        }
        final int offset = octave * 12;
        final int len = scale.steps.length;
        final ArrayList<Integer> tones = new ArrayList<>();
        if (up) {
            // Up covers indices 0 to len-2. The top tone is always added once and down starts
            // below it, so it is never repeated. For 8 steps with up and down that is 15 tones;
            // with neither, only the top tone plays.
            for (int i = 0; i < len - 1; i++) {
                tones.add(scale.getTone(i) + offset);
            }
        }
        tones.add(scale.getTone(len - 1) + offset);
        if (down) {
            for (int i = len - 2; i >= 0; i--) {
                tones.add(scale.getTone(i) + offset);
            }
        }
        playNoteList(tones, channel, noteLength, spacing, false);
    }

    /**
     * play a tab
     *
     * @param tabModel  to play
     * @param channel   to play on
     */
    public void playTab(final TabModel tabModel, final int channel) {
        if (tabModel == null) {
            App.logger.error("tabModel is null");
            return;
        }
        // Cancels a previous playback first so its leftover tasks cannot interleave with this one.
        stopAll();
        final MidiPlayer midiPlayer = getSynth();
        if (midiPlayer == null) {
            return;
        }
        midiPlayer.changeProgram(channel);
        // Set before scheduling, because scheduleNoteOn and scheduleNoteOff read this.channel when
        // each task is created.
        this.channel = channel;
        this.playing = true;

        // Calculate millis per quarter note
        int millisPerQuarterNote = (int) (300.0F / (NoteValue.getLength(tabModel.getLongestNote()) / NoteValue.getLength(NoteValue.QuarterNote)));

        // Get tuning for pitch calculation
        final Tuning tuning = tabModel.tuning;

        // Create TreeMap for note on/off events: key = timeMillis, value = list of NoteEvent
        final TreeMap<Integer, List<NoteEvent>> notesMap = new TreeMap<>();

        // collect ordered items
        int currentTimeMillis = 0;
        // currentTimeMillis is the start of the current bar. Notes before the first bar start from
        // 0.
        boolean inBar = false;
        int maxTimeMillis = 0;

        final ArrayList<TabItemBase> orderedItems = new ArrayList<>();
        // When isBelowLimit is true nothing is collected, and only the end task is scheduled, at 0
        // ms.
        if (!tabModel.isBelowLimit()) {
            for (final TabItemBase item : tabModel.items) {
                // Bars are kept even when their type is disabled, so bar timing still advances.
                if (item.type.enabled || item.type == RepeatType.Bar) {
                    orderedItems.add(item);
                }
            }
        }

        // read order
        for (final TabItemBase item : orderedItems) {
            if (item instanceof TabItemNote pos) {
                // Determine start time
                int noteStartMillis = currentTimeMillis;
                if (pos.xUnits != null) {
                    // xUnits counts in whole notes of four quarters from the bar start. With 300
                    // ms per quarter, xUnits 0.5 starts 600 ms into the bar.
                    noteStartMillis = (int) (pos.xUnits * 4.0F * millisPerQuarterNote + currentTimeMillis);
                }

                // Process each note in the tab note (notes that have the same timing)
                for (final FretNote tabNote : pos.getTabNotes()) {
                    // fall back to the position's note value
                    final NoteValue noteValue = tabNote.noteValue != null ? tabNote.noteValue : pos.getExtra();
                    final int fret = tabNote.position.fret;
                    final int string = tabNote.position.string;
                    final int pitch = tuning.getPitch(string, fret);

                    // Add NoteOn event
                    final NoteEvent noteOn = new NoteEvent(pitch, true);
                    // A note-on and a note-off at the same millisecond share one list and keep
                    // their insertion order.
                    final List<NoteEvent> notesOn = notesMap.computeIfAbsent(noteStartMillis, k -> new ArrayList<>());
                    notesOn.add(noteOn);

                    // Add NoteOff event
                    final int noteDurationMillis = (int) noteValue.getMillis(millisPerQuarterNote);
                    // The note-off falls at the start plus the note value's length at the current
                    // tempo.
                    final int noteEndMillis = noteStartMillis + noteDurationMillis;
                    final NoteEvent noteOff = new NoteEvent(pitch, false);
                    final List<NoteEvent> notesOff = notesMap.computeIfAbsent(noteEndMillis, k -> new ArrayList<>());
                    notesOff.add(noteOff);

                }
            } else if (item instanceof TabItemBar bar) {
                // the first bar starts at 0, each further bar moves the start by its length
                if (inBar) {
                    currentTimeMillis += (int) (bar.noteValue.getMillis(millisPerQuarterNote) * bar.count);
                } else {
                    currentTimeMillis = 0;
                    inBar = true;
                }
            } else if (item instanceof TabMarkerItem) {
                // nothing to play
            } else {
                // Other item types are logged and produce no events.
                AppGlobals.getLogger().log("Unknown TabItem with noteValue");
            }
        }

        // Schedule all note on/off events based on TreeMap
        for (final Map.Entry<Integer, List<NoteEvent>> entry : notesMap.entrySet()) {
            // The TreeMap yields times in ascending order, so the last key, the latest note-off,
            // becomes the end time.
            final int timeMillis = entry.getKey();
            for (final NoteEvent event : entry.getValue()) {
                // The channel override applies here, after the tuning pitch is computed.
                final int noteValue = resolveNote(event.pitch, channel);

                if (event.noteOn) {
                    scheduleNoteOn(noteValue, 100, timeMillis);
                } else {
                    scheduleNoteOff(noteValue, timeMillis);
                }
            }
            maxTimeMillis = Math.max(maxTimeMillis, timeMillis);
        }

        // Schedule playback finished after last note
        scheduleEnd(maxTimeMillis, false, null);

    }

    /**
     * play a note on the metronome channel - stops previous note and uses loop params
     *
     * @param note   loop marker
     * @param accent accented beat
     */
    public void playNote(LoopMarker note, final boolean accent) {
        // Only one metronome note sounds at a time: the previous note and its timeout are stopped
        // first.
        final MidiPlayer midiPlayer = getSynth();
        if (note != null && midiPlayer != null) {
            stopActiveNote(midiPlayer);
            instrument = note.program;
            activeNote = resolveNote(note.note, instrument);
            int velocity = note.velocity;
            if (!accent) {
                // Unaccented beats use 70% velocity, truncated: 100 becomes 70.
                velocity = (int) (velocity * 0.7f);
            }
            midiPlayer.changeProgram(instrument);
            // apply volume
            final int volume = note.volume * AppModels.getMetronome().volume / 127;
            midiPlayer.changeVolume(instrument, volume < 0 ? 0 : (Math.min(volume, 127)));
            midiPlayer.sendNote(activeNote, velocity, instrument, true);
            // timeoutTask is not added to pendingTasks, so stopAll leaves it alone and only
            // stopActiveNote removes it. Durations below 1 ms are raised to 1.
            timeoutTask = new DelayedRunnable(12, this);
            final long duration = Math.max(1, note.duration);
            handler.postDelayed(timeoutTask, duration);
        }
    }

    /**
     * play tones one after another
     *
     * @param channel    to play on
     * @param noteLength in millis
     * @param spacing    in millis
     * @param loop       to repeat the arpeggio
     * @param tones      notes to play, -1 is skipped
     */
    public void playTones(final int channel,
                          final int noteLength,
                          final int spacing, final boolean loop,
                          final int[] tones) {
        if (tones == null) {
            App.logger.error("tones is null");
            return;
        }
        stopAll();
        final MidiPlayer midiPlayer = getSynth();
        if (midiPlayer == null) {
            return;
        }
        midiPlayer.changeProgram(channel);
        this.channel = channel;
        this.playing = true;
        // schedule
        int millis = 0;
        // Counts only playable tones; -1 entries take no time slot.
        for (final int tone : tones) {
            if (tone > -1) {
                millis++;
            }
        }
        // Total is (count - 1) * spacing + noteLength. With 4 tones, 100 ms spacing and 500 ms
        // length that is 800 ms. With no playable tones it is noteLength alone.
        millis = Math.max(0, millis - 1) * spacing + noteLength; // only the notes without -1
        int beat = 0;
        for (final int tone : tones) {
            if (tone > -1) {
                final int chordPitch = resolveNote(tone, channel);
                final int startTime = beat * spacing;
                scheduleNoteOn(chordPitch, 100, startTime);
                // Each note-off is offset from its own start, so every note sounds for exactly
                // noteLength.
                scheduleNoteOff(chordPitch, startTime + noteLength);
                beat++;
            }
        }
        // The end task gets the same arguments so the playback can be repeated when loop is set.
        scheduleEnd(millis, loop, new TaskRunner(this, tones, channel, noteLength, spacing, 2));
    }

    /**
     * play the same note 20 times, one after another, 2000 ms each
     *
     * @param note    to play
     * @param channel to play on
     * @param loop    to repeat
     */
    public void playChromaticRun(final int note, final int channel, final boolean loop) {
        stopAll();
        final MidiPlayer midiPlayer = getSynth();
        if (midiPlayer == null) {
            return;
        }
        midiPlayer.changeProgram(channel);
        this.channel = channel;
        this.playing = true;
        final int noteLenMillis = 2000;
        // schedule
        int millis = 0;
        // Twenty notes, 2000 ms each and back to back, so the end task fires at 40000 ms.
        for (int i = 0; i < 20; i++) {
            final int beatTime = i * noteLenMillis;
            millis = beatTime + noteLenMillis;
            scheduleNoteOn(note, 100, beatTime);
            scheduleNoteOff(note, millis);
        }
        scheduleEnd(millis, loop, new PendingRunnable(this, note, channel, 0));
    }

    /**
     * play an arpeggio - notes one after another, all released together at the end
     *
     * @param tones      list of tones
     * @param channel    to play on
     * @param noteLength len in millis after the last note
     * @param spacing    in millis between notes
     * @param loop       to repeat the arpeggio
     */
    public void playNoteList(final ArrayList<Integer> tones,
                             final int channel,
                             final int noteLength,
                             final int spacing, final boolean loop) {
        stopAll();
        final MidiPlayer midiPlayer = getSynth();
        // An empty list still stops the previous playback before returning.
        if (midiPlayer == null || tones.isEmpty()) {
            return;
        }
        midiPlayer.changeProgram(channel);
        this.channel = channel;
        this.playing = true;
        // schedule
        int beat = 0;
        for (int i = 0; i < tones.size(); i++) {
            final int chordPitch = resolveNote(tones.get(i), channel);
            // Pre-increment: the first note starts one spacing in, not at 0. With 100 ms spacing
            // the starts are 100, 200, 300 ms.
            final int startTime = (++beat) * spacing;
            scheduleNoteOn(chordPitch, 100, startTime);
        }
        // All notes are released together at (n + 1) * spacing + noteLength. With 3 tones, 100 ms
        // spacing and 500 ms length that is 900 ms.
        final int millis = (tones.size() + 1) * spacing + noteLength;
        for (final int tone : tones) {
            final int chordPitch = resolveNote(tone, channel);
            scheduleNoteOff(chordPitch, millis);
        }
        scheduleEnd(millis, loop, new TaskRunner(this, tones, channel, noteLength, spacing, 3));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            // Exceptions from stop and release are swallowed so the listener is still notified.
            try {
                mp.stop();
                mp.release();
            } catch (Exception ignored) {
            }
        }
        if (completionListener != null) {
            completionListener.refreshView();
        }
        if (completionCallback != null) {
            completionCallback.run();
        }
    }

    /**
     * play note timed
     *
     * @param loop          to repeat
     * @param chordPitch    play note
     * @param channel       instrument channel
     * @param noteLenMillis note length in millis
     * @param velocity      velocity
     */
    public void playNoteTimed(boolean loop, int chordPitch, int channel, int noteLenMillis, int velocity) {
        stopAll();
        final MidiPlayer midiPlayer = getSynth();
        if (midiPlayer == null) {
            return;
        }
        midiPlayer.changeProgram(channel);
        this.channel = channel;
        this.playing = true;
        // schedule
        scheduleNoteOn(chordPitch, velocity, 0);
        scheduleNoteOff(chordPitch, noteLenMillis);
        scheduleEnd(noteLenMillis, loop, new PendingTimedNote(this, chordPitch, channel, noteLenMillis, velocity));
    }

    /**
     * schedule a task
     *
     * @param runnable the task to schedule
     * @param delay    in milliseconds
     */
    public void schedule(final Runnable runnable, final long delay) {
        // Every task is recorded so that stopAll can remove it. The list is only emptied by
        // stopAll. Negative delays are clamped to 0.
        pendingTasks.add(runnable);
        handler.postDelayed(runnable, Math.max(0, delay));
    }

    /**
     * release - clear player
     */
    public void release() {
        stopAll();
        // The listener is dropped only after stopAll, so the stop itself does not notify it.
        completionListener = null;
    }

    /**
     * schedule a note off
     *
     * @param chordPitch pitch id
     * @param delay      in milliseconds
     */
    public void scheduleNoteOff(final int chordPitch, final long delay) {
        // The channel is captured now, not when the task runs.
        schedule(new PendingRunnable(this, chordPitch, this.channel, 1), delay);
    }

    /**
     * schedule a note on
     *
     * @param chordPitch pitch id
     * @param velocity   the velocity
     * @param delay      in milliseconds
     */
    public void scheduleNoteOn(final int chordPitch, final int velocity, final long delay) {
        schedule(new PendingNoteOn(this, chordPitch, velocity, this.channel), delay);
    }

    /**
     * stop note from midi player
     */
    public void stopActiveNote(final MidiPlayer midiPlayer) {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        // -1 means no active note. A note-off is sent on the instrument the note was started with.
        if (activeNote >= 0 && midiPlayer != null) {
            midiPlayer.sendNote(activeNote, 0, instrument, false);
        }
        activeNote = -1;
    }

    /**
     * stop all active notes and pending tasks
     */
    public void stopAll() {
        // pending tasks
        for (final Runnable task : pendingTasks) {
            // Removes tasks that have not run yet; tasks that have already run are also removed
            // from the list.
            handler.removeCallbacks(task);
        }
        pendingTasks.clear();
        // active notes
        if (!activeNotes.isEmpty()) {
            final MidiPlayer midiPlayer = getSynth();
            if (midiPlayer != null) {
                for (final Object note : activeNotes) {
                    // Note-offs use the channel current at stop time.
                    midiPlayer.sendNote((int) note, 0, channel, false);
                }
            }
            activeNotes.clear();
        }
        // Playing is cleared even when no synth is available.
        this.playing = false;
    }

}
