/*
 * Mutable record for one buffer: its index, its data, a presentation time in microseconds, and
 * end-of-stream and representation-change flags; toString prints every field.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FrameInfo {
  public int bufferIndex;
  public ByteBuffer data;
  public long presentationTimeUs;
  public boolean endOfStream;
  public boolean representationChanged;

  @Override
  public final String toString() {
    return "FrameInfo{buffer="
        + bufferIndex
        + ", data="
        + data
        + ", presentationTimeUs="
        + presentationTimeUs
        + ", endOfStream="
        + endOfStream
        + ", representationChanged="
        + representationChanged
        + "}";
  }
}
