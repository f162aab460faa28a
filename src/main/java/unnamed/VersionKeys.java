/*
 * Holds the id and type keys and tells whether an item's internal name is "major" or "minor".
 */
package unnamed;

public abstract class VersionKeys {

  public static final StringValue ID_KEY = new StringValue("id");

  public static final StringValue TYPE_KEY = new StringValue("type");

  public static boolean isMajorOrMinor(ItemInfo itemInfo) {
    return "major".equals(itemInfo.internalName)
        || "minor".equals(itemInfo.internalName);
  }
}
