package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.AEADBadTagException;

/**
 * Tink's ChaCha20-Poly1305 base: the cipher instance for the payload, the one for the one-time MAC
 * key, the Poly1305 input layout (pad), encrypt and decrypt. They stood in MidiDeviceSession, where
 * the compiler had merged them; nothing in the app calls them. The stream cipher and MAC classes are
 * Tink's own, so this file stays out of the build (README).
 */
public abstract class ChaCha20Poly1305Base {
    // The payload cipher.
    public Object handle;
    // The cipher whose block 0 gives the MAC key.
    public Object state;

    // Lays out the associated data and the ciphertext, each padded to 16 bytes, followed by both lengths.
    public static byte[] pad(byte[] data, ByteBuffer buffer) {

        // Rounds up to a 16-byte multiple; an exact multiple gets no extra padding.
        int remainder = data.length % 16;
        int paddedLength;
        if (remainder == 0) {
            paddedLength = data.length;

        } else {
            paddedLength = data.length + 16 - remainder;
        }

        int remaining = buffer.remaining();
        int tail = remaining % 16;
        int paddedRemaining;
        if (tail == 0) {
            paddedRemaining = remaining;
        } else {
            paddedRemaining = remaining + 16 - tail;
        }

        int total = paddedLength + paddedRemaining;

        ByteBuffer result = ByteBuffer.allocate(total + 16).order(ByteOrder.LITTLE_ENDIAN);

        result.put(data);

        ((Buffer) result).position(paddedLength);

        // Consumes the buffer to its limit, moving its position.
        result.put(buffer);

        ((Buffer) result).position(total);

        result.putLong(data.length);

        result.putLong(remaining);

        return result.array();
    }

    public abstract StreamCipher sendData(int counter, byte[] nonce);

    public byte[] decrypt(ByteBuffer ciphertext, byte[] nonce, byte[] associatedData) throws GeneralSecurityException {
        // The last 16 bytes are the tag; shorter input is rejected.
        if (ciphertext.remaining() >= 16) {
            int position = ciphertext.position();
            byte[] tag = new byte[16];

            ((Buffer) ciphertext).position(ciphertext.limit() - 16);

            ciphertext.get(tag);

            ((Buffer) ciphertext).position(position);

            ((Buffer) ciphertext).limit(ciphertext.limit() - 16);

            byte[] aad = associatedData == null ? new byte[0] : associatedData;

            try {
                // The first 32 bytes of keystream block 0 form the one-time MAC key.
                ByteBuffer keyBlock = ((StreamCipher) this.state).keyBlock(0, nonce);

                byte[] macKey = new byte[32];
                keyBlock.get(macKey);

                // Constant-time comparison of the computed MAC with the tag.
                if (!MessageDigest.isEqual(MacCalculator.compute(macKey, pad(aad, ciphertext)), tag)) {
                    throw new GeneralSecurityException("invalid MAC");
                }
            } catch (GeneralSecurityException e) {
                throw new AEADBadTagException(e.toString());
            }

            ((Buffer) ciphertext).position(position);

            StreamCipher cipher = (StreamCipher) this.handle;

            ByteBuffer plaintext = ByteBuffer.allocate(ciphertext.remaining());
            cipher.process(nonce, plaintext, ciphertext);
            return plaintext.array();
        } else {
            ThrowHelper.throwSecurity("ciphertext too short");
            return null;
        }
    }

    public void encrypt(ByteBuffer output, byte[] nonce, byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        // Output needs room for the ciphertext plus a 16-byte tag.
        if (output.remaining() >= plaintext.length + 16) {
            int position = output.position();
            StreamCipher cipher = (StreamCipher) this.handle;

            if (output.remaining() >= plaintext.length) {
                cipher.process(nonce, output, ByteBuffer.wrap(plaintext));
                ((Buffer) output).position(position);

                ((Buffer) output).limit(output.limit() - 16);

                byte[] aad = associatedData == null ? new byte[0] : associatedData;

                ByteBuffer keyBlock = ((StreamCipher) this.state).keyBlock(0, nonce);

                byte[] macKey = new byte[32];

                keyBlock.get(macKey);

                byte[] mac = MacCalculator.compute(macKey, pad(aad, output));

                ((Buffer) output).limit(output.limit() + 16);

                output.put(mac);
                return;
            }
            Check.throwIllegalArgument("Given ByteBuffer output is too small");
            return;
        }
        Check.throwIllegalArgument("Given ByteBuffer output is too small");
    }
}
