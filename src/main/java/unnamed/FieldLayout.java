/*
 * Stores a default instance and an object array, and decodes a flags int from a char string.
 */
package unnamed;

public final class FieldLayout{

  public final AbstractCounter defaultInstance;
  public final Object[] objects;
  public final int flags;

  public FieldLayout(MessageType defaultInstance, Object[] objects){
    this.defaultInstance = defaultInstance;
    this.objects = objects;
    String info = "";
    char c = info.charAt(0);
    // A char below 55296 is the whole value; otherwise each char from 55296 up adds its low 13
    // bits, lowest group first, and the first smaller char supplies the top bits.
    if (c < 55296) {
      this.flags = c;
    } else {
      int result = c & 0x1fff;
      int shift = 13;
      int index = 1;
      char nextChar;
      while ((nextChar = info.charAt(index)) >= 55296) {
        result |= (nextChar & 0x1fff) << shift;
        shift += 13;
        index++;
      }
      this.flags = result | (nextChar << shift);
    }
  }
}
