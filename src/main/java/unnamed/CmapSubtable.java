/*
 * Reads the id and the codepoint list of the entry selected by offset from the container's binary
 * table. getSubtableView follows offsets in the shared buffer to that entry and fills a cursor
 * that each thread reuses. getCodepoint and toString then read fields through that cursor. A
 * second call on the same thread overwrites the cursor returned by the first.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads the id and the codepoints of one entry of the container's list.
 */
public final class CmapSubtable {

  public static final ThreadLocal threadCache = new ThreadLocal();

  public final ObjectContainer table;
  public final int offset;
  public volatile int cachedHash = 0;

  public CmapSubtable(final ObjectContainer table, final int offset){
    this.table = table;
    this.offset = offset;
  }

  public final int getCodepoint(final int idx) {
    final TableCursor view = getSubtableView();

    // seekEntry returns 0 when field 16 is absent, and the codepoint is then 0.
    final int off = view.seekEntry(16);
    if (off != 0) {
      final ByteBuffer buffer = (ByteBuffer) view.byteBuffer;
      final int base = off + view.position;
      // The int at base is an offset from base to a list whose length word comes first. For
      // example, with base 100 and a stored 20, the length is at 120 and index 2 is read at 124 +
      // 8 = 132.
      return buffer.getInt(idx * 4 + (buffer.getInt(base) + base + 4));
    }
    return 0;
  }

  public final EntryCursor getSubtableView(){

    // reuse the cursor of this thread
    ThreadLocal tl = CmapSubtable.threadCache;

    // The first call on each thread creates the cursor. Later calls refill and return the same
    // object.
    EntryCursor cmap = (EntryCursor) tl.get();
    if (cmap == null) {
      cmap = new EntryCursor();
      tl.set(cmap);
    }

    // locate the entry in the container's list
    final TableCursor source = (ListCursor) table.data;

    int off = source.seekEntry(6);
    if (off == 0) {
      return cmap;
    }

    final int base = source.position + off;
    // This skips the list's length word, so table points at its first 4-byte element.
    int table = base + ((ByteBuffer) source.byteBuffer).getInt(base) + 4;

    final int idx = 4 * this.offset;

    table += idx;

    // Each element holds an offset relative to its own position, and p is the absolute start of
    // the entry.
    int p = table + ((ByteBuffer) source.byteBuffer).getInt(table);

    final ByteBuffer buffer = (ByteBuffer) source.byteBuffer;
    cmap.byteBuffer = buffer;
    if (buffer != null) {
      cmap.position = p;
      // entrySize is p minus the signed int stored at p. entryTableSize is the short read at that
      // position.
      cmap.entrySize = p - buffer.getInt(p);
      cmap.entryTableSize = ((ByteBuffer) cmap.byteBuffer).getShort(cmap.entrySize);
      return cmap;
    }
    // With no buffer, the cursor is zeroed so that no read uses stale positions.
    cmap.position = 0;
    cmap.entrySize = 0;
    cmap.entryTableSize = 0;

    return cmap;
  }

  @Override
  public String toString() {
    final StringBuilder buffer = new StringBuilder();
    buffer.append(super.toString());
    buffer.append(", id:");

    TableCursor view = getSubtableView();
    int p = view.seekEntry(4);
      // A missing id field prints as 0.
      buffer.append(Integer.toHexString(p == 0 ? 0 : ((ByteBuffer) view.byteBuffer).getInt(p + view.position)));

      buffer.append(", codepoints:");
      view = getSubtableView();

      int count;
    int off = view.seekEntry(16);
    if (off == 0) {
      count = 0;
    } else {
      off = off + view.position;
      off += ((ByteBuffer) view.byteBuffer).getInt(off);
       count = ((ByteBuffer) view.byteBuffer).getInt(off);
    }

    // count is the list's length word. Each getCodepoint call fetches the per-thread cursor again.
    for (int s = 0; s < count; s++){
      buffer.append(Integer.toHexString(getCodepoint(s)));
      buffer.append(" ");
    }
    return buffer.toString();
  }
}
