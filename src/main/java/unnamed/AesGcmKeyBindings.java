/*
 * Builds four static bindings once, when the class loads. AesGcmSpec and AesGcmKeyData each get a
 * class binding, and two type-URL bindings are made from one shared ByteSequence.
 */
package unnamed;

/** Bindings for the AES-GCM key type, by class and by type URL. */
public abstract class AesGcmKeyBindings {
  public static final ClassBinding specBinding;

  public static final TypeUrlBinding specTypeUrlBinding;

  public static final KeyClassBinding keyBinding;

  public static final KeyTypeUrlBinding keyTypeUrlBinding;

  static {
    // One sequence instance is passed to both URL bindings, so they hold the same object.
    ByteSequence typeUrl = ByteSequences.fromString("type.googleapis.com/google.crypto.tink.AesGcmKey");
    specBinding = new ClassBinding(AesGcmSpec.class);
    specTypeUrlBinding = new TypeUrlBinding(typeUrl);
    keyBinding = new KeyClassBinding(AesGcmKeyData.class);
    IndexedFunction keyFunction = new IndexedFunction(19);
    keyTypeUrlBinding = new KeyTypeUrlBinding(typeUrl, keyFunction);
  }
}
