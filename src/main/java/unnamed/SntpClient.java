package unnamed;

/**
 * The time an NTP server gave: the server time and the elapsedRealtime tick it was measured at.
 */
public final class SntpClient {

    /** Seconds from 1900 (NTP's epoch) to 1970. */
    public static final long OFFSET_1900_TO_1970 = 2208988800L;

    public long ntpTime;

    public long ntpTimeReference;

    /**
     * The NTP time stamp at the offset of the packet (32 bits of seconds since 1900, 32 bits of
     * fraction) in milliseconds since 1970.
     */
    public static long readTimeStamp(int offset, byte[] buffer) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        return (seconds - OFFSET_1900_TO_1970) * 1000L + (fraction * 1000L) / 0x100000000L;
    }

    /** The unsigned big-endian 32-bit number at the offset. */
    private static long read32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }
}
