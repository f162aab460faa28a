/*
 * Plays a recorded MIDI performance on a background thread. buildTimed converts the tracks once
 * into a sorted list of raw MIDI events with microsecond timestamps and caches that list. play
 * starts a PlaybackRunnable from the saved position. stopThread and stop halt playback, save or
 * reset the position, and silence the channels that were used. While playing, the position comes
 * from startNanos; otherwise it comes from positionMicros.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import de.bravitro.droid.midi.recording.MidiRecorderCC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;
import java.util.concurrent.locks.LockSupport;

public final class RecordingPlayer {

	public final MidiPlayer player;
	public MidiRecording recording;
	public Timed timed;
	public volatile long startNanos;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public volatile long positionMicros;
	public volatile boolean playing, seeking;
	/** the recording starts over when it ends */
	public volatile boolean loop;
	public Thread thread;
	public MidiRecorderCC recorder;

	public RecordingPlayer(MidiPlayer player) {
		this.player = player;
	}

	public final long getDuration() {
		Timed timedEvents = buildTimed();
		// Builds the event list if needed, and a missing recording gives 0.
		return timedEvents != null ? timedEvents.timestamp : 0L;
	}

	public final long getPosition() {
		if (!playing) return positionMicros;
		// Converts nanoseconds to microseconds and clamps the result to 0..duration; for example,
		// 5,000,000,000 ns elapsed on a 3 s recording reports 3,000,000.
		long elapsed = (System.nanoTime() - this.startNanos) / 1_000L;
		return Math.max(0L, Math.min(elapsed, this.getDuration()));
	}

	public final Timed buildTimed() {
		// The cached list is reused until timed is cleared, so replacing recording alone does not
		// rebuild it.
		if (timed == null && recording != null) {
			ArrayList<MidiTrack> tracks = recording.tracks;
			ArrayList<ByteSlice> events = new ArrayList<>();
			TreeSet<Integer> activeChannels = new TreeSet<>();


			for (MidiTrack t : tracks) {
				t.getClass();
			}

			for (int di = 0, dSize = tracks.size(); di < dSize; di++) {
				MidiTrack data = tracks.get(di);

				data.getClass();
				// Only the low four bits are kept, giving channels 0 to 15; the set records each
				// distinct channel for later silencing.
				int channel = data.channel & 0x0F;

				// first use of a channel: reset all controllers
				if (activeChannels.add(channel)) {
					events.add(new ByteSlice(new byte[]{(byte) (0xB0 | channel), (byte) 0x79, (byte) 0x00},
							0, di, 0L));
				}

				int bankMsb = data.bankMsb;
				if (bankMsb >= 0) {
					events.add(new ByteSlice(new byte[]{(byte) (0xB0 | channel), (byte) 0x00, (byte) bankMsb},
							0, di, 0L));
				}

				// Every track sends one program change, with the program masked to 0..127.
				events.add(new ByteSlice(new byte[]{(byte) (0xC0 | channel), (byte) (data.program & 0x7F)},
						0, di, 0L));

				int bankLsb = data.bankLsb;
				// A negative value falls back to 100 for controller 7, and a negative volume falls
				// back to 64 for controller 10 below.
				if (bankLsb < 0) bankLsb = 100;
				events.add(new ByteSlice(new byte[]{(byte) (0xB0 | channel),
						(byte) 0x07, (byte) bankLsb}, 0, di, 0L));

				int vSet = data.volume;
				if (vSet < 0) vSet = 64;
				events.add(new ByteSlice(new byte[]{(byte) (0xB0 | channel),
						(byte) 0x0A, (byte) vSet}, 0, di, 0L));

				for (MidiNoteEvent note : (ArrayList<MidiNoteEvent>) data.notes) {
					long startTick = note.tick;
					int pitchIndex = note.pitch;
					long startMicros = recording.tickToMicros(startTick);

					long endMicros = recording.tickToMicros(note.tick + note.duration);

					// Note-on velocity is forced to at least 1, since MIDI treats a note-on with
					// velocity 0 as a note-off.
					ByteSlice noteOn = new ByteSlice(new byte[]{(byte) (0x90 | channel), (byte) (pitchIndex & 0x7F), (byte) Math.max(1, note.velocity & 0x7F)}, 3, di, startMicros);
					noteOn.index = pitchIndex;
					noteOn.flagged = true;
					events.add(noteOn);

					ByteSlice noteOff = new ByteSlice(new byte[]{(byte) (0x80 | channel), (byte) (pitchIndex & 0x7F), 0},
							1, di, endMicros);
					noteOff.index = pitchIndex;
					events.add(noteOff);
				}

				for (MidiControllerEvent cc : (ArrayList<MidiControllerEvent>) data.controlChanges) {
					long atMicros = recording.tickToMicros(cc.tick);
					byte[] payload = Charsets.encodeChannelEvent(cc, channel);
					events.add(new ByteSlice(payload, 2, di, atMicros));
				}

				for (NameVersionKey sys : (ArrayList<NameVersionKey>) data.sysEx) {
					long atMicros = recording.tickToMicros(sys.version);
					events.add(new ByteSlice(null, 2, di, atMicros));
				}
			}

			Collections.sort(events, new EventComparator(8));

			int[] chans = new int[activeChannels.size()];
			{
				int ci = 0;
				for (int ch : activeChannels) chans[ci++] = ch;
			}
			// The total comes from the recording length rather than from the last event.
			long total = recording.tickToMicros(recording.getLength());
			timed = new Timed(events, total, chans);
		}
		return timed;
	}

	public final boolean canPlay() {
		return recording != null && !recording.hasNoNotes();
	}

	public final void play() {
		if ((playing || !canPlay())) return;

		Timed timedData = buildTimed();

		// Starting at or past the end rewinds to 0, so playing again after a finished run replays
		// from the start.
		if (positionMicros >= timedData.timestamp) positionMicros = 0L;
		playing = true;
		final long startFrom = positionMicros;
		thread = new Thread(new PlaybackRunnable(this, timedData, startFrom), "MidiRecordingPlayer");
		thread.start();
	}

	public final void silenceNotes() {

		if (timed != null) {
			for (int target : (int[]) timed.target) {
				byte status = (byte) (target | 0xB0);
				// For each channel used, this sends sustain off (controller 64) and all notes off
				// (controller 0x7B).
				byte[] sustainOff = {status, (byte) 64, (byte) 0};
				player.sendBytes(sustainOff);
				byte[] allNotesOff = {status, (byte) 0x7B, (byte) 0};
				player.sendBytes(allNotesOff);
			}
		}
		if (recorder != null) handler.post(new MidiRecorderTask(recorder, 1));
	}

	public final void stop() {
		boolean wasPlaying = stopThread();
		if (wasPlaying) silenceNotes();
		positionMicros = 0L;
		if (!wasPlaying || recorder == null) return;
		handler.post((new MidiRecorderTask(recorder, false)));
	}

	public final boolean stopThread() {
		boolean wasPlaying = playing;
		// The position is saved before playing is cleared, because getPosition reads the clock
		// only while playing is true.
		if (playing) positionMicros = getPosition();
		playing = false;
		Thread t = thread;
		thread = null;
		// Unparks the playback thread and waits up to 500 ms for it; when called from that thread
		// itself, it skips the join.
		if (t != null && t != Thread.currentThread()) {
			LockSupport.unpark(t);

			try {
				t.join(500L);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return wasPlaying;
	}
}
