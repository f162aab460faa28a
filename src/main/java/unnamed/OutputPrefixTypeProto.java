/*
 * Named text constants that also act as filters: each holds a text and a kind from 0 to 2, and
 * matches accepts a string when the text is blank or contained in it. toString returns the text
 * for kinds 0 to 2 and the default Object form for any other kind.
 */
package unnamed;

import android.text.TextUtils;

public final class OutputPrefixTypeProto implements ItemFilter {

  /**
   * Kind does not affect matching, and kinds 0 to 2 all give the same toString, so for example
   * TINK_0 and TINK_1 behave alike.
   */
  public static final OutputPrefixTypeProto TINK_0 = new OutputPrefixTypeProto("TINK", 0);
  public static final OutputPrefixTypeProto CRUNCHY_0 = new OutputPrefixTypeProto("CRUNCHY", 0);
  public static final OutputPrefixTypeProto NO_PREFIX_0 = new OutputPrefixTypeProto("NO_PREFIX", 0);
  public static final OutputPrefixTypeProto TINK_1 = new OutputPrefixTypeProto("TINK", 1);
  public static final OutputPrefixTypeProto CRUNCHY_1 = new OutputPrefixTypeProto("CRUNCHY", 1);
  public static final OutputPrefixTypeProto LEGACY_1 = new OutputPrefixTypeProto("LEGACY", 1);
  public static final OutputPrefixTypeProto NO_PREFIX_1 = new OutputPrefixTypeProto("NO_PREFIX", 1);
  public static final OutputPrefixTypeProto TINK_2 = new OutputPrefixTypeProto("TINK", 2);
  public static final OutputPrefixTypeProto CRUNCHY_2 = new OutputPrefixTypeProto("CRUNCHY", 2);
  public static final OutputPrefixTypeProto NO_PREFIX_2 = new OutputPrefixTypeProto("NO_PREFIX", 2);

  public final int kind;
  public String prefixValue;

  public OutputPrefixTypeProto(String text, int kind) {
    this.kind = kind;
    prefixValue = text;
  }

  @Override
  public boolean matches(Object data) {
    // Any non-String argument fails here with a ClassCastException.
    final String fileName = (String) data;
    return (StringUtils.isBlank(prefixValue) || StringUtils.contains(fileName, prefixValue));
  }

  @Override
  public String toString() {
    switch (kind) {
      case 0:
        return prefixValue;

      case 1:
        return prefixValue;

      case 2:
        return prefixValue;

      default:
        return super.toString();
    }
  }

  /**
   * prefixValue stays null here, so toString returns null for kinds 0 to 2.
   */
  public OutputPrefixTypeProto(int kind) {
    this.kind = kind;
  }

}
