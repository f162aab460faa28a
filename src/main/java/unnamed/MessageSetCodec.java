/*
 * Implements Codec for lite messages using their unknown-field store. create makes a fresh message
 * from the messageInfo prototype, and put copies fields through SchemaSupport. equalsKey compares
 * the unknown-field stores of two messages. sizeOf returns the store's hash, while hashOf computes
 * and caches its encoded size. The other operations end by throwing.
 */
package unnamed;

public final class MessageSetCodec implements Codec {

    public final LiteSchemaHelper schemaHelper;
    public final ExtensionSupport extensionRegistry;
    public final BaseMessage messageInfo;

    public MessageSetCodec(LiteSchemaHelper schemaHelper, ExtensionSupport extensionRegistry, BaseMessage messageInfo) {
        this.schemaHelper = schemaHelper;
        this.extensionRegistry = extensionRegistry;
        this.messageInfo = messageInfo;
    }

    @Override
    public void put(Object field, Object value) {
        SchemaSupport.copyFields(schemaHelper, field, value);
    }

    @Override
    public void remove(Object field) {
        ((LiteMessage) field).unknownFields.mutable = false;
        Utils.releaseIfNonNull(field);
        throw null;
    }

    @Override
    public boolean contains(Object field) {
        Utils.releaseIfNonNull(field);
        throw null;
    }

    @Override
    public Object create() {
        // A LiteMessage prototype yields a new mutable instance; any other prototype is built
        // through its builder.
        return this.messageInfo instanceof LiteMessage ? ((LiteMessage) this.messageInfo).newMutableInstance() : this.messageInfo.newBuilder().build();
    }

    @Override
    public int sizeOf(LiteMessage message) {
        return message.unknownFields.hashCode();
    }

    @Override
    public void decode(Object field, CodedReader reader, Options registry) {
        LiteSchemaHelper.assertMutable(field);
        throw new ClassCastException();
    }

    @Override
    public void encodeInto(CodedOutputStreamFieldWriter writer, Object field) {
        Utils.releaseIfNonNull(field);
        throw null;
    }

    @Override
    public int hashOf(LiteMessage message) {
        // size of the unknown fields written as message-set items, cached after the first call
        UnknownFieldStore util = message.unknownFields;
        // -1 means the size has not been computed yet; any other value, including 0 for an empty
        // store, is returned as is.
        int cachedSize = util.absentCachedSizeField;
        if (cachedSize != -1) {
            return cachedSize;
        }
        int size = 0;
        // denomBoosted is the entry count; loadIntDouble holds the tags and pendingDelFadeOut the
        // matching values, at the same index.
        for (int i = 0; i < util.denomBoosted; i++) {
            int tag = util.loadIntDouble[i];
            // The low three bits of a tag hold the wire type, so shifting them out leaves the
            // field number. Example: tag 26 gives field 3.
            int fieldNumber = tag >>> 3;
            ByteBlock valueBytes = (ByteBlock) util.pendingDelFadeOut[i];
            // Each entry costs twice the size of the int32 value 1, plus the size of the int32
            // value 2, the varint size of the field number, and a length-delimited field 3 holding
            // the value bytes.
            int fieldSize = (WireSizes.computeInt32Size(1) * 2)
                    + WireSizes.computeInt32Size(2)
                    + WireSizes.computeUInt32Size(fieldNumber)
                    + WireSizes.computeBytesSize(3, valueBytes);
            size += fieldSize;
        }
        util.absentCachedSizeField = size;
        return size;
    }

    @Override
    public void update(
            Object field, byte[] buffer, int start, int end, ByteRange context)
            {
        LiteMessage lite = (LiteMessage) field;
        // A message still pointing at the shared default store gets the store returned by
        // mBlackItemCheckedHit before the call throws.
        if (lite.unknownFields == UnknownFieldStore.defaultInstance) {
            lite.unknownFields = UnknownFieldStore.mBlackItemCheckedHit();
        }
        throw StringFormat2.unsupported(field);
    }

    @Override
    public boolean equalsKey(LiteMessage first, LiteMessage second) {
        return first.unknownFields.equals(second.unknownFields);
    }
}
