/*
 * Declares operations on an untyped store object (create, put, remove, contains, decode, encode
 * and update from a byte range), plus sizing, hashing and key comparison of ProtoMessage values.
 */
package unnamed;

public interface Codec {
    void put(Object store, Object key);

    void remove(Object store);

    boolean contains(Object store);

    Object create();

    int sizeOf(ProtoMessage message);

    void decode(Object store, CodedReader input, Options config);

    void encodeInto(CodedOutputStreamFieldWriter builder, Object store);

    int hashOf(ProtoMessage message);

    void update(Object storage, byte[] bytes, int offset, int length, ByteRange range);

    boolean equalsKey(ProtoMessage message1, ProtoMessage message2);
}
