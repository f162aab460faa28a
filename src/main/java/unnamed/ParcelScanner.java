/*
 * Reads and writes tagged blocks in an Android Parcel between startPosition and endPosition. Each
 * block begins with two ints, its size and its tag. skipToTag hops from header to header by size
 * until the wanted tag appears. beginBlock writes such headers and fills in the previous block's
 * size once the next block starts. beginNested opens a child scanner over the same Parcel and
 * caches, with a deeper prefix.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

/**
 * Scanner over a {@link Parcel} with Tag-based access to the contents.
 *
 */
public final class ParcelScanner extends ParcelBase {

    public final Parcel parcel;

    public final int startPosition, endPosition;

    public final String prefix;

    /**
     * Offset of the next block header to read.
     */
    public int position;

    /**
     * Tag of the last header read, or -1 before any has been read.
     */
    public int currentTag = -1;

    /**
     * Maps each tag started by beginBlock to the Parcel position of its header. A repeated tag
     * overwrites its earlier position.
     */
    public final SparseIntArray offsets = new SparseIntArray();

    /**
     * Tag of the block currently being written, or -1 when no block has been started.
     */
    public int currentBlockStart = -1;

    public ParcelScanner(Parcel p) {
        this(p, p.dataPosition(), p.dataSize(), "", new LruCache2(0), new LruCache2(0), new LruCache2(0));
    }

    public ParcelScanner(Parcel parcel, int startPosition, int endPosition, String prefix, LruCache2 firstCache, LruCache2 secondCache, LruCache2 thirdCache) {
        super(firstCache, secondCache, thirdCache);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.prefix = prefix;
    }

    @Override
    public ParcelScanner beginNested() {
        int startPosition = this.parcel.dataPosition();
        // A scanner that has not moved yet gives the child its own end. Otherwise the child ends
        // where this scanner's next block begins.
        int endPosition = (this.position == this.startPosition) ? this.endPosition : this.position;
        // The prefix grows by two spaces for each nesting level.
        String prefix = Strings2.appendAndToString(new StringBuilder(), this.prefix, "  ");
        return new ParcelScanner(parcel, startPosition, endPosition, prefix, this.writeCache, this.objectCache,
            this.wakeLockTags);
    }

    @Override
    public boolean skipToTag(int tag) {
        while (this.position < this.endPosition) {
            if (this.currentTag == tag) {
                return true;
            }
            // Tags are compared as decimal strings. So at tag 10 a search for 9 keeps going,
            // because "10" sorts before "9", while at tag 9 a search for 10 stops.
            if (String.valueOf(this.currentTag).compareTo(String.valueOf(tag)) > 0) {
                break;
            }
            this.parcel.setDataPosition(this.position);
            final int blockSize = this.parcel.readInt();
            this.currentTag = this.parcel.readInt();
            // The stored size is measured from the header's own start, so it includes the 8 header
            // bytes.
            this.position += blockSize;
        }

        return (this.currentTag == tag);
    }

    @Override
    public void beginBlock(int blockTag) {
        // Before a new block starts, the previous block's 0 placeholder is overwritten with the
        // distance from its header to the current position, and then writing resumes where it left
        // off. For example, a header at 100 with the position now at 140 stores 40 at 100.
        if (this.currentBlockStart >= 0) {
            final int offset = this.offsets.get(this.currentBlockStart);
            final int currentPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(offset);
            this.parcel.writeInt(currentPosition - offset);
            this.parcel.setDataPosition(currentPosition);
        }

        this.currentBlockStart = blockTag;
        this.offsets.put(blockTag, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(blockTag);
    }

}
