package unnamed;

/**
 * The sync's check of the device clock: asks the NTP servers in turn (SNTP, through
 * {@link SntpClient}) until one answers; the sync compares the answer with the device time.
 */
public final class TimeServerCheck {

    /** The servers asked, in order. */
    public static final String[] ntpServers = {
            "0.pool.ntp.org", "1.pool.ntp.org", "2.pool.ntp.org", "3.pool.ntp.org" };

    /** The time the last server that answered gave. */
    public final SntpClient client = new SntpClient();

    /** Whether the last server asked answered. */
    public boolean success;

    /** Set when the check is started, so it runs once. */
    public Object handle;
}
