/*
 * Holds one track of MIDI data: channel, program, optional bank and volume, plus the notes,
 * controller changes, SysEx data and markers gathered for it. equals compares all settings, the
 * name and three of the event lists. hashCode uses only type, channel, program and notes, all of
 * which equals also compares, so equal tracks get equal hashes.
 */
package unnamed;

import java.util.ArrayList;

public final class MidiTrack {
    public final int channel;
    public String name;
    public int program;
    public TrackType type;
    /**
     * Bank and volume use -1 for "not set".
     */
    public int bankMsb = -1;
    public int bankLsb = -1;
    public int volume = -1;
    public final ArrayList notes = new ArrayList();
    public final ArrayList controlChanges = new ArrayList();
    public final ArrayList sysEx = new ArrayList();
    /** Marker meta events read from the file (name and tick), in file order. */
    public final ArrayList markers = new ArrayList();

    /**
     * A null type becomes IMPORT, and the name starts as that type's label.
     */
    public MidiTrack(TrackType trackType, int channel, int program) {
        if (trackType == null) {
            trackType = TrackType.IMPORT;
        }
        this.type = trackType;
        this.channel = channel;
        this.program = program;
        this.name = trackType.label;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MidiTrack)) {
            return false;
        }
        MidiTrack midiTrack = (MidiTrack) other;
        // Markers are not part of equality, so tracks that differ only in markers compare equal.
        if (this.channel != midiTrack.channel || this.program != midiTrack.program || this.bankMsb != midiTrack.bankMsb || this.bankLsb != midiTrack.bankLsb || this.volume != midiTrack.volume || this.type != midiTrack.type) {
            return false;
        }
        String ownName = this.name;
        String otherName = midiTrack.name;
        return (ownName == null ? otherName == null : ownName.equals(otherName)) && this.notes.equals(midiTrack.notes) && this.controlChanges.equals(midiTrack.controlChanges) && this.sysEx.equals(midiTrack.sysEx);
    }

    @Override
    public final int hashCode() {
        // Example: with type hash t, channel 2 and program 5 this is ((t*31+2)*31+5)*31 plus the
        // notes list's hash.
        return this.notes.hashCode() + ((((this.type.hashCode() * 31) + this.channel) * 31 + this.program) * 31);
    }

    @Override
    public final String toString() {
        // The result holds the name and type, then ends like " ch=2 prg=5 notes=40}", giving the
        // note count rather than the notes.
        String trackName = this.name;
        String trackType = String.valueOf(this.type);
        int program = this.program;
        int noteCount = notes.size();
        final StringBuilder sb = Utils.buildString("MidiTrack{", trackName, " ", trackType, " ch=");
        sb.append(channel);
        sb.append(" prg=");
        sb.append(program);
        sb.append(" notes=");
        sb.append(noteCount);
        sb.append("}");
        return sb.toString();
    }
}
