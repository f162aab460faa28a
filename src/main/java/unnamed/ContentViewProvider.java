package unnamed;

import android.view.View;

public abstract class ContentViewProvider {

  /** True if the byte is not a UTF-8 continuation byte. */
  public static boolean isUtf8LeadByte(byte b) {
    // Signed continuation bytes 0x80 to 0xBF lie in the range -128 to -65.
    return b > -65;
  }
  public abstract boolean hasChildViews();

  public abstract View getChildView(int i);

}
