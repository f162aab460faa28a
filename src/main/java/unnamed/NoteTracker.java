package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracks per channel and notes still waiting for their end while reading note events.
 */
public final class NoteTracker {

	/** The {@link TrackType} of created tracks. */
	public Object trackType;

	/** Tracks by channel. */
	public Serializable channels;

	/** All registered tracks. */
	public Serializable allChannels;

	/**
	 * Open (pending) notes: key = pitch + channel * 128.
	 */
	public Serializable openNotes;

	/** Program per channel for newly created tracks. */
	public Serializable defaults;

	/** Values per channel copied onto newly created tracks. */
	public Serializable firstValues, secondValues, thirdValues;

	/** Events handed to the next registered track. */
	public Serializable pendingChannels;

	public String name;

	public Object payload;

	/** Register a track in the map and allChannels list. */
	public void register(int channelId, MidiTrack track) {
		((HashMap) channels).put(channelId, track);
		((ArrayList) allChannels).add(track);
		final ArrayList pending = (ArrayList) pendingChannels;
		if(!pending.isEmpty()){
			track.sysEx.addAll(pending);
			pending.clear();
		}
	}

	/** Look up or create a track for a channel. */
	public MidiTrack getOrCreate(int channelId) {
		final MidiTrack existing = (MidiTrack) ((HashMap) channels).get(channelId);
		if(existing == null){
			final Integer program = (Integer) ((HashMap) defaults).get(channelId);
			final MidiTrack newTrack = new MidiTrack((TrackType) trackType, channelId, program != null ? program.intValue() : 0);
			final Integer firstValue=(Integer) ((HashMap) firstValues).get(channelId);
			if(firstValue != null) newTrack.bankMsb = firstValue;
			final Integer secondValue=(Integer) ((HashMap) secondValues).get(channelId);
			if(secondValue != null) newTrack.bankLsb = secondValue;
			final Integer thirdValue=(Integer) ((HashMap) thirdValues).get(channelId);
			if(thirdValue != null) newTrack.volume = thirdValue;
			register(channelId, newTrack);
			return newTrack;
		}

		return existing;
	}

	/**
	 * Returns true if the channel has notes, either tracked in the current track
	 * or still open (awaiting NoteOff).
	 */
	public boolean hasOpenNote(int channel, MidiTrack track) {
		if(track.notes.isEmpty()){
			for(Object o : ((HashMap) openNotes).entrySet()){
				final Map.Entry e = (Map.Entry) o;
				if((Integer) e.getKey()/128 == channel && !((Deque) e.getValue()).isEmpty()){ return true; }
			}
			return false;
		} else{
			return true;
		}
	}

	/**
	 * Close an open note and add it to its track.
	 */
	public void closeNote(int channel, int pitch, long endTick) {
		Deque pending = (Deque) ((HashMap) openNotes).get(pitch + channel * 128);
		if(pending != null && !pending.isEmpty()){
			final OpenMidiNote pn = (OpenMidiNote) pending.pollFirst();
			final ArrayList notesList = pn.track.notes;
			MidiNoteEvent note = new MidiNoteEvent(pitch, pn.velocity, pn.startTick, endTick - pn.startTick);
			notesList.add(note);
		}
	}
}
