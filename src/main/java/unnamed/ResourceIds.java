package unnamed;

public abstract class ResourceIds {

  /**
   * Ids of 1000 or less are returned unchanged; for example 1005 becomes 5.
   */
  public static int normalizeId(int resid) {
    int translatedId = resid;
    if (resid > 1000) {
      // ids above 1000 carry an offset of 1000
      translatedId = resid - 1000;
    }
    return translatedId;
  }

}
