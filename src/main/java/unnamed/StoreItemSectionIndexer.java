/*
 * Builds the section label for one Schedulable item, using the sort mode and date format of the
 * owning StoreItemAdapter. Depending on the mode, the label is a name initial, a formatted end or
 * start time, or the adapter's subtitle. A star is appended for locked items while the save model
 * is enabled.
 */
package unnamed;

import java.text.DateFormat;

/**
 * Formats the label of an item.
 */
public final class StoreItemSectionIndexer
  extends SectionIndexCache
{
  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  /**
   * Supplies the label mode and the date format.
   */
  public final StoreItemAdapter formatter;

  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  /**
   * Creates instance
   */
  public StoreItemSectionIndexer(StoreItemAdapter theFormatter)
  {
    this.formatter = theFormatter;
  }

  @Override
  public final String formatValue (Object theItem2)
  {
    // READ ITEM
    Schedulable item = (Schedulable) theItem2;
    // A null item casts without error, so this check after the cast still returns an empty label.
    if (item == null)
    {
      return "";
    }

    // FORMAT
    DateFormat format = this.formatter.dateFormat;
    String result = null;
    int typeVisualization = this.formatter.getSortBy();
    // The sort setting is mapped through Strings2.ordinal; values 1 to 4 pick a branch, and
    // anything else takes the default initial.
    switch (Strings2.ordinal (typeVisualization))
    {
      case 1:
      {
        String name1 = item.getName();
        name1 = TextUtil.trimAfterHyphen (name1);
        // FIRST LETTER, IF THE NAME HAS ANY NON-WHITESPACE
        result = "";
        // Result stays empty when the trimmed name is all whitespace; otherwise the first
        // non-whitespace char is upper-cased.
        int length = name1.length();
        // Walks by code point so a surrogate pair stays whole: for the name "  ab" the loop skips
        // two spaces and returns "A", while an all-whitespace name leaves the result empty.
        for (int offset = 0; offset < length; )
        {
          int codePoint = name1.codePointAt (offset);
          if (! Character.isWhitespace (codePoint))
          {
            result = name1.substring (offset, offset + Character.charCount (codePoint)).toUpperCase();
            break;
          }
          offset += Character.charCount (codePoint);
        }
        break;
      }
      case 2:
      {
        result = format.format (item.getEndTime());
        break;
      }
      case 3:
      {
        result = format.format (item.getStartTime());
        break;
      }
      case 4:
      {
        result = this.formatter.getSubtitle (item);
        break;
      }

      // Unlike case 1, this takes the first char of the untrimmed name, and it relies on isBlank
      // to rule out empty names.
      default:
      {
        // INITIAL OF THE NAME
        result = (StringUtils.isBlank (item.getName())) ? ""
                : item.getName().substring (0, 1).toUpperCase();
      }
    }

    // LOCK AND RETURN
    String locked = (!item.isLocked()) ? ""
            : (AppModels.getSave().enabled) ? String.valueOf ('\u2b50') : "";
    // The suffix is a star only for a locked item while AppModels.getSave().enabled holds;
    // otherwise an empty string is joined.
    result = Utils.concatStrings (result, locked);
    return result;
  }
}
