/*
 * Implements one mutable holder whose data, size and offset fields are read differently depending
 * on the constructor used: interleaved complex doubles, a big-endian array of int words grown by
 * decimal chunks, a byte grid, an HTML StringBuilder with a length limit, or a byte cursor over a
 * Standard MIDI File. Static helpers assemble whole HTML pages and single elements from strings
 * and song colours. For MIDI, parseMidiFile loads the bytes and resets the cursor, then
 * parseTracks walks the header and each MTrk chunk and feeds note, program and controller events
 * into a per-track NoteTracker that builds MidiTrack objects on a MidiRecording. The complex and
 * big-number methods update data in place and move offset, so later calls see the results of
 * earlier ones.
 */
package unnamed;

import android.view.View;

import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongStyleElement;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The constructor fixes kind and what data holds, but the methods cast data without checking kind,
 * so calling a method that does not match the instance's layout fails with ClassCastException.
 */
public class MultiBuffer {

  /**
   * Holds a double[] of re/im pairs, an int[] of 32-bit words, a byte[][] grid, a StringBuilder, a
   * MultiBuffer[256], a View, or the MIDI file bytes, depending on the constructor or
   * parseMidiFile.
   */
  public Object data;
  /**
   * Complex buffers: size is the element count and offset the array index of element 0. Big
   * numbers: size is the array length and offset the first word in use. Grid: width and height.
   * HTML: the length limit. MIDI: size is the read cursor and offset counts events.
   */
  public int size, offset;
  /**
   * Selects the layout for constructors that switch on it and for toString. Values set here are 0,
   * 4 and 8, plus whatever a caller passes in.
   */
  public final int kind;
  
  /**
   * Uses the chords-page colour as the link colour, so the extra chord link rule in
   * buildPageWithColors is added exactly when the chord and chords-page colours differ.
   */
  public static String buildPage(String content, int mode, SongColor songColor, String fontName) {
    return buildPageWithColors(content, mode, songColor, fontName, songColor.getColorRGB(SongStyleElement.ChordsPage));
  }

  /**
   * Returns a complete HTML document. The body tag carries the background, text and link colours,
   * the mode chooses the wrapper around content, and fontName, when present, sets a custom font
   * for pre blocks.
   */
  public static String buildPageWithColors(String content, int mode, SongColor songColor, String fontName, String linkColor) {
    String colorBackground = songColor.getColorRGB(SongStyleElement.Background);
    String colorText = songColor.getColorRGB(SongStyleElement.Text);
    String chordColor = songColor.getColorRGB(SongStyleElement.Chords);
    String chordPageColor= songColor.getColorRGB(SongStyleElement.ChordsPage);
    boolean sameChordColor = chordColor.equals(chordPageColor);
    String styleChord = "";
    // The rule that colours links inside .scSection with the chord colour is added only when the
    // two chord colours differ and linkColor equals the chords-page colour; otherwise styleChord
    // stays empty.
    if (!sameChordColor) {
      if (chordPageColor.equals(linkColor))
        styleChord = Strings2.concat("<style>.scSection a{color:", chordColor, "}</style>");
    }
    // The link, visited-link and active-link attributes all get the same linkColor, so links look
    // the same whether or not they have been visited.
    StringBuilder body = Utils.concat("<body bgcolor='", colorBackground, "' text='", colorText, "' link='");
    Strings2.append4(body, linkColor, "' vlink='", linkColor, "' alink='");
    body.append(linkColor).append("'>").append(styleChord);

    String bodyStart = body.toString();
    // The mode is mapped through StringFormat2.ordinalOf. Ordinal 1 wraps content in a monospace
    // div, 2 wraps it in pre, and any other ordinal leaves content unchanged.
    switch (StringFormat2.ordinalOf(mode)) {
      default:
        break;
      case 1:
        content = Strings2.concat("<div style='font-family: monospace;'>", content, "</div>");
        break;
      case 2:
        content = Strings2.concat("<pre>", content, "</pre>");
        break;
    }

    // The fixed head holds no-cache meta tags and table and box CSS. Its PLACEHOLDER_STYLE token
    // becomes an @font-face rule loading font/<fontName>.ttf from the Android asset folder and
    // applied to pre, or is removed when fontName is null.
    String struct = FormatUtils.concat("<!DOCTYPE html><html>",
        "<head><meta http-equiv='Content-Type' content='text/html;charset=UTF-8' /><meta http-equiv='Cache-Control' content='no-cache, no-store, must-revalidate' /><meta http-equiv='Pragma' content='no-cache' /><meta http-equiv='Expires' content='0' /><title>braviTro</title><style>a {text-decoration: none; }table {  border:2px solid grey;  border-collapse: collapse;}table tr th,table tr td {  height:25px;  overflow:hidden;  text-overflow: ellipsis;  border:1px solid grey;}.header-background {    background-color: #FFFDE8;}.even-background {    background-color: #D9D9D9;}.odd-background {    background-color: #EFEFEF;}.darkgrey-background {    background-color: #3F3F3F; display: block;}.darkgrey-box-background {    background-color: #3F3F3F;     border:2px #AFAFAF solid;    line-height: 150%;}.lightgrey-background {    background-color: #E9E9E9; display: block;}.lightgrey-box-background {    background-color: #E9E9E9;     display: block;    border:2px #AFAFAF solid;    line-height: 150%;}.vertical-text {    -ms-transform: rotate(-90deg);    -moz-transform: rotate(-90deg);    -webkit-transform: rotate(-90deg);    transform: rotate(-90deg);    height: 150px;    width: 30px;}.vertical-line {   border-left: solid #ff0000;}.centered-text {    text-align:center;}.page-break {    page-break-after: always;}PLACEHOLDER_STYLE</style></head>"
        .replaceAll("PLACEHOLDER_STYLE", fontName != null ?
            Strings2.concat("@font-face {font-family: 'scFont'; src: url('file:///android_asset/font/",fontName,".ttf');} pre { font-family:'scFont'}") : ""),
        bodyStart, content, "</body></html>");
    return struct;
  }

  /**
   * Puts content between an opening and a closing tag with no attributes, for example ("x", "b")
   * gives <b>x</b>.
   */
  public static String wrapElement(String content, String elementName) {
    return Strings2.appendAndToString(Utils.concat("<", elementName, ">", content, "</"), elementName, ">");
  }
  
  /**
   * Attribute values are wrapped in single quotes and inserted as given. A null class or style
   * omits that attribute, null content becomes empty, and close=false leaves the element open for
   * later children.
   */
  public static String buildElement(String content, String elementName, String cssClass, String style, boolean close) {
    final StringBuilder stringBuilder = new StringBuilder("<");
    stringBuilder.append(elementName);
    if (cssClass != null) {
      Strings2.append3(stringBuilder, " class='", cssClass, "'");
    }
    if (style != null) {
      Strings2.append3(stringBuilder, " style='", style, "'");
    }
    stringBuilder.append(">");
    if (content == null) {
      content = "";
    }
    stringBuilder.append(content);
    if (close) {
      Strings2.append3(stringBuilder, "</", elementName, ">");
    }
    return stringBuilder.toString();
  }
  
  /**
   * Pairs are interleaved, so the imaginary part of element k sits at offset + 2k + 1. With offset
   * 6, element 1's imaginary part is data[9].
   */
  public double getImag(final int index) {
    return ((double[])this.data)[2 * index + this.offset + 1];
  }
  
  public void setImag(final int index, final double value) {
    ((double[])this.data)[2 * index + this.offset + 1] = value;
  }
  
  /**
   * Returns the array index used by getImag/setImag, one past realIndex for the same element.
   */
  public int imagIndex(int index)
  {
    return index * 2 + this.offset + 1;
  }

  public void multiplyBy(int index, ComplexNumber factor)
  {
    int re = realIndex(index);
    int im = imagIndex(index);
    double[] data = (double[])this.data;
    // Both parts are read into locals first because data[re] is overwritten before the imaginary
    // result is computed from the old real value.
    double r0 = data[re];
    double i0 = data[im];
    // Standard complex product z·f. A factor holds its real part as frequency and its imaginary
    // part as magnitude.
    data[re] = (r0 * factor.frequency + -i0 * factor.magnitude);
    data[im] = (r0 * factor.magnitude + i0 * factor.frequency);
  }

  /**
   * Computes i·z·f in place, where f = frequency + i·magnitude. The real part becomes -i0·f.re -
   * r0·f.im and the imaginary part -i0·f.im + r0·f.re.
   */
  public void multiplyInverse(int index, ComplexNumber factor)
  {
    int re = realIndex(index);
    int im = imagIndex(index);
    double[] data = (double[])this.data;
    double r0 = data[re];
    double i0 = data[im];
    double r1 = -i0;
    data[re] = (r1 * factor.frequency + -r0 * factor.magnitude);
    data[im] = (r1 * factor.magnitude + r0 * factor.frequency);
  }

  /**
   * Computes z·conj(f) in place, which is the product with the sign of f's imaginary part flipped.
   */
  public void multiplyConjugate(int index, ComplexNumber factor)
  {
    int re = realIndex(index);
    int im = imagIndex(index);
    double[] data = (double[])this.data;
    double r0 = data[re];
    double i0 = data[im];
    data[re] = (r0 * factor.frequency + i0 * factor.magnitude);
    data[im] = (-r0 * factor.magnitude + i0 * factor.frequency);
  }

  /**
   * Computes -i·z·conj(f) in place. With z=1 and f=i the result is -i·1·(-i) = -1.
   */
  public void multiplyReverse(int index, ComplexNumber factor)
  {
    int re = realIndex(index);
    int im = imagIndex(index);
    double[] data = (double[])this.data;
    double r0 = data[re];
    double i0 = data[im];
    double r1 = -r0;
    data[re] = (r1 * factor.magnitude + i0 * factor.frequency);
    data[im] = (r1 * factor.frequency + -i0 * factor.magnitude);
  }

  /**
   * Multiplies each element of this by the element at the same position in other. other is read
   * from its own offset and must hold at least this.size elements.
   */
  public void multiplyAll(MultiBuffer other)
  {
    int otherIndex = other.offset;
    double[] otherData = (double[]) other.data;
    double r0,i0,r1,i1;
    // The loop walks raw array indices from offset up to offset + 2·size, two doubles per complex
    // element.
    for (int index = this.offset; index < this.offset + (this.size << 1); index += 2)
    {
      double[] data = (double[]) this.data;
      r0 = data[index];
      i0 = data[(index + 1)];
      r1 = otherData[otherIndex];
      i1 = otherData[(otherIndex + 1)];
      data[index] = (r0 * r1 + -i0 * i1);
      data[(index + 1)] = (r0 * i1 + i0 * r1);
      otherIndex += 2;
    }
  }

  /**
   * The input must be 14 to 2,097,152 bytes. data becomes the byte array, size the read cursor and
   * offset the event counter, and both are reset to zero before parsing.
   */
  public MidiRecording parseMidiFile(byte[] bytes) throws MidiException {
    if (bytes.length < 14)
      throw new MidiException("File too short", 0);
    if (bytes.length > 2097152)
      throw new MidiException("File too large: " + bytes.length, 0);
    this.data = bytes;
    this.size = 0;
    this.offset = 0;
    // Reads past the end of the array surface here as IndexOutOfBoundsException and are reported
    // as a truncated file.
    try {
      return parseTracks();
    } catch (IndexOutOfBoundsException e) {
      throw new MidiException("Unexpected end of file", 0);
    }
  }

  /**
   * Requires parseMidiFile to have set data and reset the cursor. It validates the MThd header,
   * decodes each MTrk chunk into MidiTracks on a new MidiRecording, then prunes, sorts and
   * size-checks the result.
   */
  public MidiRecording parseTracks() throws MidiException {
    // Math.min keeps the String constructor inside the array when fewer than four bytes remain, so
    // a short tag simply fails the comparison.
    String marker = new String((byte[]) data, size, Math.min(4, ((byte[]) data).length - size), Charsets.LATIN_1);
    size += 4;
    if (!"MThd".equals(marker)) {
      throw new MidiException("No MThd header", 0);
    }
    // A length of 2^31 or more turns negative in the int cast and is rejected as too short.
    final int headerSize = (int) readUnsigned(4);
    if (headerSize < 6) {
      throw new MidiException("Header too short", 0);
    }

    final int format = (int) readUnsigned(2);
    final int numTracks = (int) readUnsigned(2);
    int division = (int) readUnsigned(2);
    // Skips any header bytes beyond the six read here. headerSize 6 leaves the cursor unchanged
    // and 10 skips four bytes.
    size = headerSize - 6 + size;
    if (format == 2) {
      throw new MidiException("Format 2 not supported", 0);
    }
    if (format > 2) {
      throw new MidiException("Unknown format " + format, 0);
    }
    // Bit 15 set marks SMPTE timing. Otherwise the value is ticks per quarter note and becomes
    // pulsesPerQuarter.
    if ((division & 0x8000) != 0) {
      throw new MidiException("SMPTE time division not supported", 0);
    }
    if (division == 0) {
      throw new MidiException("Division is 0", 0);
    }
    if (numTracks > 256) {
      throw new MidiException("Too many tracks: " + numTracks, 0);
    }
    final MidiRecording recording = new MidiRecording();
    recording.pulsesPerQuarter = division > 0 ? division : 480;
    recording.free = false;
    int trackChunks = 0;
    boolean timeSigParsed = false;
    // A chunk needs eight bytes for its tag and length. Fewer trailing bytes are ignored.
    while (size + 8 <= ((byte[]) data).length) {
      String chunkType = new String((byte[]) data, size, Math.min(4, ((byte[]) data).length - size), Charsets.LATIN_1);
      size += 4;
      long chunkLength = readUnsigned(4);
      // A length running past the end of the file is clamped to the bytes that remain, so a
      // truncated last track is still parsed.
      if (chunkLength < 0 || size + chunkLength > ((byte[]) data).length) {
        chunkLength = ((byte[]) data).length - size;
      }

      final int chunkEnd = (int) (size + chunkLength);
      // Chunks with any other tag are skipped whole by the size = chunkEnd step below.
      if ("MTrk".equals(chunkType)) {
        trackChunks++;
        if (trackChunks > 256) {
          throw new MidiException("Too many track chunks", 0);
        }
        // Each MTrk gets a fresh tracker. Its maps hold per-channel tracks, values seen before a
        // channel's track exists, and open notes, while all tracks it creates are collected in
        // allChannels.
        final NoteTracker noteTracker = new NoteTracker();
        noteTracker.channels = new HashMap();
        noteTracker.defaults = new HashMap();
        noteTracker.firstValues = new HashMap();
        noteTracker.secondValues = new HashMap();
        noteTracker.thirdValues = new HashMap();
        noteTracker.openNotes = new HashMap();
        noteTracker.allChannels = new ArrayList();
        noteTracker.pendingChannels = new ArrayList();
        noteTracker.trackType = TrackType.IMPORT;
        noteTracker.payload = recording;

        HashMap openNotes = (HashMap) noteTracker.openNotes;
        HashMap channels = (HashMap) noteTracker.channels;
        ArrayList allChannels = (ArrayList) noteTracker.allChannels;
        // Tick time and running status restart for every track chunk, because delta times are
        // relative within a track.
        long currentTickTrack = 0;
        int runningStatus = 0;
        while (size < chunkEnd) {
          // the event counter runs over all tracks of the file
          if (++offset > 500000) {
            throw new MidiException("Too many events", 0);
          }
          long delta = readVarLength();
          currentTickTrack += delta;
          int statusByte = ((byte[]) data)[size] & 0xFF;
          // A byte below 0x80 is the first data byte of an event that reuses the previous status,
          // so the cursor is not advanced past it.
          if (statusByte < 0x80) {
            if (runningStatus == 0) {
              throw new MidiException("Data byte without status at " + size, 0);
            }

            statusByte = runningStatus;
          } else {
            size++;
          }
          // Meta event: a type byte, a variable-length size, then the payload. The payload is
          // bounds-checked before any branch reads it.
          if (statusByte == 255) {
            int metaType = ((byte[]) data)[size++] & 0xFF;
            int metaLength = (int) readVarLength();
            int metaPos = size;
            if (metaPos + metaLength > ((byte[]) data).length) {
              throw new MidiException("Meta event exceeds file", 0);
            }

            // End-of-track meta ends this chunk at once, even if bytes remain before chunkEnd.
            if (metaType == 47) {
              size = chunkEnd;
              break;
            }
            if (metaType == 81 && metaLength >= 3) {
              // Tempo is a three-byte big-endian value, for example 07 A1 20 gives 500000.
              int tempo = ((((byte[]) data)[metaPos] & 0xFF) << 16) | ((((byte[]) data)[(metaPos + 1)] & 0xFF) << 8) | (((byte[]) data)[(metaPos + 2)] & 0xFF);
              ArrayList tempos = recording.getTempos();
              // The tempo list is shared by all tracks, so a tempo at a tick already listed
              // replaces the earlier entry before the list is re-sorted.
              for (int i = tempos.size() - 1; i >= 0; i--) {
                if (((TempoEvent) tempos.get(i)).tick == currentTickTrack) {
                  tempos.remove(i);
                }
              }

              tempos.add(new TempoEvent(tempo, currentTickTrack));
              Collections.sort(recording.tempos, new EventComparator(7));
            } else if (metaType == 88 && metaLength >= 2 && !timeSigParsed) {
              int num = ((byte[]) data)[metaPos] & 0xFF;
              int denPow = ((byte[]) data)[(metaPos + 1)] & 0xFF;
              if ((num > 0) && (denPow < 7)) {
                recording.timeSigNumerator = num;
                recording.timeSigDenominator = (1 << denPow);
                timeSigParsed = true;
              }
            } else if (metaType == 3) {
              noteTracker.name = new String((byte[]) data, metaPos, metaLength, Charsets.UTF_8).trim();
            } else if (metaType == 127 && metaLength > 1) {
              byte[] arrayOfByte = (byte[]) data;
              if ((arrayOfByte[metaPos] & 0xFF) == 125) {
                String meta = new String(arrayOfByte, metaPos + 1, metaLength - 1, Charsets.UTF_8);
                if (meta.startsWith("sc:")) {
                  String sub = meta.substring(3);
                  if (sub.startsWith("tool=")) {
                    String value = sub.substring(5);
                    // A tool value that matches no TrackType key leaves the track as IMPORT.
                    // Tracks already created are retyped right away and retyped again after the
                    // chunk ends.
                    TrackType matched = TrackType.IMPORT;
                    for (TrackType trackType : TrackType.values()) {
                      if (trackType.key.equals(value)) {
                        matched = trackType;
                        break;
                      }
                    }
                    noteTracker.trackType = matched;
                    for (MidiTrack midiTrack : (ArrayList<MidiTrack>) allChannels) {
                      midiTrack.type = ((TrackType) noteTracker.trackType);
                    }
                  } else if (sub.startsWith("free=")) {
                    recording.free = "1".equals(sub.substring(5));
                  } else if (sub.startsWith("m:")) {
                    // A marker seen before any track exists goes to pendingChannels; otherwise it
                    // is attached to the most recently created track.
                    String name = sub.substring(2);
                    if (allChannels.isEmpty()) {
                      ((ArrayList) noteTracker.pendingChannels).add(new NameVersionKey(name, currentTickTrack));
                    } else {
                      ((MidiTrack) allChannels.get(allChannels.size() - 1)).markers.add(new NameVersionKey(name, currentTickTrack));
                    }
                  } else if (sub.startsWith("v:")) {
                    String v = sub.substring(2);
                    int idx = v.indexOf('=');
                    // Splits at the first '=' and passes the value first, then the key, so "v:a=b"
                    // calls setProperty("b", "a"). A leading '=' or no '=' is ignored.
                    if (idx > 0) {
                      recording.setProperty(v.substring(idx + 1), v.substring(0, idx));
                    }
                  }
                }
              }
            }
            // The cursor jumps past the payload whatever branch ran, and running status is cleared
            // after meta events.
            size = metaPos + metaLength;
            runningStatus = 0;
            continue;
          }
          // System-exclusive data is skipped by its variable-length size and clears running
          // status.
          if (statusByte == 240 || statusByte == 247) {
            int sysexLen = (int) readVarLength();
            size += sysexLen;
            runningStatus = 0;
            continue;
          }
          // real-time messages (248 and above) carry no data and keep the running status
          if (statusByte < 248) {
            // System common messages skip their fixed data bytes (two for 242, one for 241 and
            // 243, none otherwise) and clear running status.
            if (statusByte >= 241) {
              size += (statusByte == 242 ? 2 : statusByte == 241 || statusByte == 243 ? 1 : 0);
              runningStatus = 0;
            } else {
              // Channel messages set running status. The low nibble is the channel and the high
              // nibble the message type, and types with no case below (such as 160 and 208) are
              // read and dropped.
              runningStatus = statusByte;
              int eventType = statusByte & 0xF0;
              int channel = statusByte & 0xF;
              int dataByte1 = ((byte[]) data)[(size++)] & 0x7F;
              int dataByte2 = 0;
              // Program change (192) and 208 carry one data byte, all others two.
              if ((eventType != 192) && (eventType != 208)) {
                dataByte2 = ((byte[]) data)[(size++)] & 0x7F;
              }
              switch (eventType) {
                case 128:
                  noteTracker.closeNote(channel, dataByte1, currentTickTrack);
                  break;
                case 144:
                  // A note-on with velocity 0 is handled as a note-off. Otherwise the note is
                  // queued until a matching close or the end of the track.
                  if (dataByte2 > 0) {
                    MidiTrack track = noteTracker.getOrCreate(channel);
                    // Open notes are keyed per channel and pitch, for example channel 2 pitch 60
                    // gives key 316. A deque lets repeated note-ons of one pitch nest.
                    int noteKey = channel * 128 + dataByte1;
                    Deque deque = (Deque) openNotes.get(noteKey);
                    if (deque == null) {
                      deque = new ArrayDeque();
                      openNotes.put(noteKey, deque);
                    }

                    deque.addLast(new OpenMidiNote(currentTickTrack, dataByte2, track));
                  } else {
                    noteTracker.closeNote(channel, dataByte1, currentTickTrack);
                  }
                  break;
                case 192:
                  MidiTrack programTrack = (MidiTrack) channels.get(Integer.valueOf(channel));
                  // While no note is open on the channel, the program is set on the existing track
                  // or stored in defaults for a track not yet created.
                  if ((programTrack == null) || (!noteTracker.hasOpenNote(channel, programTrack))) {
                    if (programTrack != null) {
                      programTrack.program = dataByte1;
                    } else {
                      ((HashMap) noteTracker.defaults).put(Integer.valueOf(channel), Integer.valueOf(dataByte1));
                    }

                  } else if (programTrack.program != dataByte1) {
                    // A program change during an open note registers a copy of the track with the
                    // new program. Notes already open stay tied to the track stored in their
                    // OpenMidiNote.
                    MidiTrack cloned = new MidiTrack(programTrack.type, programTrack.channel, programTrack.program);
                    cloned.name = programTrack.name;
                    cloned.bankMsb = programTrack.bankMsb;
                    cloned.bankLsb = programTrack.bankLsb;
                    cloned.volume = programTrack.volume;
                    cloned.program = dataByte1;
                    noteTracker.register(channel, cloned);
                  }
                  break;
                case 176:
                  MidiTrack controllerTrack = (MidiTrack) channels.get(Integer.valueOf(channel));
                  // Controllers 0, 7 and 10 are stored as bankMsb, bankLsb and volume, or kept in
                  // the per-channel maps, only while no note is open on the channel. Other
                  // controllers, and these three during notes, become timed controller events of
                  // type 0.
                  boolean isNewSegment = (controllerTrack == null) || (!noteTracker.hasOpenNote(channel, controllerTrack));
                  if ((isNewSegment) && (dataByte1 == 0)) {
                    if (controllerTrack != null) {
                      controllerTrack.bankMsb = dataByte2;
                    } else {
                      ((HashMap) noteTracker.firstValues).put(Integer.valueOf(channel), Integer.valueOf(dataByte2));
                    }

                  } else if ((isNewSegment) && (dataByte1 == 7)) {
                    if (controllerTrack != null) {
                      controllerTrack.bankLsb = dataByte2;
                    } else {
                      ((HashMap) noteTracker.secondValues).put(Integer.valueOf(channel), Integer.valueOf(dataByte2));
                    }

                  } else if ((isNewSegment) && (dataByte1 == 10)) {
                    if (controllerTrack != null) {
                      controllerTrack.volume = dataByte2;
                    } else {
                      ((HashMap) noteTracker.thirdValues).put(Integer.valueOf(channel), Integer.valueOf(dataByte2));
                    }

                  } else {
                    noteTracker.getOrCreate(channel).controlChanges.add(new MidiControllerEvent(currentTickTrack, 0, dataByte1, dataByte2));
                  }
                  break;
                case 224:
                  // The two 7-bit bytes form a 14-bit value, for example data1 0 and data2 64 give
                  // 8192. That centred value is dropped for a channel with no track yet, so it
                  // does not create a track by itself.
                  int value = dataByte2 << 7 | dataByte1;
                  if ((channels.containsKey(Integer.valueOf(channel))) || (value != 8192)) {
                    noteTracker.getOrCreate(channel).controlChanges.add(new MidiControllerEvent(currentTickTrack, 1, 0, value));
                  }
                  break;
              }
            }
          }
        }
        // Notes still open when the track ends are closed at the track's last tick. The pitch is
        // recovered from the key with % 128.
        for (Map.Entry entry : (Set<Map.Entry>) openNotes.entrySet()) {
          int pitch = ((Integer) entry.getKey()).intValue() % 128;
          for (OpenMidiNote note : (Deque<OpenMidiNote>) entry.getValue()) {
            note.track.notes.add(new MidiNoteEvent(pitch, note.velocity, note.startTick, currentTickTrack - note.startTick));
          }

        }
        openNotes.clear();
        int numChannels = channels.size();

        for (MidiTrack track : (ArrayList<MidiTrack>) allChannels) {
          track.type = ((TrackType) noteTracker.trackType);
          String baseName = (noteTracker.name == null) || (noteTracker.name.isEmpty()) ? ((TrackType) noteTracker.trackType).label : noteTracker.name;
          // The channel number (1-based) is appended when the chunk used several channels or had
          // no name, so a name "Piano" on channels 0 and 9 gives "Piano 1" and "Piano 10".
          if ((numChannels > 1) || (noteTracker.name == null) || (noteTracker.name.isEmpty())) {
            baseName = baseName + " " + (track.channel + 1);
          }

          track.name = baseName;
          ((MidiRecording) noteTracker.payload).tracks.add(track);
        }

      }

      // Moves to the next chunk even if the event loop stopped early or overran chunkEnd.
      size = chunkEnd;
    }

    // Tracks with nothing in them are dropped before the count limits apply. The file is rejected
    // if none or more than 64 remain.
    recording.removeEmptyTracks();
    ArrayList resultTracks = recording.tracks;
    if (resultTracks.isEmpty()) {
      throw new MidiException("No notes", 0);
    }
    if (resultTracks.size() > 64) {
      throw new MidiException("Too many tracks: " + resultTracks.size(), 0);
    }
    recording.sortEvents();
    // The length is converted with tickToMicros and compared against 7,200,000,000.
    if (recording.tickToMicros(recording.getLength()) > 7200000000L) {
      throw new MidiException("Too long: " + recording.tickToMicros(recording.getLength()), 0);
    }
    return recording;
  }

  /**
   * Reads byteCount bytes big-endian and advances the cursor, for example 00 00 01 E0 gives 480.
   */
  public long readUnsigned(int byteCount) {
    long value = 0L;
    for (int i = 0; i < byteCount; i++) {
      value = (value << 8 |
          ((byte[]) data)[(this.size++)] & 0xFF);
    }
    return value;
  }

  /**
   * Reads up to four bytes of seven bits each, high byte first, where a set top bit means another
   * byte follows. 81 00 gives 128, and a fifth continuation throws.
   */
  public long readVarLength()
      throws MidiException {
    long l = 0L;
    for (int i = 0; i < 4; i++)
    {
      int j = ((byte[]) this.data)[(this.size++)];
      l = (l << 7 | j & 0x7F);
      if ((j & 0x80) == 0) {
        return l;
      }
    }
    throw new MidiException("Variable length value too long at " + this.size, 0);
  }

  /**
   * Element k's real part sits at offset + 2k.
   */
  public double getReal(final int index) {
    return ((double[])this.data)[2 * index + this.offset];
  }
  
  public void setReal(final int index, final double value) {
    ((double[])this.data)[2 * index + this.offset] = value;
  }

  public int realIndex(int index) {
      return index * 2 + this.offset;
  }

  /**
   * Writes the pair at realIndex and the following slot.
   */
  public void setComplex(int index, double real, double imag) {
    int i = realIndex(index);
    double[] data = (double[])this.data;
    data[i] = real;
    data[(i + 1)] = imag;
  }

  /**
   * Grid cells are addressed by column x and row y, stored as data[y][x].
   */
  public void setByte(final int x, final int y, final int value) {
    ((byte[][])this.data)[y][x] = (byte) value;
  }
  
  public void setFlag(final int x, final int y, final boolean value) {
    ((byte[][])this.data)[y][x] = (byte) (value ? 1 : 0);
  }
  
  // Multiplies the digits by 10^8 and adds the given value
  public void multiplyByChunk(int addend) {
    // Words are big-endian: data[size-1] is least significant, and offset marks the most
    // significant word in use.
    int[] data = (int[])this.data;
    long carry = addend;
    int i;
    // Each word is replaced by the low 32 bits of word·10^8 + carry, and the high bits carry into
    // the next more significant word.
    for (i = this.size - 1; i >= this.offset; i--) {
        long product = (data[i] & 0xFFFFFFFFL) * 100_000_000L + carry;
        data[i] = (int)product;
        carry = product >>> 32;
    }
    // A remaining carry becomes a new top word just above the old one, and offset moves down to
    // it. Starting empty (offset == size) with addend 7 stores 7 in data[size-1].
    if (carry != 0) {
        data[i] = (int)carry;
        this.offset = i;
    }
  }
  
  public byte getCell(final int x, final int y) {
    return ((byte[][])this.data)[y][x];
  }
  
  /**
   * Replaces each element with its square: (r + i·m)^2 = r^2 - m^2 + 2·r·m·i.
   */
  public void squareAll() {
    double[] data = (double[])this.data; 
    double r0,i0;
    for(int index=this.offset; index<this.offset + (this.size << 1); index+=2) {
      r0 = data[index];
      i0 = data[index + 1];
      data[index] = r0 * r0 + -i0 * i0;
      data[index + 1] = 2 * r0 * i0;
    }
  }
  
  /**
   * Packs every word big-endian into bytes through a ByteBuffer view, most significant first.
   * Words below offset are still zero from allocation, and BigInteger reads the bytes as two's
   * complement.
   */
  public BigInteger toBigInteger() {
    int[] intData = (int[])this.data;
    byte[] bytes = new byte[4 * intData.length];
    IntBuffer intBuffer = ByteBuffer.wrap(bytes).asIntBuffer();
    for (int i = 0; i < intData.length; i++) {
      intBuffer.put(i, intData[i]);
    }
    return new BigInteger(bytes);
  }
  
  /**
   * Only sets kind. data stays null and size and offset stay 0 until assigned.
   */
  public MultiBuffer(char unused, int kind) {
    this.kind = kind;
  }
  
  public MultiBuffer(int size) {
    this.kind = 4;
    // Allocates two doubles per element, so MultiBuffer(4) holds 8 doubles.
    this.data = new double[size << 1];
    this.size = size;
    this.offset = 0;
  }
  
  /**
   * Shares src's array rather than copying it. Elements start..end-1 of src become elements
   * 0..end-start-1 here, so (3, 7, src) gives size 4 and offset 6.
   */
  public MultiBuffer(int start, int end, MultiBuffer src) {
    this.kind = 4;
    this.size = end - start;
    this.data = (double[])src.data;
    this.offset = start << 1;
  }

  public MultiBuffer(long numBits) {
      this.kind = 0;
      // Values outside 1..2147483646 are rejected through Check.throwIllegalArgument.
      if (!(numBits > 0L && numBits < 2147483647L))
      {
          Check.throwIllegalArgument("numBits=" + numBits);
          throw null;
      }
      else
      {
        // Allocates one spare word plus double the 64-bit word count, for example numBits 100
        // gives 2·(2+1) = 6 ints. offset = size marks the number as having no words in use.
        this.size = 2 * ((int)(numBits + 63L >>> 6) + 1);
        this.data = new int[this.size];
        this.offset = this.size;
        return;
      }
  }

  /**
   * Adds val as an unsigned 32-bit value at the least significant word and ripples the carry
   * upward, for example -1 adds 4294967295.
   */
  public void addInPlace(int val) {
    if (val == 0) return; // Adding zero doesn't change anything

    long carry = (val & 0xFFFFFFFFL);
    int i = this.size - 1;
    while (carry != 0) {
        int[] data = (int[])this.data;
        long sum = (data[i] & 0xFFFFFFFFL) + carry;
        data[i] = (int)sum;
        carry = sum >>> 32;
        i--;
    }
    // i now points at the last word written, and offset is lowered to it if the number grew.
    i++;
    this.offset = Math.min(this.offset, i);
  }
  
  public MultiBuffer(final int kind, final byte ign) {
    this.kind = kind;
    // Kind 6 gets an empty table of 256 slots. Any other kind gets an HTML buffer whose limit is
    // Integer.MAX_VALUE.
    switch(this.kind) {
      case 6:
        this.data = new MultiBuffer[256];
        this.size = 0;
        this.offset = 0;
        break;
      default:
        this.size = Integer.MAX_VALUE;
        this.data = new StringBuilder();
        break;
    }
  }
  
  /**
   * Splits src at the boundaries returned by StringUtils.findWordBoundary within maxLineWidth
   * characters and puts <br/> between pieces but not after the last. Blank or null input appends
   * nothing.
   */
  public void appendWrapped(final int maxLineWidth, final String src) {
      if (StringUtils.isNotBlank(src)) {
          int offset = 0;
          while (src != null && src.length() > offset) {
              final int offsetOfNextWhiteSpace = Math.min(StringUtils.findWordBoundary(src, offset, offset + maxLineWidth), src
                      .length());
              this.appendRaw(src.substring(offset, offsetOfNextWhiteSpace));

              if (offsetOfNextWhiteSpace < src.length()) {
                  this.appendRaw("<br/>");
              }
              offset = offsetOfNextWhiteSpace;
          }
      }
  }

  public void append2(final Object value) {
    this.appendRaw(value.toString());
  }
  
  /**
   * The limit is checked before appending, so one append can take the buffer past size, and only
   * the next call throws.
   */
  public void appendRaw(final String text) {
    if (((StringBuilder)this.data).length() > this.size) {
        throw new IllegalStateFailure(""+ this.data);
    }
    ((StringBuilder)this.data).append(text);
  }
  
  public void appendBold(final String value) {
    appendElement(value, "b");
  }
  
  /**
   * Writes to the builder directly, so unlike appendRaw it skips the length check.
   */
  public void appendDiv(final String value, final String divClass) {
    final StringBuilder buffer = (StringBuilder)this.data;
    buffer.append("<div");
    if (StringUtils.isNotBlank(divClass)) {
      Strings2.append3(buffer, " class='", divClass, "'");
    }
    Strings2.append3(buffer, ">", value, "</div>");
  }
  
  public void closeDiv() {
    closeTag("div");
  }
  
  /**
   * Each style part is followed by ';', so ("x", "a:1", "b:2") gives <div class='x'
   * style='a:1;b:2;'>. Like appendDiv, it skips the length check.
   */
  public void openDiv(final String divClass, final String... style) {
    final StringBuilder buffer = (StringBuilder)this.data;
    buffer.append("<div");
    if (StringUtils.isNotBlank(divClass)) {
      Strings2.append3(buffer, " class='", divClass, "'");
    }
    if (ArrayUtil.isNotEmpty(style)) {
      buffer.append(" style='");
      for (int i = 0; i < style.length; ++i) {
        buffer.append(style[i]).append(";");
      }
      buffer.append("'");
    }
    buffer.append(">");
  }
  
  public void appendBreak() {
    appendRaw("<br/>");
  }
  
  public void appendLine(final String value) {
    appendRaw(value);
    appendRaw("<br/>");
  }
  
  public void prependLine(final String value) {
    if (((StringBuilder)this.data).length() > this.size) {
        throw new IllegalStateFailure(""+ this.data);
    }
    ((StringBuilder)this.data).insert(0, "<br/>");
    ((StringBuilder)this.data).insert(0, value);
  }
  
  public void appendFormatted(final String value, final String format) {
    appendRaw(HtmlEscape.format(value, format));
  }

  /**
   * Each column becomes a left-aligned, borderless th or td, with null values written as empty
   * cells. A null or empty array appends no row at all.
   */
  public void appendRow(final String[] columns, final boolean header, final boolean bold) {
    if (ArrayUtil.isNotEmpty(columns)) {
      appendRaw("<tr style='border:none;'>");
      for (String value : columns) {
        if (value == null) {
          value = "";
        }
        if (header) {
          appendRaw("<th");
        }
        else {
          appendRaw("<td");
        }
        appendRaw(" style='text-align:left;border:none;width:1%;'>");
        if (bold) {
          appendBold(value);
        }
        else {
          appendRaw(value);
        }
        if (header) {
          appendRaw("</th>");
        }
        else {
          appendRaw("</td>");
        }
      }
      appendRaw("</tr>");
    }
  }
  
  public void openTag(final String elementName) {
    appendRaw("<" + elementName + ">");
  }
  
  public void closeTag(final String elementName) {
    appendRaw("</" + elementName + ">");
  }
  
  public void openColspan(final String span) {
    appendRaw("<td colspan='" + span + "'>");
  }
  
  public void appendElement(final String content, final String elementName) {
    appendRaw(wrapElement(content, elementName));
  }
  
  /**
   * Multiplies each element by the conjugate of the matching element of src: (r0 + i·i0)(r1 -
   * i·i1).
   */
  public void mulWithConjugate(MultiBuffer src) {
    int otherIndex = src.offset;
    double[] otherData = (double[]) src.data;
    double r0,i0,r1,i1;
    for (int index = this.offset; index < this.offset + (this.size << 1); index += 2) {
      double[] data = (double[]) this.data;
      r0 = data[index];
      i0 = data[(index + 1)];
      r1 = otherData[otherIndex];
      i1 = otherData[(otherIndex + 1)];
      data[index] = (r0 * r1 + i0 * i1);
      data[(index + 1)] = (-r0 * i1 + i0 * r1);
      otherIndex += 2;
    }
  }
  
  /**
   * Multiplies only this element's real part by src's complex element. This element's old
   * imaginary part is discarded, so (2 + 5i) times (3 + 4i) gives 6 + 8i.
   */
  public void multiplyElementwise(MultiBuffer src) {
    int otherIndex = src.offset;
    double[] otherData = (double[]) src.data;
    double r0;
    for (int index = this.offset; index < this.offset + (this.size << 1); index += 2) {
      double[] data = (double[]) this.data;
      r0 = data[index];
      data[index] = (r0 * otherData[otherIndex]);
      data[(index + 1)] = (r0 * otherData[(otherIndex + 1)]);
      otherIndex += 2;
    }
  }
  
  /**
   * Requires data to hold a String and copies size and offset into the response code and flags.
   */
  public ResponseResult toSnapshot() {
    ResponseResult result = new ResponseResult();
    result.responseCode = this.size;
    result.flags = this.offset;
    result.debugMessage = ((String)this.data);
    return result;
  }

  @Override
  public String toString() {
    // Kind 2 prints the grid row by row, writing " 0" for 0, " 1" for 1, two spaces for any other
    // byte, and a newline after each row. Other kinds fall back to the Object form.
    switch(this.kind) {
      case 2:
        final StringBuilder buffer = new StringBuilder(this.size * 2 * this.offset + 2);
        byte b;
        for(int y = 0; y < this.offset; y++) {
          final byte[] yData = ((byte[][])this.data)[y]; 
          for(int x = 0; x < this.size; x++) {
            b = yData[x];
            switch(b) {
              case 0:
                buffer.append(" 0");
                break;
              case 1:
                buffer.append(" 1");
                break;
              default:
                buffer.append("  ");
                break;
            }
          }
          buffer.append('\n');
        }
        return buffer.toString();
    }
    return super.toString();
  }
  
  public MultiBuffer(View view) {
    // Kind 8 only holds the view. size and offset stay 0.
    this.kind = 8;
    this.data = view;
  }
  
  public MultiBuffer(int x, int y, final int kind) {
    this.kind = kind;
    switch(this.kind) {
      case 6:
        this.data = null;
        this.size = x;
        // Kind 6 keeps y modulo 8, with 0 turned into 8, so offset stays within 1..8: y 16 gives 8
        // and y 11 gives 3.
        int remainder = y & 07;
        this.offset = remainder == 0 ? 0x08 : remainder;
        break;
      default: // byte matrix with y rows of x cells
        // Any other kind allocates a zeroed grid of y rows by x columns, with width in size and
        // height in offset.
        this.data = new byte[y][x];
        this.size = x;
        this.offset = y;
        break;
    }
  }
}
