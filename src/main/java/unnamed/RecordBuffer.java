package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A MIDI recording's raw events as they come in (connections holds the timestamped messages,
 * keepAliveDurationNs the time of the first note, -1 before it) and the tracks it adds to a
 * recording (address is the track type, cleanupTask a copy of the given map).
 */
public final class RecordBuffer {
  public long keepAliveDurationNs;
  public final Object address;
  public final Object cleanupTask;
  public final AbstractCollection connections;

  /**
   * Returns an existing track with the same owner, type, number and variant, searched newest
   * first. Otherwise a new track is added.
   */
  public MidiTrack addConnection(MidiRecording recording, int pathSize, int[] interfaceIdx) {
    int count = 0;
    TrackType taskRunner = (TrackType)this.address;
    MidiTrack track = new MidiTrack(taskRunner, pathSize, interfaceIdx[0]);
    track.volume = interfaceIdx[1];
    ArrayList tracks = recording.tracks;
    MidiTrack match = null;
    int i;
    for(i = tracks.size() - 1; i >= 0; --i) {
      MidiTrack candidate = (MidiTrack)tracks.get(i);
      if(candidate.type == track.type && candidate.channel == track.channel && candidate.program == track.program) {
        match = (MidiTrack)tracks.get(i);
        return match;
      }
    }

    if(match != null) {
      return match;
    }

    Iterator iterator = tracks.iterator();
    while(iterator.hasNext()) {
      if(((MidiTrack)iterator.next()).type == taskRunner) {
        ++count;
      }
    }

    // A second track of one owner gets "label 2"; the first keeps its default name.
    if(count > 0) {
      track.name = taskRunner.label + " " + (count + 1);
    }

    tracks.add(track);
    return track;
  }

  public RecordBuffer(TrackType taskRunner, HashMap map) {
    this.connections = new ArrayList<>();
    // This constructor uses -1 for the keep-alive, a list instead of a queue, and a copy of the
    // given map.
    this.keepAliveDurationNs = -1L;
    this.address = taskRunner;
    this.cleanupTask = new HashMap<>(map);
  }
}
