/*
 * Computes the encoded byte size of one key/value entry. The key's tag is sized with
 * VarintSizes.tagSize(1) and the value's tag with tagSize(2). The constructor packs the key type,
 * value type and default into the ActionArgs held in encoder, and computeFieldSize later reads
 * keyType and valueType back out of such an ActionArgs. Two matching switches on the wire type's
 * ordinal pick each side's payload size, and the result is the sum of both tags and both payloads.
 */
package unnamed;

public final class FieldSizer {
    public final ActionArgs encoder;

    public FieldSizer(FieldType keyType, FieldType valueType, DefaultInstance defaultValue) {
        this.encoder = new ActionArgs(keyType, valueType, defaultValue, 0);
    }

    /**
     * Returns the key's tag-plus-payload size added to the value's. Each object must be of the
     * Java type its case casts to, or a ClassCastException is thrown, and a null in a numeric or
     * Boolean case throws a NullPointerException. Example: a key in the varint32 case holding 150
     * (two varint bytes), a Boolean value (one byte) and one-byte tags give 2 + 1 + 1 + 1 = 5.
     */
    public static int computeFieldSize(ActionArgs argsWrapper, Object value, Object value2) {
        int keySize;
        FieldType wireType = (FieldType) argsWrapper.keyType;
        int tagTypeBits = TagFormat.typeBits;
        int valueSize = 1;
        int keyTagSize = VarintSizes.tagSize(1) + 0;
        // In protobuf encoding a group is enclosed by a start tag and an end tag, so a GROUP
        // field's tag size is counted twice.
        if (wireType == FieldType.GROUP) {
            keyTagSize *= 2;
        }
        switch (wireType.ordinal()) {
            // Fixed-width cases cast and call getClass only to force the type check: 8 bytes here,
            // 4 for Float and the fixed Integer cases, and 1 for Boolean, whatever the value.
            case 0:
                ((Double) value).getClass();
                keySize = 8;
                break;
            case 1:
                ((Float) value).getClass();
                keySize = 4;
                break;
            // Both Long varint cases size the raw 64-bit value, so any negative long takes 10
            // bytes.
            case 2:
                keySize = VarintSizes.varint64Size(((Long) value).longValue());
                break;
            case 3:
                keySize = VarintSizes.varint64Size(((Long) value).longValue());
                break;
            // The int is sign-extended to 64 bits before sizing, so a negative Integer costs 10
            // bytes here, unlike the varint32 case.
            case 4:
                keySize = VarintSizes.varint64Size(((Integer) value).intValue());
                break;
            case 5:
                ((Long) value).getClass();
                keySize = 8;
                break;
            case 6:
                ((Integer) value).getClass();
                keySize = 4;
                break;
            case 7:
                ((Boolean) value).getClass();
                keySize = 1;
                break;
            // A SizedBytes is counted as its length prefix plus its bytes, and anything else must
            // be a String sized by stringSize.
            case 8:
                if (value instanceof SizedBytes) {
                    int byteCount = ((SizedBytes) value).size();
                    keySize = byteCount + VarintSizes.varint32Size(byteCount);
                } else {
                    keySize = VarintSizes.stringSize((String) value);
                }
                break;
            // This case counts only the message's own size, while the next case adds a varint32
            // length prefix, so a 300-byte message there becomes 300 + 2 = 302.
            case 9:
                keySize = ((DelegateTarget) ((ProtoMessage) value)).computeSize(null);
                break;
            case 10:
                int messageSize = ((DelegateTarget) ((ProtoMessage) value)).computeSize(null);
                keySize = messageSize + VarintSizes.varint32Size(messageSize);
                break;
            // Accepts either a SizedBytes or a raw byte[], and both are length-prefixed.
            case 11:
                if (value instanceof SizedBytes) {
                    int byteCount2 = ((SizedBytes) value).size();
                    keySize = byteCount2 + VarintSizes.varint32Size(byteCount2);
                } else {
                    int length = ((byte[]) value).length;
                    keySize = length + VarintSizes.varint32Size(length);
                }
                break;
            case 12:
                keySize = VarintSizes.varint32Size(((Integer) value).intValue());
                break;
            case 13:
                keySize = VarintSizes.varint64Size(((Integer) value).intValue());
                break;
            case 14:
                ((Integer) value).getClass();
                keySize = 4;
                break;
            case 15:
                ((Long) value).getClass();
                keySize = 8;
                break;
            // Zigzag mapping moves the sign into the low bit so that small magnitudes stay short:
            // -1 becomes (-1>>31)^(-1<<1) = -1^-2 = 1, one byte, and 1 becomes 2.
            case 16:
                keySize = VarintSizes.varint32Size((((Integer) value).intValue() >> 31) ^ (((Integer) value).intValue() << 1));
                break;
            case 17:
                keySize = VarintSizes.varint64Size((((Long) value).longValue() >> 63) ^ (((Long) value).longValue() << 1));
                break;
            // Reached only for an ordinal outside 0 to 17, after which 0 is returned.
            default:
                Checks.fail("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
        int keyTotal = keySize + keyTagSize;
        FieldType wireType2 = (FieldType) argsWrapper.valueType;
        int valueTagSize = VarintSizes.tagSize(2);
        if (wireType2 == FieldType.GROUP) {
            valueTagSize *= 2;
        }
        switch (wireType2.ordinal()) {
            case 0:
                ((Double) value2).getClass();
                valueSize = 8;
                break;
            case 1:
                ((Float) value2).getClass();
                valueSize = 4;
                break;
            case 2:
                valueSize = VarintSizes.varint64Size(((Long) value2).longValue());
                break;
            case 3:
                valueSize = VarintSizes.varint64Size(((Long) value2).longValue());
                break;
            case 4:
                valueSize = VarintSizes.varint64Size(((Integer) value2).intValue());
                break;
            case 5:
                ((Long) value2).getClass();
                valueSize = 8;
                break;
            case 6:
                ((Integer) value2).getClass();
                valueSize = 4;
                break;
            // Boolean leaves valueSize at its initial 1, while the key side sets keySize to 1
            // explicitly.
            case 7:
                ((Boolean) value2).getClass();
                break;
            case 8:
                if (value2 instanceof SizedBytes) {
                    int byteCount3 = ((SizedBytes) value2).size();
                    valueSize = byteCount3 + VarintSizes.varint32Size(byteCount3);
                } else {
                    valueSize = VarintSizes.stringSize((String) value2);
                }
                break;
            case 9:
                valueSize = ((DelegateTarget) ((ProtoMessage) value2)).computeSize(null);
                break;
            case 10:
                int messageSize2 = ((DelegateTarget) ((ProtoMessage) value2)).computeSize(null);
                valueSize = messageSize2 + VarintSizes.varint32Size(messageSize2);
                break;
            case 11:
                if (value2 instanceof SizedBytes) {
                    int byteCount4 = ((SizedBytes) value2).size();
                    valueSize = byteCount4 + VarintSizes.varint32Size(byteCount4);
                } else {
                    int length2 = ((byte[]) value2).length;
                    valueSize = length2 + VarintSizes.varint32Size(length2);
                }
                break;
            case 12:
                valueSize = VarintSizes.varint32Size(((Integer) value2).intValue());
                break;
            case 13:
                valueSize = VarintSizes.varint64Size(((Integer) value2).intValue());
                break;
            case 14:
                ((Integer) value2).getClass();
                valueSize = 4;
                break;
            case 15:
                ((Long) value2).getClass();
                valueSize = 8;
                break;
            case 16:
                valueSize = VarintSizes.varint32Size((((Integer) value2).intValue() >> 31) ^ (((Integer) value2).intValue() << 1));
                break;
            case 17:
                valueSize = VarintSizes.varint64Size((((Long) value2).longValue() >> 63) ^ (((Long) value2).longValue() << 1));
                break;
            default:
                Checks.fail("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
        return valueSize + valueTagSize + keyTotal;
    }
}
