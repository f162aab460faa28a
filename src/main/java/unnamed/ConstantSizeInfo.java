/*
 * Records one step of a segmentation chain. Each node points at its parent and carries the running
 * size of the whole chain up to and including its own segment. The constructor starts from the
 * parent's size. It adds a header cost when the segment opens a new run: at the root, on a type
 * change or on a width change. It then adds the segment's own cost, chosen by the value type's
 * ordinal.
 */
package unnamed;

public final class ConstantSizeInfo {
    public final int byteSize;
    public final int length;
    public final ConstantSizeInfo parent;
    public final int start;
    public final ValueType valueType;
    public final int width;

    public ConstantSizeInfo(MinimalEncoder handler, ValueType valueType, int start, int width, int length, ConstantSizeInfo parent, SizeContext sizeContext) {
        this.valueType = valueType;
        this.start = start;
        // Only BYTE segments and chain roots take the given width; other segments keep their
        // parent's width.
        this.width = valueType == ValueType.BYTE || parent == null ? width : parent.width;
        this.length = length;
        this.parent = parent;
        int size = parent != null ? parent.byteSize : 0;
        boolean widthChanged = false;
        if ((valueType == ValueType.BYTE && parent == null && this.width != 0) || (parent != null && this.width != parent.width)) {
            widthChanged = true;
        }
        if (parent == null || valueType != parent.valueType || widthChanged) {
            size += valueType.headerSize(sizeContext) + 4;
        }
        int ordinal = valueType.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal == 4) {
                    CharsetEncoders encoders = (CharsetEncoders) handler.encoding;
                    // The text cost grows by eight for each byte the segment's characters take in
                    // the charset of the encoder picked by width.
                    size += ((String) handler.text).substring(start, length + start).getBytes(encoders.encoders[width].charset()).length * 8;
                    if (widthChanged) {
                        size += 12;
                    }
                } else if (ordinal == 6) {
                    size += 13;
                }
            } else {
                size += length == 1 ? 6 : 11;
            }
        } else {
            // Example: length 1 adds 4, length 2 adds 7, and any longer run adds 10.
            size += length != 1 ? (length == 2 ? 7 : 10) : 4;
        }
        this.byteSize = size;
    }
}
