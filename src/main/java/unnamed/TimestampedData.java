package unnamed;

/**
 * A MIDI message as recorded: its bytes and the time it arrived (System.nanoTime()).
 */
public final class TimestampedData {

    public final long timestamp;
    public final byte[] data;

    public TimestampedData(long timestamp, byte[] data) {
        this.timestamp = timestamp;
        this.data = data;
    }
}
