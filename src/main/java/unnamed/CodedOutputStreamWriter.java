package unnamed;

/**
 * Protobuf-lite's writer over a coded output stream (kind 28): it registers itself as the stream's
 * encoder and writes length-delimited message fields. Its body stood in ActionHandler, where the
 * compiler had merged it; nothing in the app calls it. The stream, message and schema classes are
 * the library's own internals, so this file stays out of the build (README).
 */
public final class CodedOutputStreamWriter {
    // The coded output stream.
    public final int kind;
    public final Object target;

    /**
     * Registers this instance as the writer's encoder. That way, nested messages written through
     * encodeField come back to the same ProtoWriter.
     */
    public CodedOutputStreamWriter(ProtoWriter protoWriter) {
        this.kind = 28;
        this.target = protoWriter;
        protoWriter.encoder = this;
    }

    /**
     * Writes a length-delimited field: the tag with wire type 2, then the body's size as a varint,
     * then the body. The size has to come before the body because the length prefix sits in front
     * of the bytes, and getSerializedSize must give the same number of bytes that writeTo then
     * writes with the same schema. For example, field 3 gives a tag byte of (3 << 3) | 2 = 26.
     */
    public void encodeField(int i10, Object obj, MessageSchema messageSchema) throws EncodeException {
        ProtoWriter protoWriter = (ProtoWriter) this.target;
        ProtoMessage3 protoMessage3 = (ProtoMessage3) obj;
        protoWriter.writeTag(i10, 2);
        protoWriter.writeVarint(protoMessage3.getSerializedSize(messageSchema));
        messageSchema.writeTo(protoMessage3, this);
    }
}
