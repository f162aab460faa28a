package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * OkHttp's connection-spec builder: whether the connection uses TLS, its cipher suites and its
 * TLS versions. The compiler had merged it into {@link MenuBuilder2} (its constructor's default
 * kind); nothing in the app builds one.
 */
public final class ConnectionSpecBuilder {

    /** whether the connection uses TLS; a cleartext spec takes no suites or versions */
    public boolean enabled;

    /** the cipher suites' Java names */
    public Object data;

    /** the TLS versions' Java names */
    public Object result;

    /** whether TLS extensions are supported */
    public boolean ignoreCase;

    public ConnectionSpecBuilder(boolean tls) {
        this.enabled = tls;
    }

    /**
     * data and result must be String arrays or null, as setCipherSuites and setTlsVersions store
     * them.
     */
    public ConnectionConfig buildConnectionSpec() {
        return new ConnectionConfig(enabled, ignoreCase, (String[]) data, (String[]) result);
    }

    /*
     * Sets the enabled cipher suites by their Java names.
     */
    public void setCipherSuites(CipherSuiteInfo... suites) {
        // A cleartext spec (enabled false) takes no suites; the return stops here even if
        // Fail.argument returns normally.
        if (!enabled) {
            Fail.argument("no cipher suites for cleartext connections");
            return;
        }

        List<String> suitesArray = new ArrayList<>(suites.length);
        for (CipherSuiteInfo suite: suites) {
            suitesArray.add(suite.javaName);
        }
        String[] cipherSuites = (String[]) suitesArray.toArray(new String[0]);

        // Zero suites fail. Otherwise data holds the Java names in argument order.
        final String[] copyOrNull = Arrays.copyOf(cipherSuites, cipherSuites.length);
        if (!enabled) {
            Fail.argument("no cipher suites for cleartext connections");
        } else if (copyOrNull.length == 0) {
            Fail.argument("At least one cipher suite is required");
        } else {
            this.data = (String[]) Arrays.copyOf(copyOrNull, copyOrNull.length);
        }
    }

    /*
     * Sets the enabled TLS versions by their Java names.
     */
    public void setTlsVersions(TlsVersionInfo... versions) {
        // Same rules as setCipherSuites, but the names go to result instead of data.
        if (!enabled) {
            Fail.argument("no TLS versions for cleartext connections");
            return;
        }

        List<String> versionsArray = new ArrayList<>(versions.length);
        for (TlsVersionInfo version: versions) {
            versionsArray.add(version.javaName);
        }
        String[] tlsVersions = (String[]) versionsArray.toArray(new String[0]);

        final String[] copyOrNull = Arrays.copyOf(tlsVersions, tlsVersions.length);
        if (!enabled) {
            Fail.argument("no TLS versions for cleartext connections");
        } else if (copyOrNull.length == 0) {
            Fail.argument("At least one TLS version is required");
        } else {
            this.result = (String[]) Arrays.copyOf(copyOrNull, copyOrNull.length);
        }
    }
}
