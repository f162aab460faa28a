/*
 * Holds layout values read from XML attributes through StyleableIds.gravityAttributeIds.
 * readAttributes visits only the attributes actually present, so absent ones keep the values the
 * fields held before the call.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Holds layout attributes read from a style.
 */
public final class StyleAttributes
{
  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  /**
   * The gravity mode to be used.
   */
  public int mode;

  public int count;

  public float size;

  public float offset;

  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  /**
   * Reads the layout parameter.
   * 
   * @param theContext
   * @param theAttributes
   */
  public final void readAttributes (Context theContext, AttributeSet theAttributes)
  {
    // READ THE ATTRIBUTES
    TypedArray styled = theContext.obtainStyledAttributes(theAttributes, StyleableIds.gravityAttributeIds);
    int count = styled.getIndexCount();
    for (int i = 0; i < count; i++)
    {
      // The index is a position within StyleableIds.gravityAttributeIds, and each present
      // attribute is matched to its field by that position.
      int index = styled.getIndex(i);
      if (index == 1)
      {
        this.size = styled.getFloat (index, this.size);
      }
      else if (index == 0)
      {
        this.mode = styled.getInt (index, this.mode);

        // MAP MODE
        int theValue = this.mode;
        // The raw int from the attribute selects an entry of GravityModes.modeValues; a value
        // outside that array's bounds throws ArrayIndexOutOfBoundsException.
        this.mode = GravityModes.modeValues[theValue];
      }
      else if (index == 4)
      {
        this.count = styled.getInt (index, this.count);

      }
      else if (index == 3)
      {
        this.offset = styled.getFloat (index, this.offset);
      }
    }
    // Returns the TypedArray to the system once all values are copied out; it must not be read
    // after this.
    styled.recycle();
  }
}
