/*
 * Parses protobuf fields a message does not declare and keeps them in an UnknownFieldStore. Each
 * is keyed by a tag rebuilt as the field number shifted left three bits, with the wire type in the
 * low bits. Varint, 64-bit, length-delimited and 32-bit values are stored directly. A start-group
 * field recursively gathers its members into a nested store until the matching end-group tag.
 * getUnknownFields supplies the store to write into and replaces the shared DEFAULT with a fresh
 * store per target.
 */
package unnamed;

public final class ProtoUnknownFields {

    public static boolean parseUnknownField(int depth, CodedReader codedReader, Object obj) throws ProtoParseException {
        CodedInput input = (CodedInput) codedReader.input;
        int tag = codedReader.tag;
        // Example: tag 26 gives field number 3 and wire type 2, because 26 = 3 << 3 | 2.
        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;
        if (wireType == 0) {
            codedReader.requireWireType(0);
            ((UnknownFieldStore) obj).storeField(fieldNumber << 3, input.readVarint64());
            return true;
        } else if (wireType == 1) {
            codedReader.requireWireType(1);
            ((UnknownFieldStore) obj).storeField((fieldNumber << 3) | 1, input.readFixed64());
            return true;
        } else if (wireType == 2) {
            BytesValue bytes = codedReader.readBytes();
            ((UnknownFieldStore) obj).storeField((fieldNumber << 3) | 2, bytes);
            return true;
        } else if (wireType == 3) {
            UnknownFieldStore group = new UnknownFieldStore(0, new int[8], new Object[8], true);
            int endTag = (fieldNumber << 3) | 4;
            int nextDepth = depth + 1;
            // Nesting is capped at depth 100, so overly deep groups fail with an exception instead
            // of exhausting the stack.
            if (nextDepth < 100) {
                // Reads members until readFieldNumber returns Integer.MAX_VALUE or a nested call
                // meets an end-group tag and returns false; the last tag read must then equal
                // endTag.
                while (codedReader.readFieldNumber() != Integer.MAX_VALUE && parseUnknownField(nextDepth, codedReader, group)) {
                }
                if (endTag == codedReader.tag) {
                    if (group.mutable) {
                        group.mutable = false;
                    }
                    ((UnknownFieldStore) obj).storeField((fieldNumber << 3) | 3, group);
                    return true;
                }
                throw new ProtoParseException("Protocol message end-group tag did not match expected tag.");
            }
            throw new ProtoParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
        } else if (wireType == 4) {
            // An end-group tag returns false, which stops the enclosing group loop so it can check
            // the tag.
            return false;
        } else {
            if (wireType == 5) {
                codedReader.requireWireType(5);
                ((UnknownFieldStore) obj).storeField((fieldNumber << 3) | 5, input.readFixed32());
                return true;
            }
            throw ProtoParseException.invalidWireType();
        }
    }

    public static UnknownFieldStore getUnknownFields(Object obj) {
        DelegateTarget delegateTarget = (DelegateTarget) obj;
        UnknownFieldStore fields = delegateTarget.unknownFields;
        // The shared DEFAULT store is never written to; a new mutable store with room for 8
        // entries is attached to the target instead.
        if (fields != UnknownFieldStore.DEFAULT) {
            return fields;
        }
        UnknownFieldStore created = new UnknownFieldStore(0, new int[8], new Object[8], true);
        delegateTarget.unknownFields = created;
        return created;
    }
}
