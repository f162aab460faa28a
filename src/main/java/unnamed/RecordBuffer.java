package unnamed;

import java.lang.ref.Reference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * keepAliveDurationNs defaults to 300000000000 ns, which is 300 seconds.
 */
public final class RecordBuffer {
  public long keepAliveDurationNs;
  public final Object address;
  public final Object cleanupTask;
  public final AbstractCollection connections;

  public RecordBuffer(TaskRunner5 taskRunner) {
    keepAliveDurationNs = 300000000000L;
    address = taskRunner.createQueue();
    String name = Strings2.concat(new StringBuilder(), Defaults.clientName, " ConnectionPool connection closer");
    this.cleanupTask = new CleanupTask(1, this, name);
    connections = new ConcurrentLinkedQueue<>();
  }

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

  /**
   * Removes cleared references and reports each one as a leak. Returns the count of live ones.
   */
  public int pruneLeaked(Response2 response, long now) {
    TimeZone timeZone = Defaults.UTC;
    ArrayList calls = response.calls;
    int i = 0;
    while(i < calls.size()) {
      Reference reference = (Reference)calls.get(i);
      if(reference.get() != null) {
        ++i;
        continue;
      }

      LeakReference leak = (LeakReference)reference;
      String message = "A connection to " + response.route.address.host + " was leaked. Did you forget to close a response body?";
      LogPlatform platform = LogPlatform.current;
      LogPlatform.current.reportLeak(leak.stackTrace, message);
      calls.remove(i);
      if(!calls.isEmpty()) {
        continue;
      }

      // When the last reference goes, idleAtNs is backdated by the full keep-alive duration and 0
      // is returned.
      response.idleAtNs = now - keepAliveDurationNs;
      return 0;
    }

    return calls.size();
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
