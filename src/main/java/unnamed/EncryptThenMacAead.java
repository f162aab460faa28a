/*
 * Authenticated encryption from a CTR cipher and a MAC: encrypt outputs a random IV, the cipher
 * text, then a tag over the associated data, IV plus cipher text, and the associated data's bit
 * length. decrypt splits off the tag, verifies it over the same layout before decrypting, and
 * takes the IV from the leading bytes.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class EncryptThenMacAead implements Aead {
    public final CtrCipher cipher;
    public final MacPrimitive mac;
    public final int tagSize;

    public EncryptThenMacAead(CtrCipher cipher, MacPrimitive mac, int tagSize) {
        this.cipher = cipher;
        this.mac = mac;
        this.tagSize = tagSize;
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        CtrCipher ctrCipher = this.cipher;
        ctrCipher.getClass();
        int ivSize = ctrCipher.ivSize;
        // Keeps plaintext plus IV within an int array length; with a 16-byte IV the limit is
        // 2147483647 - 16 = 2147483631 bytes.
        int maxPlaintextSize = Integer.MAX_VALUE - ivSize;
        if (plaintext.length > maxPlaintextSize) {
            throw new GeneralSecurityException(StringFormat.concatInt(maxPlaintextSize, "plaintext length can not exceed "));
        }
        byte[] ciphertext = new byte[plaintext.length + ivSize];
        byte[] iv = Randomness.randomBytes(ivSize);
        System.arraycopy(iv, 0, ciphertext, 0, ivSize);
        ctrCipher.process(plaintext, 0, plaintext.length, ciphertext, ctrCipher.ivSize, iv, true);

        byte[] aad = associatedData != null ? associatedData : new byte[0];
        // Eight big-endian bytes holding the associated data length in bits, e.g. 5 bytes gives
        // 40, encoded as 00 00 00 00 00 00 00 28; null associated data counts as empty.
        byte[] aadLengthBytes = Arrays.copyOf(ByteBuffer.allocate(8).putLong(aad.length * 8L).array(), 8);
        byte[] dataToAuthenticate = ByteArrays.concat(aad, ciphertext, aadLengthBytes);

        byte[] tag = this.mac.computeTag(dataToAuthenticate);
        return ByteArrays.concat(ciphertext, tag);
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) {
        if (ciphertext.length < this.tagSize) {
            ThrowHelper.throwSecurity("ciphertext too short");
            return null;
        }

        byte[] ciphertextWithIv = Arrays.copyOfRange(ciphertext, 0, ciphertext.length - this.tagSize);
        byte[] tag = Arrays.copyOfRange(ciphertext, ciphertext.length - this.tagSize, ciphertext.length);

        byte[] aad = associatedData != null ? associatedData : new byte[0];
        byte[] aadLengthBytes = Arrays.copyOf(ByteBuffer.allocate(8).putLong(aad.length * 8L).array(), 8);
        byte[] dataToAuthenticate = ByteArrays.concat(aad, ciphertextWithIv, aadLengthBytes);

        // The tag is checked over the same aad, IV-plus-ciphertext, bit-length layout that encrypt
        // authenticated, before any bytes are decrypted.
        this.mac.verifyTag(tag, dataToAuthenticate);

        CtrCipher ctrCipher = this.cipher;
        ctrCipher.getClass();
        // The first length check only covers the tag, so input that holds a tag but fewer
        // remaining bytes than an IV is rejected here.
        if (ciphertextWithIv.length < ctrCipher.ivSize) {
            ThrowHelper.throwSecurity("ciphertext too short");
            return null;
        }

        byte[] iv = new byte[ctrCipher.ivSize];
        System.arraycopy(ciphertextWithIv, 0, iv, 0, ctrCipher.ivSize);

        byte[] plaintext = new byte[ciphertextWithIv.length - ctrCipher.ivSize];
        ctrCipher.process(
                ciphertextWithIv, ctrCipher.ivSize, ciphertextWithIv.length - ctrCipher.ivSize,
                plaintext, 0,
                iv,
                false);
        return plaintext;
    }
}
