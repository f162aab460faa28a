/*
 * Operations on a handle passed to startOperation in ApiCallRunner. They cover status queries,
 * peer and key lookups, naming, configuration, listener registration, starting, and updating from
 * a source with a key set.
 */
package unnamed;

import java.util.Set;

public interface TunnelHandle {
    boolean isConnected();

    Set getPeerKeys();

    void setConfig(ViewActionHandler handler);

    void setName(String name);

    int getState();

    boolean isEnabled();

    ModuleVersion[] getPeers();

    void start();

    void setListener(ConnectionResultListener listener);

    String getLabel();

    boolean isUp();

    void update(UpdateSource source, Set keys);
}
