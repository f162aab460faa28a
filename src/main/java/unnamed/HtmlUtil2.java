package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Static helpers for HTML and text operations and touch handling.
 */
public abstract class HtmlUtil2
{
  /**
   * Util function to close multiple HTML list elements.
   */
  public static String closeListTags (int theDepth)
  {
    StringBuilder result = new StringBuilder();
    // One closing tag per level; zero or a negative depth gives an empty string.
    for (int i = 0; i < theDepth; i++)
    {
      result.append ("</ul>\n"); //$NON-NLS-1$
    }
    return result.toString();
  }

  public static int countLeadingSpaces (String theLine)
  {
    char [] characters = theLine.toCharArray();
    int count = 0;
    // Counts only ASCII spaces; tabs end the count.
    for (char character : characters)
    {
      if (character == ' ')
      {
        count++;
      }
      else
      {
        break;
      }
    }
    return count;
  }

  /**
   * Escapes HTML special characters in text for safe display.
   * <p>
   * Converts &lt;, &gt;, &amp;, " and ' to their HTML entity equivalents.
   *
   * @param theText text that may contain HTML special characters
   * @return HTML-safe escaped text
   */
  public static String escapeHtml (String theText)
  {
    // Ampersand is replaced first; doing it later would double-escape the entities added by the
    // other replacements.
    return theText.replace ("&", "&amp;") //$NON-NLS-1$ //$NON-NLS-2$
            .replace ("<", "&lt;") //$NON-NLS-1$ //$NON-NLS-2$
            .replace (">", "&gt;") //$NON-NLS-1$ //$NON-NLS-2$
            .replace ("\"", "&quot;") //$NON-NLS-1$ //$NON-NLS-2$
            .replace ("'", "&#39;"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Get and trim array element safely.
   */
  public static String getTrimmedElement (String [] theElements, int theIndex)
  {
    // Out-of-range indexes give an empty string; negative indexes still throw.
    if (theIndex < theElements.length)
    {
      return theElements[theIndex].trim();
    }
    return "";
  }

  /**
   * Maps touch pressure to MIDI velocity.
   */
  public static int pressureToVelocity (MotionEvent theEvent, int thePointerIndex)
  {
    // The minimum velocity is 10, also used for an invalid pointer index.
    int result = 10;
    if (thePointerIndex >= 0 && thePointerIndex < theEvent.getPointerCount())
    {
      float value = theEvent.getPressure (thePointerIndex);
      // Scales pressure to the 0..127 range. Example: pressure 0.5 gives 63.5, rounded to 64.
      // Values are then clamped to 10..127.
      float normalized = 127 * value;
      int rounded = Math.round (normalized);
      int limited = Math.min (127, rounded);
      result = Math.max (10, limited);
    }
    return result;
  }

  /**
   * Recursively checks if any dismissable child view contains the specified point within its bounds.
   *
   * @param theParent The parent ViewGroup to search
   * @param x      Touch X coordinate (raw screen coordinate)
   * @param y      Touch Y coordinate (raw screen coordinate)
   * @return true if point is within any dismissable child's bounds
   */
  public static boolean containsPoint (ViewGroup theParent, int x, int y)
  {
    for (int i = 0; i < theParent.getChildCount(); i++)
    {
      View child = theParent.getChildAt (i);

      if (child instanceof Dismissable)
      {
        int [] location = new int [2];
        child.getLocationOnScreen (location);
        int left = location [0];
        int top2 = location [1];
        // The bounds are strict, so touches exactly on an edge do not count.
        boolean inX = x > left && x < left + child.getWidth();
        boolean inY = y > top2 && y < top2 + child.getHeight();
        if (inX && inY)
        {
          return true;
        }
      }

      // Recursively search children
      if (child instanceof ViewGroup viewGroup)
      {
        if (HtmlUtil2.containsPoint (viewGroup, x, y))
        {
          return true;
        }
      }
    }
    return false;
  }
}
