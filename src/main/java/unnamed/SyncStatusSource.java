package unnamed;

/**
 * The state of the set-list link as a status line shows it: the connected device's name and
 * address, a connection state code, the status text, and whether the link is enabled but not
 * connected.
 */
public interface SyncStatusSource {
    String getDeviceName();

    String getDeviceAddress();

    int getConnectionState();

    String getStatusText();

    boolean isLimited();
}
