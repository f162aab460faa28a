/*
 * Plain metadata record for a file or folder, with value equality and a readable dump. equals and
 * hashCode both use path, name, size, folder and modifiedAt, so equal objects hash alike.
 * contentModifiedAt appears only in toString.
 */
package unnamed;

public final class CloudMetaData {

  public boolean folder;

  public String path;

  public String name;

  public int size;

  public Long contentModifiedAt;
  public Long modifiedAt;

  /**
   * Checks the cheap size and folder fields first. path and name are compared directly and must be
   * non-null. modifiedAt matches when both are null or both are equal.
   */
  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o != null && CloudMetaData.class == o.getClass()) {
      CloudMetaData metaData = (CloudMetaData) o;
      if (this.size != metaData.size) {
        return false;
      } else if (this.folder != metaData.folder) {
        return false;
      } else if (!this.path.equals(metaData.path)) {
        return false;
      } else if (!this.name.equals(metaData.name)) {
        return false;
      } else if (this.modifiedAt != null) {
        if (!this.modifiedAt.equals(metaData.modifiedAt)) {
          return false;
        }
      } else if (metaData.modifiedAt != null) {
        return false;
      }

      return true;
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    int result = this.path.hashCode();
    result = (31 * result) + this.name.hashCode();
    result = (31 * result) + this.size;
    result = (31 * result) + (this.folder ? 1 : 0);
    result = (31 * result) + (this.modifiedAt != null ? this.modifiedAt.hashCode() : 0);
    // imageMetaData is always null
    result = 31 * result;
    return result;
  }

  @Override
  public final String toString() {
    // Prints imageMetaData as the literal null, matching the fixed term in hashCode.
    return "CloudMetaData{"
        + "folder="
        + this.folder
        + ", path='"
        + this.path
        + '\''
        + ", name='"
        + this.name
        + '\''
        + ", size="
        + this.size
        + ", modifiedAt="
        + this.modifiedAt
        + ", imageMetaData="
        + "null"
        + ", contentModifiedAt="
        + this.contentModifiedAt
        + '}';
  }
}
