/*
 * Provides one shared adapter that reports ProtoKey as both key class and value class and wraps
 * given key data in a PrimitiveSetCipher.
 */
package unnamed;

import java.util.logging.Logger;

/**
 * Implements {@link PrimitiveAdapter} for {@link ProtoKey} primitives.
 */
public final class ProtoFactory implements PrimitiveAdapter {

  public static final Logger LOGGER = Logger.getLogger(ProtoFactory.class.getName());
  public static final ProtoFactory INSTANCE = new ProtoFactory();

  @Override
  public Class getKeyClass() {
    return ProtoKey.class;
  }

  @Override
  public Class getValueClass() {
    return ProtoKey.class;
  }

  /**
   * Each call builds a new cipher object; nothing is cached.
   */
  @Override
  public Object create(ActionArgs keyData) {
    return new PrimitiveSetCipher(keyData);
  }
}
