package unnamed;

import java.io.IOException;

/**
 * Bytes that cannot be decoded as the expected message.
 */
public class DecodeException extends IOException {

    public DecodeException(String message) {
        super(message);
    }

    public static DecodeException invalidUtf8() {
        return new DecodeException("Protocol message had invalid UTF-8.");
    }
}
