/*
 * Adapts BouncyCastle JSSE sockets to the SslSupport interface. It reports whether the provider
 * class is present, reads the application protocol a socket negotiated, and sets the offered
 * protocols through the socket's parameters. The availability flag is computed once, when the
 * class loads.
 */
package unnamed;

import static java.util.Objects.requireNonNull;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

/**
 * Socket support for BouncyCastle JSSE sockets.
 */
public final class BcSslProvider implements SslSupport {

    public static final BcSocketFactory factory = new BcSocketFactory();

    /**
     * Whether the BouncyCastle JSSE provider can be loaded.
     */
    public static final boolean bcAvailable;

    static {
        boolean available = false;
        try {
            // Passing false for initialize only checks that the class can be found, without
            // running its static initializers; a missing class leaves the flag false.
            Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, PdfLoader.class.getClassLoader());
            available = true;
        } catch (ClassNotFoundException e) {
        }
        bcAvailable = available;
    }

    @Override
    public boolean isSupported(SSLSocket s) {
        return false;
    }

    @Override
    public String getSelectedProtocol(SSLSocket s0) {
        String protocol = ((BCSSLSocket) s0).getApplicationProtocol();
        // Null and the empty string both come back as null, so callers need to test only for null.
        if (protocol != null && !protocol.equals("")) {
            return protocol;
        }
        return null;
    }

    @Override
    public boolean isAvailable() {
        return bcAvailable;
    }

    @Override
    public void setApplicationProtocols(SSLSocket s0, String hostname, List protocolList) {
        // The null check runs before the support check, so a null list fails even for a socket
        // that is not supported.
        var protocols = requireNonNull(protocolList);
        if (!isSupported(s0)) return;
        BCSSLSocket internalSSLParameters = (BCSSLSocket) s0;
        BCSSLParameters bcSSLParameters = internalSSLParameters.getParameters();
        // Protocols pass through filterNonHttpVersions and are copied into a String array. The
        // parameters object is read, changed and written back, because the change takes effect
        // only through setParameters.
        bcSSLParameters.setApplicationProtocols((String[]) PlatformProtocols.filterNonHttpVersions(protocols).toArray(new String[0]));
        internalSSLParameters.setParameters(bcSSLParameters);
    }
}
