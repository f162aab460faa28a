/*
 * TLS socket support built on Android's SSLSockets API. It accepts the sockets that API supports
 * and reports the ALPN protocol a handshake selected. Before a connection, it turns on session
 * tickets and sets the application protocols. It counts as available only on API level 29 and up.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class SslSocketAdapter implements TlsSocketSupport
{
    @Override
    public final boolean isSupported(final SSLSocket sslSocket) {
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override
    public final String getSelectedProtocol(final SSLSocket sslSocket) {
        try {
            final String applicationProtocol = sslSocket.getApplicationProtocol();
            // Both a null and an empty protocol come back as null, and so does a platform that
            // throws UnsupportedOperationException.
            if (applicationProtocol != null && !applicationProtocol.equals("")) {
                return applicationProtocol;
            }
            return null;
        }
        catch (UnsupportedOperationException ex) {
            return null;
        }
    }

    @Override
    public final boolean isApiSupported() {
        final PlatformInfo platform = PlatformInfo.instance;
        return Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public final void configureProtocols(final SSLSocket sslSocket, final String s, final List list) throws IOException {
        // Throws NullPointerException for a null list before any socket setting changes.
        list.getClass();
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true);
            final SSLParameters sslParameters = sslSocket.getSSLParameters();
            final PlatformInfo platform = PlatformInfo.instance;
            // Only the entries that filterNonHttpVersions keeps are offered as application
            // protocols.
            sslParameters.setApplicationProtocols((String[])AlpnProtocolNames.filterNonHttpVersions(list).toArray(new String[0]));
            sslSocket.setSSLParameters(sslParameters);
        }
        catch (IllegalArgumentException ex) {
            // IllegalArgumentException from the platform calls is rethrown as IOException, so
            // callers handle a single failure type.
            throw new IOException("Android internal error", ex);
        }
    }
}
