package unnamed;

/**
 * The check of the device clock against a time server before a database sync: DelayedRunnable
 * (kind 9) asks the servers in turn with the SNTP client and keeps whether one answered; SyncDialog
 * (mode 5) then compares the server time with the device clock.
 */
public final class TimeServerCheck {

    /** The time servers, asked in this order until one answers. */
    public static final String[] ntpServers = { "0.pool.ntp.org", "1.pool.ntp.org", "2.pool.ntp.org", "3.pool.ntp.org" };

    /** The SNTP client (SntpClient) with the time of the server that answered; null until the check starts. */
    public Object value;

    /** Whether a time server answered. */
    public boolean present;
}
