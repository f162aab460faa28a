/*
 * Builds a Key from a CacheEntry, and may throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface CipherFactory
{
  Key create(CacheEntry cacheEntry) throws GeneralSecurityException;
}
