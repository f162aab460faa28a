/*
 * Store item that wraps a MIDI recording: the recording constructor encodes it to an ASCII string
 * under "smf" and derives "tools" and "durationMs" from it. Equality adds the smf string to the
 * base check, and the hash combines DatedItem.hashOf with it. The column constructor leaves song
 * unset until putSmfData needs it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;

/**
 * MidiRecording item.
 */
public final class SmfSongInfo 
	extends StoreItem {
	
	
	public MidiRecording song;
	
	
	public SmfSongInfo(MidiRecording song) {
		super(1025L);
		this.song = song;
		String smfData;
		// A recording without notes stores no smf data, so putSmfData removes all three
		// properties.
		if (song.hasNoNotes()) {
			smfData = null;
		}
		else {
			smfData = AsciiCodec.encode(Charsets.encodeSequence(song));
		}
		putSmfData(smfData, song);
	}

	
	@Override
	public boolean equals(Object object) {
		if (!super.equals(object)) {
			return false;
		}
		String smf = getProperty("smf");
		String smf2 = ((SmfSongInfo)object).getProperty("smf");
		return ObjectUtil.equalsNullable(smf, smf2);
	}
	
	@Override
	public int hashCode() {
		int result = DatedItem.hashOf(this);
		String smf = getProperty("smf");
		// The standard 31 multiplier is used, and a missing smf adds 0.
		result = 31 * result + (smf != null ? smf.hashCode() : 0);
		return result;
	}
	

	
	/**
	 * Setter for smf data.
	 * 
	 * @param smfData as ascii
	 */
	public final void putSmfData(String smfData, MidiRecording smf) {
		// prohibit null or empty values
		if (StringUtils.isBlank(smfData)) {
			properties.remove("smf");
			properties.remove("tools");
			properties.remove("durationMs");
			return;
		}
		putString("smf", smfData);
		// set tools
		MidiRecording smfX = smf;
		// With no recording passed, the cached song is used, decoded from the stored smf string if
		// it is not yet set.
		if (smfX == null) {
			if (song == null) {
				song = Charsets.decodeSequence(AsciiCodec.decode(getProperty("smf")));
			}
			smfX = song;
		}
		StringBuilder sb = new StringBuilder();
		// distinct track types in track order
		ArrayList<TrackType> trackTypes = new ArrayList<>();
		for (MidiTrack track : (ArrayList<MidiTrack>) smfX.tracks) {
			if (!trackTypes.contains(track.type)) {
				trackTypes.add(track.type);
			}
		}
		// Example: track types A, B, A become the keys of A and B joined as "a,b".
		for(TrackType t : trackTypes) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(t.key);
		}
		putString("tools", sb.toString());
		// duration
		putLong("durationMs", 
			smfX.tickToMicros(smfX.getLength()) / 1000L);
	}
	
	public SmfSongInfo(long id, long parentId, String name, Date created, Date modified) {
		super(id, parentId, name, created, modified);
	}
	
}
