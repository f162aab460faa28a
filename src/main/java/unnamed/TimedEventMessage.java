/*
 * Message with an optional timestamp and a millisecond duration, each marked by a presence bit;
 * the static setters write a given instance, and the default instance is registered when the class
 * loads.
 */
package unnamed;

public final class TimedEventMessage extends ProtoMessage4 {
    private static final TimedEventMessage DEFAULT_INSTANCE = new TimedEventMessage();

    private int bitField0;
    private TimeStamp timestamp_;
    private long durationMillis_;

    static {
        ProtoMessage4.registerDefaultInstance(TimedEventMessage.class, DEFAULT_INSTANCE);
    }

    public static DetailItem newBuilder() {
        return (DetailItem) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setTimestamp(TimedEventMessage timedEventMessage, TimeStamp timeStamp) {
        timedEventMessage.timestamp_ = timeStamp;
        timedEventMessage.bitField0 |= 1;
    }

    public static void setDurationMillis(TimedEventMessage timedEventMessage, long l) {
        // Setters only OR in their bit (1 timestamp, 2 duration), so nothing here clears presence.
        timedEventMessage.bitField0 |= 2;
        timedEventMessage.durationMillis_ = l;
    }

    @Override
    public final Object dynamicMethod(int n) {
        // Counts from 1: request 6 leaves the switch and returns the default; 2 and unlisted
        // values throw NullPointerException.
        switch (n - 1) {
            default:
                throw null;
            case 0:
                return (byte) 1;
            case 2:
                Object[] objectArray = new Object[]{"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objectArray);
            case 3:
                return new TimedEventMessage();
            case 4:
                return new DetailItem(DEFAULT_INSTANCE);
            case 5:
        }
        return DEFAULT_INSTANCE;
    }
}
