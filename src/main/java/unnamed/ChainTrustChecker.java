/*
 * Checks a server certificate chain for a hostname through the platform's
 * X509TrustManagerExtensions and returns the chain it verified. A CertificateException is turned
 * into an SSLPeerUnverifiedException that keeps the original as its cause. Equality and hash
 * depend only on the trust manager's identity, so two checkers that wrap the same trust manager
 * are equal even with different extensions objects.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class ChainTrustChecker extends CertificateChainChecker {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions extensions;

    public ChainTrustChecker(
            X509TrustManager trustManager,
            X509TrustManagerExtensions extensions) {
        this.trustManager = trustManager;
        this.extensions = extensions;
    }

    /** Returns the trusted chain for the host as verified by the platform. */
    @Override
    public final List checkServerTrusted(String hostname, List chain) {
        // Copies the list into an array for the platform call; an element that is not an
        // X509Certificate makes toArray throw ArrayStoreException.
        X509Certificate[] certs = ((List<X509Certificate>) chain).toArray(new X509Certificate[chain.size()]);
        try {
            List<X509Certificate> res = extensions.checkServerTrusted(certs, "RSA", hostname);
            return res;
        } catch (CertificateException e) {
            SSLPeerUnverifiedException exc = new SSLPeerUnverifiedException(e.getMessage());
            exc.initCause(e);
            // sneakyThrow itself always throws, so the checked SSLPeerUnverifiedException leaves
            // this method even though it is not declared.
            throw sneakyThrow(exc);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ChainTrustChecker)) {
            return false;
        }
        ChainTrustChecker other = (ChainTrustChecker) o;

        return other.trustManager == trustManager;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(trustManager);
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails and the original throwable
        // propagates unchanged.
        throw (T) thrown;
    }
}
