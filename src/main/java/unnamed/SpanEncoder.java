/*
 * Encodes a span into a data encoder as two fields, startMs then endMs, through a shared
 * singleton. Each field descriptor carries a map from MessageTag to an IntEncoder with its own
 * number: 1 for the start and 2 for the end.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class SpanEncoder implements ArgumentConsumer {
    public static final SpanEncoder instance = new SpanEncoder();
    public static final FieldDescriptor startMsDescriptor;
    public static final FieldDescriptor endMsDescriptor;

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        Span span = (Span) obj;
        DataEncoder encoder = (DataEncoder) obj2;
        encoder.add(startMsDescriptor, span.startMs);
        encoder.add(endMsDescriptor, span.endMs);
    }

    static {
        IntEncoder intEncoder = new IntEncoder(1);
        HashMap hashMap = new HashMap();
        hashMap.put(MessageTag.class, intEncoder);
        startMsDescriptor = new FieldDescriptor("startMs", Strings2.wrapMap(hashMap));
        IntEncoder intEncoder2 = new IntEncoder(2);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(MessageTag.class, intEncoder2);
        endMsDescriptor = new FieldDescriptor("endMs", Strings2.wrapMap(hashMap2));
    }
}
