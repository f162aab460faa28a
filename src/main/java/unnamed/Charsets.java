/*
 * Encodes a MidiRecording as a format-1 standard MIDI file and hands decoding to MultiBuffer.
 * encodeSequence writes the header and then a first track of meta events: time signature, tempos,
 * and sequencer text for the free flag and each property. After that it writes one track per
 * MidiTrack, holding its name, tool text, setup events, notes, controller events and "m:" texts.
 * Each track is built as a list of ByteRecord entries, which writeTrack sorts and writes with
 * delta times, so entries can be added in any order. The helpers write big-endian integers,
 * variable-length quantities and meta events for both kinds of track.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class Charsets {
   public static final Charset UTF_8 = Charset.forName("UTF-8");
   public static final Charset LATIN_1 = Charset.forName("ISO-8859-1");

   /**
    * Builds a meta event: 0xFF, the type byte, the payload length as a variable-length quantity,
    * then the payload. A 4-byte payload of type 88 gives 0xFF, 0x58, 0x04 and the four bytes.
    */
   public static byte[] writeMetaEvent(int metaType, byte[] payload) {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      buffer.write(255);
      buffer.write(metaType);
      writeVariableLength(buffer, (long)payload.length);
      buffer.write(payload, 0, payload.length);
      return buffer.toByteArray();
   }

   /**
    * Puts text in a sequencer-specific meta event (type 127). Its payload is one fixed leading
    * byte followed by the UTF-8 bytes of "sc:" plus the text, so "free=1" is stored as that byte
    * and then "sc:free=1".
    */
   public static byte[] writeSequencerText(String text) {
      byte[] textBytes = "sc:".concat(text).getBytes(UTF_8);
      byte[] payload = new byte[textBytes.length + 1];
      payload[0] = 125;
      System.arraycopy(textBytes, 0, payload, 1, textBytes.length);
      return writeMetaEvent(127, payload);
   }

   /**
    * Kind 1 becomes a pitch-bend message, clamped to the 14-bit range and split into a low 7-bit
    * byte and then a high one, so 8192 gives 0x00, 0x40. Every other kind becomes a control
    * change, with controller and value masked to 7 bits.
    */
   public static byte[] encodeChannelEvent(MidiControllerEvent event, int channel) {
      boolean isPitchBend = (event.kind == 1);
      int value = event.value;
      if (isPitchBend) {
         value = Math.max(0, Math.min(16383, value));
         return new byte[]{(byte)(0xE0 | channel), (byte)(value & 0x7F), (byte)((value >> 7) & 0x7F)};
      }

      return new byte[]{(byte)(0xB0 | channel), (byte)(event.controller & 0x7F), (byte)(value & 0x7F)};
   }

   /**
    * The recording a standard MIDI file holds (as encodeSequence writes it); null for no bytes.
    * A file that is no readable MIDI file throws MidiException.
    */
   public static MidiRecording decodeSequence(byte[] smf) {
      if (smf == null) {
         return null;
      }
      return new MultiBuffer((char) 0, 0).parseMidiFile(smf);
   }

   public static byte[] encodeSequence(MidiRecording recording) {
      recording.sortEvents();
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] headerTag = "MThd".getBytes(LATIN_1);
      output.write(headerTag, 0, headerTag.length);
      writeBigEndian(output, 6, 4);
      writeBigEndian(output, 1, 2);
      ArrayList<MidiTrack> instrumentTracks = recording.tracks;
      // The track count is one more than the number of instrument tracks, because the first track
      // written holds only the timing and sequencer meta events.
      writeBigEndian(output, instrumentTracks.size() + 1, 2);
      writeBigEndian(output, recording.pulsesPerQuarter, 2);

      ArrayList timeline = new ArrayList();
      // The denominator is stored as a power of two: 4 gives exp 2 and 8 gives 3. The max keeps a
      // zero or negative denominator out of the logarithm, so those write exponent 0.
      int exp = (int)Math.round(Math.log((double)Math.max(1, recording.timeSigDenominator)) / Math.log(2.0D));
      // The last two bytes are 24 MIDI clocks per metronome click and 8 thirty-second notes per
      // quarter note.
      byte[] meta = writeMetaEvent(88, new byte[]{(byte)recording.timeSigNumerator, (byte)exp, 24, 8});
      timeline.add(new ByteRecord(0, 0L, meta));
      for (TempoEvent tempo : (ArrayList<TempoEvent>)recording.getTempos()) {
         int mpqn = tempo.microsPerQuarter;
         // Microseconds per quarter note are written as three big-endian bytes: 500000 (0x07A120)
         // gives 0x07, 0xA1, 0x20. Only the low 24 bits are kept.
         byte[] tempoPayload = new byte[]{(byte)(mpqn >> 16), (byte)(mpqn >> 8), (byte)mpqn};
         timeline.add(new ByteRecord(0, tempo.tick, writeMetaEvent(81, tempoPayload)));
      }
      timeline.add(new ByteRecord(0, 0L, writeSequencerText("free=" + (recording.free ? "1" : "0"))));
      Iterator iterator = recording.properties.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry<String, String> ep = (Map.Entry)iterator.next();
         timeline.add(new ByteRecord(0, 0L, writeSequencerText("v:" + ep.getKey() + "=" + ep.getValue())));
      }
      writeTrack(output, timeline);
      iterator = instrumentTracks.iterator();
      while (iterator.hasNext()) {
         MidiTrack track = (MidiTrack)iterator.next();
         ArrayList trackTimeline = new ArrayList();
         // Masking keeps the channel in 0..15, so OR-ing it into a status byte cannot change the
         // message type.
         int channel = track.channel & 15;
         // A track with no name takes its type's label, which is written as a track-name meta
         // event (type 3).
         String toolName = track.name != null ? track.name : track.type.label;
         trackTimeline.add(new ByteRecord(0, 0L, writeMetaEvent(3, toolName.getBytes(UTF_8))));
         trackTimeline.add(new ByteRecord(0, 0L, writeSequencerText("tool=".concat(track.type.key))));
         // A negative bankMsb, bankLsb or volume means the matching controller event is left out.
         if (track.bankMsb >= 0) {
            byte[] bankMsb = new byte[]{(byte)(0xB0 | channel), 0, (byte)track.bankMsb};
            trackTimeline.add(new ByteRecord(1, 0L, bankMsb));
         }
         byte[] program = new byte[]{(byte)(0xC0 | channel), (byte)(track.program & 0x7F)};
         trackTimeline.add(new ByteRecord(1, 0L, program));
         if (track.bankLsb >= 0) {
            byte[] bankLsb = new byte[]{(byte)(0xB0 | channel), 7, (byte)track.bankLsb};
            trackTimeline.add(new ByteRecord(1, 0L, bankLsb));
         }
         if (track.volume >= 0) {
            byte[] volume = new byte[]{(byte)(0xB0 | channel), 10, (byte)track.volume};
            trackTimeline.add(new ByteRecord(1, 0L, volume));
         }
         Iterator eventIterator = track.notes.iterator();
         MidiNoteEvent note;
         while (eventIterator.hasNext()) {
            note = (MidiNoteEvent)eventIterator.next();
            byte pitch = (byte)(note.pitch & 0x7F);
            // Velocity is raised to at least 1, because a note-on with velocity 0 is read as a
            // note-off.
            byte[] on = new byte[]{(byte)(0x90 | channel), pitch, (byte)Math.max(1, note.velocity & 0x7F)};
            trackTimeline.add(new ByteRecord(4, note.tick, on));
            byte[] off = new byte[]{(byte)(0x80 | channel), pitch, 0};
            // Each note gets a paired note-off with velocity 0, placed duration ticks after its
            // start.
            trackTimeline.add(new ByteRecord(2, note.tick + note.duration, off));
         }
         eventIterator = track.controlChanges.iterator();
         while (eventIterator.hasNext()) {
            MidiControllerEvent event = (MidiControllerEvent)eventIterator.next();
            trackTimeline.add(new ByteRecord(3, event.tick, encodeChannelEvent(event, channel)));
         }
         eventIterator = track.sysEx.iterator();
         while (eventIterator.hasNext()) {
            NameVersionKey se = (NameVersionKey)eventIterator.next();
            // Each sysEx entry is written as sequencer text "m:" plus its name, placed at the tick
            // held in its version field.
            trackTimeline.add(new ByteRecord(0, se.version, writeSequencerText("m:".concat(se.name))));
         }
         writeTrack(output, trackTimeline);
      }
      return output.toByteArray();
   }

   /**
    * Writes the low bytes of value, most significant first: 480 with 2 bytes gives 0x01, 0xE0.
    * Higher bytes are dropped.
    */
   public static void writeBigEndian(ByteArrayOutputStream out, int value, int bytes) {
      for(int i = bytes - 1; i >= 0; --i) {
         out.write(value >> (i * 8) & 255);
      }
   }

   public static void writeTrack(ByteArrayOutputStream out, ArrayList timeline) {
      // Events must be in order before deltas are taken. A position earlier than the previous one
      // gives a negative delta, which writeVariableLength writes as 0.
      Collections.sort(timeline, new EventComparator(6));
      ByteArrayOutputStream trackData = new ByteArrayOutputStream();
      long lastTick = 0L;
      for (ByteRecord timed : (ArrayList<ByteRecord>)timeline) {
         long delta = timed.position - lastTick;
         writeVariableLength(trackData, delta);
         trackData.write(timed.data, 0, timed.data.length);
         lastTick = timed.position;
      }
      // End-of-track meta event
      writeVariableLength(trackData, 0L);
      trackData.write(255);
      trackData.write(47);
      trackData.write(0);
      byte[] tag = "MTrk".getBytes(LATIN_1);
      int i = 0;
      int len = tag.length;
      while (i < len) {
         out.write(tag[i]);
         ++i;
      }
      // The chunk length counts only the event bytes, not the tag or the length field, so the data
      // is buffered first.
      writeBigEndian(out, trackData.size(), 4);
      i = 0;
      len = trackData.size();
      while (i != len) {
         out.write(trackData.toByteArray()[i]);
         ++i;
      }
   }

   // Writes a MIDI variable-length quantity: 7 bits per byte, high bit set on all but the last byte.
   public static void writeVariableLength(ByteArrayOutputStream out, long value) {
      // Negative deltas are written as 0.
      if (value < 0L) {
         value = 0L;
      }
      // Groups are stacked into buffer from the low end, so the most significant group sits in the
      // lowest byte and is written first. For example, 200 becomes buffer 0x4881 and is written as
      // 0x81, 0x48.
      long buffer = value & 127L;
      value >>= 7;
      while(value > 0L) {
         buffer <<= 8;
         buffer |= 128L | (value & 127L);
         value >>= 7;
      }
      while(true) {
         out.write((int)(buffer & 255L));
         if ((buffer & 128L) == 0L) {
            return;
         }
         buffer >>= 8;
      }
   }
}
