/*
 * Carries two paging counts as key-annotated fields of a generic data record, leaving copying and
 * setting to the base class and casting copies to this type.
 */
package unnamed;

import com.google.api.client.util.Key;

public final class PageInfo extends GenericDataBase {

  @Key
  private Integer totalResults;

  @Key
  private Integer resultsPerPage;

  @Override
  public final DataObject getSelf() {
    return (PageInfo) super.copy();
  }

  @Override
  public final void put(Object value, String fieldName) {
    super.set(value, fieldName);
  }

  @Override
  public final Object clone() {
    return (PageInfo) super.copy();
  }

  @Override
  public final GenericDataBase copy() {
    return (PageInfo) super.copy();
  }

  @Override
  public final GenericDataBase set(Object value, String fieldName) {
    super.set(value, fieldName);
    // Returning this lets set calls be chained.
    return this;
  }

}
