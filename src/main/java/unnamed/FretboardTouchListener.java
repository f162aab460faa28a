package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import de.bravitro.droid.fret.FretboardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Touch on a fretboard view: a tap sets (or, on the same fret again, clears) the fret of the
 * touched string, sounds the note for sustainDelay ms and tells the listeners the grip now held.
 * Subclasses limit which notes sound (canPlay, isPlayEnabled) or where they come from (getNote).
 */
public class FretboardTouchListener implements View.OnTouchListener {

	public final FretboardView fretboardView;
	// Told (notes, fret per string, sounding strings) whenever the grip changes
	public final ArrayList<ThreeArrayProcessor> listeners = new ArrayList<>();
	// Gets every touch event first, e.g. a plug that draws the touch
	public View.OnTouchListener chainedTouchListener;
	// Note-off tasks not yet run, by string
	public final HashMap<Integer, TaskRunner> pendingReleases = new HashMap<>();
	// When each string last sounded
	public final HashMap<Integer, Long> lastPlayedTimes = new HashMap<>();
	// How long a touched note sounds, in ms
	public int sustainDelay = 1000;
	public FontBase instrument;
	public Tuning tuning;
	// Fret held on each string; -1 = string not played
	public int[] offsets = new int[0];

	private final Handler handler = new Handler(Looper.getMainLooper());

	public FretboardTouchListener(FretboardView fretboardView) {
		this.fretboardView = fretboardView;
		setTuning(fretboardView.getTuning());
	}

	/** The MIDI program the notes sound with; -1: the screen player's current program. */
	public int program = -1;
	/** The plug that lets played notes pulse on the fretboard; null: none. */
	public FretboardAnimator animation;

	/** Plays the notes with the given MIDI program (e.g. the virtual instrument's). */
	public void setInstrument(int program) {
		this.program = program;
	}

	public void setInstrument(FontBase instrument) {
		this.instrument = instrument;
		if (instrument != null) {
			setTuning(instrument.getTuning());
		}
	}

	public Tuning getTuning() {
		return tuning;
	}

	// A new tuning may have another number of strings, so the grip starts over
	public void setTuning(Tuning tuning) {
		this.tuning = tuning;
		resetGrip();
	}

	public void resetGrip() {
		offsets = new int[tuning == null ? 0 : tuning.strings.length];
		Arrays.fill(offsets, -1);
		fretboardView.invalidate();
	}

	/** Holds the given fret per string (missing strings are not played) and tells the listeners. */
	public void setGrip(int[] frets) {
		resetGrip();
		if (frets != null) {
			System.arraycopy(frets, 0, offsets, 0, Math.min(frets.length, offsets.length));
		}
		notifyListeners();
	}

	public void setChord(ChordInstance chord) {
		if (chord == null || chord.grip == null) {
			resetGrip();
			notifyListeners();
			return;
		}
		if (chord.tuning != null) {
			tuning = chord.tuning;
		}
		setGrip(chord.grip.frets);
	}

	public void addListener(ThreeArrayProcessor listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Tells each listener the notes of the held grip, the fret per string and the sounding strings. */
	public void notifyListeners() {
		int[] notes = new int[offsets.length];
		int[] strings = new int[offsets.length];
		int count = 0;
		for (int s = 0; s < offsets.length; s++) {
			if (offsets[s] < 0) {
				continue;
			}
			int note = getNote(s, offsets[s]);
			if (note >= 0) {
				notes[count] = note;
				strings[count] = s;
				count++;
			}
		}
		int[] heldNotes = Arrays.copyOf(notes, count);
		int[] heldStrings = Arrays.copyOf(strings, count);
		int[] frets = Arrays.copyOf(offsets, offsets.length);
		for (ThreeArrayProcessor listener : new ArrayList<>(listeners)) {
			listener.process(heldNotes, frets, heldStrings);
		}
	}

	/** Silences every sounding note and forgets the grip. */
	public void clearAll() {
		for (TaskRunner release : new ArrayList<>(pendingReleases.values())) {
			handler.removeCallbacks(release);
			release.run();
		}
		pendingReleases.clear();
		lastPlayedTimes.clear();
		resetGrip();
	}

	/** The pitch of a fret on a string, -1 if there is none. */
	public int getNote(int guitarString, int fret) {
		if (tuning == null || guitarString < 0 || guitarString >= tuning.strings.length || fret < 0) {
			return -1;
		}
		return tuning.getPitch(guitarString, fret);
	}

	public boolean canPlay(int note) {
		return true;
	}

	public boolean isPlayEnabled() {
		return true;
	}

	/** Switches a note on or off on the screen's MIDI player. */
	public void setNoteState(boolean on, int guitarString, int fret, int note, int velocity) {
		Context context = fretboardView.getContext();
		if (!(context instanceof BaseActivity)) {
			return;
		}
		MidiPlayer player = ((BaseActivity) context).getLifecycleHelper();
		player.sendNote(note, velocity, program >= 0 ? program : player.currentProgram, on);
		if (on && animation != null) {
			animation.pluck(guitarString, fret);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (chainedTouchListener != null) {
			chainedTouchListener.onTouch(view, event);
		}
		int action = event.getActionMasked();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_POINTER_DOWN) {
			return true;
		}
		int pointer = event.getActionIndex();
		int guitarString = fretboardView.getStringAt((int) event.getY(pointer));
		int fret = fretboardView.getFretAt((int) event.getX(pointer));
		if (guitarString < 0 || guitarString >= offsets.length || fret < 0) {
			return true;
		}
		// The same fret again lifts the finger off the string
		offsets[guitarString] = offsets[guitarString] == fret ? -1 : fret;
		if (offsets[guitarString] >= 0) {
			play(guitarString, fret);
		}
		notifyListeners();
		fretboardView.invalidate();
		return true;
	}

	// Sounds the note of the fret and releases it after sustainDelay; a string sounds one note at a time
	private void play(int guitarString, int fret) {
		int note = getNote(guitarString, fret);
		if (note < 0 || !isPlayEnabled() || !canPlay(note)) {
			return;
		}
		TaskRunner previous = pendingReleases.remove(guitarString);
		if (previous != null) {
			handler.removeCallbacks(previous);
			previous.run();
		}
		setNoteState(true, guitarString, fret, note, 100);
		TaskRunner release = new TaskRunner(this, guitarString, guitarString, fret, note);
		pendingReleases.put(guitarString, release);
		lastPlayedTimes.put(guitarString, System.currentTimeMillis());
		handler.postDelayed(release, sustainDelay);
	}
}
