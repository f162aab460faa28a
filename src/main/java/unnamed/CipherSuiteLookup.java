package unnamed;

/**
 * OkHttp's cipher suite lookup (the companion of its CipherSuite): suites by Java name, where a
 * TLS_ name also finds the SSL_ one and the other way round. Library code the compiler had merged
 * into StoreFileHandler; nothing in the app calls it, so it stays out of the build.
 */
public final class CipherSuiteLookup {

    /**
     * The key argument is unused; the suite is registered under its name, replacing any earlier
     * entry.
     */
    public static final TlsCipherSuite registerSuite(CipherSuiteLookup key, String name) {
        TlsCipherSuite suite = new TlsCipherSuite(name);
        TlsCipherSuite.byJavaName.put(name, suite);
        return suite;
    }


    /**
     * Tries an exact match first, then the same name with the TLS_ and SSL_ prefix swapped, and
     * otherwise creates a new suite. The result is cached under the name that was asked for.
     */
    public synchronized TlsCipherSuite getCipherSuite(String javaName) {
        TlsCipherSuite result = (TlsCipherSuite) TlsCipherSuite.byJavaName.get(javaName);
        if (result == null) {
            result = (TlsCipherSuite) TlsCipherSuite.byJavaName.get(StringMatcher.startsWith(javaName, "TLS_", false) ? "SSL_".concat(javaName.substring(4)) : (StringMatcher.startsWith(javaName, "SSL_", false) ? "TLS_".concat(javaName.substring(4)) : javaName));
            if (result == null) {
                result = new TlsCipherSuite(javaName);
            }

            TlsCipherSuite.byJavaName.put(javaName, result);
        }

        return result;
    }
}
