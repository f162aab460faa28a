package unnamed;

import java.io.StringWriter;

/** Accepts the UTF-16 surrogate code units (0xD800 to 0xDFFF). */
public final class SurrogateEscapeSupport extends CodePointWriter {

  @Override
  public final boolean acceptCodePoint(
      int codePoint,
      StringWriter writer)
  {
    // 55296 to 57343 is the surrogate range 0xD800 to 0xDFFF.
    return codePoint >= 55296 && codePoint <= 57343;
  }
}
