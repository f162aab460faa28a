package unnamed;

/**
 * Error record a server may answer instead of a result: its payload carries the message and the
 * source (status) the loader copies into its result.
 */
public final class ModelRecord {
    public Payload payload;

    public final Payload getPayload() {
        return payload;
    }

    public static final class Payload {
        public String message;
        public int source;

        public final String getMessage() {
            return message;
        }

        public final int getSource() {
            return source;
        }
    }
}
