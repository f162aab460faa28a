/*
 * Acts as a single AEAD over a whole keyset. Encryption uses the primary entry and puts a copy of
 * that entry's prefix in front of its ciphertext. Decryption first treats the first five bytes as
 * a key prefix and tries each entry filed under it on the rest of the input. It then tries each
 * entry under the default prefix on the whole input, and raises a security error if none succeeds.
 * Both monitor fields are set to Preconditions3.monitor in either constructor branch and are
 * touched on each outcome.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public final class PrefixedDecryptor implements Aead {
  public final ActionArgs keyset;
  public final QuizStoreHelper encryptMonitor;
  public final QuizStoreHelper decryptMonitor;

  public PrefixedDecryptor(ActionArgs keyset) {
    this.keyset = keyset;
    // With no entries in the keyset's entry map, the keyset-info call and the monitor-holder
    // lookup are skipped.
    if (((AnnotationMap) keyset.entryMap).entries.isEmpty()) {
      this.encryptMonitor = Preconditions3.monitor;
      this.decryptMonitor = Preconditions3.monitor;
    } else {
      MonitorHolder current = (MonitorHolder) StateHolder2.INSTANCE.reference.get();
      // An unset reference falls back to the shared StateHolder2 fallback holder.
      MonitorHolder monitorClient = current == null ? StateHolder2.fallback : current;
      Preconditions3.keysetInfo(keyset);
      monitorClient.getClass();
      this.encryptMonitor = Preconditions3.monitor;
      this.decryptMonitor = Preconditions3.monitor;
    }
  }

  @Override
  public final byte[] encrypt(final byte[] plaintext, final byte[] aad)
      throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
          IllegalBlockSizeException {
    KeysetEntry entry = (KeysetEntry) this.keyset.primaryEntry;
    try {
      byte[] prefix = entry.prefix;
      // The prefix is copied, so the returned array never shares storage with the entry's stored
      // prefix; a null prefix is passed on as null.
      byte[] ciphertext =
          ByteUtils.concat(
              prefix == null ? null : Arrays.copyOf(prefix, prefix.length),
              ((Aead) entry.primitive).encrypt(plaintext, aad));
      int keyId = entry.keyId;
      this.encryptMonitor.getClass();
      return ciphertext;
    } catch (GeneralSecurityException e) {
      this.encryptMonitor.getClass();
      throw e;
    }
  }

  @Override
  public final byte[] decrypt(final byte[] ciphertext, final byte[] aad) {
    // An input of five bytes or fewer has no room for a prefix plus a body, so it goes straight to
    // the default-prefix loop.
    if (ciphertext.length > 5) {
      byte[] keyIdPrefix = Arrays.copyOf(ciphertext, 5);
      byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
      // Several entries can share a prefix, so each is tried in list order until one decrypts.
      for (KeysetEntry entry : (List<KeysetEntry>) this.keyset.getEntriesByPrefix(keyIdPrefix)) {
        try {
          byte[] plaintext = ((Aead) entry.primitive).decrypt(ciphertextNoPrefix, aad);
          this.decryptMonitor.getClass();
          return plaintext;
        } catch (GeneralSecurityException e) {
          // A failure here is only logged, so the remaining candidates and the default-prefix
          // entries still get a chance.
          TypeBoundFactory.LOG.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
        }
      }
    }
    for (KeysetEntry entry :
        (List<KeysetEntry>) this.keyset.getEntriesByPrefix(OutputPrefixes.DEFAULT)) {
      try {
        byte[] plaintext = ((Aead) entry.primitive).decrypt(ciphertext, aad);
        this.decryptMonitor.getClass();
        return plaintext;
      } catch (GeneralSecurityException e) {
      }
    }
    this.decryptMonitor.getClass();
    ThrowHelper.throwSecurity("decryption failed");
    return null;
  }
}
