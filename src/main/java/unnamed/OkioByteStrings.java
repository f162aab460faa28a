/*
 * Builds OkioByteString values from base64 text in the standard or URL-safe alphabet, from hex
 * digits, from UTF-8 text, or from a byte array. Each factory returns a new OkioByteString.
 * decodeBase64 returns null on malformed input, while decodeHex reports an odd length through
 * Checks.fail. The class keeps no state and cannot be instantiated.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * okio's ByteString factories (base64 and hex decoding, UTF-8 text, a copy of bytes): the
 * compiler had merged them into ProgressionDispatcher as static methods. Only the tree's copies of
 * okio use them (WireConstants, PathUtil), and they need okio's internal alphabet, charset and
 * range-check classes, so this file stays out of the build (README).
 */
public final class OkioByteStrings {

    private OkioByteStrings() {
    }

   public static OkioByteString decodeBase64(String input) {
      byte[] alphabet = Base64Alphabet.BASE64;
      int limit = input.length();

      // Trailing padding and whitespace are ignored
      while (true) {
         if (limit <= 0) {
            limit = 0;
            break;
         }

         switch (input.charAt(limit - 1)) {
            case '\t':
            case '\n':
            case '\r':
            case ' ':
            case '=':
               --limit;
               continue;
         }

         break;
      }

      // Each character carries 6 bits, so limit characters give at most limit*6/8 bytes; for
      // example, 4 characters give 3 bytes and 6 give 4. The long arithmetic keeps the product
      // from overflowing an int.
      byte[] out = new byte[(int)((long)limit * 6L / 8L)];
      int bitCount = 0;
      int word = 0;
      int outCount = 0;

      for(int pos = 0; pos < limit; ++pos) {
         char c = input.charAt(pos);
         int bits;
         // Both + and - stand for 62, and both / and _ stand for 63. A-Z map to 0-25, a-z to 26-51
         // and digits to 52-61.
         if ('A' <= c && c < '[') {
            bits = c - 65;
         } else if ('a' <= c && c < '{') {
            bits = c - 97 + 26;
         } else if ('0' <= c && c < ':') {
            bits = c - 48 + 52;
         } else {
            if (c != '+' && c != '-') {
               if (c != '/' && c != '_') {
                  // Whitespace inside the text is skipped; any other character makes the input
                  // invalid and gives null.
                  if (c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                     return null;
                  }
                  continue;
               }

               bits = 63;
            } else {
               bits = 62;
            }
         }

         // Four 6-bit groups fill 24 bits, which are written out as three bytes. Older bits shift
         // out of reach because only bits 0-23 are read.
         word = word << 6 | bits;
         ++bitCount;
         if (bitCount % 4 == 0) {
            out[outCount++] = (byte)(word >> 16);
            out[outCount++] = (byte)(word >> 8);
            out[outCount++] = (byte)word;
         }
      }

      // Leftover groups: a single one is only 6 bits, not a byte, and gives null; two give one
      // byte; three give two. For example, "QQ" gives word 16<<6|16 = 1040, and 1040<<12>>16 = 65,
      // one byte.
      switch (bitCount % 4) {
         case 1:
            return null;
         case 2:
            out[outCount++] = (byte)(word << 12 >> 16);
            break;
         case 3:
            word <<= 6;
            out[outCount++] = (byte)(word >> 16);
            out[outCount++] = (byte)(word >> 8);
            break;
      }

      byte[] result = out;
      // Skipped whitespace leaves the output shorter than the estimate, so the array is trimmed to
      // the bytes actually written.
      if (outCount != out.length) {
         result = Arrays.copyOf(out, outCount);
      }

      return new OkioByteString(result);
   }

   public static OkioByteString decodeHex(String input) {
      if (input.length() % 2 != 0) {
         Checks.fail("Unexpected hex string: ".concat(input));
         return null;
      } else {
         // Each pair of characters gives one byte: the hexDigitValue of the first is shifted up 4
         // bits and added to that of the second.
         byte[] result = new byte[input.length() / 2];
         int limit = result.length;

         for(int i = 0; i < limit; ++i) {
            int index = i * 2;
            result[i] = (byte)((HexUtil2.hexDigitValue(input.charAt(index)) << 4) + HexUtil2.hexDigitValue(input.charAt(index + 1)));
         }

         return new OkioByteString(result);
      }
   }

   public static OkioByteString fromText(String text) {
      // The text is kept as the cached utf8, so utf8() returns it without decoding the bytes
      // again.
      OkioByteString byteString = new OkioByteString(Objects.requireNonNull(text.getBytes(Dispatchers1.UTF_8)));
      byteString.utf8 = text;
      return byteString;
   }

   public static OkioByteString wrapBytes(byte[] bytes) {
      OkioByteString empty = OkioByteString.EMPTY;
      int length = bytes.length;
      RangeCheck.checkOffsetAndCount(bytes.length, 0L, length);
      return new OkioByteString(ArrayCopy.copyOfRange(bytes, 0, length));
   }
}
