/*
 * Abstract base adding no members of its own to PathUtils.
 */
package unnamed;

public abstract class AbstractCertificateSource extends PathUtils {
}
