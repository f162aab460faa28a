package unnamed;

/**
 * Creation, comparison, merging and parsing of message instances of one type.
 */
public interface MessageSchema {

    boolean equalsMessage(MessageLite first, MessageLite second);

    void mergeFrom(Object message, Object other);

    int hashMessage(MessageLite message);

    MessageLite newInstance();

    boolean isInitialized(Object message);

    /**
     * Reads the bytes of data from position up to limit into the given message.
     */
    void parseBytes(Object message, byte[] data, int position, int limit, ByteRange context) throws ParseException;

    void makeImmutable(Object message);
}
