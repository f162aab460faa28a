package unnamed;

public final class ByteSegment {
    /**
     * The size of a segment's byte array.
     */
    static final int SIZE = 8192;

    /**
     * The next segment in the circular list.
     */
    public ByteSegment next;

    /**
     * The previous segment in the circular list.
     */
    public ByteSegment prev;

    /**
     * The bytes of this segment.
     */
    public final byte[] data;

    /**
     * The first readable byte in {@link #data}.
     */
    public int pos;

    /**
     * The first writable byte in {@link #data}.
     */
    public int limit;

    /**
     * Set for segments created with their own array; only those may be written to.
     */
    public final boolean shared;

    /**
     * Set once {@link #data} is referenced by another segment.
     */
    public boolean owner;

    /**
     * Creates a segment over existing data.
     *
     * @param data   the data of the byte segment
     * @param pos    the pos of the actual data of the byte segment
     * @param limit  the boundary of the actual data of the byte segment
     * @param shared whether the data is referenced by another segment
     */
    public ByteSegment(final byte[] data, final int pos, final int limit, final boolean shared) {
        data.getClass();

        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.owner = shared;
        this.shared = false;
    }

    /**
     * Removes this segment from its list and returns its successor, or null if the list is now empty.
     */
    public final ByteSegment pop() {
        final ByteSegment result = this.next != this
            ? this.next
            : null;

        final ByteSegment prev = this.prev;
        prev.getClass();

        prev.next = this.next;
        final ByteSegment next = this.next;
        next.getClass();

        next.prev = this.prev;
        this.prev = null;
        this.next = null;

        return result;
    }

    /**
     * Inserts the given segment after this one.
     */
    public final void push(final ByteSegment segment) {
        segment.getClass();

        segment.prev = this;
        segment.next = this.next;

        final ByteSegment next = this.next;
        next.getClass();

        next.prev = segment;
        this.next = segment;
    }

    /**
     * Returns a new segment that references the same data as this one.
     */
    public final ByteSegment share() {
        this.owner = true;
        return new ByteSegment(this.data, this.pos, this.limit, true);
    }

    /**
     * Moves {@code byteCount} bytes from this segment to the sink segment.
     *
     * @param sink the segment to write to
     * @param byteCount the number of bytes to move
     */
    public final void writeTo(final ByteSegment sink, final int byteCount) {
        sink.getClass();

        final byte[] data = sink.data;
        if (sink.shared) {
            final int limit = sink.limit;

            if (limit + byteCount > SIZE) {
                if (sink.owner) {
                    Failures.illegalArgument();
                    return;
                } else {
                    if (limit + byteCount - sink.pos > SIZE) {
                        Failures.illegalArgument();
                        return;
                    }

                    // move the sink's bytes to the start of its array
                    ByteArrays.copy(0,
                            sink.pos, limit, data, data);
                    sink.limit -= sink.pos;
                    sink.pos = 0;
                }
            }

            ByteArrays.copy(sink.limit, this.pos, this.pos + byteCount, this.data, data);

            sink.limit += byteCount;
            this.pos += byteCount;
        } else {
            Check.throwIllegalState("only owner can write");
        }
    }

    /**
     * Constructs a new empty segment with its own array.
     */
    public ByteSegment() {
        this.data = new byte[SIZE];
        this.shared = true;
        this.owner = false;
    }
}
