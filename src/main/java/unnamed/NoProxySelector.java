/*
 * Proxy selector that sends every connection direct, shared through the single INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    /**
     * With no proxy in use there is nothing to mark as failed.
     */
    @Override
    public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        // Do nothing
    }

    @Override
    public final List select(URI uri) {
        // A null uri goes to Check.throwIllegalArgument; the null return is reached only if that
        // helper returns.
        boolean uriNullable = uri != null;
        if (!uriNullable) {
            Check.throwIllegalArgument("uri must not be null");
            return null;
        }
        // Return a list containing only NO_PROXY
        return java.util.Collections.singletonList(Proxy.NO_PROXY);
    }
}
