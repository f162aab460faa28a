package unnamed;

import java.util.Comparator;

/**
 * A alphanumeric comparator implementation for strings containing
 * numbers. For instance "report7.txt" will be sorted before "report15.txt".
 *
 */

public final class AlphanumericComparator implements Comparator
{
  /**
   * Multiplied into every result, so descending order simply negates it.
   */
  public final int sign;

  public CharSequence left;

  public int leftLength;

  public CharSequence right;

  public int rightLength;

  public int leftPos;

  public int rightPos;

  public AlphanumericComparator(boolean ascending) {
    super();
    this.sign = ascending ? 1 : -1;
  }

  /**
   * Compares two objects implementing the {@link CharSequence} interface.
   * The order of the result depends on the ascending order parameter.
   *
   * @param a first operand to compare
   * @param b second operand to compare
   * @return negative, 0, positive
   */
  public int compareText(CharSequence a, CharSequence b) {
    // Not thread-safe: comparison state lives in fields, so one instance must not compare on two
    // threads at once.
    int order;

    // same reference
    if (a == b)
      return 0;

    // consider null
    if (a == null)
      return -sign;
    else if (b == null)
      return sign;

    // init compare process member fields
    left = a;
    right = b;
    leftLength = left.length();
    rightLength = right.length();
    leftPos = rightPos = 0;

    // consider empty strings
    if (leftLength == 0)
      return rightLength == 0 ? 0 : -sign;
    else if (rightLength == 0)
      return sign;

    do {
      if ((leftPos >= leftLength) || (rightPos >= rightLength)) {
        // When one side runs out, the shorter text sorts first, going by total length rather than
        // remaining length.
        return sign * (leftLength - rightLength);
      }

      char charLeft = left.charAt(leftPos);
      char charRight = right.charAt(rightPos);

      if (Character.isDigit(charLeft)) {
        if (Character.isDigit(charRight)) {
          order = compareNumbers();
          continue;
        }
        // A digit sorts before a letter or other character.
        order = -1;
        break;
      }
      if (Character.isLetter(charLeft)) {
        if (Character.isLetter(charRight)) {
          order = compareChar(true);
          continue;
        }
        // A letter sorts after other characters and after digits.
        order = 1;
        break;
      }
      if (Character.isDigit(charRight)) {
        order = 1;
        break;
      }
      if (Character.isLetter(charRight)) {
        order = -1;
        break;
      }

      // Neither is a letter nor a digit, so the raw char values decide.
      order = compareChar(false);
    } while (order == 0);

    return (order) * sign;
  }

  public int compareChar(boolean caseInsensitive) {
    char charLeft = left.charAt(leftPos++);
    char charRight = right.charAt(rightPos++);

    if (charLeft == charRight)
      return 0;

    if (caseInsensitive) {
      charLeft = Character.toUpperCase(charLeft);
      charRight = Character.toUpperCase(charRight);
      // Lower case is compared only when upper case differs, to handle letters whose case mapping
      // is not one to one.
      if (charLeft != charRight) {
        charLeft = Character.toLowerCase(charLeft);
        charRight = Character.toLowerCase(charRight);
      }
    }

    return charLeft - charRight;
  }

  private int compareNumbers() {
    char charLeft = 0;
    int leadingZerosLeft = 0;
    // Leading zeros are skipped and counted, so "007" and "7" compare equal by value first.
    while ((leftPos < leftLength) && ((charLeft = left.charAt(leftPos++)) == '0'))
      leadingZerosLeft++;

    char charRight = 0;
    int leadingZerosRight = 0;
    while ((rightPos < rightLength) && ((charRight = right.charAt(rightPos++)) == '0'))
      leadingZerosRight++;

    boolean moreLeft;
    boolean moreRight;
    int order = 0;
    for (; ; ) {
      // A char of 0 marks the end of the input.
      moreLeft = (charLeft != 0) && Character.isDigit(charLeft);
      moreRight = (charRight != 0) && Character.isDigit(charRight);

      // both numbers ended with the same length
      if (!moreLeft && !moreRight) {
        // step back so the character ending each number is compared next
        if (charLeft != 0)
          leftPos--;
        if (charRight != 0)
          rightPos--;

        // The same digit count with differing digits means the first difference decides, so "123"
        // sorts before "129".
        if (order != 0)
          return order;

        // same value: compare the number of leading zeros
        return leadingZerosLeft - leadingZerosRight;
      }

      // left number is shorter
      if (!moreLeft)
        return -1;

      // right number is shorter
      if (!moreRight)
        return 1;

      // first differing digit decides
      if ((order == 0) && (charLeft != charRight))
        order = charLeft - charRight;

      // fetch next characters
      if (leftPos < leftLength)
        charLeft = left.charAt(leftPos++);
      else
        charLeft = 0;

      if (rightPos < rightLength)
        charRight = right.charAt(rightPos++);
      else
        charRight = 0;
    }
  }

  @Override
  public int compare(Object a, Object b) {
    // Non-CharSequence arguments throw ClassCastException.
    return compareText((CharSequence) a, (CharSequence) b);
  }
}
