package unnamed;

/**
 * Utility methods for processing padding in HTTP/2 frames.
 */
public abstract class PaddingUtil {
  /**
   * Returns the length that remains after removing the padding.
   *
   * @param length  Remaining length of the frame
   * @param flags   Frame flags; when flag 0x8 is set, the remaining length is one byte less
   * @param padding Padding length
   */
  public static int checkPadding(int length, int flags, int padding) {
    if ((flags & 8) != 0) {
      --length;
    }
    if (padding <= length) {
      return length - padding;
    } else {
      SwitchDelegate.throwIoException(Strings2.joinValues(padding, length, "PROTOCOL_ERROR padding ", " > remaining length "));
      return 0;
    }
  }
}
