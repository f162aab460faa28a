package unnamed;

import android.graphics.Typeface;

/**
 * Holds either a {@link Typeface} or, when there is none, an int value.
 */
public final class TypefaceHolder {

  public final Typeface typeface;
  public final int style;

  /**
   * With no typeface, style carries the value.
   */
  public TypefaceHolder(final int style){
    this.typeface = null;
    this.style = style;
  }

  /**
   * style is always 0 when a typeface is given.
   */
  public TypefaceHolder(final Typeface typeface){
    this.typeface = typeface;
    this.style = 0;
  }

}
