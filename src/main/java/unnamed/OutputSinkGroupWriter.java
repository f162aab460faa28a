package unnamed;

import java.io.IOException;

/**
 * Protobuf-lite's writer over an output sink (ChordLyricsAdapter's kind 13): its constructor and
 * writeItem, which writes a group-encoded message, stood in ChordLyricsAdapter, where the compiler
 * had merged them; nothing in the app calls them. The sink, message and schema classes are the
 * library's own internals, so this file stays out of the build (README).
 */
public final class OutputSinkGroupWriter {
    public final int kind;
    public final Object target;

    public OutputSinkGroupWriter(final OutputSink outputSink) {
        this.kind = 13;
        Checks.notNull(outputSink, "output");
        this.target = outputSink;
        // Links the sink back to this adapter, so group writes to the sink go through writeItem.
        outputSink.writer = this;
    }

    // Writes a group-encoded message: start tag, body, end tag.
    public void writeItem(final int n, Object o, final MessageSchema messageSchema) throws IOException {
        final OutputSink outputSink = (OutputSink) this.target;
        final ProtoMessage protoMessage = (ProtoMessage) o;
        // Wire type 3 opens the group and wire type 4 closes it, both with the same field number,
        // so the two tags must stay paired around the body.
        outputSink.writeTag(n, 3);
        messageSchema.writeTo(protoMessage, outputSink.writer);
        outputSink.writeTag(n, 4);
    }
}
