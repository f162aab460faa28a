/*
 * Walks a CharSequence backwards one code point at a time and returns the Unicode directionality
 * of each. The directionality of every char below 1792 is cached in a table filled once when the
 * class loads. Callers set position and then call previousDirectionality repeatedly.
 */
package unnamed;

/** Steps backwards through a text and returns the directionality of each character. */
public final class BidiScanner {
  public static final byte[] DIRECTIONALITY_TABLE = new byte[1792];

  static {
    for (int i = 0; i < DIRECTIONALITY_TABLE.length; ++i) {
      DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
    }
  }
  
  public final int length;
  public int position;
  public final CharSequence text;
  public char currentChar;

  public BidiScanner(CharSequence text) {
    this.text = text;
    this.length = text.length();
  }

  /**
   * Requires position between 1 and length. For a low surrogate it steps back over the whole pair
   * when codePointBefore forms one, otherwise over one char. currentChar keeps the last char read.
   */
  public final byte previousDirectionality() {
    this.currentChar = this.text.charAt(this.position - 1);
    if (Character.isLowSurrogate(currentChar)) {
      final int codePoint = Character.codePointBefore(this.text, this.position);
      this.position -= Character.charCount(codePoint);
      return Character.getDirectionality(codePoint);
    }
    this.position--;
    return this.currentChar < 1792 ? DIRECTIONALITY_TABLE[this.currentChar] : Character
        .getDirectionality(this.currentChar);
  }
}
