/*
 * Holds a MIDI-style recording as tempo changes, tracks of note, controller and sysEx events,
 * string properties and timing settings, and answers timing queries over them. The length queries
 * scan every track and keep the largest end tick. tickToMicros turns ticks into microseconds by
 * walking the tempo list, dividing by pulsesPerQuarter. getTempos is the shared way into the tempo
 * list and may insert a default tempo into it, so equals and tickToMicros can change the list they
 * read. copy rebuilds every event so the result can be edited apart from the source.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public final class MidiRecording {

    /**
     * TempoEvent entries; tickToMicros walks them in list order and stops at the first one at or
     * past its target, so their order matters.
     */
    public final ArrayList tempos;
    /**
     * Keys map to the String text written by setProperty; as a TreeMap, entries iterate in key
     * order.
     */
    public final TreeMap properties;
    public final ArrayList tracks;
    /**
     * Ticks per quarter note; tickToMicros divides by it, so a value of zero makes that call throw
     * ArithmeticException.
     */
    public int pulsesPerQuarter;
    public boolean free;
    public int timeSigNumerator;
    public int timeSigDenominator;

    public MidiRecording() {
        // Defaults are 480 pulses per quarter, free set to true, and a 4/4 time signature.
        this.pulsesPerQuarter = 480;
        this.free = true;
        this.timeSigNumerator = 4;
        this.timeSigDenominator = 4;
        this.tempos = new ArrayList();
        this.tracks = new ArrayList();
        this.properties = new TreeMap();
    }

    /**
     * Builds new tempo, track, note, controller and sysEx objects from the fields shown, so edits
     * to the copy's lists or events leave this recording unchanged.
     */
    public final MidiRecording copy() {
        MidiRecording result = new MidiRecording();
        result.pulsesPerQuarter = this.pulsesPerQuarter;
        result.free = this.free;
        result.timeSigNumerator = this.timeSigNumerator;
        result.timeSigDenominator = this.timeSigDenominator;
        Iterator tempoIterator = this.tempos.iterator();
        while(tempoIterator.hasNext()) {
            Object tempo = tempoIterator.next();
            TempoEvent tempoCopy = new TempoEvent(((TempoEvent)tempo).microsPerQuarter, ((TempoEvent)tempo).tick);
            result.tempos.add(tempoCopy);
        }

        Iterator trackIterator = this.tracks.iterator();
        while(trackIterator.hasNext()) {
            Object track = trackIterator.next();
            MidiTrack trackCopy = new MidiTrack(((MidiTrack)track).type, ((MidiTrack)track).channel, ((MidiTrack)track).program);
            trackCopy.name = ((MidiTrack)track).name;
            trackCopy.bankMsb = ((MidiTrack)track).bankMsb;
            trackCopy.bankLsb = ((MidiTrack)track).bankLsb;
            trackCopy.volume = ((MidiTrack)track).volume;
            Iterator noteIterator = ((MidiTrack)track).notes.iterator();
            while(noteIterator.hasNext()) {
                Object note = noteIterator.next();
                MidiNoteEvent noteCopy = new MidiNoteEvent(((MidiNoteEvent)note).pitch, ((MidiNoteEvent)note).velocity, ((MidiNoteEvent)note).tick, ((MidiNoteEvent)note).duration);
                trackCopy.notes.add(noteCopy);
            }

            Iterator controllerIterator = ((MidiTrack)track).controlChanges.iterator();
            while(controllerIterator.hasNext()) {
                Object controller = controllerIterator.next();
                MidiControllerEvent controllerCopy = new MidiControllerEvent(((MidiControllerEvent)controller).tick, ((MidiControllerEvent)controller).kind, ((MidiControllerEvent)controller).controller, ((MidiControllerEvent)controller).value);
                trackCopy.controlChanges.add(controllerCopy);
            }

            Iterator sysExIterator = ((MidiTrack)track).sysEx.iterator();
            while(sysExIterator.hasNext()) {
                Object sysExEvent = sysExIterator.next();
                NameVersionKey sysExCopy = new NameVersionKey(((NameVersionKey)sysExEvent).name, ((NameVersionKey)sysExEvent).version);
                trackCopy.sysEx.add(sysExCopy);
            }

            result.tracks.add(trackCopy);
        }

        // Entries go into the copy's own map, so a later put on either recording does not show in
        // the other.
        result.properties.putAll(this.properties);
        return result;
    }

    /**
     * For each track, takes the latest of each note's end (tick plus duration), each controller's
     * tick and each sysEx entry's version field, then keeps the largest over all tracks. Starting
     * from 0 means no tracks or no events give 0, and negative positions never lower the result.
     */
    public final long getLength() {
        long length = 0L;
        Iterator trackIterator = this.tracks.iterator();
        while(trackIterator.hasNext()) {
            Object track = trackIterator.next();
            long trackLength = 0L;
            Iterator noteIterator = ((MidiTrack)track).notes.iterator();
            while(noteIterator.hasNext()) {
                Object note = noteIterator.next();
                trackLength = Math.max(trackLength, ((MidiNoteEvent)note).tick + ((MidiNoteEvent)note).duration);
            }

            Iterator controllerIterator = ((MidiTrack)track).controlChanges.iterator();
            while(controllerIterator.hasNext()) {
                Object controller = controllerIterator.next();
                trackLength = Math.max(trackLength, ((MidiControllerEvent)controller).tick);
            }

            Iterator sysExIterator = ((MidiTrack)track).sysEx.iterator();
            while(sysExIterator.hasNext()) {
                Object sysExEvent = sysExIterator.next();
                trackLength = Math.max(trackLength, ((NameVersionKey)sysExEvent).version);
            }

            length = Math.max(length, trackLength);
        }

        return length;
    }

    /**
     * Works like getLength but counts notes only; for example, notes at tick 0 lasting 480 and at
     * tick 960 lasting 240 give 1200.
     */
    public final long getMaxNoteEnd() {
        long maxEnd = 0L;
        Iterator trackIterator = this.tracks.iterator();
        while(trackIterator.hasNext()) {
            Object track = trackIterator.next();
            long trackEnd = 0L;
            Iterator noteIterator = ((MidiTrack)track).notes.iterator();
            while(noteIterator.hasNext()) {
                Object note = noteIterator.next();
                trackEnd = Math.max(trackEnd, ((MidiNoteEvent)note).tick + ((MidiNoteEvent)note).duration);
            }

            maxEnd = Math.max(maxEnd, trackEnd);
        }

        return maxEnd;
    }

    // Ensures the list starts with a tempo at tick 0, inserting 500000 us per quarter if missing.
    public final ArrayList getTempos() {
        ArrayList list = this.tempos;
        // Only index 0 is examined, so a tick-0 tempo sitting elsewhere in an unsorted list does
        // not stop the insertion.
        if(!list.isEmpty() && ((TempoEvent)list.get(0)).tick <= 0L) {
            return list;
        }
        TempoEvent defaultTempo = new TempoEvent(500000, 0L);
        // The insertion changes the field itself, so every later caller sees the default tempo.
        list.add(0, defaultTempo);
        return list;
    }

    /**
     * Returns -1 when the key is absent or its trimmed value is not an integer, so a stored "-1"
     * and a missing key look alike.
     */
    public final int getIntProperty(String key) {
        String value = (String)this.properties.get(key);
        if(value != null) {
            try {
                return Integer.parseInt(value.trim());
            }
            catch(NumberFormatException ignored) {
            }
        }
        return -1;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof MidiRecording)) {
            return false;
        }
        // Compares ppq, free and time signature first. Tempos are read through getTempos on both
        // sides, so a recording with no tempos equals one holding just 500000 at tick 0, and both
        // lists keep that entry afterwards.
        return this.pulsesPerQuarter != ((MidiRecording)other).pulsesPerQuarter || this.free != ((MidiRecording)other).free || this.timeSigNumerator != ((MidiRecording)other).timeSigNumerator ? false : this.timeSigDenominator == ((MidiRecording)other).timeSigDenominator && this.getTempos().equals(((MidiRecording)other).getTempos()) && this.tracks.equals(((MidiRecording)other).tracks) && this.properties.equals(((MidiRecording)other).properties);
    }

    public final boolean hasNoNotes() {
        Iterator trackIterator = this.tracks.iterator();
        while(trackIterator.hasNext()) {
            if(!((MidiTrack)trackIterator.next()).notes.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public final void removeEmptyTracks() {
        ArrayList trackList = this.tracks;
        // Walks from the end so removing index i does not shift entries not yet visited; only
        // notes are checked, so a track holding just controllers or sysEx is dropped.
        for(int i = trackList.size() - 1; i >= 0; --i) {
            if(((MidiTrack)trackList.get(i)).notes.isEmpty()) {
                trackList.remove(i);
            }
        }
    }

    /**
     * Stores the String.valueOf form, so a null value becomes the text "null", which
     * getIntProperty then reads back as -1.
     */
    public final void setProperty(Object value, String key) {
        this.properties.put(key, String.valueOf(value));
    }

    @Override
    public final int hashCode() {
        // Uses only fields that equals also compares, so equal recordings hash alike; for example,
        // a ppq of 480 adds 14880.
        return this.tracks.hashCode() + this.pulsesPerQuarter * 0x1F;
    }

    public final void sortEvents() {
        // Tempos and each track's notes, controllers and sysEx entries are each sorted with an
        // EventComparator built with a different argument.
        Collections.sort(this.tempos, new EventComparator(7));
        Iterator trackIterator = this.tracks.iterator();
        while(trackIterator.hasNext()) {
            Object track = trackIterator.next();
            Collections.sort(((MidiTrack)track).notes, new EventComparator(9));
            Collections.sort(((MidiTrack)track).controlChanges, new EventComparator(10));
            Collections.sort(((MidiTrack)track).sysEx, new EventComparator(11));
        }
    }

    /**
     * Example with ppq 480, tempos 500000 at tick 0 and 250000 at tick 960, and tick 1440: the
     * first segment adds 960*500000/480 = 1000000, then the last 480 ticks at 250000 add 250000,
     * giving 1250000.
     */
    public final long tickToMicros(long tick) {
        long micros = 0L;
        long lastTick = 0L;
        long microsPerQuarter = 500000L;
        Iterator tempoIterator = this.getTempos().iterator();
        while(tempoIterator.hasNext()) {
            Object tempo = tempoIterator.next();
            // A tempo at or after the target cannot affect it, so the loop ends at the first such
            // tempo.
            if(((TempoEvent)tempo).tick >= tick) {
                break;
            }
            // Each segment is divided on its own, so integer truncation can add up over many tempo
            // changes.
            micros += (((TempoEvent)tempo).tick - lastTick) * microsPerQuarter / ((long)this.pulsesPerQuarter);
            microsPerQuarter = ((TempoEvent)tempo).microsPerQuarter;
            lastTick = ((TempoEvent)tempo).tick;
        }
        // Ticks past the last applied tempo use its rate; if no tempo came before the target,
        // 500000 applies from tick 0.
        return micros + (tick - lastTick) * microsPerQuarter / ((long)this.pulsesPerQuarter);
    }

    @Override
    public final String toString() {
        // Only ppq, free and tracks appear; the time signature, tempos and properties are left
        // out.
        return StringUtils.concat(new StringBuilder("MidiRecording{ppq=").append(this.pulsesPerQuarter).append(" free=").append(this.free).append(" tracks="), String.valueOf(this.tracks), "}");
    }
}
