package unnamed;

/**
 * Why logged events were dropped, with the number stored for each reason (0 to 6).
 */
public enum EventReason {
    REASON_UNKNOWN(0),
    MESSAGE_TOO_OLD(1),
    CACHE_FULL(2),
    PAYLOAD_TOO_BIG(3),
    MAX_RETRIES_REACHED(4),
    INVALID_PAYLOD(5),
    SERVER_ERROR(6);

    public final int value;

    EventReason(int value) {
        this.value = value;
    }
}
