/*
 * Value type that pairs a target address with the proxy and the socket address used to reach it.
 * Equality and hash cover all three fields. toString shows the target host and port and, when they
 * differ, where the connection actually goes.
 */
package unnamed;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;

public final class ProxyRoute {

    public final TargetAddress address;

    public final Proxy proxy;

    public final InetSocketAddress socketAddress;

    public ProxyRoute(final TargetAddress address, final Proxy proxy,
                      final InetSocketAddress socketAddress) {
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ProxyRoute)
            && ((ProxyRoute) obj).address.equals(this.address)
            && ((ProxyRoute) obj).proxy.equals(this.proxy)
            && ArrayUtil.areEqual(((ProxyRoute) obj).socketAddress, this.socketAddress);
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with the multiplier 31, so fields in a different order give
        // different hashes.
        int result = 17;
        result = 31 * result + address.hashCode();
        result = 31 * result + proxy.hashCode();
        result = 31 * result + socketAddress.hashCode();
        return result;
    }

    /**
     * For example, host h on port 8080 reached through a proxy socket p:3128 prints h:8080 via
     * proxy p:3128. A host that is itself the socket address prints only host:port.
     */
    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder();
        ServerUrl url = address.url;
        String host = url.host;
        final InetSocketAddress socketAddr = this.socketAddress;
        final InetAddress addr = socketAddr.getAddress();
        // An unresolved InetSocketAddress has no InetAddress, so socketHost stays null and is
        // printed as <unresolved>.
        String socketHost = addr != null ? addr.getHostAddress() : null;
        if (socketHost != null) {
            socketHost = HostUtils.canonicalize(socketHost);
        }

        // A colon marks an IPv6 literal, which is bracketed so that the port colon stays
        // unambiguous.
        if (StringSearch.contains(host, ':')) {
            result.append("[");
            result.append(host);
            result.append("]");
        }
        else {
            result.append(host);
        }
        // The port is shown when it differs from the socket's port, or when the host is the socket
        // address, since nothing else would then show a port.
        if (url.port != socketAddr.getPort() || host.equals(socketHost)) {
            result.append(":").append(url.port);
        }

        if (!host.equals(socketHost)) {
            if (proxy.equals(Proxy.NO_PROXY)) {
                result.append(" at ");
            }
            else {
                result.append(" via proxy ");
            }

            if (socketHost == null) {
                result.append("<unresolved>");
            }
            else if (StringSearch.contains(socketHost, ':')) {
                result.append("[");
                result.append(socketHost);
                result.append("]");
            }
            else {
                result.append(socketHost);
            }

            result.append(":").append(socketAddr.getPort());
        }

        return result.toString();
    }
}
