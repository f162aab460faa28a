/*
 * Builds a verified certificate chain from the list a peer presents, starting at its first
 * certificate. Each step asks the trust root index for the issuer of the chain's last certificate;
 * if it has none, it takes from the remaining presented certificates one that signed it, as
 * checked by isSignedBy. The chain ends at a self-signed trusted certificate, or, once any trusted
 * certificate was reached, where no further signer exists. Otherwise, or after nine steps,
 * SSLPeerUnverifiedException is thrown.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends Equivalence {
    /**
     * Bounds the loop; a chain that needs more steps throws the too-long error.
     */
    private static final int MAX_SIGNERS = 9;
    public final CertSelector trustRootIndex;

    public CertificateChainCleaner(CertSelector trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    public static boolean isSignedBy(X509Certificate signedByCertificate, X509Certificate caCertificate, int caDepth) {
        // getBasicConstraints is -1 for non-CA certificates, so they fail even at depth 0. caDepth
        // counts the certificates below the signer: for example, the signer of a chain's third
        // entry needs a path length of at least 2.
        if (!ArrayUtil.areEqual(signedByCertificate.getIssuerDN(), caCertificate.getSubjectDN()) || ((long) caCertificate.getBasicConstraints()) < ((long) caDepth)) {
            return false;
        }
        try {
            signedByCertificate.verify(caCertificate.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof CertificateChainCleaner) && ArrayUtil.areEqual(((CertificateChainCleaner) obj).trustRootIndex, this.trustRootIndex);
    }

    @Override
    public final int hashCode() {
        return this.trustRootIndex.hashCode();
    }

    @Override
    public final List lookup(String str, List list) {
        try {
            ArrayDeque arrayDeque = new ArrayDeque(list);
            ArrayList arrayList = new ArrayList();
            // An empty list makes removeFirst throw NoSuchElementException, which is rethrown
            // unchanged below.
            arrayList.add(arrayDeque.removeFirst());
            boolean foundTrustedCertificate = false;
            for (int i = 0; i < MAX_SIGNERS; i++) {
                X509Certificate signedByCertificate = (X509Certificate) arrayList.get(arrayList.size() - 1);
                X509Certificate trustedCert = this.trustRootIndex.findIssuer(signedByCertificate);
                if (trustedCert == null) {
                    Iterator it = arrayDeque.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            X509Certificate x509Certificate = (X509Certificate) it.next();
                            if (isSignedBy(signedByCertificate, x509Certificate, arrayList.size() - 1)) {
                                it.remove();
                                arrayList.add(x509Certificate);
                                break;
                            }
                        } else if (foundTrustedCertificate) {
                            return arrayList;
                        } else {
                            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + ((Object) signedByCertificate));
                        }
                    }
                } else {
                    // A first certificate that is itself trusted is not added twice.
                    if (arrayList.size() > 1 || !signedByCertificate.equals(trustedCert)) {
                        arrayList.add(trustedCert);
                    }
                    if (isSignedBy(trustedCert, trustedCert, arrayList.size() - 2)) {
                        return arrayList;
                    }
                    // A trusted certificate that is not self-signed lets the loop keep looking for
                    // its issuer, and lets the chain be returned as it is if none turns up.
                    foundTrustedCertificate = true;
                }
            }
            throw new SSLPeerUnverifiedException("Certificate chain too long: " + ((Object) arrayList));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
