package unnamed;

/**
 * Protobuf-lite's field writer over a coded output stream (ChordFilter's kind 12): its constructor,
 * writeBytes, writeGroup and writeMessage stood in ChordFilter, where the compiler had merged them;
 * nothing in the app calls them. The stream, byte-string, message and codec classes are the
 * library's own internals, so this file stays out of the build (README).
 */
public final class CodedOutputStreamFieldWriter {
    public final int type;
    public Object target;

    public CodedOutputStreamFieldWriter(CodedOutputStream output) {
        this.type = 12;
        NullChecks.checkNotNull(output, "output");
        this.target = output;
        // This back-reference is what writeGroup and writeMessage pass to the codec, so nested
        // fields are written through this wrapper.
        output.wrapper = this;
    }

    public void writeBytes(int i, ByteString byteString) {
        CodedOutputStream codedOutputStream = (CodedOutputStream) this.target;
        // Wire type 2 (length-delimited) means tag, then byte length, then the raw bytes from the
        // view's offset.
        codedOutputStream.writeTag(i, 2);
        codedOutputStream.writeUInt32NoTag(byteString.size());
        ByteView byteView = (ByteView) byteString;
        codedOutputStream.l(byteView.bytes, byteView.getOffsetIntoBytes(), byteView.size());
    }

    public void writeGroup(int i, Object obj, Codec codec) {
        CodedOutputStream codedOutputStream = (CodedOutputStream) this.target;
        MessageBase message = (MessageBase) obj;
        // Wire types 3 and 4 open and close a group, and both must use the same field number.
        codedOutputStream.writeTag(i, 3);
        codec.writeTo(codedOutputStream.wrapper, message);
        codedOutputStream.writeTag(i, 4);
    }

    public void writeMessage(int i, Object obj, Codec codec) {
        CodedOutputStream codedOutputStream = (CodedOutputStream) this.target;
        MessageBase message = (MessageBase) obj;
        codedOutputStream.writeTag(i, 2);
        // The length prefix is the message's serialized size, so the codec must write exactly that
        // many bytes.
        codedOutputStream.writeUInt32NoTag(message.getSerializedSize(codec));
        codec.writeTo(codedOutputStream.wrapper, message);
    }
}
