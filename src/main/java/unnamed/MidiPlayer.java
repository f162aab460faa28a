/*
 * Sends note, program and volume messages to two outputs. Raw MIDI bytes go to the built-in
 * synthesizer held by midiDriver, and the recorder may capture them. Channel messages also go to
 * external devices through a MidiSenderState, created on demand, whose work runs on its own
 * handler thread. channelFor maps programs to channels: 15 channels are reused least recently used
 * first, and ids above 1000 go to channel 9. updateNote and playTimed keep one pending note per
 * program and post delayed note-offs on the main handler. destroy tears down the sender, the
 * pending timers and the synthesizer in that order.
 */
package unnamed;

import android.content.Context;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import de.bravitro.droid.drum.machine.DrumMachineService;
import de.bravitro.droid.metro.MetronomeService;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Plays notes on the built-in synthesizer and on connected MIDI devices.
 */
public final class MidiPlayer {

    public BaseActivity context;
    public int currentProgram;
    public Settings3 midiDriver;
    public MidiSenderState midiSender;
    /**
     * Minimum time in milliseconds a note pressed through updateNote sounds before its note-off is
     * sent.
     */
    public int releaseDelayMs;
    /**
     * When set, sendBytes appends each channel message for its selected track to its recording
     * buffer.
     */
    public volatile MidiSequenceBuilder recorder;

    // Access-ordered, so the least recently used channel is handed out again first
    public final java.util.LinkedHashMap<Integer, Integer> noteChannels = new java.util.LinkedHashMap<>(16, 0.75f, true);

    /**
     * The last pressed note per program, kept until its note-off is sent; an entry may hold a
     * delayed releaseTask posted on handler.
     */
    public final java.util.HashMap<Integer, PendingNote> pendingNotes = new java.util.HashMap<>();
    /**
     * Main-looper handler for delayed note-offs; destroy sets it to null, after which playTimed
     * schedules no release.
     */
    public Handler handler;
    public final java.util.HashMap<Integer, Integer> channelVolumes = new java.util.HashMap<>();

    /**
     * 15 channels from 0 to 15 with 9 left out, because channelFor gives 9 only to ids above 1000.
     */
    public static final int[] CHANNEL_NUMBERS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15};

    public MidiPlayer(BaseActivity b) {
        context = b;
        releaseDelayMs = 2000;
        currentProgram = 0;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Removes the note's scheduled release from the handler and clears the reference. After
     * destroy, with handler null, it only clears the reference.
     */
    public final void cancelNoteOff(PendingNote n) {
        if (n.releaseTask != null) {
            if (handler != null) {
                handler.removeCallbacks(n.releaseTask);
            }
            n.releaseTask = null;
        }
    }

    public final void setProgram(int p) {
        currentProgram = p;
        sendBytes(buildProgramChange(p));
        sendProgramChange(p);
    }

    /**
     * Sends control change 7 (channel volume, status 176 plus channel). Example: a program mapped
     * to channel 2 at volume 90 gives bytes {178, 7, 90} to the synthesizer and the same message
     * to devices.
     */
    public final void changeVolume(int p, int vol) {
        channelVolumes.put(channelFor(p), vol);

        if (midiDriver != null) {
            App.logger.debug("changeVolume %d %d", p, vol);

            sendBytes(new byte[]{(byte)(176 + channelFor(p)), 7, (byte) vol});
        }
        if (updateMidiSender()) {
            midiSender.send(176, channelFor(p), 7, vol);
        }
    }

    /**
     * If the synthesizer cannot be built, the error is logged and the activity is ended through
     * finishSelf.
     */
    public final void createDriver() {
        try {
            midiDriver = new Settings3(context);
            midiDriver.createSynth(this);
        } catch (Exception e) {
            App.logger.error(e, "Cannot create midiDriver");
            context.finishSelf();
            return;
        }
    }

    /**
     * Status 192 plus channel, followed by the normalized program number. On channel 9 the program
     * is forced to 0, so a program mapped to channel 3 gives {195, program}.
     */
    public final byte[] buildProgramChange(int p) {
        int channel = channelFor(p);
        int program = ResourceIds.normalizeId(p);
        if (channel == 9) {
            program = 0;
        }
        return new byte[]{(byte)(192 + channel), (byte) program};
    }

    /**
     * Ids above 1000 get 9 and never enter noteChannels. Otherwise an existing mapping is
     * returned, and the get also marks it most recently used in the access-ordered map. Failing
     * that, the first channel in CHANNEL_NUMBERS that no program holds is taken. When all 15 are
     * held, the entry at the head of the map is evicted and its channel is reused. Example: a 16th
     * distinct program takes the channel of the program looked up longest ago.
     */
    public final int channelFor(int p) {
        int channel = p > 1000 ? 9 : 0;
        if (channel == 9) {
            return 9;
        } else {
            Integer existing = noteChannels.get(p);
            if (existing != null) {
                return existing;
            } else {
                int i = 0;
                while (i < 15) {
                    channel = CHANNEL_NUMBERS[i];
                    if (!noteChannels.containsValue(channel)) {
                        noteChannels.put(p, channel);
                        return channel;
                    } else {
                        i++;
                    }
                }

                Iterator<java.util.Map.Entry<Integer, Integer>> iter = noteChannels.entrySet().iterator();
                channel = iter.next().getValue();
                iter.remove();
                noteChannels.put(p, channel);
                return channel;
            }
        }
    }

    /**
     * Brings the sender in line with the midiAccess setting and reports whether one exists. It is
     * created when access is on and MIDI is supported. It is torn down as soon as access is found
     * off. Each external send calls it first, so a change to the setting takes effect with the
     * next message.
     */
    public final boolean updateMidiSender() {
        if (midiSender == null) {
            if (AppModels.getSetList().midiAccess && MidiDeviceNames.isSupported(context)) {
                Context ctx = context;
                MidiSenderState midiState = new MidiSenderState();
                midiState.midiManager = (MidiManager)ctx.getSystemService("midi");
                midiState.mainHandler = new Handler(Looper.getMainLooper());
                midiState.ioThread = new HandlerThread("MidiSender-IO");
                ((HandlerThread)midiState.ioThread).setDaemon(true);
                ((HandlerThread)midiState.ioThread).start();
                // The I/O handler runs on the new thread's looper, so tasks posted to ioHandler
                // run off the main thread.
                midiState.ioHandler = new Handler(((HandlerThread)midiState.ioThread).getLooper());
                midiSender = midiState;
            }
        } else if (!AppModels.getSetList().midiAccess) {
            MidiSenderState sender = midiSender;
            MidiDeviceWatcher callback = (MidiDeviceWatcher) sender.deviceCallback;
            if (callback != null) {
                ((MidiManager) sender.midiManager).unregisterDeviceCallback(callback);
            }
            ((Handler) sender.ioHandler).post(new SwitchedRunnable(5, sender));
            ((HandlerThread) sender.ioThread).quitSafely();
            midiSender = null;
        }
        return midiSender != null;
    }

    /**
     * The built-in synthesizer is stopped only when context is null or neither the metronome
     * service nor the drum machine service is running. For devices, the callback is unregistered
     * and a SwitchedRunnable is posted, but the sender and its thread stay for a later
     * startPlayback.
     */
    public final void stopPlayback() {
        if (midiDriver != null && (context == null || !TimerNotifier.isServiceRunning(context, MetronomeService.class) && !TimerNotifier.isServiceRunning(context, DrumMachineService.class))) {
            TsfSynth synth = (TsfSynth) midiDriver.secondary;
            if (synth != null) {
                synth.stop();
            }
        }
        if (updateMidiSender()) {
            MidiSenderState sender = midiSender;
            MidiDeviceWatcher callback = (MidiDeviceWatcher) sender.deviceCallback;
            if (callback != null) {
                ((MidiManager) sender.midiManager).unregisterDeviceCallback(callback);
            }
            ((Handler) sender.ioHandler).post(new SwitchedRunnable(5, sender));
        }
    }

    public final void startPlayback() {
        if (midiDriver != null) {
            TsfSynth synth = (TsfSynth) midiDriver.secondary;
            if (synth != null) {
                synth.start();
            }
        }
        if (updateMidiSender()) {
            MidiSenderState sender = midiSender;
            MidiManager manager = (MidiManager) sender.midiManager;
            Handler mainHandler = (Handler) sender.mainHandler;
            // The device callback is created once and reused, so repeated start and stop calls
            // register the same watcher.
            if (sender.deviceCallback == null) {
                sender.deviceCallback = new MidiDeviceWatcher(0, sender);
            }
            manager.registerDeviceCallback((MidiDeviceWatcher) sender.deviceCallback, mainHandler);
            // Open every attached device whose name matches the configured one
            MidiDeviceInfo[] devices = manager.getDevices();
            // Each device whose name equals the configured midiSendName is opened asynchronously;
            // MidiDeviceOpenListener takes over when it opens.
            for (MidiDeviceInfo info : devices) {
                SetListState settings = AppModels.getSetList();
                String name = MidiDeviceNames.nameOf(info);
                String selected = settings.midiSendName;
                if (TextCompare.equal(selected, name)) {
                    ((MidiManager) sender.midiManager).openDevice(info, new MidiDeviceOpenListener(sender, info), mainHandler);
                }
            }
        }
    }

    /**
     * A null tone source sends nothing; otherwise one message goes out per tone with the same
     * volume and program.
     */
    public final void playTones(ToneSource tones, boolean pressed, int volume, int program) {
        if (tones != null) {
            for (int note : tones.getTones()) {
                sendNote(note, volume, program, pressed);
            }
        }
    }

    /**
     * Note-on is status 144 plus channel and note-off 128 plus channel. Example: note 60 pressed
     * at volume 63 on channel 1 gives {145, 60, 63}. The synthesizer gets the volume on note-off
     * too, while devices get velocity 0.
     */
    public final void sendNote(int note, int volume, int program, boolean pressed) {
        int channel = channelFor(program);

        if (midiDriver != null) {
            if (App.logger.isDebugEnabled()) {
                App.logger.debug("PlayNote %s %d %d %d", pressed ? "on" : "off", program, note, volume);
            }

            if (pressed) {
                sendBytes(new byte[]{(byte)(channelFor(program) + 144), (byte) note, (byte) volume});
            } else {
                sendBytes(new byte[]{(byte)(channelFor(program) + 128), (byte) note, (byte) volume});
            }
        }
        if (updateMidiSender()) {
            if (pressed) {
                midiSender.send(144, channel, note, volume);
            } else {
                midiSender.send(128, channel, note, 0);
            }
        }
    }

    /**
     * Presses the tones at volume 63, then replaces any scheduled release with one after
     * swipeDelay milliseconds, at least 1.
     */
    public final void playTimed(ToneSource tones) {
        int delay = AppModels.appModel.swipeDelay;
        updateNote(tones, true, 63);

        Integer key = currentProgram;
        PendingNote entry = pendingNotes.get(key);
        if (entry != null && handler != null) {
            long delayMs = Math.max(1, delay);
            cancelNoteOff(entry);
            entry.releaseTask = new TaskRunner3(13, this, entry);
            handler.postDelayed(entry.releaseTask, delayMs);
        }
    }

    /**
     * On press, an earlier pending note of the current program is released at once before the new
     * one sounds, so each program keeps one pending note. On release, tones that are not the
     * pending ones are turned off directly. The pending tones get a delayed note-off if they
     * sounded for less than releaseDelayMs. Example: released 500 ms after the press with the
     * default 2000, the note-off follows 1500 ms later. Otherwise the entry is removed and the
     * note-off is sent now.
     */
    public final void updateNote(ToneSource tones, boolean pressed, int volume) {
        int program = currentProgram;
        java.util.HashMap<Integer, PendingNote> notes = this.pendingNotes;
        if (pressed) {
            PendingNote pendingNote = notes.remove(program);
            if (pendingNote != null) {
                cancelNoteOff(pendingNote);
                playTones(pendingNote.tones, false, pendingNote.volume, pendingNote.program);
            }
            notes.put(program, new PendingNote(tones, program, volume, System.currentTimeMillis()));
            playTones(tones, true, volume, program);
        } else {
            PendingNote pending = notes.get(program);
            if (pending == null || !tones.equals(pending.tones)) {
                playTones(tones, false, volume, program);
            } else {
                long elapsed = System.currentTimeMillis() - pending.startTime;
                long minDuration = releaseDelayMs;
                if (elapsed < minDuration) {
                    cancelNoteOff(pending);
                    pending.releaseTask = new TaskRunner3(13, this, pending);
                    handler.postDelayed(pending.releaseTask, minDuration - elapsed);
                } else {
                    notes.remove(program);
                    playTones(pending.tones, false, pending.volume, pending.program);
                }
            }
        }
    }

    /**
     * Same messages as setProgram, but currentProgram is left unchanged.
     */
    public final void changeProgram(int p) {
        sendBytes(buildProgramChange(p));
        sendProgramChange(p);
    }

    public final void sendProgramChange(int p) {
        if (updateMidiSender()) {
            int channel = channelFor(p);
            int program = ResourceIds.normalizeId(p);
            if (channel == 9) {
                program = 0;
            }
            MidiSenderState sender = midiSender;
            // The channel is masked to 4 bits and the program to 7 bits, so every byte stays a
            // valid status or data byte; the message is sent from the I/O thread.
            byte[] data = new byte[]{(byte)(192 | channel & 0xF), (byte)(program & 0x7F)};
            ((Handler)sender.ioHandler).post(new TaskRunner3(14, sender, data));
        }
    }

    /** Plays the following notes with the settings' instrument at their volume; null keeps the current sound. */
    public final void applySoundSettings(SoundSettings settings) {
        if (settings == null) {
            return;
        }
        selectProgram(settings.program);
        // The volume goes to the channel that selectProgram has just mapped the program to.
        changeVolume(settings.program, settings.volume);
    }

    public final void selectProgram(int p) {
        currentProgram = p;
        setProgram(p);
    }

    public final void destroy() {
        MidiSenderState sender = midiSender;
        if (sender != null) {
            MidiDeviceWatcher callback = (MidiDeviceWatcher) sender.deviceCallback;
            if (callback != null) {
                ((MidiManager) sender.midiManager).unregisterDeviceCallback(callback);
            }
            ((Handler) sender.ioHandler).post(new SwitchedRunnable(5, sender));
            ((HandlerThread) sender.ioThread).quitSafely();
            midiSender = null;
        }
        // Pending releases are removed from the handler before it is dropped, so none runs after
        // destroy.
        if (handler != null) {
            java.util.HashMap<Integer, PendingNote> notes = pendingNotes;
            for (PendingNote note : notes.values()) {
                cancelNoteOff(note);
            }
            notes.clear();
            handler = null;
        }
        if (midiDriver != null) {
            TsfSynth synth = (TsfSynth) midiDriver.secondary;
            if (synth != null) {
                synth.destroy();
                midiDriver.secondary = null;
            }
            // Clearing flag also stops sendBytes from writing to the synthesizer.
            midiDriver.flag = false;
            midiDriver = null;
        }
    }

    /**
     * stopNote and startNote use the current program and a fixed velocity of 63.
     */
    public final void stopNote(int p) {
        sendNote(p, 63, currentProgram, false);
    }

    public final void startNote(int p) {
        sendNote(p, 63, currentProgram, true);
    }

    /**
     * The map is emptied before the note-offs go out. Each note's scheduled release is cancelled
     * so it does not send a second note-off later.
     */
    public final void releaseAllNotes() {
        java.util.HashMap<Integer, PendingNote> notes = pendingNotes;
        if (!notes.isEmpty()) {
            ArrayList<PendingNote> snapshot = new ArrayList<>(notes.values());
            notes.clear();
            for (PendingNote note : snapshot) {
                cancelNoteOff(note);
                playTones(note.tones, false, note.volume, note.program);
            }
        }
    }

    /**
     * The synthesizer is written only while flag is set, but recording still runs whenever
     * midiDriver exists. The timestamp is taken before any filtering.
     */
    public final void sendBytes(byte[] data) {
        if (midiDriver != null) {
            if (midiDriver.flag) {
                TsfSynth synth = (TsfSynth) midiDriver.secondary;
                if (synth != null) {
                    synth.write(data);
                }
            }
            MidiSequenceBuilder rec = recorder;
            if (rec != null) {
                long timestamp = System.nanoTime();
                RecordBuffer buf = rec.recording;
                
                // Nothing to record into, or nothing to record
                if (buf == null || data.length == 0) {
                    return;
                }

                byte first = data[0];

                // Only channel messages (0x80..0xEF) are recorded
                if ((((int) first & 0xFF) < 0x80) || (((int) first & 0xFF) >= 0xF0)) {
                    return;
                }

                // Reject: non-target channel
                int channel = first & 0xF;
                if (channel != rec.selectedTrack) {
                    return;
                }
            	synchronized (buf) {
            		if (data.length >= 1) {
                        int status = data[0] & 0xFF;
                        // The first audible note-on marks the start of the recording
                        if ((status & 0xF0) == 0x90 && data.length >= 3 && data[2] != 0 && buf.keepAliveDurationNs < 0) {
                            buf.keepAliveDurationNs = timestamp;
                        }
                        ((ArrayList) buf.connections).add(new TimestampedData(timestamp, data.clone()));
            		}
            	}
            }
        }
    }
}
