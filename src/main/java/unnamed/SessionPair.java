/*
 * Keyset entry that pairs a session key, returned as the key format, with a type URL returned as
 * the key template.
 */
package unnamed;

public final class SessionPair extends KeysetEntry {
  public final SessionKey session;
  public final TypeUrl config;

  public SessionPair(SessionKey key, TypeUrl keyTemplate) {
    this.session = key;
    this.config = keyTemplate;
  }

  @Override
  public final TypeUrl getKeyTemplate() {
    return config;
  }

  @Override
  public final KeyFormat getKeyFormat() {
	  return session;
  }
}
