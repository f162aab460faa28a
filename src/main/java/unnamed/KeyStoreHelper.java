/*
 * Manages AES keys in the Android Keystore. It loads the keystore, creates a 256-bit AES-GCM key
 * under a derived name when that key is missing, and returns a KeystoreCipher only after it has
 * round-tripped test data. Each alias is mapped through KeyAliases.toKeyName before use. The
 * static LOCK serializes check-and-create across instances, while the instance methods synchronize
 * on the instance.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

public final class KeyStoreHelper {

  public static final Object LOCK = new Object();

  public KeyStore keyStore;

  /**
   * Keystore load failures are wrapped in IllegalStateException rather than thrown as the declared
   * checked exceptions.
   */
  public KeyStoreHelper() throws IOException, KeyStoreException,
          NoSuchAlgorithmException, CertificateException {
    KeyStore keyStore;
    try {
      keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);
    } catch (GeneralSecurityException | IOException e) {
      throw new IllegalStateException(e);
    }
    this.keyStore = keyStore;
  }

  /** @return true when a new key been generated, false otherwise */
  public static boolean generateKeyIfMissing(String alias) throws GeneralSecurityException {
    boolean newKey = false;
    KeyStoreHelper instance;
    try {
      instance = new KeyStoreHelper();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    synchronized (LOCK) {
      if (!instance.containsKey(alias)) {
        KeyStoreHelper.generateKey(alias);
        newKey = true;
      }
    }
    return newKey;
  }

  public static void generateKey(String alias)
          throws InvalidAlgorithmParameterException, NoSuchAlgorithmException,
                 NoSuchProviderException {
    String keyName = KeyAliases.toKeyName(alias);
    KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
    // The key may encrypt and decrypt, is 256 bits, uses GCM without padding, and is stored by the
    // keystore under keyName.
    keyGenerator.init(
            new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setKeySize(256)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM).setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_NONE).build());
    keyGenerator.generateKey();
  }

  public final synchronized KeystoreCipher getCipher(String alias) throws GeneralSecurityException {
    KeystoreCipher cipher = new KeystoreCipher(KeyAliases.toKeyName(alias),
            keyStore);

    // Self-test: 10 random bytes are encrypted and decrypted with empty AAD. A mismatch throws
    // KeyStoreException, and cipher errors propagate.
    byte[] message = RandomBytes.generate(10);

    byte[] aad = new byte[0];

    byte[] encrypted = cipher.encrypt(message,
            aad);
    byte[] decrypted = cipher.decrypt(encrypted,
            aad);
    if (!Arrays.equals(message,
            decrypted)) {
      throw new KeyStoreException(
              "cannot use Android Keystore: encryption/decryption of non-empty message and empty aad returns an incorrect result");
    }
    return cipher;
  }

  public final synchronized boolean containsKey(String alias) throws GeneralSecurityException {
    final String keyName = KeyAliases.toKeyName(alias);
    // A NullPointerException from containsAlias is treated as a temporarily unavailable keystore.
    // The method sleeps 0–39 ms, ignoring interrupts, reloads the keystore and retries once; a
    // second failure propagates.
    try {
      return keyStore.containsAlias(keyName);
    } catch (NullPointerException e) {
      Log.w("q7", "Keystore is temporarily unavailable, wait, reinitialize Keystore and try again.");
      try {
        int time = (int) (Math.random() * 40);
        try {
          Thread.sleep(time);
        } catch (InterruptedException ignored) {}
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
      } catch (IOException e1) {
        throw new GeneralSecurityException(e1);
      }
      return keyStore.containsAlias(keyName);
    }
  }
}
