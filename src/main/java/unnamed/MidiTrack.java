package unnamed;

import java.util.ArrayList;

/**
 * One MIDI channel's track data, holding notes, control changes and system exclusive messages.
 */
public final class MidiTrack {
    public final int channel;
    public String name;
    public int program;
    public TrackType type;
    /**
     * -1 marks the bank and volume as unset.
     */
    public int bankMsb = -1;
    public int bankLsb = -1;
    public int volume = -1;
    public final ArrayList notes = new ArrayList();
    public final ArrayList controlChanges = new ArrayList();
    public final ArrayList sysEx = new ArrayList();
    /** Marker meta events read from the file (name and tick), in file order. */
    public final ArrayList markers = new ArrayList();

    public MidiTrack(TrackType trackType, int channel, int program) {
        // A null type defaults to IMPORT. The name starts as the type's label.
        if (trackType == null) {
            trackType = TrackType.IMPORT;
        }
        this.type = trackType;
        this.channel = channel;
        this.program = program;
        this.name = trackType.label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MidiTrack)) {
            return false;
        }
        MidiTrack midiTrack = (MidiTrack) obj;
        // Equality compares every field, including all three lists.
        if (this.channel != midiTrack.channel || this.program != midiTrack.program || this.bankMsb != midiTrack.bankMsb || this.bankLsb != midiTrack.bankLsb || this.volume != midiTrack.volume || this.type != midiTrack.type) {
            return false;
        }
        String str = this.name;
        String str2 = midiTrack.name;
        return (str == null ? str2 == null : str.equals(str2)) && this.notes.equals(midiTrack.notes) && this.controlChanges.equals(midiTrack.controlChanges) && this.sysEx.equals(midiTrack.sysEx);
    }

    @Override
    public final int hashCode() {
        // The hash uses only type, channel, program and notes. All of these are compared in
        // equals, so equal tracks hash alike.
        return this.notes.hashCode() + ((((this.type.hashCode() * 31) + this.channel) * 31 + this.program) * 31);
    }

    @Override
    public final String toString() {
        String str = this.name;
        String trackType = String.valueOf(this.type);
        int program = this.program;
        // Only the note count is printed, not the notes.
        int noteCount = notes.size();
        final StringBuilder sb2 = Utils.buildString("MidiTrack{", str, " ", trackType, " ch=");
        sb2.append(channel);
        sb2.append(" prg=");
        sb2.append(program);
        sb2.append(" notes=");
        sb2.append(noteCount);
        sb2.append("}");
        return sb2.toString();
    }
}
