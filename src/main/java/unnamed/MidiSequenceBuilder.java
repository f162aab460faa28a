/*
 * Turns a buffer of timestamped raw MIDI messages into a MidiRecording, appended after the notes
 * of an optional base sequence. buildSequence detaches the host's recorder, merges under the
 * buffer's lock, then clears recording and sequence, so a second call returns null until both are
 * set again. Note-on and note-off messages pair into NoteSpans per channel and key. Controller,
 * pitch-bend and program-change messages update the per-channel tracks and state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MidiSequenceBuilder {
    public final MidiPlayer host;
    /**
     * Raw events and channel state to merge; buildSequence consumes and clears it.
     */
    public RecordBuffer recording;
    /**
     * Base sequence: new notes start at its last note end, and only its copy() is edited.
     */
    public MidiRecording sequence;
    public volatile int selectedTrack;
    public volatile boolean pendingUpdate;
    public long lastUpdateNanos;

    public MidiSequenceBuilder(MidiPlayer player) {
        this.selectedTrack = -1;
        this.host = player;
    }

    public final MidiRecording buildSequence() {
        this.host.recorder = null;
        this.pendingUpdate = false;
        RecordBuffer rawEvents = this.recording;
        MidiRecording sourceSequence = this.sequence;
        if (rawEvents != null) {
            long framePointer = System.nanoTime();
            MidiRecording mergedSequence = null;
            // Holds the buffer's lock so its event list and channel map stay fixed during the
            // merge.
            synchronized (rawEvents) {
                mergedSequence = sourceSequence != null ? sourceSequence.copy() : new MidiRecording();
                // keepAliveDurationNs is the start point subtracted from each nanoTime stamp; when
                // it is negative, the result is just the copied or empty sequence.
                if (rawEvents.keepAliveDurationNs >= 0) {
                    // Starts at tick 0 when there is no base sequence or it has no notes.
                    long startTick = sourceSequence != null && !sourceSequence.hasNoNotes() ? sourceSequence.getMaxNoteEnd() : 0;
                    // Only the first tempo is used, so every tick is computed at that one tempo.
                    int defaultMicrosPerQuarter = ((TempoEvent) mergedSequence.getTempos().get(0)).microsPerQuarter;
                    int defaultPulsesPerQuarter = mergedSequence.pulsesPerQuarter;
                    // per channel: {program, volume}
                    Map<Integer, int[]> trackState = new HashMap<Integer, int[]>();
                    // State arrays are cloned, so changes made here stay out of the buffer's map.
                    for (Map.Entry<Integer, int[]> entry : ((HashMap<Integer, int[]>) rawEvents.cleanupTask).entrySet()) {
                        trackState.put(entry.getKey(), entry.getValue().clone());
                    }
                    Map<Integer, MidiTrack> tracksByChannel = new HashMap<Integer, MidiTrack>();
                    Map<Integer, NoteSpan> activeNoteSpans = new HashMap<Integer, NoteSpan>();
                    for (TimestampedData event : (ArrayList<TimestampedData>) rawEvents.connections) {
                        long rawElapsedSinceStart = Math.max(0L, (event.timestamp - rawEvents.keepAliveDurationNs) / 1000L);
                        // Microseconds since the start, times pulses per quarter, divided by
                        // microseconds per quarter: 500000 µs at 480 PPQ and 500000 µs per quarter
                        // gives 480 ticks, plus startTick.
                        long easedEventTick = Math.round((double) rawElapsedSinceStart * defaultPulsesPerQuarter / defaultMicrosPerQuarter) + startTick;
                        byte[] payload = event.data;
                        // The high nibble is the command and the low nibble the channel; data
                        // bytes are masked to 7 bits, and absent ones read as 0.
                        int statusCommand = payload[0] & 240;
                        int channel = payload[0] & 15;
                        int data1 = payload.length > 1 ? payload[1] & 127 : 0;
                        int data2 = payload.length > 2 ? payload[2] & 127 : 0;
                        int[] channelState = trackState.get(channel);
                        if (channelState == null) {
                            // A channel with no saved state starts with program 0 and volume 127.
                            channelState = new int[] { 0, 127 };
                            trackState.put(channel, channelState);
                        }
                        MidiTrack channelTrack = tracksByChannel.get(channel);
                        switch (statusCommand) {
                            case 128:
                                // The key channel * 128 + note gives each channel its own 128 note
                                // slots.
                                NoteSpan endingTone = activeNoteSpans.remove(channel * 128 + data1);
                                if (endingTone != null) {
                                    endingTone.endSpan(easedEventTick);
                                }
                                break;
                            case 144:
                                // A note-on with velocity 0 counts as a note-off, as in MIDI; a
                                // repeated note-on first closes the key's still-open span.
                                if (data2 > 0) {
                                    if (channelTrack == null) {
                                        // Tracks are created on a channel's first sounding note,
                                        // using its current program and volume.
                                        channelTrack = rawEvents.addConnection(mergedSequence, channel, channelState);
                                        tracksByChannel.put(channel, channelTrack);
                                    }
                                    int toneKey = channel * 128 + data1;
                                    NoteSpan existingTone = activeNoteSpans.remove(toneKey);
                                    if (existingTone != null) {
                                        existingTone.endSpan(easedEventTick);
                                    }
                                    activeNoteSpans.put(toneKey, new NoteSpan(easedEventTick, data1, data2, channelTrack));
                                } else {
                                    NoteSpan releasedTone = activeNoteSpans.remove(channel * 128 + data1);
                                    if (releasedTone != null) {
                                        releasedTone.endSpan(easedEventTick);
                                    }
                                }
                                break;
                            case 176:
                                // Controller 7 is channel volume and also updates the saved state;
                                // controller events arriving before the channel has a track are
                                // dropped.
                                if (data1 == 7) {
                                    channelState[1] = data2;
                                }
                                if (channelTrack != null) {
                                    channelTrack.controlChanges.add(new MidiControllerEvent(easedEventTick, 0, data1, data2));
                                }
                                break;
                            case 192:
                                // A new program drops the channel's track mapping, so the next
                                // note-on opens a fresh track; spans already open keep their old
                                // track.
                                if (channelState[0] != data1) {
                                    channelState[0] = data1;
                                    tracksByChannel.remove(channel);
                                }
                                break;
                            case 224:
                                if (channelTrack != null) {
                                    // Pitch bend joins two 7-bit bytes into 14 bits: data1 0 and
                                    // data2 64 give 8192.
                                    int controllerValue = data1 | data2 << 7;
                                    channelTrack.controlChanges.add(new MidiControllerEvent(easedEventTick, 1, 0, controllerValue));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Notes never released are closed at the current time, but at least one tick
                    // after they start.
                    long rawElapsedSinceStart = Math.max(0L, (framePointer - rawEvents.keepAliveDurationNs) / 1000L);
                    long lateralTick = Math.round((double) rawElapsedSinceStart * defaultPulsesPerQuarter / defaultMicrosPerQuarter) + startTick;
                    for (NoteSpan unclosedTone : activeNoteSpans.values()) {
                        unclosedTone.endSpan(Math.max(lateralTick, unclosedTone.startTime + 1));
                    }
                    // Events were appended per channel in arrival order, so the whole sequence is
                    // sorted once at the end.
                    mergedSequence.sortEvents();
                }
            }
            sourceSequence = mergedSequence;
        }
        this.recording = null;
        this.sequence = null;
        // Without a recording, this is the stored base sequence object itself, or null.
        return sourceSequence;
    }
}
