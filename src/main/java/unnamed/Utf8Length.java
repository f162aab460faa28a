/*
 * Counts the bytes a String needs in UTF-8 without encoding it, throwing on an unpaired surrogate
 * or an int overflow. Loading the class builds a Utf8Impl in mode 1 or 0 from VmInfo and
 * Environment checks.
 */
package unnamed;

public abstract class Utf8Length {

  public static final Utf8Impl utf8Impl;

  public static int utf8Length(String value) {
    int length = value.length();
    int extra = 0;
    int index;
    for (index = 0; index < length && value.charAt(index) < '\u0080'; index++) {
    }
    int utf8Length = length;
    while (index < length) {
      char ch = value.charAt(index);
      if (ch < '\u0800') {
        // (127 - ch) >>> 31 is 1 for any char above 127, so 'é' (233) counts two bytes.
        utf8Length += (127 - ch) >>> 31;
        index++;
        continue;
      }
      int length2 = value.length();
      for (; index < length2; index++) {
        char ch2 = value.charAt(index);
        if (ch2 < '\u0800') {
          extra += (127 - ch2) >>> 31;
        } else {
          extra += 2;
          // Chars from U+0800 up add two extra bytes. A surrogate pair adds two and skips its low
          // half, totalling four bytes.
          if ('\ud800' <= ch2 && ch2 <= '\udfff') {
            if (Character.codePointAt(value, index) < 65536) {
              throw new UnpairedSurrogateException2(index, length2);
            }
            index++;
          }
        }
      }
      utf8Length += extra;
      break;
    }
    // An overflowed total wraps below length; the message adds 2^32 to show the true count.
    if (utf8Length < length) {
      throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + 4294967296L));
    }
    return utf8Length;
  }

  static {
    int i = 0;
    if (VmInfo.unsafeAvailable && VmInfo.alignedAccess && !Environment.isDesktop()) {
      i = 1;
    }

    utf8Impl = new Utf8Impl(i);
  }
}
