/*
 * Maps a Java TLS protocol name such as "TLSv1.2" to its TlsProtocolVersion constant through one
 * static lookup that keeps no state; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

/**
 * OkHttp's TLS version lookup by Java name, which the compiler had merged into {@link AppUtils};
 * nothing in the app calls it.
 */
public final class TlsVersions {

    private TlsVersions() {
    }

    public static TlsProtocolVersion parseTlsVersion(String tlsVersion) {
        // Dereferences the argument, so a null name fails here with a NullPointerException before
        // any hashing.
        tlsVersion.getClass();
        // The name is first narrowed by its String hash, and each branch then confirms it with
        // equals, so a different string that shares a hash falls through to the error below.
        int baseCaseVal = tlsVersion.hashCode();
        if (baseCaseVal != 79201641) {
            if (baseCaseVal != 79923350) {
                switch (baseCaseVal) {
                    case -503070503:
                        if (tlsVersion.equals("TLSv1.1")) {
                            return TlsProtocolVersion.TLS_1_1;
                        }
                        break;
                    case -503070502:
                        if (tlsVersion.equals("TLSv1.2")) {
                            return TlsProtocolVersion.TLS_1_2;
                        }
                        break;
                    case -503070501:
                        if (tlsVersion.equals("TLSv1.3")) {
                            return TlsProtocolVersion.TLS_1_3;
                        }
                        break;
                }
            } else if (tlsVersion.equals("TLSv1")) {
                return TlsProtocolVersion.TLS_1_0;
            }
        } else if (tlsVersion.equals("SSLv3")) {
            return TlsProtocolVersion.SSL_3_0;
        }

        // Any name not matched above goes here with the name in the message, including one that
        // differs only in case, such as "tlsv1.2".
        Check.throwIllegalArgument("Unexpected TLS version: " + tlsVersion);
        return null;
    }
}
