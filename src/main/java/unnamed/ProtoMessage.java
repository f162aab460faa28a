package unnamed;

import java.io.IOException;

abstract public class ProtoMessage
{

    /**
     * Cached hash code for the message.
     */
    protected int memoizedHashCode;

    /**
     * Size in bytes of the message serialized with the given schema.
     */
    abstract public int getSerializedSize(MessageSchema me);

    /**
     * Serializes the message and writes it to {@code output}.
     */
    public abstract void writeTo(OutputWriter output) throws IOException;


}
