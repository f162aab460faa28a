/*
 * Converts between byte arrays and lowercase hexadecimal strings, two characters per byte. An
 * empty string gives an empty array and an empty array gives an empty string.
 */
package unnamed;

public abstract class HexUtil {
    private static final String HEX_DIGITS = "0123456789abcdef";

    public static byte[] hexToBytes(String hex) {
        // Each byte needs exactly two digits, so odd-length input is rejected before any parsing.
        if (hex.length() % 2 != 0) {
            Check.throwIllegalArgument("Expected a string of even length");
            return null;
        }
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Character.digit with radix 16 accepts both upper and lower case and returns -1 for
            // any other character.
            int digit = Character.digit(hex.charAt(pos), 16);
            int digit2 = Character.digit(hex.charAt(pos + 1), 16);
            if (digit == -1 || digit2 == -1) {
                Check.throwIllegalArgument("input is not hexadecimal");
                return null;
            }
            // For "a3": 10*16+3 = 163, which the byte cast stores as -93.
            bytes[i] = (byte) ((digit * 16) + digit2);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking undoes sign extension, so -93 becomes 163 and yields 'a' (163/16 = 10) then
            // '3' (163%16 = 3).
            int i = b & 0xff;
            sb.append(HEX_DIGITS.charAt(i / 16));
            sb.append(HEX_DIGITS.charAt(i % 16));
        }
        return sb.toString();
    }
}
