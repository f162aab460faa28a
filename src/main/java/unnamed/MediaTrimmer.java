package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * media trimmer
 */
public abstract class MediaTrimmer
{
  public static final String[] audioExtensions = { "mp3", "ogg", "flac", "3gp", "mp4", "m4a", "aac", "mid", "midi", "xmf", "mxmf", "rtttl", "rtx", "ota", "imy",
      "wav" };

  /**
   * Remove the end of the sequence
   * 
   * @param recording the recording to change
   * @param index the tick index.
   * @return true, if the sequence was modified
   */
  public static boolean trimEnd(MidiRecording recording, long index)
  {
    // An index at or past the recording length leaves nothing to cut, so the recording is left
    // untouched and false is returned.
    if (index < 0 || index >= recording.getLength())
      {
        return false;
      }

    /*
     * remove notes outside of trim range
     */
    for (MidiTrack track : (List<MidiTrack>) recording.tracks)
      {
        for (Iterator<MidiNoteEvent> i = track.notes.iterator(); i.hasNext();)
          {
            MidiNoteEvent e = i.next();
            // A note starting at the cut is dropped; one crossing it is shortened, e.g. tick 90,
            // duration 20, index 100 gives duration 10, and never less than 1.
            if (e.tick >= index)
              {
                i.remove(); // remove from list
              }
            else if (e.tick + e.duration > index)
              {
                e.duration = Math.max(1, index - e.tick);
              }
          }
        for (Iterator<MidiControllerEvent> i = track.controlChanges.iterator(); i.hasNext();)
          {
            MidiControllerEvent e = i.next();
            // Controller and sysex events exactly at the cut are kept, unlike notes, which are
            // dropped at the same tick.
            if (e.tick > index)
              {
                i.remove();
              }
          }
        for (Iterator<NameVersionKey> i = track.sysEx.iterator(); i.hasNext();)
          {
            NameVersionKey e = i.next();
            if (e.version > index)
              {
                i.remove();
              }
          }
      }
    /*
     * drop all tempo events after the cutting point
     */
    List<TempoEvent> tempos = recording.getTempos();
    for (Iterator<TempoEvent> i = tempos.iterator(); i.hasNext();)
      {
        TempoEvent e = i.next();
        // The tempo at tick 0 always stays, so even a cut at 0 keeps a starting tempo.
        if (e.tick > 0 && e.tick >= index)
          i.remove();
      }
    // Runs after the event removal so that tracks emptied by the cut are dropped as well.
    recording.removeEmptyTracks();
    return true;
  }

  /**
   * removes 0...index-1 and shifts the remaining events by minus index. Tempo events before the index are replaced by the last of them at tick = 0
   * 
   * @param recording the recording to change
   * @param index the tick index
   * @return true, if the sequence was modified
   */
  public static boolean trimStart(MidiRecording recording, long index)
  {
    // There is no upper bound check; an index past the end removes every event and still returns
    // true.
    if (index <= 0)
      {
        return false;
      }
    /*
     * remove events before index and shift ticks of the remaining events
     */
    for (MidiTrack track : (List<MidiTrack>) recording.tracks)
      {
        ArrayList<MidiNoteEvent> notes = track.notes;
        ArrayList<NameVersionKey> sysex = track.sysEx;
        ArrayList<MidiControllerEvent> c = track.controlChanges;

        for (Iterator<MidiNoteEvent> i = notes.iterator(); i.hasNext();)
          {
            if (i.next().tick < index)
              {
                i.remove();
              }
          }
        Map<Integer, MidiControllerEvent> recentControllers = new HashMap<Integer, MidiControllerEvent>();
        List<MidiControllerEvent> remaining = new ArrayList<MidiControllerEvent>();
        for (MidiControllerEvent e : c)
          {
            long ts = e.tick;
            int controller = e.controller;
            int kind = e.kind;
            if (ts < index)
              {
                // remember only the most recent message for this controller
                MidiControllerEvent prev = recentControllers.get(kind == 1 ? -1 : controller);
                // With equal timestamps the later event in list order wins.
                if (prev == null || prev.tick <= e.tick)
                  {
                    recentControllers.put(kind == 1 ? -1 : controller, e);
                  }
              }
            else
              {
                remaining.add(e);
              }
          }
        c.clear();
        // the kept controller events are moved to the new start
        for (MidiControllerEvent e : recentControllers.values())
          {
            // These events are set to index here and then shifted to 0 below, so the controller
            // state at the cut is kept at the new start.
            e.tick = index;
            c.add(e);
          }
        c.addAll(remaining);

        for (Iterator<NameVersionKey> i = sysex.iterator(); i.hasNext();)
          {
            if (i.next().version < index)
              {
                i.remove();
              }
          }

        long offset = -index;
        for (MidiNoteEvent e : (List<MidiNoteEvent>) track.notes)
          {
            e.tick = Math.max(0, e.tick + offset);
          }
        for (MidiControllerEvent e : c)
          {
            e.tick = Math.max(0, e.tick + offset);
          }
        for (NameVersionKey e : sysex)
          {
            e.version = Math.max(0, e.version + offset);
          }
      }

    /*
     * process tempo events
     */
    List<TempoEvent> tempos = recording.getTempos();
    // Assumes at least one tempo event; an empty tempo list throws here.
    TempoEvent prev = tempos.get(0);
    List<TempoEvent> result = new ArrayList<TempoEvent>();
    for (TempoEvent e : tempos)
      {
        long t = e.tick;
        // A tempo exactly at index counts as passed, so it becomes the tick 0 tempo instead of
        // being added twice.
        if (t <= index)
          {
            prev = e;
          }
        else
          {
            result.add(new TempoEvent(e.microsPerQuarter, t - index));
          }
      }
    // insert the most recently passed tempo at 0 to have a default value
    result.add(0, new TempoEvent(prev.microsPerQuarter, 0L));
    tempos.clear();
    tempos.addAll(result);
    recording.removeEmptyTracks();
    // The moved controller events were put in front of the remaining ones, so the events are
    // sorted again.
    recording.sortEvents();
    return true;
  }

}
