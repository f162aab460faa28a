/*
 * Holds where a note began on one string and fret. endSpan closes it by appending a MidiNoteEvent
 * with duration endTime minus startTime to the owner's notes, e.g. 480 to 960 gives 480.
 */
package unnamed;

import java.util.ArrayList;

public final class NoteSpan {

  public final long startTime;
  public final int stringIndex;
  public final int fretIndex;
  public final MidiTrack owner;

  public final void endSpan(long endTime) {
    ArrayList notes = this.owner.notes;
    long noteStart = this.startTime;
    int stringIndex = this.stringIndex;
    int fretIndex = this.fretIndex;
    notes.add(new MidiNoteEvent(stringIndex, fretIndex, noteStart, endTime - noteStart));
  }

  public NoteSpan(long startTime, int stringIndex, int fretIndex, MidiTrack owner) {
    this.startTime = startTime;
    this.stringIndex = stringIndex;
    this.fretIndex = fretIndex;
    this.owner = owner;
  }
}
